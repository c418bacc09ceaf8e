/*
 * Immutable view of a parsed ad response: click-through, assets, tracking events, HTTP headers and
 * content. It is built through an abstract builder implemented by NativeAdResponseImpl. builder()
 * pre-fills empty headers and events, and toBuilder starts from those defaults before copying, so
 * any change produces a copy instead of altering the instance.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.net.Headers;

import java.util.Collections;
import java.util.List;

abstract class NativeAdResponse {

    /**
     * Shared placeholder with empty headers and events, a click-through with an empty URL and no
     * tracking URLs, and default assets; content is not set.
     */
    private final static NativeAdResponse EMPTY = NativeAdResponse.builder()
            .setHeaders(Headers.empty())
            .setClickThrough(
                    ClickThrough.create("", Collections.<String>emptyList())
            )
            .setAssets(
                    NativeAdAssets.builder().build()
            )
            .setEvents(Collections.<TrackingEvent>emptyList())
            .build();

    static NativeAdResponse empty() {
        return EMPTY;
    }

    /**
     * Headers and events default to empty lists, so a response built without setting them still
     * has non-null values for both.
     */
    static NativeAdResponseBuilder builder() {
        return new NativeAdResponseImpl.Builder()
                .setHeaders(Headers.empty())
                .setEvents(Collections.<TrackingEvent>emptyList());
    }

    abstract static class NativeAdResponseBuilder {
        abstract NativeAdResponseBuilder setAssets(NativeAdAssets assets);

        abstract NativeAdResponseBuilder setClickThrough(ClickThrough clickThrough);

        abstract NativeAdResponseBuilder setHeaders(Headers headers);

        abstract NativeAdResponseBuilder setContent(String content);

        abstract NativeAdResponseBuilder setEvents(List<TrackingEvent> events);

        abstract NativeAdResponse build();
    }

    abstract ClickThrough getClickThrough();

    abstract NativeAdAssets getAssets();

    abstract List<TrackingEvent> getEvents();

    abstract Headers getHeaders();

    abstract String getContent();

    /**
     * Copies click-through, assets, events, headers and content into a fresh builder.
     */
    final NativeAdResponseBuilder toBuilder() {
        return builder()
                .setClickThrough(getClickThrough())
                .setAssets(getAssets())
                .setEvents(getEvents())
                .setHeaders(getHeaders())
                .setContent(getContent());
    }
}
