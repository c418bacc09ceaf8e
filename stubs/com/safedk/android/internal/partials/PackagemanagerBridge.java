// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal.partials;

public final class PackagemanagerBridge {
    private PackagemanagerBridge() {
    }

    /** Whether the SDK may use the package manager. */
    public static boolean isPackageManagerEnabled(String sdkPackage) {
        return true;
    }
}
