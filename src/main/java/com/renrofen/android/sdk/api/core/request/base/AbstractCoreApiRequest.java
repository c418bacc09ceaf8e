/*
 * Keeps the CoreApiCallback that every core API request carries and passes the context and Otto
 * bus up to AbstractApiRequest. There are two constructors so that callers holding either an
 * Activity or a plain Context can build a request. Both store the callback the same way, and
 * getCallback returns it unchanged to whoever handles the result.
 */
package com.renrofen.android.sdk.api.core.request.base;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

/**
 * Class used as base class for any core api request in the SDK.
 */
public abstract class AbstractCoreApiRequest extends AbstractApiRequest {

    /**
     * Member that hold the callback to be executed when the request has been executed
     */
    private CoreApiCallback mCallback;

    /**
     * Base constructor for all the API request.
     *
     * @param context  Activity.
     * @param callback Callback to be executed when the request has been executed.
     */
    public AbstractCoreApiRequest(Activity context, Bus bus, CoreApiCallback callback) {
        super(context, bus);
        // The callback is not checked, so a null callback is stored and later returned as null.
        this.mCallback = callback;
    }

    /**
     * Alternative constructor for a request with only a {@link android.content.Context}.
     *
     * @param context  Context.
     * @param callback Callback to be executed when the request has been executed.
     */
    public AbstractCoreApiRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus);
        this.mCallback = callback;
    }

    /**
     * Get the assigned callback to be performed when content data has been received
     *
     * @return Callback initially assigned to the request content.
     */
    public CoreApiCallback getCallback() {
        return mCallback;
    }

}
