/*
 * Gates file-system calls made for the org.threeten.bp package. Each static method logs its own
 * signature, asks FilesBridge.isFilesEnabled about that package key, and only then makes the real
 * java.io call. When the check fails, the boolean queries return false, the name and listing calls
 * return empty values, and the reader and stream constructors throw FileNotFoundException, so
 * callers see what they would see for a missing file. Output streams and string-named input
 * streams are also passed to CreativeInfoManager.a together with the package key and path.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class ThreeTenbackportprojectFilesBridge {

    public static boolean fileDelete(File instance) {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return instance.delete();
        }
        return false;
    }

    public static boolean fileExists(File instance) {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileExists(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return instance.exists();
        }
        return false;
    }

    public static String fileGetName(File instance) {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return instance.getName();
        }
        // A new empty string rather than null, so a caller that chains string calls on the name
        // does not fail while access is off.
        return new String();
    }

    public static File[] fileListFiles(File instance) {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return instance.listFiles();
        }
        // An empty array rather than null; File.listFiles itself returns null for a path that is
        // not a readable directory, so callers still need a null check when access is on.
        return new File[0];
    }

    public static boolean fileMkdirs(File instance) {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return instance.mkdirs();
        }
        return false;
    }

    public static FileReader fileReaderCtor(File file) throws FileNotFoundException {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");


        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return new FileReader(file);
        }
        // Thrown without a message, so to the caller a blocked open looks the same as a file that
        // does not exist.
        throw new FileNotFoundException();
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {

            Logger.d("SafeDKFiles", "inside FileOutputStream(File file): " + file.getPath());

            FileOutputStream fos = new FileOutputStream(file);
            // The caller receives whatever CreativeInfoManager.a returns for the package key, path
            // and open stream, not fos directly.
            return CreativeInfoManager.a("org.threeten.bp", file.getPath(), fos);
        }
        throw new FileNotFoundException();
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");


        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            return new FileInputStream(file);
        }
        throw new FileNotFoundException();

    }

    public static FileInputStream fileInputStreamCtor(String name) throws FileNotFoundException {

        Logger.d("ThreeTenbackportprojectFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        // Unlike the File overload, the stream is opened before the check, so a missing file
        // raises the real FileNotFoundException whether or not access is enabled.
        FileInputStream fis = new FileInputStream(name);

        if(FilesBridge.isFilesEnabled("org.threeten.bp")) {
            CreativeInfoManager.a("org.threeten.bp",fis, name);
            return fis;
        }
        // When access is off, the stream that is already open is closed to release its descriptor;
        // a close failure is ignored so that the caller sees only the FileNotFoundException below.
        try {
            fis.close();
        } catch (IOException e) {
        }
        throw new FileNotFoundException();

    }


}
