/*
 * Keeps one SQLite database per user open in static fields and hands out the generated DAO objects
 * built on it. Either init, with an explicit user id, or getShared, which reads the id from the
 * stored auth token, creates the singleton and opens the file named by getDatabaseName; later
 * calls reuse the existing state. Every DAO getter reads the shared sDaoSession, so one of those
 * two calls must come first. close tears down the connection, session and singleton together, so
 * the next init or getShared opens a database again, possibly for another user. DbOpenHelper
 * migrates older schemas step by step.
 */
package com.renrofen.textme3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.model.AuthenticationToken;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.textme3.database.gen.AttachmentDao;
import com.renrofen.textme3.database.gen.CallDao;
import com.renrofen.textme3.database.gen.ContactDao;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.ConversationParticipantDao;
import com.renrofen.textme3.database.gen.ConversationPropertyDao;
import com.renrofen.textme3.database.gen.DaoMaster;
import com.renrofen.textme3.database.gen.DaoSession;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.database.gen.StickersDao;
import com.renrofen.textme3.database.gen.StickersPackageDao;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.security.InvalidParameterException;

public class Database {

    private static final String TAG = Database.class.getSimpleName();

    /**
     * Suffix appended to the user id, so user 42 gets the file 42_textme.db.
     */
    private static final String DATABASE_NAME = "_textme.db";

    /**
     * A non-null value marks the database as initialized; init and getShared only open a database
     * while this is null.
     */
    private static Database sInstance;
    /**
     * These three are shared by every Database reference; initDatabase builds them and close
     * clears them.
     */
    private static DaoSession sDaoSession;
    private static DaoMaster sDaoMaster;
    private static SQLiteDatabase sDatabase;

    /**
     * Opens the database for the given user id only when no singleton exists yet; otherwise the id
     * is ignored and the already open database stays in use, even if it belongs to another user.
     */
    @DebugLog
    public static synchronized void init(Context context, long userId) {

        Log.d(TAG, "initDatabase for " + context.getClass().getSimpleName() + " with UserId: " + userId);

        if (sInstance == null) {
            sInstance = new Database();
            initDatabase(context, getDatabaseName(context, String.valueOf(userId)));
        }

    }

    /**
     * Initialize or return the already created database
     *
     * @param context Context to query the singleton Database
     * @return the shared database
     */
    public static synchronized Database getShared(Context context) {
        // With no prior init, the user is resolved from the saved auth token; getDatabaseName may
        // throw here, and it resets sInstance to null first so a later call can retry.
        if (sInstance == null) {
            sInstance = new Database();
            initDatabase(context, getDatabaseName(context, null));
        }
        return sInstance;
    }

    /**
     * Returns the user id followed by _textme.db. With a null userId the id is taken from the auth
     * token held by AuthenticationManager, so a token for user 7 gives 7_textme.db.
     */
    private static String getDatabaseName(Context context, String userId) {

        if (userId == null) {

            String authToken = AuthenticationManager.peekAuthToken(context);
            if (authToken != null) {
                AuthenticationToken authenticationToken = TokenUtil.extractAuthenticationToken(authToken);
                if (authenticationToken != null) {
                    userId = String.valueOf(authenticationToken.getUserId());
                } else {
                    Log.e(TAG, "unable to extract auth token");
                }
            }

            // Reached when no token is stored or it cannot be parsed; the singleton the caller
            // just created is dropped before throwing, so it is not left in place without a
            // database.
            if (userId == null) {
                sInstance = null;
                throw new InvalidParameterException("User Id not found in authToken " + authToken);
            }

        }

        return userId + DATABASE_NAME;

    }

    /**
     * Each static object is created only if missing, in dependency order: the writable connection,
     * then the master on that connection, then a session from the master. If sDatabase is already
     * open, dbName is not used.
     */
    private static void initDatabase(Context context, String dbName) {
        if (sDatabase == null) {

            Log.d(TAG, "init Database");

            DbOpenHelper helper = new Database.DbOpenHelper(context, dbName);

            // getWritableDatabase creates the file on first use and calls DbOpenHelper.onUpgrade
            // when the stored schema version is older than the helper's.
            sDatabase = helper.getWritableDatabase();
        }

        if (sDaoMaster == null) {
            sDaoMaster = new DaoMaster(sDatabase);
        }

        if (sDaoSession == null) {
            sDaoSession = sDaoMaster.newSession();
        }
    }

