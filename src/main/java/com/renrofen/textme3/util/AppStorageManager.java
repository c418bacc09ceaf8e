/*
 * Resolves and creates the app's storage directories on top of StorageManager. These are private
 * internal folders for stickers, per-account folders for wallpapers and voicemails, and external
 * folders for message attachments. Sticker paths nest three levels: the root, then one folder per
 * package id, then a thumbs folder. Each getter builds the level above it first. Two transfer
 * methods move old external voicemail and wallpaper folders into their internal account
 * counterparts. Every member is static, and folder names come from string resources.
 */
package com.renrofen.textme3.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.textme3.R;

import java.io.File;
import java.util.UUID;

public class AppStorageManager extends StorageManager {


    /*
     *
     * INTERNAL STICKERS DIRECTORIES
     *
     */

    /**
     * Check if the app doesn't have a stickers root directory, if so it creates it.
     *
     * @return stickers root directory
     */
    private static File getOrCreateStickersDirectory(Context context) {
        // Context.getDir creates the directory in the app's private data area if it is missing, so
        // repeated calls return the same folder.
        return context.getDir(context.getString(R.string.internal_directory_stickers_name), Context.MODE_PRIVATE);
    }

    /**
     * Check if the App Stickers directory doesn't have a {stickersPackageId} stickers package directory directory,
     * if so creates it otherwise just returns a reference for it.
     *
     * @return stickers package directory file or null if the stickers root directory is unavailable
     */
    @Nullable
    protected static File getOrCreateStickersPackageDirectory(Context context, String stickersPackageId) {
        File stickersPackageDirectory = null;

        // First Get or create the root Stickers directory
        File stickersDirectory = getOrCreateStickersDirectory(context);

        // If it exists or was created
        if (stickersDirectory != null) {

            // Check if stickers package directory exists
            stickersPackageDirectory = new File(stickersDirectory.getPath() + "/" + stickersPackageId);
            // A failed mkdir is only logged; the File is still returned, so a caller can receive a
            // path that does not exist on disk.
            if (!stickersPackageDirectory.exists()) {

                // If not, create it
                Log.d(TAG, "try create stickers package directory -> " + stickersPackageDirectory.getPath());
                // mkdir creates just this one level; the root above it was already made by getDir.
                boolean status = stickersPackageDirectory.mkdir();

                if (status) {
                    Log.d(TAG, "Stickers package directory created");
                } else {
                    Log.e(TAG, "Unable to create Stickers Package directory " + stickersPackageDirectory.getPath());
                }
            }
        }

        return stickersPackageDirectory;
    }


    /**
     * Check if the Stickers package Directory doesn't have a thumbs directory, if so it creates it.
     *
     * @return stickers package thumb directory file
     */
    @Nullable
    protected static File getOrCreateStickersPackageThumbDirectory(Context context, String stickersPackageId) {
        File stickersPackageThumbDirectory = null;

        // First Get or create the packageId Stickers directory
        File stickersPackageDirectory = getOrCreateStickersPackageDirectory(context, stickersPackageId);

        // If it exists or was created
        if (stickersPackageDirectory != null) {
            // The thumbs resource string is appended straight to the package path with no
            // separator added here, so any path separator must come from the resource value
            // itself.
            stickersPackageThumbDirectory = new File(stickersPackageDirectory.getPath() + context.getString(R.string.internal_directory_stickers_thumbs));

            // if thumb directory doesn't exist
            if (!stickersPackageThumbDirectory.exists()) {

                // Create it
                Log.d(TAG, "try create stickers package thumbs directory -> " + stickersPackageThumbDirectory.getPath());
                // As with the package folder, a failure is only logged and the File is still
                // returned.
                boolean status = stickersPackageThumbDirectory.mkdir();

                if (status) {
                    Log.d(TAG, "stickers package thumbs directory created");
                } else {
                    Log.e(TAG, "Unable to create Stickers Package Thumb directory " + stickersPackageThumbDirectory.getPath());
                }
            }
        }

        return stickersPackageThumbDirectory;
    }

    /**
     * Return a string representation of the stickers root directory path
     *
     * @return stickers root directory path
     */
    public static String getStickersDirectoryPath(Context context) {
        // Reading the path also creates the stickers root directory as a side effect.
        return getOrCreateStickersDirectory(context).getPath();
    }

    /**
     * Return a string representation of the packageId stickers root directory path
     *
     * @return packageId stickers directory path
     */
    public static String getStickersPackageDirectoryPath(Context context, String stickersPackageId) {
        // The folder for the given package id is created on first request; for example, a package
        // id of 42 yields the stickers root path followed by /42.
        return getOrCreateStickersPackageDirectory(context, stickersPackageId).getPath();
    }

    /**
     * Return a string representation of the packageId stickers thumbs directory path
     *
     * @return packageId stickers thumbs directory path
     */
    public static String getStickersPackageThumbDirectoryPath(Context context, String stickersPackageId) {
        // Builds the root, package and thumbs folders in that order before returning the thumbs
        // path.
        return getOrCreateStickersPackageThumbDirectory(context, stickersPackageId).getPath();
    }

