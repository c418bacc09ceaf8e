/*
 * Holds schema version 41 and ties the eleven DAO classes together. createAllTables issues each
 * DAO's CREATE TABLE, and the open helper runs it when Android first creates the database file. A
 * DaoMaster built over an open database registers each DAO class, so that newSession can hand
 * their configs to a DaoSession.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 41): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper as the database version and to AbstractDaoMaster; raising it
     * makes Android call the helper's onUpgrade on databases that already exist.
     */
    public static final int SCHEMA_VERSION = 41;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so tables that already exist
        // are left alone instead of making the call fail.
        UserDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        ConversationPropertyDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ConversationParticipantDao.createTable(db, ifNotExists);
        PhoneNumberDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        StickersPackageDao.createTable(db, ifNotExists);
        StickersDao.createTable(db, ifNotExists);
        CallDao.createTable(db, ifNotExists);
    }

    /**
     * Declared abstract because SQLiteOpenHelper's onUpgrade is abstract and is not supplied here,
     * so a subclass must provide the upgrade step.
     */
    public static abstract class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
          Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
          // Passes false because on a freshly created file no table exists yet, so plain CREATE
          // TABLE is used.
          createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(ConversationPropertyDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ConversationParticipantDao.class);
        registerDaoClass(PhoneNumberDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(StickersPackageDao.class);
        registerDaoClass(StickersDao.class);
        registerDaoClass(CallDao.class);
    }
    
    /**
     * Uses session-scoped identity, so within one session loading the same row key returns the
     * same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
