/*
 * Keeps one process-wide SQLite database per signed-in user and hands out greenDAO DAOs over it. A
 * caller first obtains the instance through initDatabaseForUser with an explicit user id, or
 * through getInstance, which falls back to the user id parsed from the saved auth token.
 * resolveDatabaseName turns that id into a file name, and openDatabase opens the file through
 * SchemaUpgradeHelper and then builds the DaoMaster and DaoSession. The database, helper, master
 * and session are static and shared by every instance, and close resets most of them so that the
 * next getInstance opens the file again.
 */
package com.renrofen.textme3.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.dao.AttachmentDao;
import com.renrofen.textme3.data.local.db.dao.CallDao;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao;
import com.renrofen.textme3.data.local.db.dao.ConversationPropertyDao;
import com.renrofen.textme3.data.local.db.dao.DaoMaster;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.auth.TokenUtils;

import java.security.InvalidParameterException;

/**
 * Database Manager is responsible of initializing the database layer access.
 */
public class DatabaseManager {

    private static final String TAG = "a";
    /**
     * Set as soon as initialization starts; resolveDatabaseName resets it to null when no user id
     * can be found, so a later call starts over.
     */
    private static DatabaseManager instance;
    /**
     * Stays null until getWritableDatabase succeeds; openDatabase uses it as the guard that makes
     * repeated opens do nothing.
     */
    private static SQLiteDatabase database;
    private static SchemaUpgradeHelper helper;
    /**
     * Master and session are built only after the database opens, so both stay null if opening
     * failed, and the DAO getters below depend on them.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Initializes for a known user. String.valueOf(id) is never empty, so resolveDatabaseName
     * skips the auth-token lookup; for example, id 42 gives the file 42_textme.db. It does nothing
     * when an instance already exists, even one for another user, so switching users needs close
     * first.
     */
    public static void initDatabaseForUser(Context context, long id) {
        AppLogger.debug("initDatabase for " + context.getClass().getSimpleName() + " with UserId: " + id);
        if (instance == null) {

            // Generate the database Name
            instance = new DatabaseManager();

            String dbName = null;

            try {
                dbName = resolveDatabaseName(context, String.valueOf(id));
                AppLogger.info("DB NAME : " + dbName);
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            } finally {
                openDatabase(TextMe.getShared().getApplicationContext(), dbName);
            }
        }
    }

    /**
     * @return the database manager instance, initialized on first use
     */
    public static synchronized DatabaseManager getInstance(Context context) {

        // The first call resolves the file name from the saved auth token. If that fails,
        // resolveDatabaseName has already reset instance to null and the error is only logged, so
        // null is returned and the next call tries again.
        if (instance == null) {

            // Generate the database Name
            instance = new DatabaseManager();

            String dbName = null;

            try {
                dbName = resolveDatabaseName(context, null);
                AppLogger.debug("Database name : " + dbName);

            } catch (Exception e) {
                AppLogger.error("Database intialization error: " + e.getMessage());
            } finally {
                if (dbName != null) {
                    openDatabase(TextMe.getShared().getApplicationContext(), dbName);
                }
            }
            // openDatabase returns at once once database is set, so after the call in the finally
            // block succeeds this second call has no effect.
            if (dbName != null) {
                openDatabase(TextMe.getShared().getApplicationContext(), dbName);
            }

        }
        return instance;
    }

    /**
     * Both methods are static synchronized on the same class object, and Java locks are reentrant,
     * so this nested call does not block itself.
     */
    public static synchronized DatabaseManager getDefaultInstance() {
        return getInstance(TextMe.getShared().getApplicationContext());
    }

