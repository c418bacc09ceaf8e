/*
 * Wraps file reads and writes made for the "org.htmlcleaner" library. Each method checks
 * FilesBridge.isFilesEnabled first and throws FileNotFoundException when the switch is off, before
 * any file is touched. Only the path-based output stream is passed through CreativeInfoManager.a.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;

public class HtmlCleanerFilesBridge {

    public static FileReader fileReaderCtor(File file) throws FileNotFoundException {
        Logger.d("HtmlCleanerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HtmlCleanerFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");
        if(!FilesBridge.isFilesEnabled("org.htmlcleaner")) {
            throw new FileNotFoundException();
        }

        return new FileReader(file);
    }
    
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("HtmlCleanerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HtmlCleanerFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        if(!FilesBridge.isFilesEnabled("org.htmlcleaner")) {
            throw new FileNotFoundException();
        }
        
        // The path is logged under the SafeDKFiles tag only after the check passes.
        Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(String path): " + path);

        // The FileOutputStream is created inside the argument list, so a bad path throws
        // FileNotFoundException before CreativeInfoManager.a runs; otherwise the caller gets
        // whatever that call returns.
        return CreativeInfoManager.a("org.htmlcleaner", path, new FileOutputStream(path)); 
        
    }

    
    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("HtmlCleanerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HtmlCleanerFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if(!FilesBridge.isFilesEnabled("org.htmlcleaner")) {
            throw new FileNotFoundException();
        }

        // Unlike the path-based writer, this stream is returned as opened, with no extra call.
        return new FileInputStream(file);
    }    
}
