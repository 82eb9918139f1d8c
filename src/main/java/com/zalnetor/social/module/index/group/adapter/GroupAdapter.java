/*
 * Binds each chat group to the shared buddy row, with the group name as the title and its id in
 * the status line, and loads the group avatar through the SDK helper.
 */
package com.zalnetor.social.module.index.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

/**
 * Rows of the group list: avatar, name and id of each group the user belongs to.
 */
public class GroupAdapter extends BaseQuickAdapter<ChatGroup, BaseViewHolder> {

    public GroupAdapter(List<ChatGroup> data) {
        super(R.layout.social_buddy_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatGroup item) {
        holder.setText(R.id.tv_name, item.getGroupName());
        // The status line reads "ID:" followed by the gid, for example "ID:1024".
        holder.setText(R.id.tv_status, "ID:" + item.getGid());
        Tools.glideGroupBackground(holder.getView(R.id.iv_avatar), item.getGroupAvatar());
    }
}
