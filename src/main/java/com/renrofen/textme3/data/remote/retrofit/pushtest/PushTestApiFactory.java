/*
 * Builds IPushTestApi clients through the companion's createPushTestApi. Each call roots a new
 * ApiClient rest adapter at the endpoint plus /support/push/ping, with the given interceptor. The
 * single Companion instance is reached through the static companion field.
 */
package com.renrofen.textme3.data.remote.retrofit.pushtest;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public final class PushTestApiFactory {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final IPushTestApi createPushTestApi(Context context, String endpoint, RequestInterceptor requestInterceptor) {
            RestAdapter restAdapter = ApiClient.createRestAdapter(context, endpoint + "/support/push/ping", requestInterceptor);
            return restAdapter.create(IPushTestApi.class);
        }


    }
}
