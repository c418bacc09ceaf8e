/*
 * Lists the SDK's error kinds, each carrying a readable message that toString returns in place of
 * the constant name.
 */
package com.draratix.android.sdk.utility;

public enum DraraTixErrorType {
    HYPRErrorTypeSystemError("System Error"),
    HYPRErrorTypeNotConnected("Device is not connected to the internet"),
    HYPRErrorTypeFailureToLoad("Could not load from the API"),
    HYPRErrorTypeFailureToLoadImage("Could not load image from the specified URL"),
    HYPRErrorTypeMissingImageParameterError("Image URL is required to download an image"),
    HYPRErrorTypeUserOptedOutOfSplashView("User has opted out of splashscreens"),
    HYPRErrorTypeControlNotAvailable("Control being requested is not available"),
    HYPRErrorTypeVastAssetDownloadError("Error while downloading VAST asset"),
    HYPRErrorTypeVastPreloadResponseError("Error while reading preload response"),
    HYPRErrorTypeVastDownloadingVastTagError("Error while downloading VAST tag"),
    HYPRErrorTypeVastParsingVastTagError("Error while parsing VAST tag"),
    HYPRErrorTypeVastCachingVastTagError("Error while caching VAST tag"),
    HYPRErrorTypeVastCachingAssetError("Error while caching VAST asset"),
    HYPRErrorTypeVastPlayerError("Error occurred while playing a VAST video"),
    HYPRErrorTypeUnspecified("Unspecified Error Type"),
    HYPRErrorTypeOfferResponseFailure("Invalid response from offers available request"),
    HYPRErrorTypeLocationNotFound("Location could not be identified"),
    HYPRErrorTypeThreadError("Threading Error"),
    HYPRErrorTypeSDKInternalError("SDK Internal Error");

    private final String message;

    DraraTixErrorType(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        // Overridden so concatenation and logs show the message. Example:
        // HYPRErrorTypeNotConnected prints Device is not connected to the internet. Use name() to
        // get the constant itself.
        return message;
    }
}