    /**
     * Returns userId followed by _textme.db. With no user id it reads the saved auth token and
     * takes the user id from the parsed token; for example, a token for user 7 gives 7_textme.db.
     */
    private static String resolveDatabaseName(Context context, String userId) {
        // Resolve the database name
        String authToken = null;


        if (userId == null || userId.isEmpty()) {

            authToken = AuthenticationManager.getAuthToken(context);
            if (authToken != null) {
                AuthenticationToken finalToken = TokenUtils.parseToken(authToken);
                if (finalToken != null) {
                    userId = String.valueOf(finalToken.getUserId());
                } else {
                    Log.e(TAG, "unable to extract auth token");
                }
            }
            // Reached when there is no saved token or it could not be parsed. Clearing instance
            // before throwing lets the caller's null check start initialization over next time.
            if (userId == null) {
                instance = null;
                // TODO : alert that the initialization cannot be done
                AppLogger.logWriter.log("User Id not found in savedAuthToken");
                throw new InvalidParameterException("User Id not found in savedAuthToken");
            }
        }

        AppLogger.info("userID: " + userId + "");
        return userId + "_textme.db";
    }

    /**
     * Opens at most once while database is null; getWritableDatabase creates the file or runs the
     * helper's create or upgrade callbacks as needed. A SQLiteCantOpenDatabaseException is only
     * logged and leaves database null, so neither DaoMaster nor DaoSession is created.
     */
    private static void openDatabase(Context context, String name) {
        if (database == null) {
            AppLogger.debug("init DbOpenHelper with databaseName: " + name);
            helper = new SchemaUpgradeHelper(context, name);
            try {
                database = helper.getWritableDatabase();
            } catch (android.database.sqlite.SQLiteCantOpenDatabaseException e) {
                AppLogger.w("SQLiteHelper could not create and/or open a writableDatabase");
                AppLogger.logWriter.log(e.getMessage());
            }
            if ((database != null) && (daoMaster == null)) {
                daoMaster = new DaoMaster(database);
            }
            if ((daoMaster != null) && (daoSession == null)) {
                daoSession = daoMaster.newSession();
            }
        }
    }

