/*
 * Static helpers that resolve, create and delete app directories and copy content into files.
 * External paths sit under a folder named after the app on shared external storage, used only when
 * that storage is mounted. Internal account folders come from Context.getDir. Subfolder paths are
 * built by plain string concatenation, so each name passed in needs its own leading separator to
 * form a child path. The copy helpers write a Uri's or URL's content to a new temporary .jpg
 * through FileUtils and return null on failure.
 */
package com.renrofen.textme3.data.local.manager.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.files.FileUtils;

import io.presage.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {

    protected static final String TAG = "a";

    /**
     * Returns null when external storage is not mounted; no directory is created here.
     */
    public static File getAppExternalDir(final Context context) {
        File mRootDir = null;
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            final File extDir = Environment.getExternalStorageDirectory();
            if (extDir != null) {

                mRootDir = new File(extDir.getPath() + "/" + context.getString(R.string.app_name));
            }
        }

        return mRootDir;
    }

    /**
     * mkdir creates only the last level, and its result is not checked, so the returned File may
     * still be missing; getExternalSubdir checks exists() before using it.
     */
    public static File getOrCreateAppExternalDir(final Context context) {
        final File mRootDir = StorageUtils.getAppExternalDir(context);
        if (mRootDir != null && !mRootDir.exists()) {
            mRootDir.mkdir();
        }

        return mRootDir;
    }

    /**
     * Unlike the root helper, mkdirs also creates any missing parent folders.
     */
    public static File getOrCreateExternalSubdir(final Context context, final String dir) {
        final File mSubdir = StorageUtils.getExternalSubdir(context, dir);
        if (mSubdir != null && !mSubdir.exists()) {
            mSubdir.mkdirs();
        }

        return mSubdir;
    }

    /**
     * Goes through getOrCreateAppExternalDir, so even a plain lookup creates the app's root
     * folder.
     */
    public static File getExternalSubdir(final Context context, final String dir){
        final File mRootDir = StorageUtils.getOrCreateAppExternalDir(context);
        File mSubdir = null;
        if (mRootDir != null && mRootDir.exists()) {
            // Concatenated without a separator: a root of "/sd/App" and a dir of "/x" give
            // "/sd/App/x".
            mSubdir = new File(mRootDir.getPath() + dir);
        }

        return mSubdir;
    }

    public static String getContactsCacheDir(final Context context) {
        File dir = context.getDir(context.getString(com.renrofen.freetone.R.string.internal_directory_contacts_name), Context.MODE_PRIVATE);

        if (dir != null) {
            return dir.getPath();
        }

        return null;
    }


    /**
     * File.delete removes a directory only when it is empty, and the result is not checked.
     */
    public static void deleteExternalContactsDir(final Context context) {
        File mContactsDir = getExternalSubdir(context, context.getString(com.renrofen.freetone.R.string.external_directory_contacts));
        if (mContactsDir != null && mContactsDir.exists()) {
            mContactsDir.delete();
        }
    }

    private static File getInternalAccountsDir(final Context context) {
        return context.getDir(context.getString(com.renrofen.freetone.R.string.internal_directory_accounts_name), Context.MODE_PRIVATE);
    }

    /**
     * getDir creates the accounts folder if needed, and the subfolder name is appended to its
     * path, so only the last level is made here.
     */
    public static File getOrCreateInternalAccountsSubdir(final Context context, final String subDirectoryName) {
        File dir = getInternalAccountsDir(context);
        if (dir != null) {
            dir = new File(dir.getPath() + subDirectoryName);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }

        return dir;
    }

    /**
     * A null context yields a null path instead of an exception.
     */
    public static String getAccountsAvatarsDir(final Context context) {
        String path = null;
        if (context != null) {
            path = StorageUtils.getOrCreateInternalAccountsSubdir(context, context.getString(com.renrofen.freetone.R.string.internal_directory_accounts_avatars)).getPath();
        }
        return path;
    }

    public static void deleteExternalAvatarsDir(Context context) {
        File mAvatarsDir = getExternalSubdir(context, context.getString(com.renrofen.freetone.R.string.external_directory_accounts_avatars));
        if (mAvatarsDir != null && mAvatarsDir.exists()) {
            mAvatarsDir.delete();
        }
    }

    public static String getAccountsCoversDir(final Context context) {
        final File dir = StorageUtils.getOrCreateInternalAccountsSubdir(context, context
                .getString(com.renrofen.freetone.R.string.internal_directory_accounts_covers));
        return dir.getPath();
    }

    public static void deleteExternalCoversDir(Context context) {
        File mCoversDir = getExternalSubdir(context, context.getString(com.renrofen.freetone.R.string.external_directory_accounts_covers));
        if (mCoversDir != null && mCoversDir.exists()) {
            mCoversDir.delete();
        }
    }

    /*
     * For photo attachment
     */
    public static File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is "JPEG_", then the yyyyMMdd_HHmmss time, then an underscore; createTempFile
        // adds a random part and ".jpg", so two calls in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This may be null when external storage is unavailable, in which case createTempFile
        // falls back to the default temporary directory.
        File storageDir = TextMe.getShared().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            if( !image.exists() ) {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when createTempFile threw.
        return image;
    }


    public static File getWallpaperFile(final Context context, String filename) {
        // Example: a wallpaper directory "/w" and filename "bg" give "/w/bg.jpg".
        return new File(String.format(Locale.getDefault(), "%s/%s.jpg", getWallpaperDir(context), filename));
    }

    public static String getWallpaperDir(final Context context) {
        return StorageUtils.getOrCreateInternalAccountsSubdir(context, context.getResources().getString(com.renrofen.freetone.R.string.internal_directory_accounts_wallpaper))
                .getPath();
    }

    public static String copyUriToTempFile(final Uri fileUri) {
        // Timestamp used in the temp file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        // The copy goes to the shared public Pictures directory, not an app-private one.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            InputStream inputStream = TextMe.getShared().getApplicationContext().getContentResolver().openInputStream(fileUri);
            image = File.createTempFile("attachment_" + timeStamp, ".jpg", storageDir);
            FileUtils.copyStreamToFile(inputStream, image);

        } catch (IOException e) {

            e.printStackTrace();

            AppLogger.Companion.logException(e);

            // Failures are printed, also sent to AppLogger, and then reported to the caller as
            // null.
            return null;
        }

        return image.getPath();
    }

    public static File downloadUrlToTempFile(final String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        try {
            URL url = new URL(fileUrl);
            // The connection is opened and read on the calling thread; any exception, including a
            // malformed URL, ends in the catch and yields null.
            InputStream inputStream = FirebasePerfUrlConnection.openStream(url);

            File image = null;
            // With no directory given, createTempFile uses the default temporary directory.
            image = File.createTempFile("profilepic", ".jpg");
            FileUtils.copyStreamToFile(inputStream, image);
            return image;
        } catch( final Exception e ) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }


    /**
     * Same as downloadUrlToTempFile, but the content comes from a content Uri through the given
     * context and the path is returned.
     */
    public static String copyContentUriToTempFile(Context context, final Uri fileUri) {
        if (fileUri == null)
            return null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);

            File image = null;
            image = File.createTempFile("profilepic", ".jpg");
            FileUtils.copyStreamToFile(inputStream, image);
            return image.getPath();
        } catch( final Exception e ) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns the destination whether or not a copy happened, so callers cannot tell from the
     * result; IOException from the copy is only printed.
     */
    public static File copyFileIfExists(final File from, final File to) {
        try {
            if (from.exists()) {
                FileUtils.copyFile(from, to);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return to;
    }
}
