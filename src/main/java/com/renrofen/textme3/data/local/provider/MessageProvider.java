/*
 * Exposes the "messages" table of the database opened through TextMe3DatabaseHelper as a content
 * provider. The table is reached through two URI shapes: the whole collection (code 1) and a
 * single row given by a numeric id (code 2). onCreate opens one writable database that every later
 * call shares. query, update and delete add the id from a code-2 URI to the caller's selection.
 * insert accepts only the collection URI and turns the new row id into a row URI.
 */
package com.renrofen.textme3.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.renrofen.textme3.data.local.db.helper.TextMe3DatabaseHelper;

public class MessageProvider extends ContentProvider {

    private TextMe3DatabaseHelper dbHelper;
    /**
     * Set once in onCreate and used by every operation. It is reset to null when the opened
     * database turns out to be read-only.
     */
    private SQLiteDatabase database;

    //uri code
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.renrofen.textme3.provider", "messages", 1);
        // "#" matches only a numeric segment, so messages/42 gives code 2 while messages/abc gives
        // NO_MATCH and reaches the throwing default branches.
        uriMatcher.addURI("com.renrofen.textme3.provider", "messages/#", 2);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new TextMe3DatabaseHelper(getContext());
        database = dbHelper.getWritableDatabase();
        if (database == null) {
            return false;
        }
        // a read-only database is of no use to this provider
        if (database.isReadOnly()) {
            database.close();
            database = null;
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        queryBuilder.setTables("messages");
        queryBuilder.setStrict(true);

        switch (uriMatcher.match(uri)) {
            case 2:
                // The builder joins this clause with the caller's selection using AND. For
                // messages/42 with selection "read = 0", only row 42 is returned, and only if it
                // also matches the selection.
                queryBuilder.appendWhere("_id = "
						+ ContentUris.parseId(uri));
                break;
            case 1:
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        // The sortOrder argument is passed through, so rows come back in the order the caller
        // asked for.
        return queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        // Only the collection URI can take an insert; messages/5 throws IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case 1:
                id = database.insert("messages", null, values);
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        // SQLiteDatabase.insert returns -1 on failure, so any id of 0 or less raises SQLException.
        // Id 7 gives .../messages/7.
        if (id > 0) {
            return ContentUris.withAppendedId(uri, id);
        }
        throw new SQLException("Error inserting into table: messages");
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                // With a null selection SQLiteDatabase.delete removes every row and returns how
                // many there were.
                rowsDeleted = database.delete("messages", selection, selectionArgs);
                break;
            case 2:
                long id = ContentUris.parseId(uri);
                // The caller's selection is wrapped in parentheses after the id test. An OR inside
                // it therefore cannot reach rows other than this id, while selectionArgs still
                // bind its placeholders.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("messages", "_id = " + id, selectionArgs);
                } else {
                    rowsDeleted = database.delete("messages", "_id = " + id + " AND (" + selection + ")", selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int rowUpdated = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                rowUpdated = database.update("messages", values, selection, selectionArgs);
                break;
            case 2:
                // Same id-plus-selection rule as delete, so a code-2 update changes at most the
                // one row.
                long id = ContentUris.parseId(uri);
                if (TextUtils.isEmpty(selection)) {
                    rowUpdated = database.update("messages", values, "_id = " + id, selectionArgs);
                } else {
                    rowUpdated = database.update("messages", values, "_id = " + id + " AND (" + selection + ")", selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        return rowUpdated;
    }

    @Override
    public String getType(Uri uri) {
        // Unknown URIs throw here rather than returning null; code 2 gets the item type and code 1
        // the directory type.
        switch (uriMatcher.match(uri)) {
            case 2:
                return "vnd.android.cursor.item/messages/messages";
            case 1:
                return "vnd.android.cursor.dir/messages/messages";
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }
}
