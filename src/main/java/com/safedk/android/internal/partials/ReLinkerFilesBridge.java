/*
 * Wraps the file operations ReLinker performs. Each one first checks FilesBridge.isFilesEnabled
 * for the ReLinker package. When files are disabled, no file system call is made and the method
 * returns a failure value that fits its contract: false for boolean queries and setters, 0 for
 * length, an empty array for listing, and an exception for creating, opening or reading. When
 * enabled, the real File, stream or channel call runs with the same arguments, and output streams
 * are also passed to CreativeInfoManager for wrapping.
 */
package com.safedk.android.internal.partials;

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

public class ReLinkerFilesBridge {

    public static boolean fileCreateNewFile(File file) throws IOException {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            throw new IOException();
        }

        return file.createNewFile();
    }

    public static boolean fileDelete(File file) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return false;
        }

        return file.delete();
    }

    public static boolean fileExists(File file) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileExists(Ljava/io/File;)Z");
        // When disabled, this reports false, so ReLinker treats the file as absent even if it
        // exists.
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return false;
        }

        return file.exists();
    }

    public static long fileLength(File file) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileLength(Ljava/io/File;)J");
        // 0 is the same value File.length gives for a missing file.
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return 0L;
        }

        return file.length();
    }

    public static File[] fileListFiles(File file, FilenameFilter filenameFilter) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileListFiles(Ljava/io/File;Ljava/io/FilenameFilter;)[Ljava/io/File;");
        // When disabled, this returns a non-null empty array, while File.listFiles itself can
        // return null if the directory cannot be read.
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return new File[0];
        }

        return file.listFiles(filenameFilter);
    }

    public static boolean fileSetExecutable(File file, boolean executable , boolean ownerOnly) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileSetExecutable(Ljava/io/File;ZZ)Z");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return false;
        }

        return file.setExecutable(executable, ownerOnly);
    }

    public static boolean fileSetReadable(File file, boolean readable, boolean ownerOnly) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileSetReadable(Ljava/io/File;ZZ)Z");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return false;
        }

        return file.setReadable(readable, ownerOnly);
    }

    public static boolean fileSetWritable(File file, boolean writable) {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileSetWritable(Ljava/io/File;Z)Z");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            return false;
        }

        // The one-argument File.setWritable applies the flag to the owner only.
        return file.setWritable(writable);
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            throw new FileNotFoundException();
        }
        Logger.d("SafeDKFiles", "inside FileOutputStream(File file): "+file.getPath());
        FileOutputStream result = new FileOutputStream(file);
        // The wrapper receives the file path, and the stream it returns replaces the one just
        // opened.
        result = CreativeInfoManager.wrapFileOutputStream("com.getkeepsafe.relinker", file.getPath(), result);
        return result;
    }


    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            throw new FileNotFoundException();
        }

        return new FileInputStream(file);
    }

    @RequiresApi(api = 26)
    public static int fileChannelRead(FileChannel fileChannel, ByteBuffer byteBuffer, long pos) throws IOException {
        Logger.d("ReLinkerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ReLinkerFilesBridge;->fileChannelRead(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)I");
        // When disabled, this throws IOException instead of reading. When enabled, it does a
        // positional read, which returns the byte count or -1 at end of file.
        if (!FilesBridge.isFilesEnabled("com.getkeepsafe.relinker")){
            throw new IOException();
        }

        return fileChannel.read(byteBuffer, pos);
    }

}
