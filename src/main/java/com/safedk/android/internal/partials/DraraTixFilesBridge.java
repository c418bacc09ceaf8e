/*
 * Wraps file-system calls made for the "com.draratix" library, checking FilesBridge.isFilesEnabled
 * before each operation except printWriterCtor. When the switch is off, calls that create or open
 * files throw IOException or FileNotFoundException. Queries instead return a neutral value (false,
 * 0, an empty path or an empty array), so callers see an absent file rather than an error. Two
 * stream constructors also pass their path and stream to CreativeInfoManager.a. Every method logs
 * a trace line before doing anything else.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

/**
 * Partial class binds files access of DraraTix library
 */
public class DraraTixFilesBridge {


    // File
    public static boolean fileCreateNewFile(File file) throws IOException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");
        // A blocked creation is reported as an IOException with no message, a checked type
        // createNewFile already declares, so callers need no new handling.
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new IOException();
        }

        return file.createNewFile();
    }

    public static File fileCreateTempFile(String prefix, String suffix, File directory) throws IOException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileCreateTempFile(Ljava/lang/String;Ljava/lang/String;Ljava/io/File;)Ljava/io/File;");
        // Checked before File.createTempFile runs, so no temp file is made while blocked.
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new IOException();
        }

        return File.createTempFile(prefix, suffix, directory);
    }

    public static boolean fileDelete(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileDelete(Ljava/io/File;)Z");
        // When blocked, false reads the same as a failed delete and the file is left in place.
        return FilesBridge.isFilesEnabled("com.draratix")?file.delete():false;
    }

    public static boolean fileExists(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileExists(Ljava/io/File;)Z");
        // Blocked callers see every file as missing.
        return FilesBridge.isFilesEnabled("com.draratix")?file.exists():false;
    }

    public static String fileGetPath(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        // A blocked call yields a fresh empty string rather than null.
        return FilesBridge.isFilesEnabled("com.draratix")?file.getPath():new String();
    }

    public static long fileLength(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileLength(Ljava/io/File;)J");
        // Zero when blocked, the same value File.length gives for a file that does not exist.
        return FilesBridge.isFilesEnabled("com.draratix")?file.length():0;
    }

    public static File[] fileListFiles(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // Blocked callers get an empty array, but when allowed File.listFiles can still return
        // null for a non-directory or on an I/O error.
        return FilesBridge.isFilesEnabled("com.draratix")?file.listFiles():new File[0];
    }

    public static boolean fileMkdirs(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        // False when blocked, as if the directories could not be made.
        return FilesBridge.isFilesEnabled("com.draratix")?file.mkdirs():false;
    }

    public static boolean fileRenameTo(File file, File dest) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
        return FilesBridge.isFilesEnabled("com.draratix")?file.renameTo(dest):false;
    }

    // printwriter
    public static PrintWriter printWriterCtor(Writer writer) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");
        // No switch check: wrapping a Writer touches no file by itself.
        return new PrintWriter(writer);
    }

    public static FileInputStream contextOpenFileInput(Context target, String name) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->contextOpenFileInput(Landroid/content/Context;Ljava/lang/String;)Ljava/io/FileInputStream;");

        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            // Thrown before openFileInput, so no stream is opened while blocked.
            throw new FileNotFoundException();
        }

        return target.openFileInput(name);
    }

    public static FileOutputStream contextOpenFileOutput(Context target, String name, int mode) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");

        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new FileNotFoundException();
        }

        return target.openFileOutput(name, mode);
    }   

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new FileNotFoundException();
        }
        
        // This second log line records the target path under the SafeDKFiles tag, and runs only
        // after the switch check passes.
        Logger.d("SafeDKFiles", "inside FileOutputStream(File file): " + file.getPath());

        FileOutputStream stream = new FileOutputStream(file);
        // The caller receives the value CreativeInfoManager.a returns when given the library id,
        // the path and the newly opened stream.
        return CreativeInfoManager.a("com.draratix", file.getPath(), stream);
    }
    
    
    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new FileNotFoundException();
        }

        Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(File file, boolean append): " + file.getPath());
        // Unlike the one-argument overload, this stream is returned directly without
        // CreativeInfoManager.a; append true writes after the existing contents instead of
        // truncating them.
        return new FileOutputStream(file, append);
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new FileNotFoundException();
        }

        return new FileInputStream(file);
    }


    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        // The stream is opened before the switch check, so a missing or unreadable path throws
        // FileNotFoundException from the constructor whatever the switch says.
        FileInputStream stream = new FileInputStream(path);
        
        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            try {
                // The already open stream is closed so a blocked call does not keep a file handle;
                // a failed close is ignored, so the caller still sees FileNotFoundException.
                stream.close();
            } catch (IOException e) {
            }
            throw new FileNotFoundException();
        }
        // The return value of CreativeInfoManager.a is not used here; the original stream is what
        // the caller gets.
        CreativeInfoManager.a("com.draratix", stream, path);
        return stream;
    }    
    
   
    /**
     * java.nio.file.Files exists only from Android API 26, so callers on older versions must not
     * reach this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static InputStream filesNewInputStream(Path path, OpenOption... options) throws IOException {
    	
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->filesNewInputStream(Ljava/nio/file/Path;[Ljava/nio/file/OpenOption;)Ljava/io/InputStream;");

        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            throw new IOException();
        }

        return Files.newInputStream(path, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static OutputStream filesNewOutputStream(Path path, OpenOption... options) throws IOException {
    	
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->filesNewOutputStream(Ljava/nio/file/Path;[Ljava/nio/file/OpenOption;)Ljava/io/OutputStream;");

        if(!FilesBridge.isFilesEnabled("com.draratix")) {
            // The IOException comes before Files.newOutputStream runs, so no file is created or
            // truncated while blocked.
            throw new IOException();
        }
        return Files.newOutputStream(path, options);
    }

}
