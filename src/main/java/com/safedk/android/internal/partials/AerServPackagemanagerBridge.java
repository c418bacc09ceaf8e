/*
 * Passes getInstalledPackages through only when the package-manager check passes for
 * "com.aerserv.sdk"; otherwise the caller gets an empty result.
 */
package com.safedk.android.internal.partials;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AerServPackagemanagerBridge {

	public static List<PackageInfo> packageManagerGetInstalledPackages(PackageManager targetInstance, int flags){
		Logger.d("AerServPackagemanager|SafeDK: Partial-Packagemanager> Lcom/safedk/android/internal/partials/AerServPackagemanagerBridge;->packageManagerGetInstalledPackages(Landroid/content/pm/PackageManager;I)Ljava/util/List;");
		if(PackagemanagerBridge.isPackageManagerEnabled("com.aerserv.sdk")){
			return targetInstance.getInstalledPackages(flags);
		}else{
			// A new, empty, modifiable list, so callers that iterate or add to it behave as if no
			// packages were installed.
			return new ArrayList<PackageInfo>();			
		}
	}
	
}
