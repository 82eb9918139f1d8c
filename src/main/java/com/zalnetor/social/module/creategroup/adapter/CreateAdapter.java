/*
 * Shows each picked member in a social_group_info_item cell: the name goes in tv_name, and the
 * avatar address goes to a shared image helper along with the cell's ImageView.
 */
package com.zalnetor.social.module.creategroup.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AdjunctionItemEntity;

import java.util.List;

/**
 * The members picked for a new group, each with avatar and name.
 */
public class CreateAdapter extends BaseQuickAdapter<AdjunctionItemEntity, BaseViewHolder> {
    private final Context mContext;

    public CreateAdapter(Context context, List<AdjunctionItemEntity> data) {
        super(R.layout.social_group_info_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AdjunctionItemEntity item) {
        holder.setText(R.id.tv_name, item.getfName());
        // Tools.glideMemberBackground gets the context, the cell's image view and the avatar
        // address, and does the loading itself.
        Tools.glideMemberBackground(mContext, holder.getView(R.id.iv), item.getfAvatar());
    }
}
