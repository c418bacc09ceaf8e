/*
 * Core Api request that only forwards a context or Activity, an Otto Bus and a CoreApiCallback to
 * AbstractCoreApiRequest and hands the stored callback back unchanged.
 */
package com.renrofen.textme3.data.remote.retrofit.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

/**
 * Class used to carry on information to a callback
 */
public class CallbackApiRequest extends AbstractCoreApiRequest {


    /**
     * An argument of static type Activity picks this overload, because it is more specific than
     * Context.
     */
    public CallbackApiRequest(Activity activity, Bus bus, CoreApiCallback callback) {
        super(activity, bus, callback);
    }

    public CallbackApiRequest(final Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }

    /**
     * Declared public here; it returns exactly what the base class stored.
     */
    @Override
    public CoreApiCallback getCallback() {
        return super.getCallback();
    }
}
