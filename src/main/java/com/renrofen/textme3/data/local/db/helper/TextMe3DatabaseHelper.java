/*
 * Creates and upgrades a separate SQLite file, textme3, at schema version 1, holding one messages
 * table whose name and columns come from MessageContract. _ID uses AUTOINCREMENT, so SQLite never
 * reuses the id of a deleted row.
 */
package com.renrofen.textme3.data.local.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renrofen.textme3.data.MessageContract;

public class TextMe3DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "com.renrofen.textme3.data.local.db.a.a";

    public TextMe3DatabaseHelper(Context context) {
        super(context, "textme3", null, 1);
    }

    /**
     * Runs only when the file does not exist yet; SQLiteOpenHelper then records version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The messages table MessageProvider serves, with MessageContract's columns.
        String query = "CREATE TABLE " + MessageContract.TABLE_MESSAGE + " ("
                + MessageContract.Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MessageContract.Columns.REMOTE_ID + " INTEGER, "
                + MessageContract.Columns.BODY + " TEXT, "
                + MessageContract.Columns.LOCATION + " TEXT, "
                + MessageContract.Columns.STATUS + " TEXT, "
                + MessageContract.Columns.DISCUSSION_ID + " INTEGER, "
                + MessageContract.Columns.TIMESTAMP + " INTEGER)";

        Log.d(TAG, "Query to extract table: " + query);
        db.execSQL(query);
    }

    /**
     * Runs when the constructor's version is higher than the stored one; it drops the messages
     * table with all its rows and rebuilds it through onCreate instead of migrating the data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int version, int version2) {

        // Drop older object table if exists
        db.execSQL("DROP TABLE IF EXISTS messages");


        // Create tables again
        onCreate(db);
    }
}
