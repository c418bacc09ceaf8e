/*
 * SQLiteOpenHelper for the messages database, named and versioned by MessageContract. onUpgrade
 * drops the messages table, so every stored message is lost, and then calls onCreate to run its
 * creation statement again.
 */
package com.renrofen.textme3.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessageDbHelper extends SQLiteOpenHelper {

    private static final String TAG = MessageDbHelper.class.getName();

    public MessageDbHelper(Context context) {
        super(context, MessageContract.DB_NAME, null, MessageContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlDB) {
        String sqlQuery = "";

        Log.d(TAG, "Query to extract table: " + sqlQuery);
        sqlDB.execSQL(sqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlDB, int oldVersion, int newVersion) {
        sqlDB.execSQL("DROP TABLE IF EXISTS " + MessageContract.TABLE_MESSAGE);
        onCreate(sqlDB);
    }

}
