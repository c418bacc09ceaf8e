/*
 * Settings fetch with no data of its own. getSettings needs only authorization and bundle_id, and
 * this class stores neither, so it forwards just the activity (or context), bus and callback.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class GetSettingsRequest extends AbstractCoreApiRequest {

    public GetSettingsRequest(Activity context, Bus responseBus, CoreApiCallback<SettingsResponse> callback) {
        super(context, responseBus, callback);
    }

    public GetSettingsRequest(Context context, Bus responseBus, CoreApiCallback<SettingsResponse> callback) {
        super(context, responseBus, callback);
    }

}
