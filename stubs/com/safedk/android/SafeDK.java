// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android;

public final class SafeDK {
    private static final SafeDK INSTANCE = new SafeDK();

    private SafeDK() {
    }

    public static SafeDK getInstance() {
        return INSTANCE;
    }

    /** Per-SDK access toggles; without a remote configuration every access is allowed. */
    public SdkConfiguration getSdkConfig(String sdkPackage) {
        return new SdkConfiguration(sdkPackage);
    }

    public SdkConfiguration getSdkConfiguration(String sdkPackage) {
        return getSdkConfig(sdkPackage);
    }

    public boolean shouldNotifyBlockedAccess() {
        return false;
    }

    public static final class SdkConfiguration {
        private final String sdkPackage;

        SdkConfiguration(String sdkPackage) {
            this.sdkPackage = sdkPackage;
        }

        public String getSdkPackage() {
            return sdkPackage;
        }

        public boolean isAccountsEnabled() { return true; }
        public boolean isCallLogEnabled() { return true; }
        public boolean isContactsEnabled() { return true; }
        public boolean isCalendarEnabled() { return true; }
        public boolean isBrowserEnabled() { return true; }
        public boolean isSmsEnabled() { return true; }
        public boolean isMicrophoneEnabled() { return true; }
    }
}
