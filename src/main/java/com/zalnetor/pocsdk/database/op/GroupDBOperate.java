/*
 * Keeps the SDK's local data in one SQLite database reached through a lazily built singleton. Each
 * read and write opens the database through getReadableDatabase or getWritableDatabase at the time
 * of the call, and each entity maps to one table whose columns mirror its fields. Most single-row
 * saves insert-or-replace on the table's primary key, list saves wrap those single saves in one
 * transaction, and reads map cursor columns back by position. getChatHistoryDetailAsc merges chat
 * messages from ChatManager with this database's talk records into one time-ordered page.
 */
package com.zalnetor.pocsdk.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalnetor.pocsdk.chatnew.bean.ContentVoice;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ChatGroupMembersCache;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.entity.ConvHistoryDetail;
import com.zalnetor.pocsdk.database.entity.Friends;
import com.zalnetor.pocsdk.database.entity.UserFriendList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The SDK's own database (SQLite, "pocsdk.db"): groups, their members and how far their lists
 * were fetched, friends, the talk history and the talk details (group talks, calls).
 * Values always go in as parameters.
 */
public class GroupDBOperate extends SQLiteOpenHelper {
    private static final String DB_NAME = "pocsdk.db";
    /**
     * onUpgrade does nothing, so raising this number leaves the old tables as they are; onCreate
     * runs only for a database file that does not exist yet.
     */
    private static final int DB_VERSION = 1;
    private static final String T_GROUP = "chat_group";
    private static final String T_MEMBER = "company_member";
    private static final String T_MEMBERS_CACHE = "group_members_cache";
    private static final String T_FRIENDS = "friends";
    private static final String T_FRIEND_LIST = "user_friend_list";
    private static final String T_HISTORY = "chat_history";
    private static final String T_CONF_DETAIL = "conf_history_detail";
    private static final String T_CONV_DETAIL = "conv_history_detail";
    /**
     * details() reads the columns by position in this order, 0 to 9, which matches the
     * ConfHistoryDetail constructor followed by unread.
     */
    private static final String CONF_COLUMNS = "_id,key,gid,uid,ssrc,talk_time,length,path,offline,unread";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed helper
     * to other threads.
     */
    private static volatile GroupDBOperate instance;

