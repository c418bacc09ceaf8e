/*
 * Resolves and lazily creates the app's storage folders: a private internal base folder with
 * per-package sticker subfolders and their thumbnail subfolders, inherited internal-account
 * subfolders for wallpaper and voicemails, and external attachment subfolders for thumbnails,
 * links, sounds and exports. Each sticker level is built from the one above it, so asking for a
 * thumbs folder first creates the package folder, which sits inside the folder from getDir. Folder
 * names all come from string resources, and the external and account helpers are inherited from
 * StorageUtils. The external File getters have String-path twins that return null when no folder
 * is available.
 */
package com.renrofen.textme3.data.local.manager.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;

import java.io.File;
import java.util.UUID;

/**
 * A Class to manage all Application Directories
 */
public class FileDirectories extends StorageUtils {

    // INTERNAL

    /**
     * @return the Internal FileDirectory where to store Stickers
     */
    private static File getBaseDirectory(@NonNull Context context) {
        // Context.getDir creates the private folder if it is absent, so the levels below can each
        // be made with a single mkdir.
        return context.getDir(context.getString(R.string.internal_directory_stickers_name), Context.MODE_PRIVATE);
    }

    protected static File getPackageDirectory(@NonNull Context context, String packageName) {
        File directory = null;

        File root = getBaseDirectory(context);
        if(root != null) {
            // Only one level is created by mkdir below, which works because the base folder
            // already exists; a packageName containing slashes would need parent folders that
            // mkdir does not make.
            directory = new File(root.getPath() + "/" + packageName);
            /**
             * Check if it's already created in this case it return it otherwise create it
             */
            if (!directory.exists()) {
                Log.d(TAG, "try create stickers package directory -> " + directory.getPath());

                // A failed mkdir is only logged: the same File is still returned, so callers can
                // get a path that does not exist on disk.
                if (directory.mkdir()) {
                    Log.d(TAG, "Stickers package directory created");
                } else {
                    Log.e(TAG, "Unable to create Stickers Package directory " + directory.getPath());
                }
            }
        }

        return directory;
    }

    protected static File getPackageThumbsDirectory(@NonNull Context context, String packageName) {
        File directory = null;

        File root = getPackageDirectory(context, packageName);
        if(root != null) {
            // The resource string is appended straight after the package path with no separator,
            // so it has to start with its own separator to land inside the package folder.
            directory = new File(root.getPath() + context.getString(R.string.internal_directory_stickers_thumbs));

            /**
             * Check if it's already created in this case it return it otherwise create it
             */
            if (!directory.exists()) {
                Log.d(TAG, "try create stickers package thumbs directory -> " + directory.getPath());
                if (directory.mkdir()) {
                    Log.d(TAG, "stickers package thumbs directory created");
                } else {
                    Log.e(TAG, "Unable to create Stickers Package Thumb directory " + directory.getPath());
                }
            }
        }

        return directory;
    }

    public static String getInternalAccountsDir(@NonNull Context context) {
        // Returns the same base folder that holds the sticker packages.
        return getBaseDirectory(context).getPath();
    }

    public static String getPackageDirectoryPath(@NonNull Context context, String packageName) {
        // Calling this also creates the package folder as a side effect.
        return FileDirectories.getPackageDirectory(context, packageName).getPath();
    }

    public static String getPackageThumbsDirectoryPath(@NonNull Context context, String packageName) {
        return FileDirectories.getPackageThumbsDirectory(context, packageName).getPath();
    }

    public static String getWallpaperDirectoryPath(@NonNull Context context) {
        return getOrCreateInternalAccountsSubdir(context, context.getString(R.string.internal_directory_accounts_wallpaper)).getPath();
    }

    // EXTERNAL

    public static File getAttachmentsDirectory(@NonNull Context context) {
        return getOrCreateExternalSubdir(context, context.getString(R.string.external_directory_attachments));
    }

    public static String getAttachmentsDirectoryPath(@NonNull Context context) {
        String path = null;
        File attachmentsDirectory = getAttachmentsDirectory(context);
        if(attachmentsDirectory != null) {
            path = attachmentsDirectory.getPath();
        }
        return path;
    }

    /**
     * Prefers the hidden thumbnails folder; if it is absent but the folder under the older thumbs
     * name exists, that folder is renamed to the hidden name so its thumbnails move with it; if
     * neither applies, or the rename fails, the hidden folder is requested through
     * getOrCreateExternalSubdir.
     */
    public static File getHiddenThumbsDirectory(@NonNull Context context) {
        File hiddenThumbsDirectory = getExternalSubdir(context, context.getString(R.string.external_directory_attachments_hidden_thumbs));
        if (hiddenThumbsDirectory != null && hiddenThumbsDirectory.exists()) {
            return hiddenThumbsDirectory;
        }
        File oldThumbsDirectory = getExternalSubdir(context, context.getString(R.string.external_directory_attachments_thumbs));
        if (oldThumbsDirectory != null && oldThumbsDirectory.exists()) {
            boolean renamed = oldThumbsDirectory.renameTo(hiddenThumbsDirectory);
            Log.d(TAG, oldThumbsDirectory.getAbsolutePath() + " renamed to " + hiddenThumbsDirectory.getAbsolutePath());
            if (renamed) {
                return hiddenThumbsDirectory;
            }
        }
        return getOrCreateExternalSubdir(context, context.getString(R.string.external_directory_attachments_hidden_thumbs));
    }

    public static String getHiddenThumbsDirectoryPath(@NonNull Context context) {
        String path = null;
        File directory = getHiddenThumbsDirectory(context);
        if(directory != null) {
            path = directory.getPath();
        }
        return path;
    }

    public static File getLinksDirectory(@NonNull Context context) {
        return getOrCreateExternalSubdir(context, context.getString(R.string.external_directory_attachments_links));
    }

    public static String getLinksDirectoryPath(@NonNull Context context) {
        String path = null;
        File directory = getLinksDirectory(context);
        if(directory != null) {
            path = directory.getPath();
        }
        return path;
    }

    public static File getSoundsDirectory(@NonNull Context context) {
        return getOrCreateExternalSubdir(context, context.getString(R.string.external_directory_attachments_sounds));
    }

    public static String getSoundsDirectoryPath(@NonNull Context context) {
        String path = null;
        File directory = getSoundsDirectory(context);
        if(directory != null) {
            path = directory.getPath();
        }
        return path;
    }

    public static File createSoundFile(@NonNull Context context) {
        String path = FileDirectories.getSoundsDirectoryPath(context);
        if (path == null) {
            return null;
        }
        // Only builds a unique name such as <sounds>/<random UUID>.m4a; nothing is written to
        // disk, and null comes back when the sounds folder is unavailable.
        return new File(path + "/" + UUID.randomUUID() + ".m4a");
    }

    /** Where conversation exports (zip archives) are written before being shared. */
    public static File getExportDirectory(@NonNull Context context) {
        return getOrCreateExternalSubdir(context, context.getString(R.string.external_directory_exports));
    }

    public static File getVoicemailsDirectory(@NonNull Context context) {
        return getOrCreateInternalAccountsSubdir(context, context.getString(R.string.internal_directory_accounts_voicemails));
    }

    public static String getVoicemailsDirectoryPath(@NonNull Context context) {
        // Dereferences the inherited helper's result directly, so it relies on that helper
        // returning a folder.
        return getVoicemailsDirectory(context).getPath();
    }
}
