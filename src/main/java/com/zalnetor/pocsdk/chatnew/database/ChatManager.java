package com.zalnetor.pocsdk.chatnew.database;

import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.database.dao.ChatMessageDao;
import com.zalnetor.pocsdk.chatnew.database.dao.DaoMaster;
import com.zalnetor.pocsdk.chatnew.database.dao.DaoSession;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.global.SdkApp;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Collections;
import java.util.List;

/**
 * The chat message store (greenDAO, database "chat_message.db"): one-to-one and group history,
 * unread messages. History pages hold PAGE_SIZE messages in time order, oldest first.
 */
public class ChatManager {
    private static final String DB_NAME = "chat_message.db";
    public static final int PAGE_SIZE = 15;
    private static volatile ChatManager instance;
    private final DaoSession mDaoSession;

    private ChatManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(SdkApp.getContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public ChatMessageDao getChatMessageDao() {
        return mDaoSession.getChatMessageDao();
    }

    public void update(ChatMessage chatMessage) {
        getChatMessageDao().update(chatMessage);
    }

    /**
     * True when a message with this server msgId is stored already.
     */
    public boolean checkMsgId(long msgId) {
        return getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.MsgId.eq(msgId)).count() > 0;
    }

    private QueryBuilder<ChatMessage> singleChat(int uin) {
        QueryBuilder<ChatMessage> qb = getChatMessageDao().queryBuilder();
        qb.where(ChatMessageDao.Properties.IsGroupMsgType.eq(false),
                qb.or(ChatMessageDao.Properties.SrcUin.eq(uin), ChatMessageDao.Properties.TagUin.eq(uin)));
        return qb;
    }

    /**
     * The latest one-to-one message with uin, or an empty message (null msgTime) when there is none.
     */
    public ChatMessage loadSingleNewHistory(int uin) {
        List<ChatMessage> list = singleChat(uin).orderDesc(ChatMessageDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? new ChatMessage() : list.get(0);
    }

    /**
     * The page of one-to-one messages with uin before the message with row id beforeId (0: the latest).
     */
    public List<ChatMessage> loadSingleHistory(long beforeId, int uin) {
        return page(singleChat(uin), beforeId);
    }

    /**
     * The page of messages of group gid before the message with row id beforeId (0: the latest).
     */
    public List<ChatMessage> loadGroupHistory(long beforeId, int gid) {
        return page(getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.IsGroupMsgType.eq(true), ChatMessageDao.Properties.GroupId.eq(gid)), beforeId);
    }

    private List<ChatMessage> page(QueryBuilder<ChatMessage> qb, long beforeId) {
        if (beforeId > 0) {
            qb.where(ChatMessageDao.Properties.Id.lt(beforeId));
        }
        List<ChatMessage> list = qb.orderDesc(ChatMessageDao.Properties.Id).limit(PAGE_SIZE).list();
        Collections.reverse(list);
        return list;
    }

    /**
     * Unread messages: one-to-one (isGroup false), of the dispatch centre (type 1) or of the other
     * groups (type 2).
     */
    public List<ChatMessage> loadHasUnreadMsg(boolean isGroup, int type) {
        QueryBuilder<ChatMessage> qb = getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.IsUnread.eq(true), ChatMessageDao.Properties.IsGroupMsgType.eq(isGroup));
        if (isGroup) {
            WhereCondition center = ChatMessageDao.Properties.GroupId.eq(ChatNewHolder.CENTER_GROUP_ID);
            qb.where(type == 1 ? center : ChatMessageDao.Properties.GroupId.notEq(ChatNewHolder.CENTER_GROUP_ID));
        }
        return qb.orderAsc(ChatMessageDao.Properties.Id).list();
    }

    /**
     * Marks read the messages of group id (isGroup) or from friend id.
     */
    public void clearUnreadMsg(boolean isGroup, int id) {
        QueryBuilder<ChatMessage> qb = getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.IsUnread.eq(true), ChatMessageDao.Properties.IsGroupMsgType.eq(isGroup),
                        isGroup ? ChatMessageDao.Properties.GroupId.eq(id) : ChatMessageDao.Properties.SrcUin.eq(id));
        List<ChatMessage> list = qb.list();
        for (ChatMessage message : list) {
            message.setIsUnread(false);
        }
        getChatMessageDao().updateInTx(list);
    }

    /**
     * Deletes the messages of group gid.
     */
    public void deleteGroupMessages(int gid) {
        getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.IsGroupMsgType.eq(true), ChatMessageDao.Properties.GroupId.eq(gid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.clear();
    }
}
