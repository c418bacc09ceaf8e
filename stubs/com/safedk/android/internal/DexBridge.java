// Stand-in for the SafeDK SDK monitor's bridge (com.safedk.android.internal.DexBridge), which no
// registry serves. Written from the instrumented callers. The stand-in has no remote configuration
// that turns an SDK off, so every SDK counts as enabled and the instrumented code runs its own path.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

public final class DexBridge {
    private DexBridge() {
    }

    public static boolean isSDKEnabled(String sdkPackage) {
        return true;
    }

    /** "sdkPackage|method": starts timing the method when its SDK is enabled. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndMethod) {
        int bar = sdkAndMethod.indexOf('|');
        String sdk = bar < 0 ? sdkAndMethod : sdkAndMethod.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, bar < 0 ? sdkAndMethod : sdkAndMethod.substring(bar + 1));
        return true;
    }

    /** The value a disabled SDK's method returns, by the JVM type descriptor of its return type. */
    public static Object generateEmptyObject(String typeDescriptor) {
        if ("Ljava/lang/String;".equals(typeDescriptor)) {
            return "";
        }
        return null;
    }
}
