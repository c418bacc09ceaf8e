// Stand-in for the Smaato SDK's ad content rating (the Smaato SDK is not served by the registry),
// written from the app's callers: the app passes the "no maximum rating" value to the Smaato adapter's
// settings as text.
package com.smaato.sdk.core;

public enum AdContentRating {
    MAX_AD_CONTENT_RATING_UNDEFINED
}
