/*
 * Request with no parameters: it only forwards the context and event bus to the base request
 * class.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class GetAvailableCountryListRequest extends AbstractApiRequest {

    public GetAvailableCountryListRequest(Context context, Bus bus) {
        super(context, bus);
    }
}
