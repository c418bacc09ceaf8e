/*
 * Maps Call objects, with an id, a duration and a type, to the CALL table for greenDAO.
 * createTable, bindValues and both readEntity methods follow the column order fixed in Properties.
 * updateKeyAfterInsert copies the rowid that SQLite assigns back into the entity.
 * DatabaseManager's upgrade creates this table when the old version's case falls through to 26.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.Call;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CALL".
*/
public class CallDao extends AbstractDao<Call, Long> {

    public static final String TABLENAME = "CALL";

    /**
     * Properties of entity Call.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in the cursor; id, duration and type sit at
         * positions 0 to 2, as in the CREATE TABLE below.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property duration = new Property(1, Integer.class, "duration", false, "DURATION");
        public final static Property type = new Property(2, String.class, "type", false, "TYPE");
    };


    public CallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CALL' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'DURATION' INTEGER," + // 1: duration
                "'TYPE' TEXT);"); // 2: type
        // TYPE is indexed, so queries that filter calls by type can use the index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CALL_TYPE ON CALL" +
                " (TYPE);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Call entity) {
        // Unbound positions stay NULL after clearBindings, so a null duration or type is stored as
        // NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            // The Integer duration is widened to long for bindLong, and readEntity reads it back
            // with getInt.
            stmt.bindLong(2, duration);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Call readEntity(Cursor cursor, int offset) {
        // Each NULL column maps to null, never to 0 or an empty string, which matches the boxed
        // field types.
        Call entity = new Call( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // duration
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Call entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDuration(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Call entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity carries its new key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Call entity) {
        // Returns null for a null entity instead of throwing.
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
    
}
