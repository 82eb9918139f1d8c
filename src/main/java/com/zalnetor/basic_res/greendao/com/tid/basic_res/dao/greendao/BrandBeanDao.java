/*
 * Maps BrandBean objects to rows of the three-column BRAND table and back for greenDAO. A single
 * column order (ID, name, vsersion) is used by Properties, the CREATE statement, binding and
 * reading: column n has property ordinal n, bind index n + 1 and cursor offset offset + n. On
 * insert, a null ID stays unbound, SQLite assigns the row id, and updateKeyAfterInsert writes it
 * back into the entity.
 */
package com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnetor.basic_res.dao.greendao.BrandBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between BrandBean and the BRAND table, keyed by the Long "_id" column.
 */
public class BrandBeanDao extends AbstractDao<BrandBean, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "BRAND";

    /**
     * Properties of entity BrandBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Vsersion = new Property(2, String.class, "vsersion", false, "VSERSION");
    }


    public BrandBeanDao(DaoConfig config) {
        super(config);
    }

    public BrandBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement is CREATE TABLE IF NOT EXISTS "BRAND", which does nothing when
        // the table exists; with false, execSQL fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"NAME\" TEXT," + // 1: name
                "\"VSERSION\" TEXT);"); // 2: vsersion
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRAND\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BrandBean entity) {
        // Cleared first so that a field that is null now is stored as NULL, instead of keeping a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // Left unbound when null, so _id gets NULL and AUTOINCREMENT assigns a new row id.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String vsersion = entity.getVsersion();
        if (vsersion != null) {
            stmt.bindString(3, vsersion);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandBean entity) {
        // Makes the same bindings as the overload above, for the Android SQLiteStatement; change
        // both together.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String vsersion = entity.getVsersion();
        if (vsersion != null) {
            stmt.bindString(3, vsersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BrandBean readEntity(Cursor cursor, int offset) {
        // offset shifts every read when these columns follow others in the cursor; with offset 4,
        // name comes from column 5.
        BrandBean entity = new BrandBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // vsersion
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BrandBean entity, int offset) {
        // Overwrites every field of the given instance, writing null wherever the row holds NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVsersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BrandBean entity, long rowId) {
        // Puts the assigned row id into the entity so that later updates target this row.
        entity.setID(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BrandBean entity) {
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
    public boolean hasKey(BrandBean entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null.
        return entity.getID() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write into existing instances, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }


}
