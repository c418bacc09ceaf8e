/*
 * Wraps java.io and NIO file calls made for one SDK key so that each call first logs a debug tag
 * and then asks FilesBridge.isFilesEnabled whether file access is allowed for that key. When
 * access is allowed, each method forwards to the real File, stream or channel call and returns its
 * result unchanged. When access is refused, query methods return neutral values (false, 0, an
 * empty array or an empty String). Methods that create, open, read or write throw IOException or
 * FileNotFoundException instead, which are the same exception types the wrapped call can already
 * throw. No state is shared beyond the constant log strings, so the methods can be called in any
 * order.
 */
package com.safedk.android.internal.partials;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FlurryAnalyticsFilesBridge {

    private static final String BRIDGE = "FlurryAnalyticsFiles";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Files> ";
    /**
     * JVM type descriptor of this class; each method appends its own name and descriptor to it, so
     * the debug line shows exactly which wrapped call ran.
     */
    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FlurryAnalyticsFilesBridge;";

    /**
     * A refusal throws a bare IOException rather than returning false, so a refused create cannot
     * be mistaken for a file that already exists, which is what a false result from
     * File.createNewFile means.
     */
    public static boolean fileCreateNewFile(File file) throws IOException {

        String tag =  TAG + BRIDGE_CLASS + "->fileCreateNewFile(Ljava/io/File;)Z";
        Logger.d(tag);

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new IOException();
        } else {
            return file.createNewFile();
        }
    }

    /**
     * Returns false on refusal, the same value File.delete gives for a failed delete, so the file
     * stays in place and no exception reaches the caller.
     */
    public static boolean fileDelete(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileDelete(Ljava/io/File;)Z";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean fileExists(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileExists(Ljava/io/File;)Z";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * On refusal this returns a new empty String, never null, so callers that concatenate or
     * compare the name keep working.
     */
    public static String fileGetName(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileGetName(Ljava/io/File;)Ljava/lang/String;";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            return file.getName();
        } else {
            return new String();
        }
    }

    public static String fileGetPath(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileGetPath(Ljava/io/File;)Ljava/lang/String;";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            return file.getPath();
        } else {
            return new String();
        }
    }

    /**
     * Returns 0 on refusal, which is also what File.length reports for a missing file.
     */
    public static long fileLength(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileLength(Ljava/io/File;)J";
        Logger.d(tag);

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            return file.length();
        } else {
            return 0;
        }
    }

    /**
     * The empty array is only the refusal result; when access is allowed, File.list is returned as
     * is, so a path that is not a directory still yields null.
     */
    public static String[] fileList(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileList(Ljava/io/File;)[Ljava/lang/String;";
        Logger.d(tag);

        String filesList[] = new String[0];

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            filesList =  file.list();
        }

        return filesList;
    }

    /**
     * Works like the one-argument form, with the filter passed straight to File.list; the filter
     * is never invoked when access is refused.
     */
    public static String[] fileList(File file, final FilenameFilter filter) {

        String tag =  TAG + BRIDGE_CLASS + "->fileList(Ljava/io/File;Ljava/io/FilenameFilter;)[Ljava/lang/String;";
        Logger.d(tag);

        String filesList[] = new String[0];

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            filesList =  file.list(filter);
        }

        return filesList;
    }

    /**
     * As with fileList, the empty array appears only on refusal, while an allowed call on a
     * non-directory returns the null that File.listFiles gives.
     */
    public static File[] fileListFiles(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileListFiles(Ljava/io/File;)[Ljava/io/File;";
        Logger.d(tag);

        File filesList[] = new File[0];

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            filesList =  file.listFiles();
        }

        return filesList;
    }

    public static boolean fileMkdirs(File file) {

        String tag =  TAG + BRIDGE_CLASS + "->fileMkdirs(Ljava/io/File;)Z";
        Logger.d(tag);

        boolean result = false;

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            result = file.mkdirs();
        }

        return result;
    }

    /**
     * Returns false on refusal, so both paths stay untouched and the caller sees an ordinary
     * failed rename.
     */
    public static boolean fileRenameTo(File file, File dest) {

        String tag =  TAG + BRIDGE_CLASS + "->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z";
        Logger.d(tag);

        boolean result = false;

        if (FilesBridge.isFilesEnabled("com.flurry")) {
            result = file.renameTo(dest);
        }

        return result;
    }

    /**
     * The check must run before the constructor, because constructing a FileOutputStream without
     * append creates or truncates the file; on refusal nothing on disk is touched.
     */
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;";
        Logger.d(tag);

        FileOutputStream res = null;

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new FileNotFoundException();
        } else {
            Logger.d("SafeDKFiles", "inside FileOutputStream(File file): " + file.getPath());
            res = new FileOutputStream(file);
            // The caller receives whatever CreativeInfoManager.a returns for this key and path,
            // which need not be the stream just built; the appending overload below skips this
            // step.
            res = CreativeInfoManager.a("com.flurry", file.getPath(), res);
        }

        return res;
    }

    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;";
        Logger.d(tag);

        FileOutputStream res = null;

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new FileNotFoundException();
        } else {
            Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(File file, boolean append): " + file.getPath());
            res = new FileOutputStream(file, append);
        }

        return res;
    }

    /**
     * The check repeats on every write, so the outcome depends on the setting at write time, not
     * on the setting when the stream was opened.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] b) throws IOException {

        String tag =  TAG + BRIDGE_CLASS + "->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V";
        Logger.d(tag);

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new IOException();
        } else {
            fileOutputStream.write(b);
        }
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;";
        Logger.d(tag);

        FileInputStream res = null;

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new FileNotFoundException();
        } else {
            res = new FileInputStream(file);
        }

        return res;
    }

    public static int fileInputStreamRead(FileInputStream fileInputStream, byte[] buffer) throws IOException {

        String tag =  TAG + BRIDGE_CLASS + "->fileInputStreamRead(Ljava/io/FileInputStream;[B)I";
        Logger.d(tag);

        // -1 is only the starting value; a refusal throws instead, so the caller sees -1 only when
        // the underlying read reports end of stream.
        int res = -1;

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new IOException();
        } else {
            res = fileInputStream.read(buffer);
        }
        return res;
    }

    /**
     * Marked as requiring API level 26 (Build.VERSION_CODES.O); FileChannel.read advances the
     * buffer position by the bytes read and returns -1 at end of stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int fileChannelRead (FileChannel channel, ByteBuffer byteBuffer) throws IOException {
        String tag =  TAG + BRIDGE_CLASS + "->fileChannelRead(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;)I";
        Logger.d(tag);

        int res = -1;

        if (!FilesBridge.isFilesEnabled("com.flurry")) {
            throw new IOException();
        } else {
            res = channel.read(byteBuffer);
        }
        return res;
    }
}
