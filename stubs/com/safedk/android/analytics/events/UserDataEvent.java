// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.analytics.events;

public class UserDataEvent {
    public final String sdkPackage;
    public final String signature;
    public final String authority;

    public UserDataEvent(String sdkPackage, String signature, String authority) {
        this.sdkPackage = sdkPackage;
        this.signature = signature;
        this.authority = authority;
    }

    @Override
    public String toString() {
        return "UserDataEvent{" + sdkPackage + ", " + signature + ", " + authority + "}";
    }
}
