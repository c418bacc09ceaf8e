package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

/**
 * Asks for the delete-account overlay. With preCache set the answer is only kept by the screen;
 * without it the screen shows the overlay at once.
 */
public class GetDeleteAccountOverlayRequest extends AbstractCoreApiRequest {

    private final boolean mPreCache;

    public GetDeleteAccountOverlayRequest(Context context, Bus responseBus, boolean preCache) {
        super(context, responseBus, null);
        mPreCache = preCache;
    }

    public boolean isPreCache() {
        return mPreCache;
    }
}
