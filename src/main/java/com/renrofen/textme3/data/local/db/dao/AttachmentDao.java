/*
 * Maps Attachment objects to rows of the ATTACHMENT table for greenDAO and adds a lookup of
 * attachments by message. Properties fixes the column order 0 to 4, and createTable, bindValues
 * and both readEntity methods follow that same order, so a column change must be made in each of
 * them and in DatabaseManager's migrations. Inserted rows get their id back through
 * updateKeyAfterInsert, and findByMessageId builds one query lazily and reuses it through
 * per-thread copies.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.renrofen.textme3.data.local.entity.Attachment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "ATTACHMENT".
*/
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the cursor offset that readEntity adds to its offset argument.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property metadata = new Property(3, String.class, "metadata", false, "METADATA");
        public final static Property messageId = new Property(4, Long.class, "messageId", false, "MESSAGE_ID");
    };


    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes ID the SQLite rowid, so an insert with no id gets one
        // assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'ATTACHMENT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'NAME' TEXT," + // 2: name
                "'METADATA' TEXT," + // 3: metadata
                "'MESSAGE_ID' INTEGER);"); // 4: messageId
        // The index serves findByMessageId's filter on MESSAGE_ID and takes the same IF NOT EXISTS
        // prefix as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTACHMENT_MESSAGE_ID ON ATTACHMENT" +
                " (MESSAGE_ID);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Attachment entity) {
        // Clearing first leaves every field skipped below as SQL NULL instead of a value left over
        // from the previous entity on this reused statement. Bind positions are 1-based, one more
        // than the Property ordinal.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(4, metadata);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(5, messageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read from
        // offset + 0 and is nonzero when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // metadata
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // messageId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place instead of building a new one, overwriting every
     * field, with null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it into the entity lets it be updated
        // or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attachment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the attachments of the given message, or an empty list if the query fails. */
    public List<Attachment> findByMessageId(Long messageId) {
        // The shared query is built once, with a null placeholder for the message id, under the
        // DAO's lock, so concurrent first calls build it only once.
        try {
            synchronized (this) {
                if (query == null) {
                QueryBuilder<Attachment> queryBuilder = queryBuilder();
                    queryBuilder.where(Properties.messageId.eq(null));
                    query = queryBuilder.build();
                }
            }
            // forCurrentThread gives this thread its own copy, so setting parameter 0 to messageId
            // does not change the query other threads are using.
            Query<Attachment> query = this.query.forCurrentThread();
            query.setParameter(0, messageId);
            return query.list();
        } catch (Exception e) {
            // Any failure is logged and turned into an empty list, so callers never see an
            // exception from this lookup.
            Log.e("AttachmentDao", "Could not list attachments for message " + messageId, e);
            return new ArrayList<Attachment>();
        }

    }

    /**
     * Cached template query for findByMessageId; null until its first call.
     */
    private Query<Attachment> query;

}
