// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android, no longer served by the registry),
// written from the app's callers. Crash reporting is a service that is not rebuilt here: logs and
// caught exceptions go to the Android log, the user's identity is kept in this process.
package com.crashlytics.android.core;

/** The user that crash reports are about. */
public final class CrashlyticsCore {
    private String userIdentifier;
    private String userName;
    private String userEmail;

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setUserEmail(String email) {
        userEmail = email;
    }

    @Override
    public String toString() {
        return "user " + userIdentifier + " " + userName + " " + userEmail;
    }
}
