/*
 * Base type for offer requests; it adds no state of its own and just hands the context and bus to
 * AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class BaseOfferRequest extends AbstractApiRequest {

    public BaseOfferRequest(Context context, Bus bus) {
        super(context, bus);
    }

}
