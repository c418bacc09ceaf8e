package com.renrofen.textme3.util.connectivity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.renrofen.textme3.util.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uri Helper util
 */
public class UriFileResolver {

    private static final String logTag = "b";

    /**
     * Helper to retrieve the file path of a Uri from its data column
     */
    public static String getDataPath(Context context, Uri uri) {

        // The cursor is declared outside the try so the finally block can close it on every path,
        // including the early returns.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    // The return value of moveToFirst is ignored, so an empty cursor surfaces as
                    // CursorIndexOutOfBoundsException from getString and is logged, ending in
                    // null.
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    // A row whose data column is null has no readable file path, so the content is
                    // copied into the cache and that copy's path is returned instead.
                    if (path != null) {
                        return path;
                    } else {
                        // Uri that need to be copied inside of cache file
                        return copyToTempFile(context, uri);
                    }
                } catch (CursorIndexOutOfBoundsException | IllegalArgumentException e) {
                    Log.e(logTag, "Cursor don't have data " + e.getMessage());
                }
            }
        } catch (SecurityException | IllegalArgumentException ex) {
            AppLogger.Companion.log(Log.ERROR, logTag, "Cannot get the real path for " + uri);
            AppLogger.Companion.logException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query returns no cursor, the cursor is empty or lacks the column, or
        // access is refused.
        return null;
    }

    /**
     * If path is short format (external/images/media/51107) we transform to content://media/external/images/media/51107
     * to get the path from the data.
     * <p>
     * For Google Photos content provider and gallery Uris the file is copied into the app cache directory.
     * <p>
     */
    public static String getPath(Context context, Uri uri) {
        // Rebuild the short version url without the content scheme
        String shortPath = uri.getPath();
        if (shortPath != null) {
            if (shortPath.contains("external") && !shortPath.contains("content")
                    && !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                // Re build the Uri
                uri = Uri.parse("content://media" + shortPath);
            }
        }

        // Special handling for content Uris
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme()) || uri.getPath().contains("content")) {

            // The order matters: this returns the last path segment, not a file path, and it must
            // run before the generic data-column lookup.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            if (isGooglePhotosContentProviderUri(uri)) {
                return copyToTempFile(context, uri);
            }

            if (isGalleryUri(uri)) {
                return copyToTempFile(context, uri);
            }
            return getDataPath(context, uri);
        }


        // Non-content Uris fall through here, so a file Uri yields its plain path.
        if (uri != null) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Check for the Google Photos content provider
     */
    public static boolean isGooglePhotosContentProviderUri(Uri uri) {
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }


    /**
     * Helpher for Android Gallery 3d
     */
    private static boolean isGalleryUri(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.getAuthority())) {
            return (uri.getAuthority().startsWith("com.android.gallery3d")
                    || uri.getAuthority().startsWith("com.google.android.gallery3d"));
        }
        return false;
    }

    /**
     * Copy URI To a temp File.
     *
     * @return String the filePath, empty on error
     */
    private static String copyToTempFile(Context context, Uri uri) {
        InputStream is = null;

        // Callers get an empty string, never null, when the copy fails.
        String filePath = "";
        BufferedOutputStream bos = null;
        try {
            is = context.getContentResolver().openInputStream(uri);

            // Every call creates a new file in the cache directory, and nothing here deletes it.
            File tmpFile = File.createTempFile("attachment_", "photo", context.getCacheDir());
            filePath = tmpFile.getAbsolutePath();
            bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
            byte[] buffer = new byte[2048];
            int length = 0;

            // The loop stops on a read of 0 bytes as well as at end of stream (-1).
            while ((length = is.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            filePath = "";
        } finally {
            // Both streams are closed separately, so a failure closing one still lets the other
            // close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return filePath;
    }

}