    private GroupDBOperate(Context context) {
        // The application context is kept, so the singleton does not keep an activity or service
        // alive.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored. The outer
     * null check skips the lock once the instance exists; the inner check stops two threads that
     * both saw null from each building one.
     */
    public static GroupDBOperate getInstance(Context context) {
        if (instance == null) {
            synchronized (GroupDBOperate.class) {
                if (instance == null) {
                    instance = new GroupDBOperate(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // insertWithOnConflict replaces on each table's primary key: gid for groups and member
        // caches, uid for members, uin for friends, self_uin for fetch progress, and key for
        // history. The two detail tables use AUTOINCREMENT ids, so each insert adds a new row.
        db.execSQL("CREATE TABLE " + T_GROUP + " (gid INTEGER PRIMARY KEY, group_name TEXT, group_avatar TEXT,"
                + " group_mem_num INTEGER, flag INTEGER, create_time INTEGER, user_list TEXT, group_seq INTEGER, admin INTEGER)");
        db.execSQL("CREATE TABLE " + T_MEMBER + " (uid INTEGER PRIMARY KEY, user_name TEXT, user_avatar TEXT,"
                + " phone TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE " + T_MEMBERS_CACHE + " (gid INTEGER PRIMARY KEY, seq INTEGER, user_list TEXT,"
                + " total INTEGER, idx INTEGER)");
        db.execSQL("CREATE TABLE " + T_FRIENDS + " (uin INTEGER PRIMARY KEY, type INTEGER, stamp INTEGER,"
                + " verifymsg TEXT, loc_status INTEGER)");
        db.execSQL("CREATE TABLE " + T_FRIEND_LIST + " (self_uin INTEGER PRIMARY KEY, idx INTEGER, total INTEGER, ver INTEGER)");
        db.execSQL("CREATE TABLE " + T_HISTORY + " (key TEXT PRIMARY KEY, gid INTEGER, uid INTEGER, chat_type INTEGER,"
                + " call_type INTEGER, time INTEGER, duration INTEGER, missed INTEGER, response INTEGER)");
        db.execSQL("CREATE TABLE " + T_CONF_DETAIL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, gid INTEGER,"
                + " uid INTEGER, ssrc INTEGER, talk_time INTEGER, length INTEGER, path TEXT, offline INTEGER, unread INTEGER)");
        db.execSQL("CREATE TABLE " + T_CONV_DETAIL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, uid INTEGER,"
                + " type INTEGER, ssrc INTEGER, talk_time INTEGER, length INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Turns each value into text with String.valueOf for use as a ? argument. For example,
     * args(7L, 1000L) gives {"7", "1000"}, and a null value becomes "null".
     */
    private static String[] args(Object... values) {
        String[] a = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            a[i] = String.valueOf(values[i]);
        }
        return a;
    }

    /* ---------------- groups ---------------- */

    private static ChatGroup readGroup(Cursor c) {
        // Columns are read by position, which works because queryGroups passes null columns and so
        // gets the table's columns in CREATE order: gid, group_name, group_avatar, group_mem_num,
        // flag, create_time, user_list, group_seq, admin.
        return new ChatGroup(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), c.getInt(5),
                c.getString(6), c.getInt(7), c.getLong(8));
    }

    private List<ChatGroup> queryGroups(String where, String[] whereArgs, String orderBy) {
        List<ChatGroup> list = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws.
        try (Cursor c = getReadableDatabase().query(T_GROUP, null, where, whereArgs, null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(readGroup(c));
            }
        }
        return list;
    }

    /**
     * A group with an existing gid is overwritten in full, every column taken from the object as
     * it is now.
     */
    public void addChatGroup(ChatGroup group) {
        ContentValues v = new ContentValues();
        v.put("gid", group.getGid());
        v.put("group_name", group.getGroupName());
        v.put("group_avatar", group.getGroupAvatar());
        v.put("group_mem_num", group.getGroupMemNum());
        v.put("flag", group.getFlag());
        v.put("create_time", group.getCreateTime());
        v.put("user_list", group.getUserList());
        v.put("group_seq", group.getGroupSeq());
        v.put("admin", group.getAdmin());
        getWritableDatabase().insertWithOnConflict(T_GROUP, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The nested addChatGroup calls get the same open database, so all rows join this one
     * transaction and are committed together. An exception ends the transaction without
     * setTransactionSuccessful, which rolls every row back.
     */
    public void addChatGroupList(List<ChatGroup> groups) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ChatGroup group : groups) {
                addChatGroup(group);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The group gid whatever its flag, or null.
     */
    public ChatGroup queryChatGroupListIncDel(long gid) {
        // gid is the primary key, so at most one row matches.
        List<ChatGroup> list = queryGroups("gid = ?", args(gid), null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The groups the user is in (flag 0).
     */
    public static List<ChatGroup> queryChatGroupList(Context context) {
        // Left and temporary groups are skipped, and the order is by gid ascending.
        return getInstance(context).queryGroups("flag = 0", null, "gid");
    }

    /**
     * The groups the user is in, the one talked in last first.
     */
    public static List<ChatGroup> queryChatGroupListRecent(Context context) {
        // The correlated subquery takes each group's latest history time. A group with no history
        // gets NULL, which SQLite sorts last in DESC order: groups with times 300 and 100 and one
        // with none come out in that order.
        return getInstance(context).queryGroups("flag = 0", null,
                "(SELECT MAX(time) FROM " + T_HISTORY + " WHERE " + T_HISTORY + ".gid = " + T_GROUP + ".gid) DESC");
    }

    /**
     * Deletes the chat messages of group gid.
     */
    public static void deleteChatMessage(int gid) {
        // Goes to ChatManager's message store, not to this database, so the group's talk records
        // in conf_history_detail stay.
        ChatManager.getInstance().deleteGroupMessages(gid);
    }

    /* ---------------- members ---------------- */

    private static CompanyMember readMember(Cursor c) {
        // Positions follow the column array passed in queryMembers, and every member read is
        // ordered by uid.
        return new CompanyMember(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4));
    }

    private List<CompanyMember> queryMembers(String where, String[] whereArgs) {
        List<CompanyMember> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_MEMBER, new String[]{"uid", "user_name", "user_avatar", "phone", "status"},
                where, whereArgs, null, null, "uid")) {
            while (c.moveToNext()) {
                list.add(readMember(c));
            }
        }
        return list;
    }

    /**
     * Replaces the whole row of an existing uid, status included, so a member marked -1 and stored
     * again with another status is no longer hidden.
     */
    public void addChatGroupMembers(CompanyMember member) {
        ContentValues v = new ContentValues();
        v.put("uid", member.getUid());
        v.put("user_name", member.getUserName());
        v.put("user_avatar", member.getUserAvatar());
        v.put("phone", member.getPhone());
        v.put("status", member.getStatus());
        getWritableDatabase().insertWithOnConflict(T_MEMBER, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addChatGroupMembersList(List<CompanyMember> members) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CompanyMember member : members) {
                addChatGroupMembers(member);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The member uin, deleted (status -1) or not, or null.
     */
    public CompanyMember queryCompanyMemberIncDel(long uin) {
        List<CompanyMember> list = queryMembers("uid = ?", args(uin));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every member not deleted (status -1).
     */
    public static List<CompanyMember> queryAllMembersList(Context context) {
        return getInstance(context).queryMembers("status != -1", null);
    }

    /**
     * One progress row per gid; saving again replaces the earlier position.
     */
    public void addChatGroupMembersCache(ChatGroupMembersCache cache) {
        ContentValues v = new ContentValues();
        v.put("gid", cache.getGid());
        v.put("seq", cache.getSeq());
        v.put("user_list", cache.getUserList());
        v.put("total", cache.getTotal());
        v.put("idx", cache.getIndex());
        getWritableDatabase().insertWithOnConflict(T_MEMBERS_CACHE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the progress of every group, ordered by gid, with no filter on the logged-in user.
     */
    public List<ChatGroupMembersCache> queryChatGroupMembersCacheList() {
        List<ChatGroupMembersCache> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_MEMBERS_CACHE, new String[]{"gid", "seq", "user_list", "total", "idx"},
                null, null, null, null, "gid")) {
            while (c.moveToNext()) {
                list.add(new ChatGroupMembersCache(c.getLong(0), c.getInt(1), c.getString(2), c.getInt(3), c.getInt(4)));
            }
        }
        return list;
    }

    /* ---------------- friends ---------------- */

    public void addFriends(Friends friends) {
        // A relation with an existing uin is replaced in full.
        ContentValues v = new ContentValues();
        v.put("uin", friends.getUin());
        v.put("type", friends.getType());
        v.put("stamp", friends.getStamp());
        v.put("verifymsg", friends.getVerifymsg());
        v.put("loc_status", friends.getLocStatus());
        getWritableDatabase().insertWithOnConflict(T_FRIENDS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addFriendsList(List<Friends> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Friends friends : list) {
                addFriends(friends);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the deletion (type FriendHolder.USER_BUDDY_REL_TYPE_OTHER_DEL) of a friend.
     */
    public void delFriends(Friends friends) {
        // Nothing is removed here: the relation is saved over the old row with whatever type and
        // status the caller set on it. delFriendsByKey is the call that removes a row.
        addFriends(friends);
    }

    public void delFriendsByKey(long uin) {
        getWritableDatabase().delete(T_FRIENDS, "uin = ?", args(uin));
    }

    public ArrayList<Friends> queryFriends() {
        ArrayList<Friends> list = new ArrayList<>();
        // Newest relations come first by stamp, and columns map by their positions in the array.
        try (Cursor c = getReadableDatabase().query(T_FRIENDS, new String[]{"uin", "type", "stamp", "verifymsg", "loc_status"},
                null, null, null, null, "stamp DESC")) {
            while (c.moveToNext()) {
                Friends friends = new Friends(c.getLong(0));
                friends.setType(c.getInt(1));
                friends.setStamp(c.getInt(2));
                friends.setVerifymsg(c.getString(3));
                friends.setLocStatus(c.getInt(4));
                list.add(friends);
            }
        }
        return list;
    }

    /**
     * Stores how far the friend list was fetched and, when given, the whole list fetched so far.
     */
    public void addUserFriendList(UserFriendList userFriendList, List<Friends> friends) {
        // Progress is keyed by selfUin, so each account keeps its own row; a null Integer is
        // stored as SQL NULL.
        ContentValues v = new ContentValues();
        v.put("self_uin", userFriendList.getSelfUin());
        v.put("idx", userFriendList.getIndex());
        v.put("total", userFriendList.getTotal());
        v.put("ver", userFriendList.getVer());
        getWritableDatabase().insertWithOnConflict(T_FRIEND_LIST, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (friends != null) {
            addFriendsList(new ArrayList<>(friends));
        }
    }

    /**
     * How far the friend list of the logged-in user was fetched, or null.
     */
    public UserFriendList queryUserFriendList() {
        try (Cursor c = getReadableDatabase().query(T_FRIEND_LIST, new String[]{"self_uin", "idx", "total", "ver"},
                "self_uin = ?", args(SipLoginAccountInfo.getUinNum()), null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserFriendList list = new UserFriendList();
            list.setSelfUin(c.getInt(0));
            // isNull is checked first because getInt would otherwise read NULL as a number, making
            // an unknown value look like zero.
            list.setIndex(c.isNull(1) ? null : c.getInt(1));
            list.setTotal(c.isNull(2) ? null : c.getInt(2));
            list.setVer(c.isNull(3) ? null : c.getInt(3));
            return list;
        }
    }

    /**
     * The friends whose user info is known, with it; locally deleted records left out.
     */
    public ArrayList<FriendsInfoBean> queryFriendsInfoList(List<Friends> friends) {
        return friendsInfo(friends, false);
    }

    /**
     * As queryFriendsInfoList, locally deleted records included.
     */
    public ArrayList<FriendsInfoBean> queryFriendsInfoReplyList(List<Friends> friends) {
        return friendsInfo(friends, true);
    }

    private ArrayList<FriendsInfoBean> friendsInfo(List<Friends> friends, boolean withDeleted) {
        ArrayList<FriendsInfoBean> list = new ArrayList<>();
        for (Friends f : friends) {
            // With withDeleted false, locally deleted relations are skipped before any member
            // lookup.
            if (!withDeleted && f.getLocStatus() == FriendHolder.FRIEND_LOC_STATUS_DEL) {
                continue;
            }
            // Each friend costs one member query. A friend with no member row at all is left out,
            // while a member with status -1 is still used.
            CompanyMember member = queryCompanyMemberIncDel(f.getUin());
            if (member == null) {
                continue;
            }
            FriendsInfoBean bean = new FriendsInfoBean();
            bean.uin = f.getUin();
            bean.type = f.getType();
            bean.stamp = f.getStamp();
            bean.verifymsg = f.getVerifymsg();
            bean.locStatus = f.getLocStatus();
            bean.userName = member.getUserName();
            bean.userAvatar = member.getUserAvatar();
            bean.phone = member.getPhone();
            bean.status = member.getStatus();
            // The bean joins the relation fields with the profile fields, in the order of the
            // input list.
            list.add(bean);
        }
        return list;
    }

    /* ---------------- talk history ---------------- */

    /**
     * Stores the latest talk of a group or call (one row per key); returns the row id.
     */
    public long updateChatHistory(ChatHistory history) {
        // Replaces the row with the same key, so only the latest entry per key survives. The
        // returned id comes from insertWithOnConflict, which gives -1 if the write failed.
        ContentValues v = new ContentValues();
        v.put("key", history.getKey());
        v.put("gid", history.getGid());
        v.put("uid", history.getUid());
        v.put("chat_type", history.getChatType());
        v.put("call_type", history.getCallType());
        v.put("time", history.getTime());
        v.put("duration", history.getDuration());
        v.put("missed", history.getMissed());
        v.put("response", history.getResponse());
        return getWritableDatabase().insertWithOnConflict(T_HISTORY, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ChatHistory> getChatHistory() {
        // No filter: all chat types, newest first, like every history read.
        return chatHistory(null, null);
    }

    /**
     * The history of one chat type (ChatHistoryOp.CHAT_TYPE_*).
     */
    public List<ChatHistory> getChatHistory(int chatType) {
        return chatHistory("chat_type = ?", args(chatType));
    }

    private List<ChatHistory> chatHistory(String where, String[] whereArgs) {
        List<ChatHistory> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_HISTORY, new String[]{"key", "gid", "uid", "chat_type", "call_type",
                "time", "duration", "missed", "response"}, where, whereArgs, null, null, "time DESC")) {
            while (c.moveToNext()) {
                list.add(new ChatHistory(c.getString(0), c.getLong(1), c.getLong(2), c.getInt(3), c.getInt(4),
                        c.getLong(5), c.getLong(6), c.getInt(7), c.getInt(8)));
            }
        }
        return list;
    }

    /**
     * Always adds a new row and writes the generated _id back into detail, so later update and
     * delete calls can find it.
     */
    public void addChatHistoryMutil(ConfHistoryDetail detail) {
        ContentValues v = new ContentValues();
        v.put("key", detail.getKey());
        v.put("gid", detail.getGid());
        v.put("uid", detail.getUid());
        v.put("ssrc", detail.getSsrc());
        v.put("talk_time", detail.getTalkTime());
        v.put("length", detail.getLength());
        v.put("path", detail.getPath());
        v.put("offline", detail.isOffline() ? 1 : 0);
        v.put("unread", detail.isUnread() ? 1 : 0);
        detail.setId(getWritableDatabase().insert(T_CONF_DETAIL, null, v));
    }

    /**
     * Same as the group version, for a call record: a new row each time, with its id written back
     * into detail.
     */
    public void addChatHistoryMutil(ConvHistoryDetail detail) {
        ContentValues v = new ContentValues();
        v.put("key", detail.getKey());
        v.put("uid", detail.getUid());
        v.put("type", detail.getType());
        v.put("ssrc", detail.getSsrc());
        v.put("talk_time", detail.getTalkTime());
        v.put("length", detail.getLength());
        v.put("status", detail.getStatus());
        detail.setId(getWritableDatabase().insert(T_CONV_DETAIL, null, v));
    }

    /**
     * Stores the read state of a talk detail.
     */
    public void updateChatHistoryMutil(ConfHistoryDetail detail) {
        // Only unread, path and length change, and the other columns keep their stored values. The
        // row is found by id, so a detail with a null id matches no row.
        ContentValues v = new ContentValues();
        v.put("unread", detail.isUnread() ? 1 : 0);
        v.put("path", detail.getPath());
        v.put("length", detail.getLength());
        getWritableDatabase().update(T_CONF_DETAIL, v, "_id = ?", args(detail.getId()));
    }

    /**
     * limit is passed as SQLite's LIMIT text, and null means no limit. Booleans come back from the
     * 0 or 1 columns as != 0.
     */
    private List<ConfHistoryDetail> details(String where, String[] whereArgs, String orderBy, String limit) {
        List<ConfHistoryDetail> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_CONF_DETAIL, CONF_COLUMNS.split(","), where, whereArgs,
                null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                ConfHistoryDetail d = new ConfHistoryDetail(c.getLong(0), c.getString(1), c.getLong(2), c.getLong(3),
                        c.getInt(4), c.getLong(5), c.getLong(6), c.getString(7), c.getInt(8) != 0);
                d.setUnread(c.getInt(9) != 0);
                list.add(d);
            }
        }
        return list;
    }

    /**
     * The talk with this ssrc, or null.
     */
    public ConfHistoryDetail getConfHistoryDetail(int ssrc) {
        // ssrc is not unique in the table and no order is given, so with several matching talks
        // any one of them may come back.
        List<ConfHistoryDetail> list = details("ssrc = ?", args(ssrc), null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every talk of group gid, the latest first.
     */
    public List<ConfHistoryDetail> getChatHistoryDetails(long gid) {
        return details("gid = ?", args(gid), "talk_time DESC", null);
    }

    /**
     * An alias of getChatHistoryDetails: same rows, same order.
     */
    public List<ConfHistoryDetail> getChatHistoryDetail(long gid) {
        return getChatHistoryDetails(gid);
    }

    /**
     * The talks of group gid before endTime.
     */
    public List<ConfHistoryDetail> getChatHistoryDetail(long gid, long endTime) {
        // Newest first, with endTime itself excluded.
        return details("gid = ? AND talk_time < ?", args(gid, endTime), "talk_time DESC", null);
    }

    /**
     * At most limit talks of group gid before beforeTime (0: the latest), the latest first.
     */
    public List<ConfHistoryDetail> getChatHistoryDetail(long gid, int limit, long beforeTime) {
        // A beforeTime of 0 or below drops the time bound. For example, (gid 5, limit 20, 0) gives
        // the 20 newest talks of group 5, and with beforeTime 1000 it gives the 20 newest talks
        // before 1000.
        if (beforeTime <= 0) {
            return details("gid = ?", args(gid), "talk_time DESC", String.valueOf(limit));
        }
        return details("gid = ? AND talk_time < ?", args(gid, beforeTime), "talk_time DESC", String.valueOf(limit));
    }

    /**
     * At most limit talks of group gid after afterTime, the oldest first.
     */
    public List<ConfHistoryDetail> getNewChatHistoryDetail(long gid, int limit, long afterTime) {
        // Oldest first, so the limit keeps the talks closest after afterTime. For example, limit 2
        // after 100, with talks at 150, 200 and 300, gives 150 and 200.
        return details("gid = ? AND talk_time > ?", args(gid, afterTime), "talk_time ASC", String.valueOf(limit));
    }

    public void deleteChatHistoryDetail(ConfHistoryDetail detail) {
        // Deletes by id; a null id becomes the text "null" and deletes nothing.
        getWritableDatabase().delete(T_CONF_DETAIL, "_id = ?", args(detail.getId()));
    }

    /**
     * All deletes share one transaction, and an exception rolls back every one.
     */
    public void deleteChatHistoryDetails(List<ConfHistoryDetail> details) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfHistoryDetail detail : details) {
                deleteChatHistoryDetail(detail);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteChatHistoryDetailsByGid(long gid) {
        // Removes every talk record of the group in a single statement.
        getWritableDatabase().delete(T_CONF_DETAIL, "gid = ?", args(gid));
    }

    /**
     * A page of group gid's chat, oldest first: its messages (before the message with row id
     * beforeId, 0 for none) and its talk records (as ContentVoice messages), both before
     * beforeTime (0: now), at most limit in all, the latest ones.
     */
    public List<ChatMessage> getChatHistoryDetailAsc(long gid, long beforeId, int limit, long beforeTime) {
        List<ChatMessage> page = new ArrayList<>();
        // Long.MAX_VALUE lets every dated message through when no beforeTime is given.
        long time = beforeTime > 0 ? beforeTime : Long.MAX_VALUE;
        for (ChatMessage message : ChatManager.getInstance().loadGroupHistory(beforeId, (int) gid)) {
            // A message from ChatManager is kept only when it has a time below the bound; a
            // message with a null time is dropped.
            if (message.getMsgTime() != null && message.getMsgTime() < time) {
                page.add(message);
            }
        }
        Gson gson = new Gson();
        // At most limit talk records, newest first and under the same time bound, become voice
        // messages.
        for (ConfHistoryDetail detail : getChatHistoryDetail(gid, limit, beforeTime)) {
            ChatMessage message = new ChatMessage();
            // The talk's row id from conf_history_detail fills both id and msgId.
            message.setId(detail.getId());
            message.setMsgId(detail.getId());
            message.setMsgTime(detail.getTalkTime());
            message.setGroupId((int) detail.getGid());
            // Both groupId and tagUin carry the group id.
            message.setTagUin((int) detail.getGid());
            message.setSrcUin((int) detail.getUid());
            // setSendOrReceiver gets 1 when the talker is the logged-in user, and 2 otherwise.
            message.setSendOrReceiver(detail.getUid() == SipLoginAccountInfo.getUinNum() ? 1 : 2);
            message.setIsGroupMsgType(true);
            ContentVoice voice = new ContentVoice();
            voice.msgTime = detail.getTalkTime();
            voice.length = detail.getLength();
            voice.ssrc = detail.getSsrc();
            voice.path = detail.getPath();
            // The ContentVoice fields are serialized with Gson into the message's content text.
            message.setContent(gson.toJson(voice));
            page.add(message);
        }
        // Sorts the merged list oldest first by message time. The sort is stable, so at equal
        // times messages stay ahead of talk records, which were added after them.
        Collections.sort(page, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage a, ChatMessage b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
        // Keeps only the newest limit entries of the merged list, still oldest first. For example,
        // 15 messages and 20 talks with limit 20 leave the last 20 by time, and a list at or under
        // the limit is returned as is.
        return page.size() > limit ? new ArrayList<>(page.subList(page.size() - limit, page.size())) : page;
    }
}
