// Stand-in for the Tapjoy offer SDK (not served by the registry), written from the app's callers. The
// offer service is not rebuilt here: connecting reports a failure (no service to reach), and a
// placement's content request reports that no content is available.
package com.tapjoy;

/** Why a request failed. */
public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
