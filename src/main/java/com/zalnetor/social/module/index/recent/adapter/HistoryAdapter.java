/*
 * Draws history records as buddy rows in one of two modes fixed at construction. Group mode looks
 * up each record's gid in the group cache, and friend mode looks up its uid in the SDK friend
 * list. The static friend lookup is shared with the friends tab, which uses it to resolve a tapped
 * row.
 */
package com.zalnetor.social.module.index.recent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the recent records: the friend or channel of each record, and when it happened.
 */
public class HistoryAdapter extends BaseQuickAdapter<ChatHistory, BaseViewHolder> {
    private final boolean isGroup;

    public HistoryAdapter(boolean isGroup) {
        super(R.layout.social_buddy_item, new ArrayList<>());
        this.isGroup = isGroup;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatHistory item) {
        String name;
        String avatar = null;
        if (isGroup) {
            ChatGroup group = GroupsHodler.getGroup(item.getGid());
            // A group missing from the cache still gets a row, titled with its numeric gid and
            // given a null avatar.
            name = group != null ? group.getGroupName() : String.valueOf(item.getGid());
            if (group != null) {
                avatar = group.getGroupAvatar();
            }
            Tools.glideGroupBackground(holder.getView(R.id.iv_avatar), avatar);
        } else {
            FriendsInfoBean friend = findFriend(item.getUid());
            // Friends get the same fallback: an unknown uid shows as its number, for example
            // "10086", with a null avatar.
            name = friend != null ? friend.userName : String.valueOf(item.getUid());
            if (friend != null) {
                avatar = friend.userAvatar;
            }
            Tools.glideMemberBackground(getContext(), holder.getView(R.id.iv_avatar), avatar);
        }
        holder.setText(R.id.tv_name, name);
        // The record time is read as epoch milliseconds and shown as month-day and 24-hour time
        // without a year; a new formatter is built for each row.
        holder.setText(R.id.tv_status, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getTime())));
    }

    /**
     * The friend with this uin, or null when the user is no friend (any more).
     */
    public static FriendsInfoBean findFriend(long uin) {
        // The friend list is fetched on every call and scanned linearly, so each friend-mode row
        // costs one full pass; the first matching uin wins.
        for (FriendsInfoBean friend : PTTClient.getInstance().friendsManager().getAllRealFriends()) {
            if (friend.getUin() == uin) {
                return friend;
            }
        }
        return null;
    }
}
