/*
 * Binds each CompanyMember to the shared group-info item layout. The avatar goes through the
 * common member loader and the user name goes to the name view. A null or empty name is shown as
 * an empty string.
 */
package com.zalnetor.social.module.groupmore;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<CompanyMember, BaseViewHolder> {
    private Context mContext;

    public MoreAdapter(Context mContext, List<CompanyMember> list) {
        // The given list becomes the adapter's data, so MoreActivity can pass an empty list and
        // fill it later.
        super(R.layout.social_group_info_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CompanyMember item) {
        Tools.glideMemberBackground(getContext(), (RoundImageView) helper.getView(R.id.iv), item.getUserAvatar());
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
    }
}
