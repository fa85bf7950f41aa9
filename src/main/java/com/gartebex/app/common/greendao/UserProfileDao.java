/*
 * Maps UserProfile objects to the USER_PROFILE table: a key plus nullable NAME, ICON and TEL text
 * columns. bindValues writes id, name, icon and tel to slots 1 to 4, each only when non-null.
 * readEntity rebuilds or refreshes a profile from a cursor starting at a column offset.
 * Properties, the CREATE statement, the bind slots and the cursor offsets all follow this same
 * column order, so adding a column means editing each of them. After an insert, the assigned rowid
 * is stored as the profile's id.
 */
package com.gartebex.app.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.gartebex.app.common.entity.UserProfile;

/**
 * DAO for table "USER_PROFILE".
 */
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0, the primary key in "_id". The three later properties are all nullable String
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Tel = new Property(3, String.class, "tel", false, "TEL");
    }


    public UserProfileDao(DaoConfig config) {
        super(config);
    }

    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Controls whether an existing table is silently kept (IF NOT EXISTS) or makes the
        // statement throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except "_id" is plain TEXT with no NOT NULL, so any field may be stored
        // empty as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"TEL\" TEXT);"); // 3: tel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // The statement may carry bindings from an earlier profile. Clearing makes each skipped
        // null field bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An absent id leaves slot 1 NULL so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            // ICON is column 2, so it binds to slot 3; the slot is always the column position plus
            // one.
            stmt.bindString(3, icon);
        }

        String tel = entity.getTel();
        if (tel != null) {
            // TEL, column 3, goes to slot 4, the last slot of this statement.
            stmt.bindString(4, tel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(4, tel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first cursor column; NULL gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // With offset 0, name, icon and tel are read from columns 1, 2 and 3. Each NULL column
        // becomes a null field.
        UserProfile entity = new UserProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Overwrites all four fields of an existing profile, so NULL columns clear values it held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Stores the rowid of the new row as the id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // A null profile gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserProfile entity) {
        // Throws on a null entity. It is false until the profile has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true, so stored profiles can be updated in place.
        return true;
    }

}
