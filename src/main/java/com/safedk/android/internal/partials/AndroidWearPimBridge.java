/*
 * Gates ContentResolver.openFileDescriptor for "com.google.android.gms.wearable".
 * PimBridge.reportUserDataAccess runs first with the package, the uri and the method name, and its
 * result is passed to PimBridge.isPIMEnabled. So the report is made on every call, allowed or not.
 * A refusal surfaces as FileNotFoundException.
 */
package com.safedk.android.internal.partials;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;

public class AndroidWearPimBridge {

	public static ParcelFileDescriptor contentResolverOpenFileDescriptor(ContentResolver targetInstance, Uri uri, String mode) throws FileNotFoundException {
		Logger.d("AndroidWearPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/AndroidWearPimBridge;->contentResolverOpenFileDescriptor(Landroid/content/ContentResolver;Landroid/net/Uri;Ljava/lang/String;)Landroid/os/ParcelFileDescriptor;");
		if(PimBridge.isPIMEnabled("com.google.android.gms.wearable", PimBridge.reportUserDataAccess("com.google.android.gms.wearable", uri, "android.content.ContentResolver.openFileDescriptor"))){
			return targetInstance.openFileDescriptor(uri, mode);			
		}else{
			throw new FileNotFoundException();	
		}
	}


	
}
