// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.utils;

public final class SdksMapping {
    private SdksMapping() {
    }

    /** The short name used in log tags: the last segment of the SDK's package. */
    public static String getSdkNameByPackage(String sdkPackage) {
        if (sdkPackage == null) {
            return "";
        }
        int dot = sdkPackage.lastIndexOf('.');
        return dot < 0 ? sdkPackage : sdkPackage.substring(dot + 1);
    }
}
