/*
 * Wraps java.io file calls made for one SDK key; each method logs a debug tag and then checks
 * FilesBridge.isFilesEnabled before forwarding. Allowed calls go straight to the File or stream
 * method. Refused queries return false, 0, an empty String or an empty array, while create, open
 * and write calls throw IOException or FileNotFoundException. No state is shared besides the
 * constant log strings.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FyberFilesBridge {

    private static final String BRIDGE = "FyberFiles";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Files> ";
    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FyberFilesBridge;";

    /**
     * A refusal throws IOException instead of returning false, so it cannot be mistaken for a file
     * that already exists.
     */
    public static boolean fileCreateNewFile(File file) throws IOException {

        String tag =  TAG + BRIDGE_CLASS + "->fileCreateNewFile(Ljava/io/File;)Z";
        Logger.d(tag);

        if (!FilesBridge.isFilesEnabled("com.fyber")) {
            throw new IOException();
        } else {
            return file.createNewFile();
        }
    }

    public static boolean fileDelete(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileDelete(Ljava/io/File;)Z";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean fileExists(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileExists(Ljava/io/File;)Z";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * Returns false on refusal, so callers treat the file as not writable and skip writing to it.
     */
    public static boolean fileCanWrite(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileCanWrite(Ljava/io/File;)Z";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.canWrite();
        } else {
            return false;
        }
    }

    /**
     * On refusal this returns a new empty String rather than null, so string operations on the
     * result still work.
     */
    public static String fileGetName(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileGetName(Ljava/io/File;)Ljava/lang/String;";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.getName();
        } else {
            return new String();
        }
    }

    public static String fileGetPath(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileGetPath(Ljava/io/File;)Ljava/lang/String;";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.getPath();
        } else {
            return new String();
        }
    }

    /**
     * Returns 0 on refusal, matching what File.length gives for a missing file.
     */
    public static long fileLength(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileLength(Ljava/io/File;)J";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            return file.length();
        } else {
            return 0;
        }
    }

    /**
     * The empty array is only the refusal result; when access is allowed, File.listFiles is
     * returned as is and can be null for a path that is not a directory.
     */
    public static File[] fileListFiles(File file) {
        String tag =  TAG + BRIDGE_CLASS + "->fileListFiles(Ljava/io/File;)[Ljava/io/File;";
        Logger.d(tag);

        File filesList[] = new File[0];

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            filesList =  file.listFiles();
        }

        return filesList;
    }

    public static boolean fileMkdirs(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileMkdirs(Ljava/io/File;)Z";
        Logger.d(tag);

        boolean result = false;

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            result = file.mkdirs();
        }

        return result;
    }

    /**
     * Returns false on refusal and leaves both paths untouched, which callers see as an ordinary
     * failed rename.
     */
    public static boolean fileRenameTo(File file, File dest) {

        String tag =  TAG + BRIDGE_CLASS + "->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z";
        Logger.d(tag);

        boolean result = false;

        if (FilesBridge.isFilesEnabled("com.fyber")) {
            result = file.renameTo(dest);
        }

        return result;
    }

    /**
     * The check comes before the constructor because opening without append truncates the file.
     * The new stream is returned exactly as built.
     */
    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;";
        Logger.d(tag);

        FileOutputStream res = null;

        if (!FilesBridge.isFilesEnabled("com.fyber")) {
            throw new FileNotFoundException();
        } else {
            Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(File file, boolean append): " + file.getPath());
            res = new FileOutputStream(file, append);
        }
        return res;
    }

    /**
     * The check runs on every write, so the outcome depends on the setting at write time. off and
     * len go unchanged to FileOutputStream.write, which throws IndexOutOfBoundsException when they
     * fall outside b.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] b, int off, int len) throws IOException {

        String tag =  TAG + BRIDGE_CLASS + "->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V";
        Logger.d(tag);

        if (!FilesBridge.isFilesEnabled("com.fyber")) {
            throw new IOException();
        } else {
            fileOutputStream.write(b, off, len);
        }
    }

    /**
     * A refusal throws FileNotFoundException, the same exception the constructor throws for a
     * missing file, so existing catch blocks already handle it.
     */
    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;";
        Logger.d(tag);

        FileInputStream res = null;

        if (!FilesBridge.isFilesEnabled("com.fyber")) {
            throw new FileNotFoundException();
        } else {
            res = new FileInputStream(file);
        }
        return res;
    }
}
