/*
 * Gates two java.io calls on FilesBridge.isFilesEnabled("com.amazonaws"). When the check passes,
 * the real call runs; when it fails, each method gives a result the caller already treats as
 * normal: false from fileExists, FileNotFoundException from fileInputStreamCtor.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AWSMobileFilesBridge {

	public static boolean fileExists(File targetInstance){
		Logger.d("AWSMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AWSMobileFilesBridge;->fileExists(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amazonaws")){
			return targetInstance.exists();
		}else{
			return false;
		}
	}


	public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
		Logger.d("AWSMobileFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AWSMobileFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

		if(FilesBridge.isFilesEnabled("com.amazonaws")){
			return new FileInputStream(file);
		}else{
			// Thrown with no message, so the caller sees the same exception type as for a file
			// that is really missing.
			throw new FileNotFoundException();			
		}
	}
	
}