    /**
     * Closes the helper and the database, clears the session's cached entities, and nulls
     * database, session, master and instance so a later getInstance reopens from scratch. Any
     * exception is logged, not rethrown.
     */
    public void close() {
        try {
            // DO nothing is not initialized.
            if (instance == null) {
                return;
            }

            if (database != null) {
                Log.e(TAG, "CLOSING THE DB!!!!!!!!!!!!!" + database.getPath());
                helper.close();
                database.close();
                database = null;
            }

            if (daoSession != null) {
                daoSession.clear();
                daoSession = null;
            }

            daoMaster = null;
            // Close the default instance
            instance = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * True only when initialized and the SQLite handle itself reports it is open.
     */
    public boolean isOpen() {
        if (instance == null) {
            return false;
        }

        if (database == null) {
            return false;
        }
        return database.isOpen();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * These getters dereference daoSession, so they need openDatabase to have succeeded; each
     * returns the session's DAO for one table.
     */
    public MessageDao getMessageDao() {
        return daoSession.getMessageDao();
    }

    public ContactDao getContactDao() {
        return daoSession.getContactDao();
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return daoSession.getPhoneNumberDao();
    }

    public ConversationDao getConversationDao() {
        return daoSession.getConversationDao();
    }

    public ConversationParticipantDao getConversationParticipantDao() {
        return daoSession.getConversationParticipantDao();
    }

    public AttachmentDao getAttachmentDao() {
        return daoSession.getAttachmentDao();
    }

    public StickersPackageDao getStickersPackageDao() {
        return daoSession.getStickersPackageDao();
    }

    public StickersDao getStickersDao() {
        return daoSession.getStickersDao();
    }

    public CallDao getCallDao() {
        return daoSession.getCallDao();
    }

    /**
     * This class is a helper to update the sqlite database schema and migrate the data.
     */
    public static class SchemaUpgradeHelper extends DaoMaster.DevOpenHelper {

        /**
         * Passes a null cursor factory, so SQLite's default cursors are used for this file.
         */
        public SchemaUpgradeHelper(Context context, String name) {
            super(context, name, null);
        }

        /**
         * Only adds a log of the opened file path after the parent's own open handling.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            String dbPath = null;

            dbPath = db.getPath();


            Log.i(TAG, "onOpen :" + dbPath);
        }

        /**
         * Replaces the parent's upgrade handling entirely: tables are altered in place and
         * existing rows are kept.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);

            // Each case falls through so that all later migrations are applied too
            switch (oldVersion) {
                // Matching is on oldVersion only, and no case breaks, so for example oldVersion 37
                // runs the steps under 37, 38, 39 and 40, adding Pinned, Region, the two colour
                // columns and SpamLevel; newVersion is only logged.
                case 18:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD 'COLOR' INTEGER");
                case 20:
                    // createTable with ifNotExists true tolerates an existing table, but ALTER
                    // TABLE ADD fails on a column that is already there, so each ADD must stay
                    // under the first version that lacks that column.
                    AttachmentDao.createTable(db, true);

                case 21:
                    StickersPackageDao.createTable(db, true);
                    StickersDao.createTable(db, true);
                case 22:
                    db.execSQL("ALTER TABLE 'ATTACHMENT' ADD 'METADATA' TEXT");
                case 23:
                    db.execSQL("ALTER TABLE 'CONVERSATION' ADD 'PROPERTIES_ID' INTEGER");
                case 24:
                    ConversationPropertyDao.createTable(db, true);
                case 25:
                    db.execSQL("ALTER TABLE 'CONVERSATION_PROPERTY' ADD 'MUTED_UNTIL' INTEGER");
                case 26:
                    // The CALL table and the MESSAGE.CALL_ID link column are added in the same
                    // step, with an index for finding messages by call.
                    CallDao.createTable(db, true);
                    db.execSQL("ALTER TABLE 'MESSAGE' ADD 'CALL_ID' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_MESSAGE_CALL_ID ON MESSAGE (CALL_ID);");

                case 27:
                    // Column names come from the DAO Properties so the migrated columns match the
                    // names the DAOs bind and read.
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.LastName.columnName + "' TEXT");
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.FirstName.columnName + "' TEXT");
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.RawContactId.columnName + "' LONG");
                case 29:
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_MESSAGE_STATUS ON MESSAGE (STATUS);");

                case 30:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Expiration.columnName + "' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_PHONE_NUMBER_EXPIRATION ON PHONE_NUMBER (" + PhoneNumberDao.Properties.Expiration.columnName + ");");

                case 31:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Status.columnName + "' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_PHONE_NUMBER_STATUS ON PHONE_NUMBER (" + PhoneNumberDao.Properties.Status.columnName + ");");

                case 32:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Sms_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Call_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Mms_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Iso_country.columnName + "' TEXT");
                case 33:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Muted_until.columnName + "' LONG");
                case 34:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.NumberType.columnName + "' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_PHONE_NUMBER_NUMBER_TYPE ON PHONE_NUMBER (" + PhoneNumberDao.Properties.NumberType.columnName + ");");
                case 35:
                    db.execSQL("ALTER TABLE 'STICKERS' ADD '" + StickersDao.Properties.Width.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'STICKERS' ADD '" + StickersDao.Properties.Height.columnName + "' INTEGER");
                case 36:
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.Metadata.columnName + "' TEXT");
                case 37:
                    db.execSQL("ALTER TABLE 'CONVERSATION' ADD '" + ConversationDao.Properties.Pinned.columnName + "' INTEGER");
                case 38:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Region.columnName + "' TEXT");
                case 39:
                    db.execSQL("ALTER TABLE 'CONVERSATION_PROPERTY' ADD '" + ConversationPropertyDao.Properties.Color.columnName + "' TEXT ");
                    db.execSQL("ALTER TABLE 'CONVERSATION_PROPERTY' ADD '" + ConversationPropertyDao.Properties.BackgroundColor.columnName + "' TEXT ");
                case 40:
                    // This is the newest migration; a later schema version needs its step appended
                    // after it as the next case.
                    db.execSQL("ALTER TABLE 'CONVERSATION_PROPERTY' ADD '" + ConversationPropertyDao.Properties.SpamLevel.columnName + "' INTEGER ");
            }
        }

    }

}
