package com.renrofen.textme3.util.auth;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a file bundled in the app's assets (the country picker's countries.json).
 */
public final class AssetUtils {

    private static final String TAG = "AssetUtils";

    private AssetUtils() {
    }

    /**
     * Returns the whole file as UTF-8 text. A file that cannot be read gives an empty string, which
     * the JSON callers then reject as malformed.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Unable to read asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
