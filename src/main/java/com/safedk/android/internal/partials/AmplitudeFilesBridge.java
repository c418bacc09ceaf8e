/*
 * Gates File.delete for "com.amplitude"; when blocked it returns false, as for a failed delete,
 * and leaves the file alone.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;

public class AmplitudeFilesBridge {

	public static boolean fileDelete(File targetInstance){
		Logger.d("AmplitudeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AmplitudeFilesBridge;->fileDelete(Ljava/io/File;)Z");
		if(FilesBridge.isFilesEnabled("com.amplitude")){
			return targetInstance.delete();
		}else{
			return false;			
		}
	}

	
}
