/*
 * Maps Contact entities to the CONTACT table for greenDAO's AbstractDao. Nine columns keep one
 * fixed order in every method. A Property's ordinal, the CREATE TABLE order and readEntity's
 * cursor offset all count that order from 0, while bindValues counts it from 1 for statement
 * parameters. The base class calls bindValues to write, the readEntity overloads to read, and
 * updateKeyAfterInsert plus attachEntity after an insert. Adding or moving a column therefore
 * means changing all of these together.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.Contact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT".
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * The quoted name in the SQL below must match this name.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property RemoteId = new Property(2, String.class, "remoteId", false, "REMOTE_ID");
        public final static Property LookUpKey = new Property(3, String.class, "lookUpKey", false, "LOOK_UP_KEY");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property LastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        public final static Property FirstName = new Property(6, String.class, "firstName", false, "FIRST_NAME");
        public final static Property RawContactId = new Property(7, Long.class, "rawContactId", false, "RAW_CONTACT_ID");
        public final static Property Metadata = new Property(8, String.class, "metadata", false, "METADATA");
    }

    /**
     * Kept so attachEntity can hand the session to each entity this DAO loads or inserts.
     */
    private final DaoSession daoSession;

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS choice applies to the table and to both indexes.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so a row inserted with no id gets
        // a new rowid as its ID.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'USERNAME' TEXT," + // 1: username
                "'REMOTE_ID' TEXT," + // 2: remoteId
                "'LOOK_UP_KEY' TEXT," + // 3: lookUpKey
                "'PHONE_NUMBER' TEXT," + // 4: phoneNumber
                "'LAST_NAME' TEXT," + // 5: lastName
                "'FIRST_NAME' TEXT," + // 6: firstName
                "'RAW_CONTACT_ID' INTEGER," + // 7: rawContactId
                "'METADATA' TEXT);"); // 8: metadata
        // The indexes speed up lookups by remote id and by phone number; neither is UNIQUE, so
        // duplicates are allowed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTACT_REMOTE_ID ON CONTACT" +
                " (REMOTE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTACT_PHONE_NUMBER ON CONTACT" +
                " (PHONE_NUMBER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The compiled statement is reused across entities; clearing it first makes each null
        // field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long idValue = entity.getId();
        if (idValue != null) {
            // Parameter index is column position + 1: id at column 0 binds at 1 and metadata at
            // column 8 binds at 9.
            stmt.bindLong(1, idValue);
        }

        String usernameValue = entity.getUsername();
        if (usernameValue != null) {
            stmt.bindString(2, usernameValue);
        }

        String remoteIdValue = entity.getRemoteId();
        if (remoteIdValue != null) {
            stmt.bindString(3, remoteIdValue);
        }

        String lookUpKeyValue = entity.getLookUpKey();
        if (lookUpKeyValue != null) {
            stmt.bindString(4, lookUpKeyValue);
        }

        String phoneNumberValue = entity.getPhoneNumber();
        if (phoneNumberValue != null) {
            stmt.bindString(5, phoneNumberValue);
        }

        String lastNameValue = entity.getLastName();
        if (lastNameValue != null) {
            stmt.bindString(6, lastNameValue);
        }

        String firstNameValue = entity.getFirstName();
        if (firstNameValue != null) {
            stmt.bindString(7, firstNameValue);
        }

        Long rawContactIdValue = entity.getRawContactId();
        if (rawContactIdValue != null) {
            stmt.bindLong(8, rawContactIdValue);
        }

        String metadataValue = entity.getMetadata();
        if (metadataValue != null) {
            stmt.bindString(9, metadataValue);
        }
    }

    @Override
    protected void attachEntity(Contact entity) {
        super.attachEntity(entity);
        // The base class attaches first; the entity then gets the session it can use for further
        // DAO calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose contact columns start later, as in a
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly; any null column yields a null
        // field, including both Long columns.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, as when the base
        // class refreshes an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemoteId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLookUpKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRawContactId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMetadata(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Writes the SQLite row id back as the entity's key: a contact inserted with a null id and
        // given row id 42 ends with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        // A null entity, or one that was never inserted, gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // The base class checks this before writing the new key back after an insert; returning
        // false would leave inserted entities without their id.
        return true;
    }

}
