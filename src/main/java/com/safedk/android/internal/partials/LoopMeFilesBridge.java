/*
 * Gates java.io file operations made for the "com.loopme" package. Each static method logs a trace
 * line and asks FilesBridge.isFilesEnabled("com.loopme"). If allowed, it performs the File,
 * FileWriter or FileOutputStream call on the given object; if not, it returns a substitute. The
 * methods share no state and every call re-checks the gate, so a writer opened while enabled can
 * still have later writes refused. When refused, exists, delete and mkdirs give false, name and
 * path give an empty string, and listing gives an empty array. Creating, opening and writing throw
 * IOException or FileNotFoundException, so callers take their existing failure path.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Files partial bridge for LoopMe
 */
public class LoopMeFilesBridge {

    /**
     * When allowed, this returns createNewFile's own result, which is false if the file already
     * exists. When refused, it throws a bare IOException instead of returning false, so refusal
     * can be told apart from "already exists".
     */
    public static boolean fileCreateNewFile(File targetInstance) throws IOException {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.createNewFile();
        } else {
            throw new IOException();
        }
    }

    public static boolean fileDelete(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.delete();
        } else {
            return false;
        }
    }

    /**
     * Refusal returns false, so a caller sees the file as absent and may go on to create it, which
     * fileCreateNewFile then refuses with an IOException.
     */
    public static boolean fileExists(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileExists(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.exists();
        } else {
            return false;
        }
    }

    /**
     * Refusal yields a new empty string rather than null, so callers that call methods on the name
     * do not hit a NullPointerException.
     */
    public static String fileGetName(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.getName();
        } else {
            return new String();
        }
    }

    public static String fileGetPath(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.getPath();
        } else {
            return new String();
        }
    }

    /**
     * Refusal returns a zero-length array, so a for-each over the result runs zero times. With the
     * gate open, a null from listFiles, such as for a path that is not a directory, is passed
     * through unchanged.
     */
    public static File[] fileListFiles(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.listFiles();
        } else {
            return new File[0];
        }
    }

    public static boolean fileMkdirs(File targetInstance) {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return targetInstance.mkdirs();
        } else {
            return false;
        }
    }

    /**
     * append true adds to the end of an existing file; false truncates it. Refusal throws before
     * any file is opened or created.
     */
    public static FileWriter fileWriterCtor(File file, boolean append) throws IOException {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileWriterCtor(Ljava/io/File;Z)Ljava/io/FileWriter;");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            return new FileWriter(file, append);
        } else {
            throw new IOException();
        }
    }

    /**
     * Text goes through the given writer and may sit in its buffer until flush or close. Refusal
     * throws and writes nothing.
     */
    public static void fileWriterWrite(FileWriter targetInstance, String text) throws IOException {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileWriterWrite(Ljava/io/FileWriter;Ljava/lang/String;)V");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            targetInstance.write(text);
        } else {
            throw new IOException();
        }
    }

    /**
     * Opening the stream creates or truncates the file. The stream and its path are then handed to
     * CreativeInfoManager.trackFileOutputStream, and the caller gets that method's return value,
     * not necessarily outStream. Refusal throws FileNotFoundException, the same type the
     * FileOutputStream constructor declares.
     */
    public static FileOutputStream fileOutputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            Logger.d("SafeDKFiles", "inside FileOutputStream(File file): " + file.getPath());
            FileOutputStream outStream = new FileOutputStream(file);
            return CreativeInfoManager.trackFileOutputStream("com.loopme", file.getPath(), outStream);
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Writes count bytes of buffer starting at offset, so offset 4 with count 8 needs a buffer of
     * at least 12 bytes. Refusal throws before the stream is touched.
     */
    public static void fileOutputStreamWrite(FileOutputStream targetInstance,
                                      byte[] buffer, int offset, int count) throws IOException {
        Logger.d("LoopMeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoopMeFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        if (FilesBridge.isFilesEnabled("com.loopme")) {
            targetInstance.write(buffer, offset, count);
        } else {
            throw new IOException();
        }
    }
}
