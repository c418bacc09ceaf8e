// Stand-in for the Tapjoy offer SDK (not served by the registry), written from the app's callers. The
// offer service is not rebuilt here: connecting reports a failure (no service to reach), and a
// placement's content request reports that no content is available.
package com.tapjoy;

/** Keys of the flags given to {@link Tapjoy#connect}. */
public final class TapjoyConnectFlag {
    public static final String ENABLE_LOGGING = "enable_logging";
    public static final String USER_ID = "user_id";

    private TapjoyConnectFlag() {
    }
}
