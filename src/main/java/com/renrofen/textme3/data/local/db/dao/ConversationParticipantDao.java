/*
 * Maps ConversationParticipant rows, each linking one conversation id to one contact id, to and
 * from SQLite through greenDAO's AbstractDao. The static createTable and dropTable manage the
 * schema. The base class calls bindValues to write an entity into an insert or update statement,
 * readEntity and readKey to turn cursor rows back into objects, and updateKeyAfterInsert to copy
 * the new row id into the entity. All of them share one column order: 0 is ID, 1 is
 * CONVERSATION_ID, 2 is CONTACT_ID. Two cached queries list the participants of one conversation
 * or of one contact.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.ConversationParticipant;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "CONVERSATION_PARTICIPANT".
 */
public class ConversationParticipantDao extends AbstractDao<ConversationParticipant, Long> {

    public static final String TABLENAME = "CONVERSATION_PARTICIPANT";

    /**
     * Properties of entity ConversationParticipant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position, so ConversationId (ordinal 1) is bound as parameter
         * 2 in bindValues and read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ConversationId = new Property(1, Long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ContactId = new Property(2, Long.class, "contactId", false, "CONTACT_ID");
    }

    /**
     * Kept from construction and handed to each entity passed through attachEntity.
     */
    private final DaoSession daoSession;

    public ConversationParticipantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, every statement gets IF NOT EXISTS, so running this on an
        // existing schema leaves the table and both indexes as they are instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATION_PARTICIPANT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'CONVERSATION_ID' INTEGER NOT NULL," + // 1: conversationId
                "'CONTACT_ID' INTEGER NOT NULL);"); // 2: contactId
        // These indexes back the two relationship queries below, each of which filters on one of
        // these columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONVERSATION_PARTICIPANT_CONVERSATION_ID ON CONVERSATION_PARTICIPANT" +
                " (CONVERSATION_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONVERSATION_PARTICIPANT_CONTACT_ID ON CONVERSATION_PARTICIPANT" +
                " (CONTACT_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONVERSATION_PARTICIPANT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConversationParticipant entity) {
        // The statement is reused, and SQLite keeps bindings between executions, so clearing stops
        // an id from the previous entity being written again.
        stmt.clearBindings();

        Long idValue = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert and
        // updateKeyAfterInsert stores it back.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // Both ids are bound without a null check, in line with the NOT NULL columns, so every
        // entity must carry a conversation id and a contact id before it is written.
        stmt.bindLong(2, entity.getConversationId());
        stmt.bindLong(3, entity.getContactId());
    }

    @Override
    protected void attachEntity(ConversationParticipant entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's ID column; the other two columns follow at
        // offset + 1 and offset + 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationParticipant readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read without an isNull check because the schema declares them NOT
        // NULL.
        ConversationParticipant entity = new ConversationParticipant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationParticipant entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getLong(offset + 1));
        entity.setContactId(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ConversationParticipant entity, long rowId) {
        // Receives the row id SQLite chose, for example 42, which becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationParticipant entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class these entities have setters, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }

    private Query<ConversationParticipant> conversation_ConversationParticipantListQuery;

    /** Internal query to resolve the "conversationParticipantList of Conversation" to-many relationship. */
    public List<ConversationParticipant> _queryConversation_ConversationParticipantList(Long conversationId) {
        synchronized (this) {
            // Built once, with a null placeholder for the conversation id; each call then supplies
            // the real value as parameter 0.
            if (conversation_ConversationParticipantListQuery == null) {
                QueryBuilder<ConversationParticipant> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConversationId.eq(null));
                conversation_ConversationParticipantListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting parameter 0 cannot
        // change the value another thread is using with the shared query.
        Query<ConversationParticipant> query = conversation_ConversationParticipantListQuery.forCurrentThread();
        query.setParameter(0, conversationId);
        return query.list();
    }

    private Query<ConversationParticipant> contact_ConversationParticipantListQuery;

    /** Internal query to resolve the "conversationParticipantList of Contact" to-many relationship. */
    public List<ConversationParticipant> _queryContact_ConversationParticipantList(Long contactId) {
        synchronized (this) {
            // Same pattern, but filtering on CONTACT_ID; for contact id 7 it returns every row
            // that links contact 7 to any conversation.
            if (contact_ConversationParticipantListQuery == null) {
                QueryBuilder<ConversationParticipant> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactId.eq(null));
                contact_ConversationParticipantListQuery = queryBuilder.build();
            }
        }
        Query<ConversationParticipant> query = contact_ConversationParticipantListQuery.forCurrentThread();
        query.setParameter(0, contactId);
        return query.list();
    }

}
