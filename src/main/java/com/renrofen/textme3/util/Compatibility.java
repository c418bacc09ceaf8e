/*
 * Covers two small platform differences: switching audio to in-call mode only on Android versions
 * new enough to support it, and listing the distinct query parameter names of a Uri.
 */
package com.renrofen.textme3.util;

import android.media.AudioManager;
import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.linphone.mediastream.Version;

public class Compatibility {

    /**
     * On versions below API 11 the audio mode is left unchanged.
     */
    public static void setAudioManagerInCallMode(AudioManager audioManager) {
        // since API-11 (Android v3.0, Honeycomb)

        if (Version.sdkAboveOrEqual(Version.API11_HONEYCOMB_30)) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); // require API 11
        }
    }


    /*
     * Returns a set of the unique names of all query parameters.
     * Iterating over the set will return the names in order of
     * their first occurrence. Returns set of all keys or an emptySet() if there are none

     * @return a set of decoded names
     */
    public static Set<String> getQueryParameterNames(Uri uri) {
        if (uri.isOpaque()) {
        }

        // The encoded query is split before each name is decoded, so an encoded & or = inside a
        // name does not split it.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        // LinkedHashSet drops repeated names but keeps the order in which names first occur; for
        // "a=1&b&a=2" the result is [a, b].
        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            // An '=' found after the current '&' belongs to a later parameter, so the name runs to
            // end instead. In "b&a=2", starting at b, the first '=' comes after the '&', so the
            // name is just "b".
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start past the next '&'.
            start = end + 1;
        } while (start < query.length());

        // Callers get a read-only view and cannot add names to it.
        return Collections.unmodifiableSet(names);
    }
}
