/*
 * Gates three file queries for "com.jaredrummler.android.processes" on FilesBridge.isFilesEnabled.
 * When blocked, each gives a harmless empty result (empty name, empty listing) or
 * FileNotFoundException, so the calling code finds nothing rather than failing differently.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class AndroidProcessesFilesBridge {

	public static String fileGetName(File targetInstance){
		Logger.d("AndroidProcessesFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidProcessesFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
		if(FilesBridge.isFilesEnabled("com.jaredrummler.android.processes")){
			return targetInstance.getName();
		}else{
			// A new empty String, not null, so callers can compare or call methods on the name
			// safely.
			return new String();
		}
	}


	public static File[] fileListFiles(File targetInstance){
		Logger.d("AndroidProcessesFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidProcessesFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

		if(FilesBridge.isFilesEnabled("com.jaredrummler.android.processes")){
			return targetInstance.listFiles();
		}else{
			// A zero-length array, so for-each loops run zero times; the blocked path never
			// returns the null that listFiles itself can give.
			return new File[0];
		}

	}

	/**
	 * Takes a path string rather than a File; a refusal looks the same as a missing file.
	 */
	public static FileReader fileReaderCtor(String filename) throws FileNotFoundException {
		Logger.d("AndroidProcessesFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AndroidProcessesFilesBridge;->fileReaderCtor(Ljava/lang/String;)Ljava/io/FileReader;");
		
		if(FilesBridge.isFilesEnabled("com.jaredrummler.android.processes")){
			return new FileReader(filename);
		}else{
			throw new FileNotFoundException();			
		}
	}
	
}
