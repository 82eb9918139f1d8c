/*
 * Maps OfflineBean objects to rows of the OFFLINE SQLite table for greenDAO's AbstractDao, which
 * drives every read and write through the hooks defined here. bindValues fills insert and update
 * statements. readEntity and readKey turn cursor rows back into objects. updateKeyAfterInsert
 * hands the new row id back to the inserted object. Column order is fixed in three places that
 * must agree: the Properties ordinals, the CREATE TABLE column list and the bind indexes, so table
 * column n is bind index n+1 and cursor column offset+n.
 */
package com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnetor.basic_res.dao.greendao.OfflineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between OfflineBean and the OFFLINE table, keyed by the Long "_id" column.
 */
public class OfflineBeanDao extends AbstractDao<OfflineBean, Long> {

    /**
     * Quoted as a literal in the SQL of createTable and dropTable, so changing this constant alone
     * would not rename the table those methods create or drop.
     */
    public static final String TABLENAME = "OFFLINE";

    /**
     * Properties of entity OfflineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key; the Java property is ID while the
         * column is _id.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * A primitive int matching the NOT NULL column; both readEntity methods read it with
         * getInt and no null check, unlike the four text columns.
         */
        public final static Property ProgramId = new Property(1, int.class, "programId", false, "PROGRAM_ID");
        public final static Property ProgramName = new Property(2, String.class, "programName", false, "PROGRAM_NAME");
        public final static Property ProgramType = new Property(3, String.class, "programType", false, "PROGRAM_TYPE");
        public final static Property Protocol = new Property(4, String.class, "protocol", false, "PROTOCOL");
        public final static Property UiValue = new Property(5, String.class, "uiValue", false, "UI_VALUE");
    }


    public OfflineBeanDao(DaoConfig config) {
        super(config);
    }

    public OfflineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "OFFLINE" (...),
        // so running it on a database that already has the table does nothing; with false, a
        // second run fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows for later inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"PROGRAM_ID\" INTEGER NOT NULL ," + // 1: programId
                "\"PROGRAM_NAME\" TEXT," + // 2: programName
                "\"PROGRAM_TYPE\" TEXT," + // 3: programType
                "\"PROTOCOL\" TEXT," + // 4: protocol
                "\"UI_VALUE\" TEXT);"); // 5: uiValue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineBean entity) {
        // The statement may be reused, and SQLite keeps earlier bindings until they are cleared,
        // so clearing first makes every field left unbound below go in as NULL rather than as a
        // previous entity's value.
        stmt.clearBindings();

        // A null ID leaves index 1 as NULL, so SQLite picks a fresh key on insert; a set ID writes
        // that exact key, which insertOrReplace uses to overwrite a row.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        // Always bound, since the primitive cannot be null and the column is NOT NULL.
        stmt.bindLong(2, entity.getProgramId());
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(3, programName);
        }
        String programType = entity.getProgramType();
        if (programType != null) {
            stmt.bindString(4, programType);
        }
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(5, protocol);
        }
        String uiValue = entity.getUiValue();
        if (uiValue != null) {
            stmt.bindString(6, uiValue);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineBean entity) {
        // The same bindings as the DatabaseStatement version above, for the platform
        // SQLiteStatement; both must change together or the two insert paths would store different
        // columns.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getProgramId());
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(3, programName);
        }
        String programType = entity.getProgramType();
        if (programType != null) {
            stmt.bindString(4, programType);
        }
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(5, protocol);
        }
        String uiValue = entity.getUiValue();
        if (uiValue != null) {
            stmt.bindString(6, uiValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public OfflineBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order; offset lets the six columns sit anywhere in a
        // wider cursor, e.g. offset 6 reads _id from column 6 and uiValue from column 11.
        OfflineBean entity = new OfflineBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.getInt(offset + 1), // programId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // programName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // programType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // protocol
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uiValue
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OfflineBean entity, int offset) {
        // Refills an existing object in place from the same columns and null rules as the
        // constructor-based readEntity.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramId(cursor.getInt(offset + 1));
        entity.setProgramName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgramType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProtocol(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUiValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(OfflineBean entity, long rowId) {
        // Copies the SQLite row id into the entity so that after insert it carries its key, which
        // later update and deleteInTx calls need to find the row.
        entity.setID(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(OfflineBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OfflineBean entity) {
        // True once the entity has an ID, either from updateKeyAfterInsert after an insert or from
        // readEntity.
        return entity.getID() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits in-place updates of stored rows, which LocalDataSourceImpl relies
        // on in changeName and updateOfflineData.
        return true;
    }


}
