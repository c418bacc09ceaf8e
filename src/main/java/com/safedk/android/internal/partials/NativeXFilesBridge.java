/*
 * Gates each java.io file operation made through these static methods on one check,
 * FilesBridge.isFilesEnabled("com.nativex"), which runs anew on every call after a debug log line.
 * When the check passes, the call goes straight to the File, reader, writer, stream or
 * RandomAccessFile. When it fails, queries return a neutral value (false, an empty string, 0 or an
 * empty array), and opens, reads and writes throw IOException or FileNotFoundException. Some
 * stream opens also pass the new stream and its path to CreativeInfoManager.a and return whatever
 * that call returns. No state is kept between calls.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class NativeXFilesBridge {

    /**
     * When denied, this throws a bare IOException rather than returning false, so the caller takes
     * its error path instead of reading false as "file already exists".
     */
    public static boolean fileCreateNewFile(File file) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.createNewFile();
        } else {
            throw new IOException();
        }
    }

    /**
     * When denied, this returns false, the same value File.delete gives on failure, so the caller
     * cannot tell a denied delete from a failed one.
     */
    public static boolean fileDelete(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * When denied, every file reads as absent, whatever is on disk.
     */
    public static boolean fileExists(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileExists(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * When denied, this returns a new empty string rather than null, so callers that call methods
     * on the result get no NullPointerException.
     */
    public static String fileGetName(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.getName();
        } else {
            return new String();
        }
    }

    /**
     * Follows the same rule as fileGetName: an empty string when denied, never null.
     */
    public static String fileGetPath(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.getPath();
        } else {
            return new String();
        }
    }

    /**
     * When denied, this returns 0, which is also what File.length reports for a missing file.
     */
    public static long fileLength(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileLength(Ljava/io/File;)J");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.length();
        } else {
            return 0L;
        }
    }

    /**
     * File.listFiles returns null when the path is not a directory or on an I/O error, so the
     * result can be null only when access is allowed. When denied, it is an empty array.
     */
    public static File[] fileListFiles(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.listFiles();
        } else {
            return new File[0];
        }
    }

    /**
     * When denied, the filter is never invoked and an empty array comes back.
     */
    public static File[] fileListFiles(File file, FileFilter fileFilter) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileListFiles(Ljava/io/File;Ljava/io/FileFilter;)[Ljava/io/File;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.listFiles(fileFilter);
        } else {
            return new File[0];
        }
    }

    /**
     * When denied, nothing is created and false matches File.mkdir's own failure result.
     */
    public static boolean fileMkdir(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileMkdir(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.mkdir();
        } else {
            return false;
        }
    }

    /**
     * Same as fileMkdir. When denied, no part of the parent chain is created.
     */
    public static boolean fileMkdirs(File file) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.mkdirs();
        } else {
            return false;
        }
    }

    /**
     * When denied, neither file is touched and false reads as an ordinary rename failure.
     */
    public static boolean fileRenameTo(File file, File dest) {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return file.renameTo(dest);
        } else {
            return false;
        }
    }

    /**
     * FileNotFoundException is the exception FileReader(File) itself declares, so callers need no
     * extra handling for the denied case.
     */
    public static FileReader fileReaderCtor(File file) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return new FileReader(file);
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * FileWriter(File) opens without append and so truncates an existing file. When denied,
     * nothing is created or truncated.
     */
    public static FileWriter fileWriterCtor(File file) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileWriterCtor(Ljava/io/File;)Ljava/io/FileWriter;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return new FileWriter(file);
        } else {
            throw new IOException();
        }
    }

    /**
     * The check runs on each write, not once at open, so a writer opened while allowed fails here
     * if access is denied later.
     */
    public static void fileWriterWrite(FileWriter fileWriter, String text) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileWriterWrite(Ljava/io/FileWriter;Ljava/lang/String;)V");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            fileWriter.write(text);
        } else {
            throw new IOException();
        }
    }

    /**
     * The raw stream is opened first, then handed with its path to CreativeInfoManager.a. The
     * caller gets that call's return value rather than fout, so later writes go to the returned
     * stream.
     */
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            Logger.d("SafeDKFiles", "inside FileOutputStream(File file): " + file.getPath());
            FileOutputStream fout = new FileOutputStream(file);
            return CreativeInfoManager.a("com.nativex", file.getPath(), fout);
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Unlike the other two stream opens, this overload returns the new stream directly without
     * CreativeInfoManager.a. With append true, writes go to the end of an existing file instead of
     * replacing it.
     */
    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(File file, boolean append): " + file.getPath());
            return new FileOutputStream(file, append);
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Mirrors the File overload, keyed by the path string as given.
     */
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(String path): " + path);
            FileOutputStream fout = new FileOutputStream(path);
            return CreativeInfoManager.a("com.nativex", path, fout);
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Writes byteCount bytes of buffer from byteOffset. FileOutputStream.write throws
     * IndexOutOfBoundsException when offset and count fall outside the array.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] buffer, int byteOffset, int byteCount) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            fileOutputStream.write(buffer, byteOffset, byteCount);
        } else {
            throw new IOException();
        }
    }

    /**
     * Writes the whole buffer, so an empty array writes nothing.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] buffer) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            fileOutputStream.write(buffer);
        } else {
            throw new IOException();
        }
    }

    /**
     * This File overload opens the stream without CreativeInfoManager.a, unlike the path overload
     * below.
     */
    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return new FileInputStream(file);
        } else {
            throw new FileNotFoundException();
        }
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        // The stream is opened before the check, so a missing path throws FileNotFoundException
        // from this constructor whether or not access is allowed.
        FileInputStream fileInputStream = new FileInputStream(path);
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            CreativeInfoManager.a("com.nativex", fileInputStream, path);
            return fileInputStream;
        } else {
            // When denied, the descriptor just opened is closed before throwing. A failure to
            // close is ignored, since FileNotFoundException is thrown either way.
            try {
                fileInputStream.close();
            } catch (IOException e) {
            }
            throw new FileNotFoundException();
        }
    }

    /**
     * Returns the count of bytes read, or -1 at end of stream, as FileInputStream.read does.
     */
    public static int fileInputStreamRead(FileInputStream fileInputStream, byte[] buffer) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileInputStreamRead(Ljava/io/FileInputStream;[B)I");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return fileInputStream.read(buffer);
        } else {
            throw new IOException();
        }
    }

    /**
     * available() is only an estimate of bytes readable without blocking, not the remaining file
     * size.
     */
    public static int fileInputStreamAvailable(FileInputStream fileInputStream) throws IOException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->fileInputStreamAvailable(Ljava/io/FileInputStream;)I");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return fileInputStream.available();
        } else {
            throw new IOException();
        }
    }

    /**
     * An invalid mode makes RandomAccessFile throw IllegalArgumentException, which can happen only
     * when access is allowed, since the constructor is not reached otherwise.
     */
    public static RandomAccessFile randomAccessFileCtor(File file, String mode) throws FileNotFoundException {
        Logger.d("NativeXFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/NativeXFilesBridge;->randomAccessFileCtor(Ljava/io/File;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        if (FilesBridge.isFilesEnabled("com.nativex")) {
            return new RandomAccessFile(file, mode);
        } else {
            throw new FileNotFoundException();
        }
    }

}
