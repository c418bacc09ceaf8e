package com.renrofen.textme3.data.local.manager.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the app puts the files it makes: a new voice recording goes to the recordings directory
 * of the app's storage (the cache when that storage is missing).
 */
public final class StorageManager {

    private StorageManager() {
    }

    /** A new, not yet existing file for the next voice recording (AAC audio). */
    public static File getRecordingOutputPath(Context context) {
        File dir = StorageUtils.getOrCreateExternalSubdir(context, "/recordings");
        if (dir == null || !dir.exists()) {
            dir = context.getCacheDir();
        }
        return new File(dir, "recording_" + System.currentTimeMillis() + ".m4a");
    }
}
