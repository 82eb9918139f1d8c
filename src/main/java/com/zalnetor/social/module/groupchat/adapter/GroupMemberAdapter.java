/*
 * Binds each member of a temporary group call to the shared buddy row: the name, an online or
 * offline tip, and the avatar loaded through the SDK image helper.
 */
package com.zalnetor.social.module.groupchat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

/**
 * Members of a temporary group call: avatar, name and whether each one is online.
 */
public class GroupMemberAdapter extends BaseQuickAdapter<CompanyMember, BaseViewHolder> {

    public GroupMemberAdapter(List<CompanyMember> data) {
        super(R.layout.social_buddy_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyMember item) {
        holder.setText(R.id.tv_name, item.getUserName());
        // Status 1 and status 7 both show the online tip; every other value, including unknown
        // ones, shows the offline tip.
        holder.setText(R.id.tv_status, item.getStatus() == 1 || item.getStatus() == 7 ? R.string.tip_status_online : R.string.tip_status_offline);
        Tools.glideMemberBackground(getContext(), holder.getView(R.id.iv_avatar), item.getUserAvatar());
    }
}
