/*
 * Maps ModelsBean objects to rows of the MODELS table for greenDAO. The table has the same eight
 * columns as FUN_VALUE: a Long "_id" key followed by modelName, ch, op, op_a, op_b, op_d and op_fm
 * as text. Each column keeps one position everywhere in this class: property ordinal n, CREATE
 * order n, bind index n + 1 and cursor offset offset + n. Reordering it in one place without the
 * others would put values into the wrong fields. Inserting with a null ID lets SQLite choose the
 * key, and updateKeyAfterInsert copies it back.
 */
package com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnetor.basic_res.dao.greendao.ModelsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between ModelsBean and the MODELS table, keyed by the Long "_id" column.
 */
public class ModelsBeanDao extends AbstractDao<ModelsBean, Long> {

    /**
     * Kept in step with the quoted "MODELS" name in createTable and dropTable.
     */
    public static final String TABLENAME = "MODELS";

    /**
     * Properties of entity ModelsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "ID" is the Java field and "_id" the column; these Property objects also serve as
         * QueryBuilder conditions, as in Properties.ModelName.eq(...).
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property ModelName = new Property(1, String.class, "modelName", false, "MODEL_NAME");
        public final static Property Ch = new Property(2, String.class, "ch", false, "CH");
        public final static Property Op = new Property(3, String.class, "op", false, "OP");
        public final static Property Op_a = new Property(4, String.class, "op_a", false, "OP_A");
        public final static Property Op_b = new Property(5, String.class, "op_b", false, "OP_B");
        public final static Property Op_d = new Property(6, String.class, "op_d", false, "OP_D");
        public final static Property Op_fm = new Property(7, String.class, "op_fm", false, "OP_FM");
    }


    public ModelsBeanDao(DaoConfig config) {
        super(config);
    }

    public ModelsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "MODELS" and
        // does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The seven value columns are plain TEXT without NOT NULL, so any of them may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MODELS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"MODEL_NAME\" TEXT," + // 1: modelName
                "\"CH\" TEXT," + // 2: ch
                "\"OP\" TEXT," + // 3: op
                "\"OP_A\" TEXT," + // 4: op_a
                "\"OP_B\" TEXT," + // 5: op_b
                "\"OP_D\" TEXT," + // 6: op_d
                "\"OP_FM\" TEXT);"); // 7: op_fm
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP removes the table with all its rows; ifExists true avoids an error when the table
        // is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODELS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ModelsBean entity) {
        // Cleared first: if the previous entity had ch "x" and this one has ch null, index 3 would
        // otherwise still hold "x".
        stmt.clearBindings();

        // A null ID is skipped, leaving NULL for _id so that AUTOINCREMENT assigns a row id never
        // used before in this table.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(3, ch);
        }
        String op = entity.getOp();
        if (op != null) {
            stmt.bindString(4, op);
        }
        String op_a = entity.getOp_a();
        if (op_a != null) {
            stmt.bindString(5, op_a);
        }
        String op_b = entity.getOp_b();
        if (op_b != null) {
            stmt.bindString(6, op_b);
        }
        String op_d = entity.getOp_d();
        if (op_d != null) {
            stmt.bindString(7, op_d);
        }
        // op_fm is ordinal 7, so it binds at index 8.
        String op_fm = entity.getOp_fm();
        if (op_fm != null) {
            stmt.bindString(8, op_fm);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ModelsBean entity) {
        // Makes the same eight bindings as above for the Android SQLiteStatement type; edit both
        // together.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(3, ch);
        }
        String op = entity.getOp();
        if (op != null) {
            stmt.bindString(4, op);
        }
        String op_a = entity.getOp_a();
        if (op_a != null) {
            stmt.bindString(5, op_a);
        }
        String op_b = entity.getOp_b();
        if (op_b != null) {
            stmt.bindString(6, op_b);
        }
        String op_d = entity.getOp_d();
        if (op_d != null) {
            stmt.bindString(7, op_d);
        }
        String op_fm = entity.getOp_fm();
        if (op_fm != null) {
            stmt.bindString(8, op_fm);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset + 0; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ModelsBean readEntity(Cursor cursor, int offset) {
        // Builds a new ModelsBean through the all-field constructor, whose parameter order must
        // match these offsets; NULL columns become null fields.
        ModelsBean entity = new ModelsBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ch
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // op
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // op_a
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // op_b
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // op_d
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // op_fm
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ModelsBean entity, int offset) {
        // Refills an existing instance field by field instead of creating a new one.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOp_a(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOp_b(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOp_d(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOp_fm(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ModelsBean entity, long rowId) {
        // The returned rowId becomes the entity's key for later updates and loads.
        entity.setID(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ModelsBean entity) {
        // Null-safe: a null entity yields a null key.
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
    public boolean hasKey(ModelsBean entity) {
        // Dereferences entity, so entity must not be null.
        return entity.getID() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to set values on existing instances, as updateKeyAfterInsert does.
        return true;
    }


}
