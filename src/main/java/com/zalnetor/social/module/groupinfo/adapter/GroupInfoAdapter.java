/*
 * Shows group entries in the shared item layout, with one image and one name per entry. Entries
 * named like the delete or add action load their image with plain Glide. Every other entry goes
 * through the shared member-avatar loader.
 */
package com.zalnetor.social.module.groupinfo.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.GroupInfoEntity;

public class GroupInfoAdapter extends BaseQuickAdapter<GroupInfoEntity, BaseViewHolder> {

    public GroupInfoAdapter() {
        super(R.layout.social_group_info_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupInfoEntity item) {
        // The action tiles are recognised only by their localized display text. A member whose
        // user name equals either string would therefore also be loaded with plain Glide.
        if (!getContext().getString(R.string.social_delete).equals(item.getUserName()) && !getContext().getString(R.string.social_add).equals(item.getUserName())) {
            Tools.glideMemberBackground(getContext(), (RoundImageView) helper.getView(R.id.iv), item.getImageUri());
        } else {
            Glide.with(getContext())
                    .load(item.getImageUri())
                    .into((RoundImageView) helper.getView(R.id.iv));
        }
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
