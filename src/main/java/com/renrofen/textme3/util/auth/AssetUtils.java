package com.renrofen.textme3.util.auth;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files packaged in the app's assets (the country picker's countries.json).
 */
public final class AssetUtils {

    private static final String TAG = "AssetUtils";

    private AssetUtils() {
    }

    /**
     * The whole asset as UTF-8 text; an asset that is missing or cannot be read gives an empty
     * string, which the JSON callers then reject as they reject any malformed file.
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
            Log.e(TAG, "unable to read asset " + fileName, e);
            return "";
        }
    }
}
