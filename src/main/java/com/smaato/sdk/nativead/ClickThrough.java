/*
 * Holds an ad's click destination URL and the tracking URLs fired when the ad is clicked.
 */
package com.smaato.sdk.nativead;

import java.util.List;

abstract class ClickThrough {

    abstract String getUrl();

    abstract List<String> getTrackingUrls();

    static ClickThrough create(String url, List<String> trackingUrls) {
        return new ClickThroughImpl(url, trackingUrls);
    }
}
