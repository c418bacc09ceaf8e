/*
 * Gates the java.io operations that "com.amazonaws.mobileconnectors.amazonmobileanalytics" code
 * uses on FilesBridge.isFilesEnabled for that package. On the allowed path each method makes the
 * real call and returns its result unchanged. On the blocked path each one returns a value or
 * throws an exception that the same real call could produce: false, 0, or IOException /
 * FileNotFoundException with no message. So the caller handles a refusal like an ordinary file
 * failure. printWriterCtor is the one method that makes no check.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class AmazonMobileAnalyticsFilesBridge {

	public static boolean fileCreateNewFile(File targetInstance) throws IOException {
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.createNewFile();
		}else{
			// Blocked creation throws rather than returning false, because false from
			// createNewFile means the file already exists.
			throw new IOException();			
		}
	}


	public static boolean fileDelete(File targetInstance){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileDelete(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.delete();
		}else{
			// On the blocked path targetInstance is never touched, so it reads as a failed delete
			// and the file stays.
			return false;			
		}
	}


	public static boolean fileExists(File targetInstance){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileExists(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.exists();
		}else{
			return false;
		}
	}


	public static long fileLength(File targetInstance){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileLength(Ljava/io/File;)J");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.length();
		}else{
			// Zero is also what length returns for a missing file, so a blocked caller sees an
			// empty or absent file.
			return 0;
		}
	}


	public static boolean fileMkdirs(File targetInstance){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.mkdirs();
		}else{
			// False matches mkdirs failing, so callers that check it take their normal error path.
			return false;
		}
	}


	public static boolean fileRenameTo(File targetInstance, File newPath){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.renameTo(newPath);
		}else{
			// Neither path is touched when blocked; the caller sees a failed rename.
			return false;
		}
	}


	public static FileReader fileReaderCtor(File file) throws FileNotFoundException {
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");
		
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return new FileReader(file);
		}else{
			// FileNotFoundException matches what the FileReader constructor throws when the file
			// cannot be opened.
			throw new FileNotFoundException();			
		}
	}


	/**
	 * append is passed straight through: true adds to the end of the file, false truncates it.
	 */
	public static FileWriter fileWriterCtor(File file, boolean append) throws IOException {
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileWriterCtor(Ljava/io/File;Z)Ljava/io/FileWriter;");
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return new FileWriter(file, append);
		}else{
			// Plain IOException, the type the FileWriter constructor declares, so existing catch
			// blocks still work.
			throw new IOException();			
		}
	}

	/**
	 * Only wraps an existing Writer, so it makes no check; whether that Writer could be created
	 * was already decided, for example by fileWriterCtor.
	 */
	public static PrintWriter printWriterCtor(Writer wr){
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");
		return new PrintWriter(wr);
	}


	public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");

		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			// Logs the path on the allowed path only, before the stream is opened.
			Logger.d("SafeDKFiles", "inside fileOutputStreamCtor(File file, boolean append): " + file.getPath());
			return new FileOutputStream(file,append);
		}else{
			throw new FileNotFoundException();			
		}
	}

	public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
		Logger.d("AmazonMobileAnalyticsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

		// Same allowed/blocked pattern as fileReaderCtor, but it hands back a byte stream.
		if(FilesBridge.isFilesEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return new FileInputStream(file);
		}else{
			throw new FileNotFoundException();			
		}
	}
	
}
