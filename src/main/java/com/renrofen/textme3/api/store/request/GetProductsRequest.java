/*
 * Store API request for fetching products; it holds only the context and store bus passed to the
 * base class.
 */
package com.renrofen.textme3.api.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetProductsRequest extends AbstractApiRequest {

    public GetProductsRequest(Context context, Bus storeApiBus) {
        super(context, storeApiBus);
    }

}
