package com.renrofen.textme3.util.files;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File copies and the conversation export archive.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final int BUFFER_SIZE = 8192;

    /** Writes the whole stream into the file (replacing its content); the stream is left open. */
    public static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            copy(inputStream, out);
        }
    }

    /** Copies the content of one file into another. */
    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            copyStreamToFile(in, to);
        }
    }

    /**
     * Writes a zip archive at zipFile holding the page as index.html and every existing file of
     * paths under attachments/ (the folder the page's links point to), keeping the first file of
     * each name. Returns false when the
     * archive could not be written.
     */
    public static boolean createZip(Context context, String html, List<String> paths, String zipFile) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            Set<String> names = new HashSet<>();
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists() || !names.add(file.getName())) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry("attachments/" + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Unable to create the archive " + zipFile, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
