/*
 * Push repository of Kindle devices, which receive pushes through Amazon Device Messaging.
 * unregisterDevice removes this device's registration from the server through the core API's
 * unregister-device call, keyed by the device UUID, and hands the outcome to the callback.
 */
package com.renrofen.push.core.data.repository;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApi;
import com.renrofen.textme3.data.remote.retrofit.core.response.UnregisterDeviceResponse;
import com.renrofen.textme3.util.api.ApiClient;

import adm.ADMUnregisterResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ADMRepo implements PushRepo {

    private final Context context;

    public ADMRepo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void unregisterDevice(final Callback<ADMUnregisterResponse> callback) {
        CoreApi.getInterface(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context))
                .unregisterDevice(ApiClient.getJwtHeader(context), Device.getUUID(context), new Callback<UnregisterDeviceResponse>() {
                    @Override
                    public void success(UnregisterDeviceResponse unregisterDeviceResponse, Response response) {
                        callback.success(new ADMUnregisterResponse(), response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.failure(error);
                    }
                });
    }
}