    /**
     * Move voicemail files from the external directory to the internal one
     */
    public static void transferAccountVoiceMailDirectory(Context context) {
        // A transfer runs only when the old external folder exists; otherwise the method returns
        // without creating the internal folder.
        Log.d(TAG, "transferAccountVoiceMailDirectory");

        // Get old external directory
        File externalVoiceMailDirectory = getExternalDirectory(context, context.getString(R.string.external_directory_accounts_voicemails));

        // If it exists
        if (externalVoiceMailDirectory != null && externalVoiceMailDirectory.exists()) {

            // Get Or Create new internal Voicemail Directory
            File internalVoiceMailDirectory = getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_voicemails));

            // Move each Files
            transferDirectoryContent(context, externalVoiceMailDirectory, internalVoiceMailDirectory, true);
        }
    }


    /**
     * Return the path of the Internal Wallpaper directory
     *
     * @return Internal wallpaper directory path
     */
    public static String getWallpapersDirectoryPath(Context context) {
        // Creates the internal wallpaper folder under the account directory if needed and returns
        // its path.
        return getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_wallpaper)).getPath();
    }

    /**
     * Move wallpaper files from the external directory to the internal one
     */
    public static void transferWallpapersDirectory(Context context) {
        // The source is the old external conversations folder and the destination is the internal
        // wallpaper folder; the destination is created only when the source exists.
        Log.d(TAG, "transferWallpapersDirectory");

        // Get old external directory
        File externalConversationWallpaperDirectory = getExternalDirectory(context, context.getString(R.string.external_directory_accounts_conversations));

        // If it exists
        if (externalConversationWallpaperDirectory != null && externalConversationWallpaperDirectory.exists()) {

            // Get Or Create new internal Wallpaper Directory
            File internalWallpaperDirectory = getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_wallpaper));

            // Move each Files
            transferDirectoryContent(context, externalConversationWallpaperDirectory, internalWallpaperDirectory, true);
        }
    }


    /*
     *
     * EXTERNAL MESSAGE DIRECTORIES
     *
     */

    public static File getAttachmentsDirectory(Context context) {
        // Returns the external attachments folder, creating it if needed; the path getter below
        // treats a null result as having no path.
        return getOrCreateExternalDirectory(context, context.getString(R.string.external_directory_attachments));
    }

    /**
     * Returns null instead of reading a path from a missing folder; the thumbs, links and sounds
     * getters below follow the same pattern.
     */
    public static String getAttachmentsDirectoryPath(Context context) {
        File attachmentsDirectory = getAttachmentsDirectory(context);
        return (attachmentsDirectory != null ? attachmentsDirectory.getPath() : null);
    }

    public static File getAttachmentThumbsDirectory(Context context) {
        return getOrCreateExternalDirectory(context, context.getString(R.string.external_directory_attachments_thumbs));
    }

    public static String getAttachmentThumbsDirectoryPath(Context context) {
        File thumbsAttachmentsDirectory = getAttachmentThumbsDirectory(context);
        return (thumbsAttachmentsDirectory != null ? thumbsAttachmentsDirectory.getPath() : null);
    }

    public static File getAttachmentLinksDirectory(Context context) {
        return getOrCreateExternalDirectory(context, context.getString(R.string.external_directory_attachments_links));
    }

    public static String getAttachmentLinksDirectoryPath(Context context) {
        File linksAttachmentsDirectory = getAttachmentLinksDirectory(context);
        return (linksAttachmentsDirectory != null ? linksAttachmentsDirectory.getPath() : null);
    }

    public static File getAttachmentSoundsDirectory(Context context) {
        return getOrCreateExternalDirectory(context, context.getString(R.string.external_directory_attachments_sounds));
    }

    public static String getAttachmentSoundsDirectoryPath(Context context) {
        File soundsAttachmentsDirectory = getAttachmentSoundsDirectory(context);
        return (soundsAttachmentsDirectory != null ? soundsAttachmentsDirectory.getPath() : null);
    }

    public static File getNewAttachmentSoundFile(Context context) {
        // Only builds a File object with a random UUID name and an .m4a extension, so each call
        // yields a distinct name; nothing is written to disk here.
        String soundsDirectoryPath = getAttachmentSoundsDirectoryPath(context);
        if (soundsDirectoryPath == null) {
            return null;
        }
        return new File(soundsDirectoryPath + "/" + UUID.randomUUID() + ".m4a");
    }


    /*
     *
     * INTERNAL ACCOUNT VOICEMAIL DIRECTORY
     *
     */

    public static File getVoiceMailDirectory(Context context) {
        // Voicemails live in an internal per-account subfolder, the same one
        // transferAccountVoiceMailDirectory moves old external files into.
        return getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_voicemails));
    }

    public static String getVoiceMailDirectoryPath(Context context) {
        return getVoiceMailDirectory(context).getPath();
    }
}
