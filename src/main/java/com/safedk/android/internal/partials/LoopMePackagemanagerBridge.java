/*
 * Gates PackageManager.getInstalledPackages for "com.loopme" behind
 * PackagemanagerBridge.isPackageManagerEnabled. If allowed, the call passes through with its
 * flags; if refused, the caller gets a new empty ArrayList, seeing no installed packages rather
 * than null or an exception.
 */
package com.safedk.android.internal.partials;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoopMePackagemanagerBridge {

    public static List<PackageInfo> packageManagerGetInstalledPackages(PackageManager targetInstance,
                                                                int flags) {
        Logger.d("LoopMePackagemanager|SafeDK: Partial-Packagemanager> Lcom/safedk/android/internal/partials/LoopMePackagemanagerBridge;->packageManagerGetInstalledPackages(Landroid/content/pm/PackageManager;I)Ljava/util/List;");
        if (PackagemanagerBridge.isPackageManagerEnabled("com.loopme")) {
            return targetInstance.getInstalledPackages(flags);
        } else {
            return new ArrayList<>();
        }
    }
}
