package com.renrofen.textme3.di.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.util.api.ApiClient;

import javax.inject.Singleton;

/**
 * Dependency Injection for the Push Test API
 */
public final class PushTestModule {

    @Singleton
    public PushTestService providePushTestRepository(@NonNull IPushTestApi api,
                                                     @NonNull Context context) {
        // The service is built from the injected API together with the authorization header read
        // from the same context, so both depend on one context.
        return new PushTestService(api, ApiClient.getJwtHeader(context));
    }

    public IPushTestApi providePushTestApi(@NonNull Context context) {
        // The base URL is joined with the ping path, so the adapter's root is that endpoint and
        // not the bare base URL.
        return ApiClient.createRestAdapter(context,
                ApiClient.getBaseUrl(context) + "/support/push/ping",
                ApiClient.createUserAgentInterceptor(context))
                .create(IPushTestApi.class);
    }
}
