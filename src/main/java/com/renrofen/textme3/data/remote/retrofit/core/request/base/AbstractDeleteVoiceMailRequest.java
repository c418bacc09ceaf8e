/*
 * Shared base for voice mail delete requests. It adds no state and only forwards the context, bus
 * and callback, so any per-phone data lives in subclasses.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.base;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

/**
 * <p/>
 * Abstract class for all delete voice mail request.
 */
public abstract class AbstractDeleteVoiceMailRequest extends AbstractCoreApiRequest {
    public AbstractDeleteVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }
}
