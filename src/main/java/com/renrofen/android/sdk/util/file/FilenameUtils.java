/*
 * Derives file names: one method strips the directory and the last extension from a path, the
 * other builds a name from the current local date and time plus a caller-given extension.
 */
package com.renrofen.android.sdk.util.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper for Filename
 */
public class FilenameUtils {

    /**
     * Returns the basename without the extension
     * @param filename  String filename, path included,
     * @return String basename without path info
     */
    public static String getFilenameWithoutExtension(String filename) {
        if (filename == null) {
            return null;
        }
        // File.getName keeps only the part after the last separator, so "dir/photo.tar.gz" becomes
        // "photo.tar.gz" and the result is "photo.tar".
        String name = new File(filename).getName();
        int index = name.lastIndexOf('.');
        // A leading dot (hidden file) is not treated as an extension separator
        return index > 0 ? name.substring(0, index) : name;
    }

    /**
     * @param extension The file's extension
     * @return A filename following a generating pattern
     */
    public static String generateWithTimeStamp(String extension) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        return sdf.format(new Date()) + "." + extension;
    }
}
