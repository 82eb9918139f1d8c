/*
 * Wraps one ChatMessageDao built from a per-session copy of the config that DaoMaster registered.
 * Each session clones the config and starts its own identity scope, so clearing one session's
 * cache leaves other sessions untouched.
 */
package com.zalnetor.pocsdk.chatnew.database.dao;

import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageDaoConfig;

    private final ChatMessageDao chatMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared map; get returns null, and
        // the clone call then throws, if DaoMaster did not register ChatMessageDao.
        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);

        registerDao(ChatMessage.class, chatMessageDao);
    }

    public void clear() {
        // Empties only the entity cache; rows in the database are not touched.
        chatMessageDaoConfig.clearIdentityScope();
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

}
