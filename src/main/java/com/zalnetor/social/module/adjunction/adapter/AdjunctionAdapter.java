/*
 * Binds each AdjunctionItemEntity to a social_adjunction_item row with a name, an avatar drawn
 * through Tools.glideMemberBackground, and a select icon. For other users the icon follows
 * isSelect(). The row whose fId equals the logged-in user's id shows the selected icon whatever
 * its flag says. Implementing LoadMoreModule lets BaseQuickAdapter add its load-more support to
 * this list.
 */
package com.zalnetor.social.module.adjunction.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AdjunctionItemEntity;

import java.util.List;

public class AdjunctionAdapter extends BaseQuickAdapter<AdjunctionItemEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used only for the Glide calls that draw the select icon; the avatar uses getContext() from
     * the base adapter instead.
     */
    private Context mContext;

    public AdjunctionAdapter(Context context, List<AdjunctionItemEntity> data) {
        super(R.layout.social_adjunction_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdjunctionItemEntity item) {
        helper.setText(R.id.tv_name, item.getfName());
        Tools.glideMemberBackground(getContext(), (AppCompatImageView) helper.getView(R.id.iv_avatar), item.getfAvatar());
        // Compares the row's id with the logged-in user's id from UserUtils, so the current user's
        // own row cannot appear unselected.
        if (item.getfId() != UserUtils.getInstance().getLogin().getUserId()) {
            if (item.isSelect())
                Glide.with(mContext)
                        .load(R.mipmap.ic_select_on)
                        .into((AppCompatImageView) helper.getView(R.id.iv_select));
            else
                Glide.with(mContext)
                        .load(R.mipmap.ic_select_un)
                        .into((AppCompatImageView) helper.getView(R.id.iv_select));

        } else
            Glide.with(mContext)
                    .load(R.mipmap.ic_select_on)
                    .into((AppCompatImageView) helper.getView(R.id.iv_select));//默认选中

    }
}
