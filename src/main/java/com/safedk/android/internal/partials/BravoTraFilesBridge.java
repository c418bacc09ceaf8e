/*
 * Each of the five methods logs its own signature, asks FilesBridge.isFilesEnabled about
 * "com.bravotra", and only then calls the wrapped File or Context method with the same arguments.
 * They share no state, so calls may come in any order, and a denied call leaves the file system
 * untouched.
 */
package com.safedk.android.internal.partials;

import android.content.Context;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * File wrappers for "com.bravotra"; when file access is disabled each returns the "absent" result of
 * the wrapped call.
 */
public class BravoTraFilesBridge {

	public static boolean fileExists(final File targetInstance) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->fileExists(Ljava/io/File;)Z");
		
		if (FilesBridge.isFilesEnabled("com.bravotra")) {
			return targetInstance.exists();
		} else {
			return false;
		}
	}

	public static long fileLength(final File targetInstance) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->fileLength(Ljava/io/File;)J");
		
		if (FilesBridge.isFilesEnabled("com.bravotra")) {
			return targetInstance.length();
		} else {
			// Zero is also what File.length returns for a file that does not exist, so a denied
			// caller sees the same value as for a missing file.
			return 0;
		}
	}
	
	public static FileInputStream contextOpenFileInput(final Context targetInstance, final String filename) throws java.io.FileNotFoundException {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextOpenFileInput(Landroid/content/Context;Ljava/lang/String;)Ljava/io/FileInputStream;");

		if (FilesBridge.isFilesEnabled("com.bravotra")) {
			return targetInstance.openFileInput(filename);
		} else {
			// The exception has no message; a caller that catches FileNotFoundException for a
			// missing file takes that same path on denial, and no stream is opened.
			throw new java.io.FileNotFoundException();
		}
	}
	
	public static FileOutputStream contextOpenFileOutput(Context targetInstance, String name, int mode) throws FileNotFoundException {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");

		if (FilesBridge.isFilesEnabled("com.bravotra")) {
			return targetInstance.openFileOutput(name, mode);
		} else {
			throw new java.io.FileNotFoundException();
		}
	}
	
	public static boolean contextDeleteFile(final Context targetInstance, final String filename) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextDeleteFile(Landroid/content/Context;Ljava/lang/String;)Z");

		if (FilesBridge.isFilesEnabled("com.bravotra")) {
			return targetInstance.deleteFile(filename);
		} else {
			// False is also what deleteFile gives when nothing was deleted, and the file stays in
			// place.
			return false;
		}
	}

}
