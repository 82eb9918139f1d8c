/*
 * Maps WalkieBean objects to rows of the WALKIE SQLite table through greenDAO's AbstractDao, with
 * the Long ID field as the primary key. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in bindValues and the cursor offsets in readKey and readEntity all
 * describe the same four columns in the same order, so changing a column means changing every one
 * of them. On insert, greenDAO binds the values, runs the statement and passes the new row id to
 * updateKeyAfterInsert, which stores it back on the entity.
 */
package com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnetor.basic_res.dao.greendao.WalkieBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WalkieBeanDao extends AbstractDao<WalkieBean, Long> {

    public static final String TABLENAME = "WALKIE";

    /**
     * Properties of entity WalkieBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, property name, primary-key flag and column
         * name; ordinal n is read from cursor column offset + n and bound at statement index n +
         * 1.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property BID = new Property(1, Long.class, "BID", false, "BID");
        public final static Property WalkieName = new Property(2, String.class, "WalkieName", false, "WALKIE_NAME");
        public final static Property SeriesName = new Property(3, String.class, "seriesName", false, "SERIES_NAME");
    }


    public WalkieBeanDao(DaoConfig config) {
        super(config);
    }

    public WalkieBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound
        // gets a fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WALKIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"BID\" INTEGER," + // 1: BID
                "\"WALKIE_NAME\" TEXT," + // 2: WalkieName
                "\"SERIES_NAME\" TEXT);"); // 3: seriesName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALKIE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkieBean entity) {
        // Only non-null fields are bound below, so clearing comes first; otherwise a reused
        // statement would keep a value bound for the previous entity wherever this one has null.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        Long BID = entity.getBID();
        if (BID != null) {
            stmt.bindLong(2, BID);
        }
        String WalkieName = entity.getWalkieName();
        if (WalkieName != null) {
            stmt.bindString(3, WalkieName);
        }
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(4, seriesName);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkieBean entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a plain Android
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        Long BID = entity.getBID();
        if (BID != null) {
            stmt.bindLong(2, BID);
        }
        String WalkieName = entity.getWalkieName();
        if (WalkieName != null) {
            stmt.bindString(3, WalkieName);
        }
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(4, seriesName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0;
        // with offset 4 the key comes from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WalkieBean readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first so that a NULL becomes a null field rather
        // than a number or string read from an empty column; with offset 4, BID is column 5 and
        // seriesName column 7.
        WalkieBean entity = new WalkieBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // BID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WalkieName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // seriesName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WalkieBean entity, int offset) {
        // Fills an existing entity in place instead of allocating one, reading the columns in the
        // same order as the constructor form above.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWalkieName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WalkieBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it in ID makes later getKey and
        // hasKey calls treat the entity as stored.
        entity.setID(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WalkieBean entity) {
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
    public boolean hasKey(WalkieBean entity) {
        // An entity counts as having a key once ID is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getID() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type, matched by ID.
        return true;
    }


}
