package com.renrofen.database;

import android.os.Environment;

import com.renrofen.avatar.UserPicture;
import com.renrofen.textme3.TextMeUp;

/**
 * DatabaseManager is a convenience manager to help the usage of DatabaseHelper
 * 
 *
 */
public class DatabaseManager {
	
    /**
     * Creation is not synchronized, so concurrent first calls to getInstance can each build an
     * instance.
     */
    private static DatabaseManager instance;
    private DatabaseHelper database = new DatabaseHelper(TextMeUp.getInstance().getApplicationContext());
    private UserPicture user = null;

    /**
     * Return the singleton DatabaseManager
     * 
     * @return
     */
    public static DatabaseManager getInstance() {
        if (instance == null)
            instance = new DatabaseManager();

        return instance;
    }

    /**
     * Get the user picture (holding the username, remote tag, etc)
     * @return
     */
    public UserPicture getUser() {
    	
    	if(this.user == null)
    	{
    		initUser();
    	}
    	
        return user;
    }

    /**
     * Returns the given path resolved against external storage or the internal files directory
     * 
     * @param path
     * @param onlyInternalAllowed
     * @return
     */
    public static String resolvePath(String path, boolean onlyInternalAllowed) {
        // External storage is used only when it is mounted and the caller allows it. Otherwise the
        // app's internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()) && !onlyInternalAllowed) {
            return Environment.getExternalStorageDirectory().toString() + path;
        } else {
        	if(TextMeUp.getInstance().getApplicationContext() != null)
        	{
	            // Fall back to the internal files directory
	            return TextMeUp.getInstance().getApplicationContext().getFilesDir() + path;
        	}
        }

        // null is returned when no application context exists, and callers that append a file name
        // then get a path beginning with "null".
        return null;
    }

    /**
     * Returns the default path, preferring external storage when it is mounted
     * 
     * @param path
     * @return
     */
    public static String resolveDefaultPath(String path) {
        return resolvePath(path, false);
    }

    public void initUser() {
    	
    	if(user == null)
    	{
	    	user = database.loadUser(TextMeUp.getInstance().getApplicationContext());
    	}
	}
	static private Integer cachedValue = null;
}
