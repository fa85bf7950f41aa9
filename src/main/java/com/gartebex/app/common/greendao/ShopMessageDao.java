/*
 * Maps ShopMessage objects to rows of SHOP_MESSAGE. The table has six columns: the key, NOT NULL
 * SHOP_ID and STATUS integers, and nullable TYPE, VALUE and TIME text. bindValues writes them to
 * slots 1 to 6 for inserts and updates, and readEntity reads them back from a cursor starting at a
 * column offset. The column order in Properties, the CREATE statement, the bind slots and the
 * cursor reads must stay identical.
 */
package com.gartebex.app.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.gartebex.app.common.entity.ShopMessage;

/**
 * DAO for table "SHOP_MESSAGE".
 */
public class ShopMessageDao extends AbstractDao<ShopMessage, Long> {

    public static final String TABLENAME = "SHOP_MESSAGE";

    /**
     * Properties of entity ShopMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. The id lives in "_id", the primary key
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive int, so the column is NOT NULL and every bind and read treats it as always
         * present.
         */
        public final static Property ShopId = new Property(1, int.class, "shopId", false, "SHOP_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }


    public ShopMessageDao(DaoConfig config) {
        super(config);
    }

    public ShopMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE TABLE, which throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 1: shopId
                "\"TYPE\" TEXT," + // 2: type
                "\"VALUE\" TEXT," + // 3: value
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"TIME\" TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopMessage entity) {
        // Clears values left from an earlier entity on a reused statement, so skipped null fields
        // really bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A missing id lets SQLite choose the rowid, since "_id" is an INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getShopId());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        // STATUS is column 4, so it binds to slot 5. It sits between nullable text columns, so
        // slot numbers do not follow the null checks.
        stmt.bindLong(5, entity.getStatus());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getShopId());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getStatus());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopMessage readEntity(Cursor cursor, int offset) {
        // With offset 0, shopId comes from column 1, status from column 4 and time from column 5,
        // in the order ShopMessage's constructor expects.
        ShopMessage entity = new ShopMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopMessage entity, int offset) {
        // Overwrites every field of an existing object, including ones that are NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ShopMessage entity, long rowId) {
        // Copies the rowid from the insert into the entity, which from then on counts as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShopMessage entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopMessage entity) {
        // Throws on a null entity. It returns false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to issue updates for ShopMessage rows.
        return true;
    }

}
