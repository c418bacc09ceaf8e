/*
 * Common base for core API requests. It passes the context or activity and the Otto bus up to
 * AbstractApiRequest, and keeps the CoreApiCallback so getCallback can return it.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.base;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public abstract class AbstractCoreApiRequest extends AbstractApiRequest {

    private CoreApiCallback mCallback;

    /**
     * Takes the context and bus from TextMeUp's static getters and passes a null callback, so
     * getCallback returns null for requests built this way.
     */
    public AbstractCoreApiRequest() {
        this(TextMeUp.getContext(), TextMeUp.getBus(), null);
    }

    public AbstractCoreApiRequest(Activity activity, Bus bus, CoreApiCallback callback) {
        super(activity, bus);
        mCallback = callback;
    }

    public AbstractCoreApiRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus);
        mCallback = callback;
    }

    public CoreApiCallback getCallback() {
        return mCallback;
    }
}
