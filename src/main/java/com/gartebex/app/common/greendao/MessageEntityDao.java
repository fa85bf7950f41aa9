/*
 * Maps MessageEntity objects to rows of MESSAGE_ENTITY. createTable and dropTable manage the
 * table. The two bindValues overloads write an entity's eight fields into statement slots 1 to 8
 * for inserts and updates, and the readEntity overloads rebuild an entity from a cursor row
 * starting at a given column. The ordinals in Properties, the column order in the CREATE
 * statement, the bind slots and the cursor offsets must all agree; moving one field means changing
 * all four. The row id serves as the Long key and is written back into the entity after insert.
 */
package com.gartebex.app.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.gartebex.app.common.entity.MessageEntity;

/**
 * DAO for table "MESSAGE_ENTITY".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for cursor reads. true marks the primary
         * key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int fields map to NOT NULL columns and are never null-checked. String fields map to
         * nullable TEXT columns.
         */
        public final static Property SenderId = new Property(1, int.class, "senderId", false, "SENDER_ID");
        public final static Property SenderType = new Property(2, String.class, "senderType", false, "SENDER_TYPE");
        public final static Property ReceiverId = new Property(3, int.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverType = new Property(4, String.class, "receiverType", false, "RECEIVER_TYPE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left untouched. Without it, the statement
        // throws if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a NULL id gets
        // the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 1: senderId
                "\"SENDER_TYPE\" TEXT," + // 2: senderType
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + // 3: receiverId
                "\"RECEIVER_TYPE\" TEXT," + // 4: receiverType
                "\"CONTENT\" TEXT," + // 5: content
                "\"TIME\" TEXT," + // 6: time
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // The same statement may be reused for many entities. Clearing first makes a null field
        // leave its slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the key. The new rowid then reaches
        // updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A slot is the column position plus one. SENDER_ID is column 1, so it binds to slot 2;
        // STATUS is column 7, so slot 8.
        stmt.bindLong(2, entity.getSenderId());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(3, senderType);
        }
        stmt.bindLong(4, entity.getReceiverId());

        String receiverType = entity.getReceiverType();
        if (receiverType != null) {
            stmt.bindString(5, receiverType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSenderId());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(3, senderType);
        }
        stmt.bindLong(4, entity.getReceiverId());

        String receiverType = entity.getReceiverType();
        if (receiverType != null) {
            stmt.bindString(5, receiverType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so column i is read at
        // offset + i.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match MessageEntity's constructor. With offset 0, id is read
        // from cursor column 0 and status from column 7.
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // senderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // senderType
            cursor.getInt(offset + 3), // receiverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiverType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Refreshes an existing object in place, using the same column layout as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSenderId(cursor.getInt(offset + 1));
        entity.setSenderType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiverId(cursor.getInt(offset + 3));
        entity.setReceiverType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The rowid SQLite returned for the new row becomes the entity's id, so later update or
        // delete calls can find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws. A null id means the
        // entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }

}
