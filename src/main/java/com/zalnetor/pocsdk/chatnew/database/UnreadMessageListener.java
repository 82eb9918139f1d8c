package com.zalnetor.pocsdk.chatnew.database;

/**
 * The unread count of a group (isGroup, group id) or of a friend (uin) changed.
 */
public interface UnreadMessageListener {
    void notifyUnreadMessage(boolean isGroup, int id);
}
