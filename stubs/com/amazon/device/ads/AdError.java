// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.android:aps-sdk, not served by the
// registry), written from the app's callers. Ads are a service that is not rebuilt here: nothing is requested
// from a network, every bid request ends in the callers' own failure ("no fill") path.
package com.amazon.device.ads;

/** Why a bid request failed. */
public class AdError {
    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR, NETWORK_TIMEOUT, INTERNAL_ERROR, REQUEST_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
