/*
 * Holds only the device UUID, alongside the base class's context, bus and callback.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class UnregisterDeviceRequest extends AbstractCoreApiRequest {

    private String mDeviceUUId;

    /**
     * Unlike the other requests, the callback comes before the data argument here, so callers must
     * follow this order.
     */
    public UnregisterDeviceRequest(Context context, Bus bus, CoreApiCallback<RegisterDeviceResponse> callback, String deviceUUId) {
        super(context, bus, callback);
        mDeviceUUId = deviceUUId;
    }

    public String getDeviceUUId() {
        return mDeviceUUId;
    }
}
