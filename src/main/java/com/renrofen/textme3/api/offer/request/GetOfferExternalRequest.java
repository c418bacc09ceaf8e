/*
 * Extends the plain offer request with a URL set at construction. The field is final, so it can't
 * change after the request is posted, and toString prints only that URL.
 */
package com.renrofen.textme3.api.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;

public class GetOfferExternalRequest extends GetOfferRequest {

    private final String url;

    public String getUrl() {
        return url;
    }

    public GetOfferExternalRequest(Context context, Bus responseBus, String url) {
        super(context, responseBus);
        this.url = url;
    }

    @Override
    public String toString() {
        return "GetOfferExternalRequest{" +
                "url='" + url + '\'' +
                '}';
    }
}
