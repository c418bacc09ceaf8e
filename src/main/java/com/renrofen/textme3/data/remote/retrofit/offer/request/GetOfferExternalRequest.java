/*
 * Offer request carrying one URL that is fixed at construction and read through getUrl; the
 * context and bus go to BaseOfferRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;

public class GetOfferExternalRequest extends BaseOfferRequest {

    /**
     * Final and never checked, so a null URL is kept and returned as is.
     */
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
