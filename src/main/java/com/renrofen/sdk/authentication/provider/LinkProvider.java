package com.renrofen.sdk.authentication.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declares a link MIME type; every data operation is a no-op that returns null or 0.
 */
public class LinkProvider extends ContentProvider {

    /*
     * Always returns false.
     */
    @Override
    public boolean onCreate() {
        // Returning false reports that the provider did not load; no setup is done.
        return false;
    }

    /*
         * Return the link item MIME type
         */
    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI, whatever its path.
        return "vnd.android.link.item/vnc.renrofen.textme.link";
    }

    /*
     * query() always returns no results
     *
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    /*
     * insert() always returns null (no URI)
     */

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /*
     * delete() always returns "no rows affected" (0)
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /*
     * update() always returns "no rows affected" (0)
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
