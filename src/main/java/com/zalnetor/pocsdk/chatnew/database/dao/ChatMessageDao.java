/*
 * Maps ChatMessage to rows of the CHAT_MESSAGE table for greenDAO. Properties give each column's
 * index, type and name for queries. createTable and dropTable manage the schema. The two
 * bindValues methods write an entity into a statement in column order, and readEntity and readKey
 * read a cursor row back starting at an offset. Boxed fields map to SQL NULL when null, while the
 * three primitive booleans are stored as NOT NULL 0/1 integers. After an insert, the generated row
 * id is written back into the entity, which is what later updates rely on.
 */
package com.zalnetor.pocsdk.chatnew.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between ChatMessage and the CHAT_MESSAGE table, keyed by the Long "_id" column.
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * createTable and dropTable also spell this name out, so a rename must change all three.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that the bind and read methods use; Id is the
         * primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, Long.class, "msgId", false, "MSG_ID");
        public final static Property SrcUin = new Property(2, Integer.class, "srcUin", false, "SRC_UIN");
        public final static Property TagUin = new Property(3, Integer.class, "tagUin", false, "TAG_UIN");
        public final static Property GroupId = new Property(4, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property MsgTime = new Property(5, Long.class, "msgTime", false, "MSG_TIME");
        public final static Property SendOrReceiver = new Property(6, Integer.class, "sendOrReceiver", false, "SEND_OR_RECEIVER");
        /**
         * The primitive boolean.class marks a NOT NULL column; the boxed Long, Integer and Boolean
         * columns may hold null.
         */
        public final static Property IsGroupMsgType = new Property(7, boolean.class, "isGroupMsgType", false, "IS_GROUP_MSG_TYPE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property IsUnread = new Property(9, boolean.class, "isUnread", false, "IS_UNREAD");
        /**
         * A boxed Boolean has three states, and null is stored as NULL, apart from false, which is
         * stored as 0.
         */
        public final static Property IsSendSuccess = new Property(10, Boolean.class, "isSendSuccess", false, "IS_SEND_SUCCESS");
        public final static Property ShowTime = new Property(11, boolean.class, "showTime", false, "SHOW_TIME");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating over an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so "_id" grows in
        // insertion order; ChatManager orders its pages by this column.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" INTEGER," + // 1: msgId
                "\"SRC_UIN\" INTEGER," + // 2: srcUin
                "\"TAG_UIN\" INTEGER," + // 3: tagUin
                "\"GROUP_ID\" INTEGER," + // 4: groupId
                "\"MSG_TIME\" INTEGER," + // 5: msgTime
                "\"SEND_OR_RECEIVER\" INTEGER," + // 6: sendOrReceiver
                "\"IS_GROUP_MSG_TYPE\" INTEGER NOT NULL ," + // 7: isGroupMsgType
                "\"CONTENT\" TEXT," + // 8: content
                "\"IS_UNREAD\" INTEGER NOT NULL ," + // 9: isUnread
                "\"IS_SEND_SUCCESS\" INTEGER," + // 10: isSendSuccess
                "\"SHOW_TIME\" INTEGER NOT NULL );"); // 11: showTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // The statement is reused, and a null field skips its bind, so without clearing it would
        // keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        // Statement parameters start at 1, so the column with index n binds at n + 1; for example
        // msgId, index 1, binds at 2.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves "_id" unbound, and on insert SQLite then assigns the next
            // autoincrement value.
            stmt.bindLong(1, id);
        }
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(2, msgId);
        }
        Integer srcUin = entity.getSrcUin();
        if (srcUin != null) {
            stmt.bindLong(3, srcUin);
        }
        Integer tagUin = entity.getTagUin();
        if (tagUin != null) {
            stmt.bindLong(4, tagUin);
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
        Long msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindLong(6, msgTime);
        }
        Integer sendOrReceiver = entity.getSendOrReceiver();
        if (sendOrReceiver != null) {
            stmt.bindLong(7, sendOrReceiver);
        }
        // The primitive booleans always bind, as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsGroupMsgType() ? 1L: 0L);
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getIsUnread() ? 1L: 0L);
        Boolean isSendSuccess = entity.getIsSendSuccess();
        if (isSendSuccess != null) {
            // A null isSendSuccess stays unbound, so it is stored as NULL and not as 0.
            stmt.bindLong(11, isSendSuccess ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getShowTime() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Same mapping for the plain Android SQLiteStatement; a change to the columns must be made
        // in both bindValues methods.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(2, msgId);
        }
        Integer srcUin = entity.getSrcUin();
        if (srcUin != null) {
            stmt.bindLong(3, srcUin);
        }
        Integer tagUin = entity.getTagUin();
        if (tagUin != null) {
            stmt.bindLong(4, tagUin);
        }
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
        Long msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindLong(6, msgTime);
        }
        Integer sendOrReceiver = entity.getSendOrReceiver();
        if (sendOrReceiver != null) {
            stmt.bindLong(7, sendOrReceiver);
        }
        stmt.bindLong(8, entity.getIsGroupMsgType() ? 1L: 0L);
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getIsUnread() ? 1L: 0L);
        Boolean isSendSuccess = entity.getIsSendSuccess();
        if (isSendSuccess != null) {
            stmt.bindLong(11, isSendSuccess ? 1L: 0L);
        }
        stmt.bindLong(12, entity.getShowTime() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Reads column offset plus index in the same order as Properties, so the query's columns
        // must follow that order. The isNull checks keep a NULL as null instead of 0, and the
        // booleans map a stored non-zero value to true.
        ChatMessage entity = new ChatMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // srcUin
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tagUin
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // groupId
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // msgTime
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sendOrReceiver
                cursor.getShort(offset + 7) != 0, // isGroupMsgType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
                cursor.getShort(offset + 9) != 0, // isUnread
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSendSuccess
                cursor.getShort(offset + 11) != 0 // showTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Refills an existing instance in place, following the same column rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSrcUin(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTagUin(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSendOrReceiver(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsGroupMsgType(cursor.getShort(offset + 7) != 0);
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUnread(cursor.getShort(offset + 9) != 0);
        entity.setIsSendSuccess(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setShowTime(cursor.getShort(offset + 11) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Writes the generated row id into the entity so getKey and hasKey see it, and later
        // updates hit the right row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatMessage entity) {
        // An entity with no id has not been inserted, or was built without one.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write values back into entities, such as the row id set after an insert.
        return true;
    }

}
