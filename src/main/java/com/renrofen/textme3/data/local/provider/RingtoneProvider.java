/*
 * Stores one ringtone setting in the private SharedPreferences file "textmeringtone" and serves it
 * at "<package>.RingtoneProvider/default" (code 1). onCreate opens the preferences and, if no
 * value is stored yet, seeds the system default ringtone path through insert. insert and update
 * write the value given under KEY_RINGTONE, falling back to the default path. delete resets the
 * value to the default path. query returns a one-row cursor holding the resolved Uri. UriHelper
 * builds the authority and content URI from a Context's package name.
 */
package com.renrofen.textme3.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RingtoneProvider extends ContentProvider {
    /**
     * Matches only "default". The working entry for it is added in onCreate.
     */
    private final UriMatcher uriMatcher;
    /**
     * Null until onCreate. Each operation checks it and writes nothing while it is null.
     */
    private SharedPreferences preferences;
    private final String authority;

    /**
     * Also the ContentValues key that callers of insert and update must use.
     */
    private static final String KEY_RINGTONE = "KEY_TEXTME_RINGTONE";
    private static final String KEY_PREFERENCE = "textmeringtone";

    public static final UriHelper uriHelper = new UriHelper(null);
    private static final String TAG = "RingtoneProvider";

    public RingtoneProvider() {
        UriMatcher matcher = new UriMatcher(-1);
        // getContext() is still null while the constructor runs. This entry and the authority
        // field therefore both read "null.RingtoneProvider".
        matcher.addURI(uriHelper.getAuthority(getContext()), "default", 1);
        Unit unit = Unit.INSTANCE;
        this.uriMatcher = matcher;
        StringBuilder writableDatabase = new StringBuilder();
        Context context = this.getContext();
        writableDatabase.append(context != null ? context.getPackageName() : null).append(".RingtoneProvider");
        this.authority = writableDatabase.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ringtoneStored = null;
        // Other URIs, or null values, return null and store nothing.
        if (uriMatcher.match(uri) == 1 && values != null) {

            String ringtone = values.getAsString(KEY_RINGTONE);

            if (ringtone == null) {
                // if no ringtone defined uses the default one
                Uri data = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

                // Only the path part of the default URI is kept, without its scheme or authority.
                ringtone = data.getPath();
            }

            SharedPreferences preferences = this.preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null && (editor = editor.putString(KEY_RINGTONE, ringtone)) != null) {
                    editor.apply();
                }
            }

            // There is a single setting, so the returned URI always ends in /1, even when
            // preferences is null and nothing was written.
            ringtoneStored = ContentUris.withAppendedId(uri, 1L);
        }
        return ringtoneStored;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unmatched URIs get an empty cursor with these columns instead of null; the ringtone cell
        // holds a Uri object.
        MatrixCursor defaultCursor = new MatrixCursor(new String[]{"_ID", "ringtone"}, 1);
        if (uriMatcher.match(uri) == 1) {
            defaultCursor.addRow(new Object[]{1, this.getStoredRingtone()});
        }
        return defaultCursor;
    }

    /**
     * Resolution order is the stored value, then the system default URI; a stored value equal to
     * the system default path resolves to that URI. The result is null before onCreate has set
     * the preferences.
     */
    private Uri getStoredRingtone() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            Uri data = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            String defaulRingtone = (data != null) ? data.getPath() : null;
            String storedRingtone = sharedPreferences.getString(KEY_RINGTONE, defaulRingtone);

            return (storedRingtone != null && !storedRingtone.equals(defaulRingtone)) ? Uri.parse(storedRingtone) : data;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // the context is only available here, not in the constructor
        uriMatcher.addURI(uriHelper.getAuthority(getContext()), "default", 1);

        this.preferences = this.getContext() != null ? getContext().getSharedPreferences(KEY_PREFERENCE, Context.MODE_PRIVATE) : null;
        // Seeding happens only when the key is absent, so a value written earlier survives a
        // restart.
        if (preferences != null && !preferences.contains(KEY_RINGTONE)) {
            ContentValues contentValues = new ContentValues();
            Uri data = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            contentValues.put(KEY_RINGTONE, data.getPath());

            // This provider's own content URI is passed as the target so the default is seeded.
            Uri ringtoneUri = insert(uriHelper.getContentUri(getContext()), contentValues);

            String uriPath = null;
            if (ringtoneUri != null) {
                // The insert result is only logged, and "null" is logged when insert stored
                // nothing.
                uriPath = ringtoneUri.getPath();
            }
            if (uriPath == null) {
                uriPath = "null";
            }
            Log.d(TAG, uriPath);
        }
        // False when there is no context to open the preferences.
        return preferences != null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean updated = false;
        if (uriMatcher.match(uri) == 1 && values != null) {
            String ringtone = values.getAsString(KEY_RINGTONE);
            if (ringtone == null) {
                Uri data = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringtone = data.getPath();
            }

            SharedPreferences preference = this.preferences;
            if (preference != null) {
                SharedPreferences.Editor editor = preference.edit();
                if (editor != null) {
                    editor = editor.putString(KEY_RINGTONE, ringtone);
                    if (editor != null) {
                        editor.apply();
                    }
                }
            }

            // Reports one row whenever the URI and values are accepted, even if preferences is
            // null and nothing was saved.
            updated = true;
        }
        return updated ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI and selection are not checked, so any URI resets the setting. The key is removed
        // and then rewritten with the default path.
        SharedPreferences prefs = this.preferences;

        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                edit = edit.remove(KEY_RINGTONE);
                if (edit != null) {
                    edit.apply();
                }
            }
        }

        prefs = this.preferences;

        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                Uri data = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                String uriPath;
                // An empty string is stored when the system reports no default ringtone.
                if (data == null || (uriPath = data.getPath()) == null) {
                    uriPath = "";
                }

                edit = edit.putString(KEY_RINGTONE, uriPath);
                if (edit != null) {
                    edit.apply();
                }
            }
        }

        return this.preferences != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        // Unknown URIs yield null here, unlike MessageProvider.getType, which throws.
        if (uriMatcher.match(uri) == 1) {
            return "vnd.android.cursor.item/textmeringtone/default";
        } else {
            return null;
        }
    }

    public static final class UriHelper {
        public final Uri getContentUri(Context context) {
            return Uri.parse("content://" + this.getAuthority(context) + "/default");
        }

        public final String getAuthority(Context context) {
            return new StringBuilder().append(context != null ? context.getPackageName() : null).append(".RingtoneProvider").toString();
        }

        private UriHelper() {
        }

        /**
         * The marker is ignored; this is the constructor the static uriHelper field calls with
         * null.
         */
        public UriHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
