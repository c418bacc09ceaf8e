/*
 * Base for the Retrofit-backed services: subclasses call getRestAdapter with the Zendesk URL in
 * their constructor and create their API proxy from it. Each adapter converts JSON with the shared
 * Gson instance and sends through an OkHttp client using the connection specs from the SDK
 * options. It logs headers and arguments only when Logger allows it, adds fixed headers to every
 * request, and clears stored user data whenever a response comes back 401.
 */
package com.zendesk.sdk.network.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.Constants;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.util.StringUtils;

import java.net.HttpURLConnection;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public abstract class ZendeskService {

    protected RestAdapter getRestAdapter(String zendeskUrl) {
        Gson gson = ZendeskGsonProvider.INSTANCE.getZendeskGson();

        OkHttpClient okHttp = new OkHttpClient();
        okHttp.setConnectionSpecs(ZendeskConfig.INSTANCE.getSdkOptions().getServiceOptions().getConnectionSpecs());

        return new RestAdapter.Builder()
                .setEndpoint(zendeskUrl)
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(new UnauthorizedErrorHandler())
                .setRequestInterceptor(new AuthHeaderInterceptor())
                .setLogLevel(Logger.isLoggable() ? RestAdapter.LogLevel.HEADERS_AND_ARGS : RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttp))
                .build();
    }

    // Clears the stored user data when a request comes back unauthorized
    class UnauthorizedErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError error) {

            // Network failures carry no response, so only errors with an HTTP status are checked;
            // the same error is always returned, so the caller's failure callback still runs after
            // the data is cleared.
            if (error != null && error.getResponse() != null) {
                if (HttpURLConnection.HTTP_UNAUTHORIZED == error.getResponse().getStatus()) {
                    SdkStorage.INSTANCE.clearUserData();
                }
            }

            return error;
        }
    }

    //Interceptor that adds the User-Agent and Accept headers, and the OAuth client id when there is one
    class AuthHeaderInterceptor implements RequestInterceptor {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", Constants.ZENDESK_SDK_FOR_ANDROID);
            request.addHeader("Accept", "application/json");
            // Add header if we have a client ID and it's not blank
            if (StringUtils.hasLength(ZendeskConfig.INSTANCE.getOauthClientId())) {
                request.addHeader("Client-Identifier", ZendeskConfig.INSTANCE.getOauthClientId());
            }
        }
    }
}
