/*
 * Maps Conversation entities to the CONVERSATION table for greenDAO's AbstractDao. The eight
 * columns keep one order in every method: 0-based in Properties, CREATE TABLE and readEntity, and
 * 1-based in bindValues. The pinned flag is the only non-text, non-long column. It is written as
 * INTEGER 1 or 0 and read back as a Boolean. After an insert, the base class writes the row id
 * into the entity and attaches the session to it.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.Conversation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Must match the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key; the three *Id long columns hold plain numbers, with no
         * foreign-key constraint declared in the SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property NextTokenUuid = new Property(2, String.class, "nextTokenUuid", false, "NEXT_TOKEN_UUID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LastMessageId = new Property(4, Long.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property PropertiesId = new Property(5, Long.class, "propertiesId", false, "PROPERTIES_ID");
        public final static Property PhoneNumberId = new Property(6, Long.class, "phoneNumberId", false, "PHONE_NUMBER_ID");
        public final static Property Pinned = new Property(7, Boolean.class, "pinned", false, "PINNED");
    }

    /**
     * Given to every attached entity in attachEntity.
     */
    private final DaoSession daoSession;

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS choice applies to the table and all three indexes.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with a null id gets a fresh
        // one.
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATION' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CONVERSATION_ID' TEXT," + // 1: conversationId
                "'NEXT_TOKEN_UUID' TEXT," + // 2: nextTokenUuid
                "'TITLE' TEXT," + // 3: title
                "'LAST_MESSAGE_ID' INTEGER," + // 4: lastMessageId
                "'PROPERTIES_ID' INTEGER," + // 5: propertiesId
                "'PHONE_NUMBER_ID' INTEGER," + // 6: phoneNumberId
                "'PINNED' INTEGER);"); // 7: pinned
        // The indexes cover lookups by server conversation id, by last message id and by phone
        // number id; none is unique.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONVERSATION_CONVERSATION_ID ON CONVERSATION" +
                " (CONVERSATION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONVERSATION_LAST_MESSAGE_ID ON CONVERSATION" +
                " (LAST_MESSAGE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONVERSATION_PHONE_NUMBER_ID ON CONVERSATION" +
                " (PHONE_NUMBER_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table in SQLite also removes its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONVERSATION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Clears the last entity's values so every null field here binds as SQL NULL.
        stmt.clearBindings();

        Long idValue = entity.getId();
        if (idValue != null) {
            // Parameter index is column position + 1, so id binds at 1 and pinned binds at 8.
            stmt.bindLong(1, idValue);
        }

        String conversationIdValue = entity.getConversationId();
        if (conversationIdValue != null) {
            stmt.bindString(2, conversationIdValue);
        }

        String nextTokenUuidValue = entity.getNextTokenUuid();
        if (nextTokenUuidValue != null) {
            stmt.bindString(3, nextTokenUuidValue);
        }

        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(4, titleValue);
        }

        Long lastMessageIdValue = entity.getLastMessageId();
        if (lastMessageIdValue != null) {
            stmt.bindLong(5, lastMessageIdValue);
        }

        Long propertiesIdValue = entity.getPropertiesId();
        if (propertiesIdValue != null) {
            stmt.bindLong(6, propertiesIdValue);
        }

        Long phoneNumberIdValue = entity.getPhoneNumberId();
        if (phoneNumberIdValue != null) {
            stmt.bindLong(7, phoneNumberIdValue);
        }

        Boolean pinnedValue = entity.getPinned();
        if (pinnedValue != null) {
            // A Boolean is stored as 1 for true or 0 for false; a null pinned leaves the column
            // NULL.
            stmt.bindLong(8, pinnedValue ? 1L : 0L);
        }
    }

    @Override
    protected void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Called by the base class after it caches the entity, so every loaded or inserted
        // conversation carries the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset, which is non-zero when the conversation columns
        // follow other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; pinned reads as true for any non-zero value, false
        // for 0 and null for NULL.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refreshes an existing entity in place, setting a field to null wherever its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNextTokenUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPropertiesId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPhoneNumberId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPinned(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Copies the row id from the insert into the entity, so a conversation inserted without an
        // id gets its new SQLite row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // Null for a null entity or one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class set the generated id on an entity after an insert.
        return true;
    }

}
