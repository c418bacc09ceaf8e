/*
 * Persists a downloaded core script and a timestamp for it. The script text goes to the file
 * adcore.js in the directory that IoUtils.getStoragePath returns, and the timestamp goes under the
 * key _lastModified in a private SharedPreferences file. All access goes through the single
 * companion instance. saveCoreJs writes the file that loadCoreJs later reads, and the two
 * timestamp methods share one preferences file.
 */
package tv.melsadex.sdk.android.infeed.core.jsRecoverer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import tv.melsadex.sdk.android.utils.IoUtils;

public final class AdCoreStorage {

    /**
     * The preferences file is named after the fully qualified class name plus "_SP2", and the
     * getter and setter both open it by this name.
     */
    private static final String preferencesName = AdCoreStorage.class.getName() + "_SP2";

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final long getLastModified(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(preferencesName
                    , Context.MODE_PRIVATE);
            // Returns 0 until setLastModified has stored a value.
            return preferences.getLong("_lastModified", 0L);
        }

        public final void setLastModified(Context context, long lastModified) {
            SharedPreferences preferences = context.getSharedPreferences(preferencesName
                    , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("_lastModified", lastModified);
            // apply updates the in-memory value at once and writes to disk asynchronously, so a
            // getLastModified call right after this already sees the new value.
            editor.apply();
        }

        public final String loadCoreJs(Context context) {
            return IoUtils.readFile(
                    new File(IoUtils.getStoragePath(context)
                            + File.separator
                            + "adcore.js"));
        }

        public final void saveCoreJs(Context context, InputStream inputStream) throws IOException {
            final String str = IoUtils.getStoragePath(context);
            String content;
            // The whole stream is read into a string before the output file is opened, so a read
            // failure throws while the existing adcore.js is still intact. Closing the reader also
            // closes the caller's stream.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, Charsets.UTF_8), 8192)) {
                content = TextStreamsKt.readText(reader);
            }
            final String path = str
                    + File.separator
                    + "adcore.js";
            // FileOutputStream without append replaces any earlier content of the file.
            try (PrintWriter printWriter = new PrintWriter(
                    new BufferedWriter(
                            new OutputStreamWriter(
                                    new FileOutputStream(new File(path)),
                                    Charsets.UTF_8), 8192))) {
                printWriter.print(content);
            }
        }
    }


}
