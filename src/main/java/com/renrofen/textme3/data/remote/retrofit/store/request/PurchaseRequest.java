/*
 * Carries no fields or methods of its own: an AbstractApiRequest built from just a context and an
 * event bus.
 */
package com.renrofen.textme3.data.remote.retrofit.store.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class PurchaseRequest extends AbstractApiRequest {

    public PurchaseRequest(Context context, Bus bus) {
        super(context, bus);
    }
}
