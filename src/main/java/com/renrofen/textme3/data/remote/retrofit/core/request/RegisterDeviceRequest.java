/*
 * Holds the push id, bundle id and version for device registration. All three are fixed at
 * construction and read back through getters. The other registerDevice form fields, such as the
 * device uid, model and carrier, are not held by this request.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.RegisterDeviceResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class RegisterDeviceRequest extends AbstractCoreApiRequest {

    private String mPushId;
    private String mBundleId;
    private String mVersion;

    public RegisterDeviceRequest(Activity activity, Bus bus, String pushId, String bundleId, String version,
                                 CoreApiCallback<RegisterDeviceResponse> callback) {
        super(activity, bus, callback);
        mPushId = pushId;
        mBundleId = bundleId;
        mVersion = version;
    }

    /** For the push service, which registers from the application rather than a screen. */
    public RegisterDeviceRequest(Context context, Bus bus, String pushId, String bundleId, String version,
                                 CoreApiCallback<RegisterDeviceResponse> callback) {
        super(context, bus, callback);
        mPushId = pushId;
        mBundleId = bundleId;
        mVersion = version;
    }

    public String getPushId() {
        return mPushId;
    }

    public String getBundleId() {
        return mBundleId;
    }

    public String getVersion() {
        return mVersion;
    }

}