    /**
     * Clears shared state only when a singleton exists: the connection is closed before the
     * session is cleared, then every reference is dropped. Any exception is logged with its
     * message and the method returns normally.
     */
    public void close() {

        try {
            if (sInstance != null) {
                if (sDatabase != null) {
                    // Database connection closed.
                    sDatabase.close();
                    sDatabase = null;
                }
                if (sDaoSession != null) {
                    sDaoSession.clear();
                    sDaoSession = null;
                }
                sDaoMaster = null;
                sInstance = null;
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Returns null before initialization and after close.
     */
    public DaoMaster getDaoMaster() {
        return sDaoMaster;
    }

    public DaoSession getDaoSession() {
        return sDaoSession;
    }

    /**
     * Like the other DAO getters, this throws NullPointerException if called before init or
     * getShared, or after close, because sDaoSession is then null.
     */
    public MessageDao getMessageDao() {
        return sDaoSession.getMessageDao();
    }

    public ContactDao getContactsDao() {
        return sDaoSession.getContactDao();
    }

    public PhoneNumberDao getPhoneNumberDao() {
        return sDaoSession.getPhoneNumberDao();
    }

    public ConversationDao getConversationDao() {
        return sDaoSession.getConversationDao();
    }

    public ConversationParticipantDao getConversationParticipantDao() {
        return sDaoSession.getConversationParticipantDao();
    }

    public AttachmentDao getAttachmentDao() {
        return sDaoSession.getAttachmentDao();
    }

    public StickersPackageDao getStickersPackageDao() {
        return sDaoSession.getStickersPackageDao();
    }

    public StickersDao getStickersDao() {
        return sDaoSession.getStickersDao();
    }

    public CallDao getCallDao() {
        return sDaoSession.getCallDao();
    }

    /**
     * Open helper for the per-user file. onCreate is not overridden, so creation stays with
     * DaoMaster.OpenHelper; this class adds logging on open and the incremental migration.
     */
    public static class DbOpenHelper extends DaoMaster.OpenHelper {

        public DbOpenHelper(Context context, String dbName) {
            super(context, dbName, null);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

            Log.i(TAG, "onOpen :" + db.getPath());
        }

        /**
         * Applies every step from oldVersion through the newest in one pass. For example, an
         * oldVersion of 31 adds the phone number status column and its index, then the four
         * capability columns, then the muted-until column. newVersion is only logged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);

            // Cases fall through so every later migration step is applied too
            switch (oldVersion) {
                case 18:
                    // ALTER TABLE ADD leaves the new column NULL for rows that already exist.
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD 'COLOR' INTEGER");
                case 20:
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
                    CallDao.createTable(db, true);
                    db.execSQL("ALTER TABLE 'MESSAGE' ADD 'CALL_ID' INTEGER");
                    // IF NOT EXISTS makes the statement do nothing when the index is already
                    // present.
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_MESSAGE_CALL_ID" + " ON MESSAGE" +
                            " (CALL_ID);");
                case 27:
                    // Column names come from the generated Properties, so they match the names
                    // ContactDao reads and writes.
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.LastName.columnName + "' TEXT");
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.FirstName.columnName + "' TEXT");
                    db.execSQL("ALTER TABLE 'CONTACT' ADD '" + ContactDao.Properties.RawContactId.columnName + "' LONG");
                case 29:
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_MESSAGE_STATUS" + " ON MESSAGE" +
                            " (STATUS);");
                case 30:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Expiration.columnName + "' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_PHONE_NUMBER_EXPIRATION" + " ON PHONE_NUMBER" +
                            " (" + PhoneNumberDao.Properties.Expiration.columnName + ");");
                case 31:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Status.columnName + "' INTEGER");
                    db.execSQL("CREATE INDEX IF NOT EXISTS IDX_PHONE_NUMBER_STATUS" + " ON PHONE_NUMBER" +
                            " (" + PhoneNumberDao.Properties.Status.columnName + ");");
                case 32:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Sms_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Call_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Mms_enabled.columnName + "' INTEGER");
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Iso_country.columnName + "' TEXT");
                case 33:
                    db.execSQL("ALTER TABLE 'PHONE_NUMBER' ADD '" + PhoneNumberDao.Properties.Muted_until.columnName + "' LONG");
            }
        }

        /**
         * Copies the named database file from the app's databases directory to backupname.db at
         * the root of external storage, replacing any earlier copy. Nothing is copied when
         * external storage is not writable or the source file does not exist, and errors are only
         * logged.
         */
        public void exportDatabase(Context context, String databaseName) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();
                if (sd.canWrite()) {
                    String currentDBPath = "//data//" + context.getPackageName()
                            + "//databases//" + databaseName;
                    String backupDBPath = "backupname.db";
                    File currentDB = new File(data, currentDBPath);
                    File backupDB = new File(sd, backupDBPath);
                    if (currentDB.exists()) {
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = null;
                        try {
                            dst = new FileOutputStream(backupDB).getChannel();
                            // Copies src.size() bytes into the destination, starting at position 0.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            src.close();
                            if (dst != null) {
                                dst.close();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

}
