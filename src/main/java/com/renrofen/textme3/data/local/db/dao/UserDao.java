/*
 * Maps the User entity to the USER table for greenDAO. createTable lays out nineteen columns and
 * an index on USERNAME, and Properties names each column and its position. Writing goes through
 * bindValues, which fills a prepared statement from the entity's getters. Reading goes through
 * readKey and the two readEntity methods, which pull the same positions back from a cursor. After
 * an insert, updateKeyAfterInsert copies the new row id into the entity, and getKey returns that
 * id for later updates and deletes.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.user.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name this DAO uses when it builds its SQL; it has to match the name hardcoded in
     * createTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, which matches both the createTable order and
         * the cursor offsets read back in readEntity; the last argument is the SQL column name. Id
         * is the only primary-key property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property TextmeNumber = new Property(5, String.class, "textmeNumber", false, "TEXTME_NUMBER");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property Credits = new Property(7, Integer.class, "credits", false, "CREDITS");
        public final static Property ProfilePictureUrl = new Property(8, String.class, "profilePictureUrl", false, "PROFILE_PICTURE_URL");
        public final static Property SmsCountry = new Property(9, String.class, "smsCountry", false, "SMS_COUNTRY");
        public final static Property Social = new Property(10, Boolean.class, "social", false, "SOCIAL");
        public final static Property CanHaveSmsNumber = new Property(11, Boolean.class, "canHaveSmsNumber", false, "CAN_HAVE_SMS_NUMBER");
        public final static Property Loggedin = new Property(12, Boolean.class, "loggedin", false, "LOGGEDIN");
        /**
         * The column name AGE differs from the property name checkAge, so queries built from this
         * Property use AGE.
         */
        public final static Property CheckAge = new Property(13, Integer.class, "checkAge", false, "AGE");
        /**
         * Stored as an INTEGER holding milliseconds since the epoch, as bindValues and readEntity
         * convert it.
         */
        public final static Property Birth_date = new Property(14, Date.class, "birth_date", false, "BIRTH_DATE");
        public final static Property Gender = new Property(15, String.class, "gender", false, "GENDER");
        public final static Property EmailVerified = new Property(16, Boolean.class, "emailVerified", false, "EMAIL_VERIFIED");
        public final static Property LastMessageUUID = new Property(17, String.class, "lastMessageUUID", false, "LAST_MESSAGE_UUID");
        public final static Property NextMessageUUID = new Property(18, String.class, "nextMessageUUID", false, "NEXT_MESSAGE_UUID");
    }


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the same prefix goes into both the table statement and the index
        // statement, so running this twice does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERNAME' TEXT NOT NULL ," + // 1: username
                "'FIRST_NAME' TEXT," + // 2: firstName
                "'LAST_NAME' TEXT," + // 3: lastName
                "'EMAIL' TEXT NOT NULL ," + // 4: email
                "'TEXTME_NUMBER' TEXT," + // 5: textmeNumber
                "'PHONE' TEXT," + // 6: phone
                "'CREDITS' INTEGER," + // 7: credits
                "'PROFILE_PICTURE_URL' TEXT," + // 8: profilePictureUrl
                "'SMS_COUNTRY' TEXT," + // 9: smsCountry
                "'SOCIAL' INTEGER," + // 10: social
                "'CAN_HAVE_SMS_NUMBER' INTEGER," + // 11: canHaveSmsNumber
                "'LOGGEDIN' INTEGER," + // 12: loggedin
                "'AGE' INTEGER," + // 13: checkAge
                "'BIRTH_DATE' INTEGER," + // 14: birth_date
                "'GENDER' TEXT," + // 15: gender
                "'EMAIL_VERIFIED' INTEGER," + // 16: emailVerified
                "'LAST_MESSAGE_UUID' TEXT," + // 17: lastMessageUUID
                "'NEXT_MESSAGE_UUID' TEXT);"); // 18: nextMessageUUID
        // The index on USERNAME speeds lookups and ordering by that column; it does not make
        // usernames unique.
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_USERNAME ON USER" +
                " (USERNAME);");
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below
        // rather than bound, and without clearing it would keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are the property position plus one, because SQLite parameters start
            // at 1. A null id is left unbound, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column; Android's bindString throws
        // IllegalArgumentException for a null value, so a User without a username cannot be
        // written.
        stmt.bindString(2, entity.getUsername());
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
        // Email, like username, is bound unconditionally and must not be null.
        stmt.bindString(5, entity.getEmail());
 
        String textmeNumber = entity.getTextmeNumber();
        if (textmeNumber != null) {
            stmt.bindString(6, textmeNumber);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        Integer credits = entity.getCredits();
        if (credits != null) {
            // The Integer is widened to long for binding; a SQLite INTEGER holds it unchanged.
            stmt.bindLong(8, credits);
        }
 
        String profilePictureUrl = entity.getProfilePictureUrl();
        if (profilePictureUrl != null) {
            stmt.bindString(9, profilePictureUrl);
        }
 
        String smsCountry = entity.getSmsCountry();
        if (smsCountry != null) {
            stmt.bindString(10, smsCountry);
        }
 
        Boolean social = entity.getSocial();
        if (social != null) {
            // Booleans are stored as 1 or 0, and null stays NULL, so the column can hold three
            // states: true, false and unset.
            stmt.bindLong(11, social ? 1L: 0L);
        }
 
        Boolean canHaveSmsNumber = entity.getCanHaveSmsNumber();
        if (canHaveSmsNumber != null) {
            stmt.bindLong(12, canHaveSmsNumber ? 1L: 0L);
        }
 
        Boolean loggedin = entity.getLoggedin();
        if (loggedin != null) {
            stmt.bindLong(13, loggedin ? 1L: 0L);
        }
 
        Integer checkAge = entity.getAge();
        if (checkAge != null) {
            // The value from getAge goes into the AGE column at position 14.
            stmt.bindLong(14, checkAge);
        }
 
        Date birth_date = entity.getBirth_date();
        if (birth_date != null) {
            // getTime gives milliseconds since the epoch; for example, a Date exactly one day
            // after the epoch is stored as 86400000.
            stmt.bindLong(15, birth_date.getTime());
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        Boolean emailVerified = entity.getEmailVerified();
        if (emailVerified != null) {
            stmt.bindLong(17, emailVerified ? 1L: 0L);
        }
 
        String lastMessageUUID = entity.getLastMessageUUID();
        if (lastMessageUUID != null) {
            stmt.bindString(18, lastMessageUUID);
        }
 
        String nextMessageUUID = entity.getNextMessageUUID();
        if (nextMessageUUID != null) {
            stmt.bindString(19, nextMessageUUID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is the first of
        // them; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, each read at offset plus its position. With offset 0
        // the social flag is column 10; if this entity is joined after another entity's 5 columns,
        // offset is 5 and social is read from column 15. username and email are read without an
        // isNull check.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // textmeNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // credits
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profilePictureUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // smsCountry
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // social
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // canHaveSmsNumber
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // loggedin
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // checkAge
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // birth_date
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gender
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // emailVerified
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastMessageUUID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // nextMessageUUID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing object in place from the same positions the constructing form
        // uses. Every field is overwritten, the id included, so stale values do not survive a
        // reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.getString(offset + 4));
        entity.setTextmeNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCredits(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProfilePictureUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSmsCountry(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads back as true, and NULL reads back as null rather than
        // false.
        entity.setSocial(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setCanHaveSmsNumber(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setLoggedin(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setAge(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Turns the stored milliseconds back into a Date, the reverse of getTime in bindValues.
        entity.setBirth_date(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEmailVerified(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setLastMessageUUID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNextMessageUUID(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is SQLite's rowid, so the row id returned by
        // the insert is the entity's key. Writing it back lets the entity be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets this DAO run updates on existing USER rows, not only inserts and
        // deletes.
        return true;
    }
    
}
