/*
 * Stores the app's messages, calls, contacts, pricing, attachments, sticker and sound catalogues,
 * and a key/value settings table in one SQLite file. On a fresh file, onCreate builds the whole
 * schema at version 13. On an older file, onUpgrade replays each schema step between the stored
 * version and 13. setSetting and getSetting wrap private helpers that open their own connection
 * when passed null. loadUser rebuilds a UserPicture from the "user.*" settings and, once per
 * install, rewrites message and call participants to the stored user key, tracked by the
 * "database.migration" setting.
 */
package com.renrofen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.renrofen.avatar.UserPicture;
import com.renrofen.textme3.util.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * DatabaseHelper is the sqlite wrapper for storing messages, calls, contacts and settings
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Column projections for contact lookups
    protected static final String[] CONTACTS_PROJECTION = {"_id", "display_name", "lookup"};
    protected static final String[] CONTACT_DATA_PROJECTION = {"contact_id", "display_name"};

	public static int STEP_0 = 0;
	public static int STEP_1 = 1;
	public static int STEP_2 = 2;
	public static int STEP_3 = 3;
	public static int STEP_4 = 4;
	public static int STEP_5 = 5;
	public static int STEP_6 = 6;
	public static int STEP_7 = 7;
	public static int STEP_8 = 8;
	public static int STEP_9 = 9;
	public static int STEP_10= 10;
	public static int STEP_11= 11;
	public static int STEP_12= 12;
	public static int STEP_13= 13;
	public static int STEP_14= 14;
	public static int STEP_15= 15;
	public static int STEP_16= 16;
	public static int STEP_17= 17;
	public static int STEP_18= 18;

	private boolean created = false;
	private boolean upgraded = false;
	private Context context;
	
    /**
     * DatabaseHelper constructs a SQLiteOpenHelper
     * 
     * @param context
     */
    public DatabaseHelper(Context context) {
        // The path comes from resolvePath with onlyInternalAllowed set to true, so the file lives
        // under the app's internal files directory plus "/textme/database/". The version passed
        // here, 13, is the highest step that onUpgrade handles.
        super(context, DatabaseManager.resolvePath("/textme/database/", true) + "database.sql", null, 13);
        this.context = context;
    }

    @Override
    public String getDatabaseName() {
        // On API 14 and above this returns the name given to the constructor. Below that it
        // reports a path from resolveDefaultPath, which points at external storage whenever that
        // storage is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return super.getDatabaseName();
        }

        return DatabaseManager.resolveDefaultPath("/textme/database/") + "database.sql";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Every create method uses IF NOT EXISTS, and the message and call tables already include
    	// the columns that later upgrade steps add. A fresh database therefore matches an upgraded
    	// one without running onUpgrade.
    	createSettingsTable(db);
        createMessageTable(db);
        createContactsTable(db);
        createGroupMembersTable(db);
        createCallTable(db);
        createPricingTable(db);
        
        createAttachmentsTable(db);
        createStickersTables(db);
        createSoundsTables(db);
    }

    /**
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
        // If the connection handed in is read-only, the ALTER and UPDATE statements below would
        // fail, so a writable connection is fetched from the superclass first.
        if (db.isReadOnly()) {
            db = super.getWritableDatabase();
        }

        // Each block runs when oldVersion is below its step and newVersion is at or above it, so
        // the blocks chain in order. For example, going from version 6 to 13 runs the blocks for
        // 8, 9, 10, 11, 12 and 13. No block exists for version 7.
        if(oldVersion < 2 && newVersion >= 2) {
        	// Contacts are reset before the call table and the call_id column are added, so every
        	// contact row starts this step with record_id 0.
        	resetContactRecordIds(db);
        	createCallTable(db);
       
        	// An ALTER that fails, for instance on a column that already exists, is logged and
        	// swallowed so the later upgrade steps still run.
        	try {
        		db.execSQL(" ALTER TABLE message add call_id INTEGER DEFAULT NULL");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }
        
        if(oldVersion < 3 && newVersion >= 3) {
        	
        	try {
        		db.execSQL(" ALTER TABLE message add location TEXT DEFAULT NULL");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }
        
        if(oldVersion < 4 && newVersion >= 4) {
        	createPricingTable(db);
        }
        
        if(oldVersion < 5 && newVersion >= 5) {
        	
        	try {
        		// Both statements share one try block. If the ALTER throws, the index on video is
        		// not created either.
        		db.execSQL(" ALTER TABLE call add video BOOL DEFAULT FALSE");
        		db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_video ON call (video ASC)");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }
        
        if(oldVersion < 6 && newVersion >= 6) {
        	
        	try {
        		db.execSQL(" ALTER TABLE call add duration INTEGER DEFAULT 0");
        		db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_duration ON call (duration ASC)");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }
        
        if(oldVersion < 8 && newVersion >= 8) {
        	
        	try {
        		// There is no WHERE clause, so the start and end of every existing call row are
        		// overwritten with the same fixed timestamp.
        		db.execSQL("UPDATE call set start='2012-05-22 00:00:00', end='2012-05-22 00:00:00'");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }
        
        if(oldVersion < 9 && newVersion >= 9) {
        	// The same create methods that onCreate uses run here, so upgraded and fresh schemas
        	// get identical attachment, sticker and sound tables.
        	createAttachmentsTable(db);
        }
        
        if(oldVersion < 10 && newVersion >= 10) {
        	createStickersTables(db);
        }
        
        if(oldVersion < 11 && newVersion >= 11) {
        	createSoundsTables(db);
        }
        
        if(oldVersion < 12 && newVersion >= 12) {
        	try {
        		db.execSQL(" ALTER TABLE message add conversation_id TEXT DEFAULT NULL");
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }

        if(oldVersion < 13 && newVersion >= 13) {
        	try {
        		// If adding message_id throws, neither index below is created. The conversation_id
        		// index relies on the column that the step 12 block added.
        		db.execSQL(" ALTER TABLE message add message_id TEXT DEFAULT NULL");
        		db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_conversation_id ON message (conversation_id ASC)");
        		db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_message_id ON message (message_id ASC)");
        		
        	}
        	catch(SQLiteException e)
        	{
        		e.printStackTrace();
        		AppLogger.writer.logException(e);
        	}
        }

    }


	private void resetContactRecordIds(SQLiteDatabase db) {
		
		// Applies to every contact row. The column is declared NOT NULL, so it is set to 0 rather
		// than cleared.
		db.execSQL("UPDATE contacts SET record_id = 0;");
	}


	private void createSettingsTable(SQLiteDatabase db) {
		
		// The key column is not declared unique. One row per key is kept only because storeSetting
		// deletes before it inserts.
		db.execSQL("CREATE TABLE IF NOT EXISTS SETTINGS ("
	        + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
	        + "key TEXT NOT NULL, value TEXT);");
		
		db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_key ON SETTINGS (key ASC)");
	    
	}

	private void createMessageTable(SQLiteDatabase db) {
        // The last four columns match what upgrade steps 2, 3, 12 and 13 add with ALTER TABLE.
        db.execSQL("CREATE  TABLE  IF NOT EXISTS message ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                + "'from_user' VARCHAR, 'to_user' VARCHAR, 'body' TEXT, 'date' DATETIME DEFAULT CURRENT_TIMESTAMP, 'seen' BOOL, "
                + "remote_id INTEGER, failure INTEGER, send_later INTEGER, uuid TEXT, group_id TEXT, ack DATETIME, from_phone TEXT,to_phone TEXT,readack DATETIME,"
                + "call_id INTEGER DEFAULT NULL,location TEXT DEFAULT NULL,conversation_id TEXT DEFAULT NULL,message_id TEXT DEFAULT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_to ON message (to_user ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_from ON message (from_user ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_date ON message (date ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_uuid ON message (uuid ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_seen ON message (seen ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_from_phone ON message (from_phone ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_to_phone ON message (to_phone ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_call_id ON message (call_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_conversation_id ON message (conversation_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_message_id ON message (message_id ASC)");
        
    }
	
	private void createPricingTable(SQLiteDatabase db) {
        // A single pricing row holds the phone it applies to, an integer text rate and a
        // real-valued call rate, and lookups use the index on phone.
        db.execSQL("CREATE TABLE IF NOT EXISTS pricing ( 'pricing_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "
                + "'phone' VARCHAR, 'textrate' INTEGER, 'callrate' REAL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_phone ON pricing (phone ASC)");
        
    }
	
	private void createAttachmentsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS attachments ( 'attachment_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "
                + "'url' VARCHAR, 'json' VARCHAR)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_url ON attachments (url ASC)");
        
    }

    private void createCallTable(SQLiteDatabase db) {
        // The video and duration columns, with their defaults, match the columns that upgrade
        // steps 5 and 6 add to older call tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS call ( 'call_id' INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL , "
                + "'from_user' VARCHAR, 'to_user' VARCHAR, 'status' INTEGER, 'start' DATETIME, 'end' DATETIME, 'video' BOOL DEFAULT FALSE," +
                " 'duration' INTEGER default 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_call_id ON call (call_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_video ON call (video ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_duration ON call (duration ASC)");
    }

    private void createContactsTable(SQLiteDatabase db) {

        // record_id is NOT NULL, so every insert must supply it. resetContactRecordIds relies on
        // this by writing 0 rather than NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts ( 'contact_id' INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL , "
                + "'username' VARCHAR, record_id INTEGER NOT NULL, obsolete INTEGER, blacklisted INTEGER, facebook_id TEXT, facebook_name TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_contact_id ON contacts (contact_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_username ON contacts (username ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_record_id ON contacts (record_id ASC)");
    }
    
    private void createGroupMembersTable(SQLiteDatabase db) {
    	
    	// There is no primary key or unique constraint, so the same group_id and username pair can
    	// be stored more than once.
    	db.execSQL("CREATE TABLE IF NOT EXISTS group_members ( " +
    			"'group_id' TEXT NOT NULL, " +
    			"'username' VARCHAR NOT NULL)");
    	
    	db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_group_id ON group_members (group_id ASC)");
    }

    private void createStickersTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stickers_packages ( " +
                "'package_id' TEXT PRIMARY KEY NOT NULL, " +
                "'status' TEXT NOT NULL, " +
                "'weight' INTEGER NOT NULL, " +
                "'title' TEXT NOT NULL, " +
                "'version' INTEGER NOT NULL, " +
                "'desc' TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_stickers_pkg_id ON stickers_packages (package_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_stickers_pkg_status ON stickers_packages (status ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_stickers_pkg_weight ON stickers_packages (weight ASC)");


        // package_id has no declared type here, unlike the TEXT column of the same name in
        // stickers_packages.
        db.execSQL("CREATE TABLE IF NOT EXISTS stickers ( " +
                "'sticker_id' TEXT PRIMARY KEY NOT NULL, " +
                "'package_id' NOT NULL, " +
                "'status' TEXT NOT NULL, " +
                "'weight' INTEGER NOT NULL, " +
                "'type' TEXT NOT NULL, " +
                "'version' INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sticker_id ON stickers (sticker_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sticker_pkg_id ON stickers (package_id ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sticker_status ON stickers (status ASC)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sticker_weight ON stickers (weight ASC)");
    }



    private void createSoundsTables(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS sounds_packages ( " +
                "'package_id' TEXT PRIMARY KEY NOT NULL, " +
                "'status' TEXT NOT NULL, " +
                "'weight' INTEGER NOT NULL, " +
                "'title' TEXT NOT NULL, " +
                "'type' TEXT NOT NULL, " +
                "'version' INTEGER NOT NULL, " +
                "'desc' TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sounds_pkg_id ON sounds_packages ( package_id ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sounds_pkg_status ON sounds_packages ( status ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sounds_pkg_weight ON sounds_packages ( weight ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sounds_pkb_type ON sounds_packages ( type ASC )");


        db.execSQL("CREATE TABLE IF NOT EXISTS sounds ( " +
                "'sound_id' TEXT PRIMARY KEY NOT NULL, " +
                "'package_id' TEXT NOT NULL, " +
                "'status' TEXT NOT NULL, " +
                "'weight' INTEGER NOT NULL, " +
                "'title' TEXT NOT NULL, " +
                "'type' TEXT NOT NULL, " +
                "'version' INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sound_id ON sounds ( sound_id ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sound_pkg_id ON sounds ( package_id ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sound_status ON sounds ( status ASC )");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sound_weight ON sounds ( weight ASC )");


        // UNIQUE(type, username) ON CONFLICT REPLACE means that inserting a second row with the
        // same type and username deletes the old row. Each username therefore keeps at most one
        // sound_uri per type.
        db.execSQL("CREATE TABLE IF NOT EXISTS sounds_usernames_assoc ( " +
                "'sound_uri' TEXT NOT NULL, " +
                "'type' TEXT NOT NULL, " +
                "'username' TEXT NOT NULL, " +
                "UNIQUE('type', 'username') ON CONFLICT REPLACE) ");
        db.execSQL("CREATE INDEX IF NOT EXISTS main.idx_sound_username on sounds_usernames_assoc ( 'username' ASC )");
    }

	/**
	 * Writes by deleting any row for the key and then inserting only a non-empty value. For
	 * example, setSetting("user.name", null) leaves no row, so getSetting("user.name", "x") then
	 * returns "x". The two statements do not run in a transaction, and any exception is logged
	 * rather than thrown.
	 */
	private void storeSetting(String key, String value, SQLiteDatabase db) {

		try {
		if(db == null)
		{	
			// A null db means the caller has no connection open, so one is taken from the
			// superclass.
			db = super.getWritableDatabase();
		}
		
		db.execSQL("DELETE FROM SETTINGS WHERE key = ?", new Object[]{key});
		
		if(value != null && value.length() > 0)
		{
			db.execSQL("INSERT INTO SETTINGS (key, value) VALUES (?, ?)", new Object[]{key, value});
		}
		
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.writer.logException(e);
		}
	}
	
	/**
	 * Returns the value of the first matching row. It returns defaultValue when no row exists or
	 * when the query throws, because result is only replaced after moveToFirst succeeds.
	 */
	private String readSetting(String key, String defaultValue, SQLiteDatabase db) {

		String result = defaultValue;
		
		try {
	
		if(db == null)
		{	
			db = super.getReadableDatabase();
		}
		
		// The key is bound as a parameter, so keys containing quotes need no escaping.
		Cursor cursor = db.rawQuery("SELECT value FROM SETTINGS WHERE key = ?", new String[] {key});

		if (cursor.moveToFirst()) {
			
			result = cursor.getString(0);
			
		}
		cursor.close();

		// Only the key is logged; values may hold credentials
		Log.d("getStringSetting", String.format("Setting Value {%s}",key));
        } catch (Exception e) {
			e.printStackTrace();
			AppLogger.writer.logException(e);
		}
			
		return result;
	}
	
	public void setSetting(String key, String value)
	{
		// Passing null makes storeSetting open its own writable connection.
		storeSetting(key, value, null);
	}

	public String getSetting(String key, String defaultValue)
	{
		return readSetting(key, defaultValue, null);
	}
	
	/**
	 * Load the stored user from the settings table
	 * @param context
	 * @return
	 */
	public UserPicture loadUser(Context context) {
		
		// The result stays null when no "user.username" setting is stored, and callers must handle
		// that case.
		UserPicture user = null;

		String username = getSetting("user.username", null);

		if(username != null)
		{

			user = new UserPicture(context, username);
	
			user.setFullName(getSetting("user.name", null));
			user.setExtraUrl(getSetting("user.password", null));
			user.setTag(getSetting("user.email", null));
			user.setPhone(getSetting("user.phone", null));
			user.setRemoteSignature(getSetting("user.sms_number", null));
			user.setThumbnailUrl(getSetting("user.gender", null));
			user.setUserKey(getSetting("user.userId", null));
			// Boolean.valueOf yields true only for the text "true", ignoring case. A missing
			// setting falls back to "false", and any other stored text also gives false.
			user.setDownloading(Boolean.valueOf(getSetting("user.cancall", "false")));
			user.setUploading(Boolean.valueOf(getSetting("user.cantext", "false")));
			user.setRenamed(Boolean.valueOf(getSetting("user.password_hashed", "false")));

			try
			{
				// The birthday must match the pattern yyyy/MM/dd. If parsing fails, the exception
				// is logged and the user's last-updated date is left unset, but loading continues.
				if(getSetting("user.birthday", null) != null)
				user.setLastUpdated(new SimpleDateFormat("yyyy/MM/dd").parse(getSetting("user.birthday", null)));
			}
			catch(Exception e)
			{
				AppLogger.writer.logException(e);
			}
			
			// Migrate messages if needed (Migration 3)
			
	    	int migrationStep = Integer.valueOf(getSetting("database.migration", "0"));
	    	
	    	// Runs only while the stored step is below 3. The step is written as "3" only after
	    	// every UPDATE succeeds, so a SQLiteException leaves it unchanged and the rewrite is
	    	// tried again on the next load.
	    	if(migrationStep < 3)
	    	{
	    		SQLiteDatabase db = getWritableDatabase();
	    		
	    		try {
	    			
			    	// When a remote signature is stored, rows that name the user either by name or
			    	// by that signature are rewritten to the user key. For messages, the phone
			    	// column on the user's side is cleared.
			    	if(user.getRemoteSignature() != null)
			    	{
				    	db.execSQL(" UPDATE message SET from_user=?, from_phone=NULL WHERE from_user=? OR from_phone=?", 
				    			new Object[] {user.getUserKey(), user.getName(), user.getRemoteSignature()});

				    	db.execSQL(" UPDATE message SET to_user=?, to_phone=NULL WHERE to_user=? OR to_phone=?", 
				    			new Object[] {user.getUserKey(), user.getName(), user.getRemoteSignature()});

				    	// And for calls...
				    	db.execSQL(" UPDATE call SET to_user=? WHERE to_user=? OR to_user=?", 
				    			new Object[] {user.getUserKey(), user.getName(), user.getRemoteSignature()});
				    	
				    	db.execSQL(" UPDATE call SET from_user=? WHERE from_user=? OR from_user=?", 
				    			new Object[] {user.getUserKey(), user.getName(), user.getRemoteSignature()});
			    	}
			    	else
			    	{
				    	db.execSQL(" UPDATE message SET from_user=? WHERE from_user=?", 
				    			new Object[] {user.getUserKey(), user.getName()});
				
				    	db.execSQL(" UPDATE message SET to_user=? WHERE to_user=?", 
				    			new Object[] {user.getUserKey(), user.getName()});
				
				    	// And for calls...
				    	db.execSQL(" UPDATE call SET to_user=? WHERE to_user=?", 
				    			new Object[] {user.getUserKey(), user.getName()});
				    	
				    	db.execSQL(" UPDATE call SET from_user=? WHERE from_user=?", 
				    			new Object[] {user.getUserKey(), user.getName()});
			    	}
			    	
			    	// Rows still lacking a user name but holding a phone number get that number
			    	// moved into the user column. Other parties are then identified by their phone
			    	// number.
			    	db.execSQL(" UPDATE message SET from_user=from_phone, from_phone=NULL WHERE from_phone IS NOT NULL AND from_user IS NULL");
			    	db.execSQL(" UPDATE message SET to_user=to_phone, to_phone=NULL WHERE to_phone IS NOT NULL AND to_user IS NULL");
			    	
			    	// Messages left with neither a sender name nor a sender phone are attributed
			    	// to the local user key.
			    	db.execSQL(" UPDATE message SET from_user=? WHERE from_user IS NULL AND from_phone IS NULL", 
			    			new Object[] {user.getUserKey()});
			    	
			    	// setSetting opens its own connection from the helper rather than reusing db.
			    	setSetting("database.migration", "3");
			    	
	    		} catch (SQLiteException e) {
	    			e.printStackTrace();
	    			AppLogger.writer.logException(e);
	    		}
	    	}
		}
		
		return user;
	}
	
	/**
	 * Passing null makes storeSetting delete the row, while age and tmc are stored as "-1" and
	 * "0". Keys not listed here, such as "user.userId" or "user.cancall", keep their rows.
	 */
	public void clearUserSettings()
	{
		setSetting("user.username", null);
        setSetting("user.name", null);
        setSetting("user.password", null);
        setSetting("user.email", null);
        setSetting("user.phone", null);
        setSetting("user.sms_number", null);
        setSetting("user.gender", null);
        setSetting("user.age", "-1");
        setSetting("user.tmc", "0");
	}
	
	/**
	 * The context parameter is not used. getInstance creates the DatabaseManager singleton, and
	 * with it a DatabaseHelper, if none exists yet. The existence check itself builds the same
	 * internal path that the constructor uses.
	 */
	public static boolean databaseExists(Context context)
    {
		DatabaseManager.getInstance();
        String dbpath = DatabaseManager.resolvePath("/textme/database/", true) + "database.sql";
        File databaseFile = new File(dbpath);
        return databaseFile.exists();
    }

	/**
	 * Returns an open cursor over every column of every message row. The caller owns the cursor
	 * and must close it.
	 */
	public Cursor queryAllMessages() {
		SQLiteDatabase db = super.getReadableDatabase();
		return db.rawQuery( "SELECT * from message", new String[0] );		
	}
	
}
