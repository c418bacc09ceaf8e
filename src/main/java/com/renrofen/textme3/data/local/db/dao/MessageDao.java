/*
 * Stores Message entities in the MESSAGE table through greenDAO's AbstractDao. Its nine columns,
 * ID through CALL_ID, keep one order that ties together the Properties ordinals, the CREATE TABLE
 * statement, the bindValues parameters (ordinal + 1) and the readEntity cursor offsets. The base
 * class drives the flow: bindValues fills insert and update statements, readEntity or readKey
 * builds or refreshes entities from cursor rows, updateKeyAfterInsert stores the generated row id,
 * and attachEntity passes the session to loaded entities. _queryConversation_Messages lists one
 * conversation's messages newest first through a query compiled once and then reused.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        /**
         * Dates are kept in an INTEGER column as milliseconds since the epoch: bindValues stores
         * getTime() and the readers rebuild a Date from that long.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property ConversationId = new Property(6, Long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property SenderId = new Property(7, Long.class, "senderId", false, "SENDER_ID");
        public final static Property CallId = new Property(8, Long.class, "callId", false, "CALL_ID");
    }

    /**
     * Set once in the constructor and given to each entity in attachEntity.
     */
    private final DaoSession daoSession;

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is applied to the table and to all five indexes alike, so a repeated call
        // with true does no harm.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'UUID' TEXT NOT NULL," + // 1: uuid
                "'BODY' TEXT," + // 2: body
                "'DATE' INTEGER," + // 3: date
                "'STATUS' INTEGER," + // 4: status
                "'LOCATION' TEXT," + // 5: location
                "'CONVERSATION_ID' INTEGER," + // 6: conversationId
                "'SENDER_ID' INTEGER," + // 7: senderId
                "'CALL_ID' INTEGER);"); // 8: callId
        // With these five indexes, filters on UUID, the three id columns or STATUS avoid a full
        // table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_UUID ON MESSAGE" +
                " (UUID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CONVERSATION_ID ON MESSAGE" +
                " (CONVERSATION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_SENDER_ID ON MESSAGE" +
                " (SENDER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CALL_ID ON MESSAGE" +
                " (CALL_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_STATUS ON MESSAGE" +
                " (STATUS);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // greenDAO reuses the statement, so bindings are cleared first; any field that is null
        // below then goes in as NULL instead of the previous message's value.
        stmt.clearBindings();

        Long idValue = entity.getId();
        // Leaving the id unbound lets SQLite pick the row id, which updateKeyAfterInsert writes
        // back to the entity.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }

        String uuidValue = entity.getUuid();
        // UUID is declared NOT NULL, so a message with a null uuid leaves parameter 2 NULL and
        // SQLite rejects the row with a constraint error.
        if (uuidValue != null) {
            stmt.bindString(2, uuidValue);
        }

        String bodyValue = entity.getBody();
        if (bodyValue != null) {
            stmt.bindString(3, bodyValue);
        }

        java.util.Date dateValue = entity.getDate();
        if (dateValue != null) {
            // For example, a Date whose getTime() is 1500 is stored as the integer 1500.
            stmt.bindLong(4, dateValue.getTime());
        }

        Integer statusValue = entity.getStatus();
        if (statusValue != null) {
            // The Integer status is widened to a long for binding and read back with getInt.
            stmt.bindLong(5, statusValue);
        }

        String locationValue = entity.getLocation();
        if (locationValue != null) {
            stmt.bindString(6, locationValue);
        }

        Long conversationIdValue = entity.getConversationId();
        if (conversationIdValue != null) {
            stmt.bindLong(7, conversationIdValue);
        }

        Long senderIdValue = entity.getSenderId();
        if (senderIdValue != null) {
            stmt.bindLong(8, senderIdValue);
        }

        Long callIdValue = entity.getCallId();
        if (callIdValue != null) {
            stmt.bindLong(9, callIdValue);
        }
    }

    @Override
    protected void attachEntity(Message entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of ID; the other eight columns follow at offset + 1 through
        // offset + 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // UUID at offset + 1 is the only column read without an isNull check, in line with its NOT
        // NULL declaration; every other column becomes null when it holds SQL NULL.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Overwrites every field of an existing instance, with the same order and null handling as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConversationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSenderId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCallId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // The row id SQLite chose, say 42, becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that Message has setters, which the in-place readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }

    /**
     * Built on first use and shared afterwards; only its creation runs inside synchronized (this).
     */
    private Query<Message> conversation_MessagesQuery;

    /** Internal query to resolve the "messages" to-many relationship. */
    public List<Message> _queryConversation_Messages(Long conversationId) {
        synchronized (this) {
            if (conversation_MessagesQuery == null) {
                QueryBuilder<Message> queryBuilder = queryBuilder();
                // The null is a placeholder; each call supplies the conversation id as parameter
                // 0.
                queryBuilder.where(Properties.ConversationId.eq(null));
                // Puts the newest first, since a larger DATE is a later time in milliseconds;
                // SQLite sorts NULL below every value, so messages without a date come last.
                queryBuilder.orderRaw("DATE DESC");
                conversation_MessagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for this thread, so the setParameter call below
        // cannot race with another thread using the same cached query.
        Query<Message> query = conversation_MessagesQuery.forCurrentThread();
        query.setParameter(0, conversationId);
        return query.list();
    }

}
