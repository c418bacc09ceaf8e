/*
 * Request wrapping a full URL string and deriving from it the parsed Uri and a query-free base URL
 * used as the REST endpoint.
 */
package com.renrofen.textme3.data.remote.retrofit.tml.request;

import android.net.Uri;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public final class FullUrlRequest extends AbstractApiRequest {
    private String fullUrl;

    public FullUrlRequest(String fullUrl) {
        super(TextMeUp.getAppContext(), TextMeUp.getRequestBus());
        this.fullUrl = fullUrl;
    }

    public final Uri getUri() {
        return Uri.parse(this.fullUrl);
    }

    public final String getNormalizedUrl() {
        Uri uri = getUri();
        Uri normalized = new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath())
                .fragment(uri.getFragment())
                .build();
        return Uri.decode(normalized.toString());
    }
}
