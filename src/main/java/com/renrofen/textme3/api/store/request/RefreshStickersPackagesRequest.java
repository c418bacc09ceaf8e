/*
 * Store API request to refresh the stickers package list, holding only the context and bus passed
 * to the base class.
 */
package com.renrofen.textme3.api.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class RefreshStickersPackagesRequest extends AbstractApiRequest {

    public RefreshStickersPackagesRequest(Context context, Bus storeApiBus) {
        super(context, storeApiBus);
    }

}
