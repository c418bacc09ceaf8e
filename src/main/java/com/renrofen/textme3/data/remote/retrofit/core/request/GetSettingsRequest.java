/*
 * Settings fetch with no data of its own. getSettings needs only authorization and bundle_id, and
 * this class stores neither, so it forwards just the activity (or context), bus and callback (or
 * keeps the repositories' callback for the settings module's response).
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class GetSettingsRequest extends AbstractCoreApiRequest {

    private ApiCallback<com.renrofen.settings.model.response.user.SettingsResponse> mSettingsCallback;

    public GetSettingsRequest(Activity context, Bus responseBus, CoreApiCallback<SettingsResponse> callback) {
        super(context, responseBus, callback);
    }

    public GetSettingsRequest(Context context, Bus responseBus, CoreApiCallback<SettingsResponse> callback) {
        super(context, responseBus, callback);
    }

    /**
     * The repositories' form: the result is read as the settings module's response and handed to
     * this callback (CoreApiService.getSettings asks the API for that type when it is set).
     */
    public GetSettingsRequest(Context context, Bus responseBus, ApiCallback<com.renrofen.settings.model.response.user.SettingsResponse> callback) {
        super(context, responseBus, null);
        mSettingsCallback = callback;
    }

    public ApiCallback<com.renrofen.settings.model.response.user.SettingsResponse> getSettingsCallback() {
        return mSettingsCallback;
    }

}
