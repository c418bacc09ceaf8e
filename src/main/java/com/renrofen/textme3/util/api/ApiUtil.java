/*
 * Builds Retrofit RestAdapters backed by OkHttp for the app's backend, and supplies the request
 * decoration they rely on. buildRestAdapter sets up a Gson converter. When a Context is given, it
 * also adds an OkHttpClient whose interceptor runs refreshAuthAndProceed on every call. That step
 * may renew an expired or nearly expired JWT synchronously, and each request it forwards first
 * passes through addSecurityHeaders. Retrofit-level interceptors from createAppHeadersInterceptor
 * or createDeviceHeadersInterceptor add the user agent, identifiers and locale. requestAttestation
 * separately fetches a SafetyNet JWS and reports it, or null, through AttestationCallback.
 */
package com.renrofen.textme3.util.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.renrofen.core.auth.data.local.model.token.AuthToken;
import com.renrofen.core.auth.data.remote.api.DeviceAttestationClient;
import com.renrofen.core.net.data.cipher.CipherUtils;
import com.renrofen.core.net.data.gson.VariableDateDeserializer;
import com.renrofen.push.R;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse;
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponseDeserializer;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.RefreshTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.textme3.util.ui.EmailValidator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import com.renrofen.textme3.util.connectivity.NetworkUtils;

import okio.Buffer;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;

import ssl.CustomSslSocketFactory;

import timber.log.Timber;

/**
 * The class has no fields, so all state is read at call time from the static TextMe.appState, from
 * Device and from AuthenticationManager.
 */
@Deprecated
public class ApiUtil {

    public ApiUtil() {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: void <init>()");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: void <init>()");
    }

    private static void logMessage(String message) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: void lambda$getRestAdapter$0(java.lang.String)");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: void lambda$getRestAdapter$0(java.lang.String)");
    }

    /**
     * Create a request interceptor that adds the app headers
     */
    public static RequestInterceptor createAppHeadersInterceptor(final Context context) {

        // Retrofit runs this lambda once per request, so identifiers such as the advertising id
        // are looked up again for every call rather than captured when the interceptor is created.
        return request -> addAppHeaders(context, request);


    }

    /**
     * Adds device_uid, android_id and google_ad_id only when their lookups return non-null.
     * app_version and bundle_id are always added. Device.getUUID and getGoogleAdId are each called
     * twice: once for the null test and once for the value.
     */
    private static void addAppHeaders(Context context, RequestInterceptor.RequestFacade request) {
        TextMe.AppState app = TextMe.appState;
        request.addHeader("User-Agent", app.getApp().getUserAgent());
        if (Device.getUUID(context) != null) {
            request.addQueryParam("device_uid", Device.getUUID(context));
        }
        if (Device.getAndroidId(context) != null) {
            request.addQueryParam("android_id", Device.getAndroidId(context));
        }
        app.getApp().getAppVersion();
        request.addQueryParam("app_version", app.getApp().getAppVersion());
        if (getGoogleAdId(context) != null) {
            request.addQueryParam("google_ad_id", getGoogleAdId(context));
        }
        request.addQueryParam("bundle_id", app.getApp().getBundleId());
        // The Locale string uses underscores, so a default of en_US is sent as en-US, which is the
        // hyphenated form expected in Accept-Language.
        request.addHeader("Accept-Language", Locale.getDefault().toString().replace("_", "-"));

    }

    /**
     * Create a request interceptor that adds the device headers
     */
    public static RequestInterceptor createDeviceHeadersInterceptor(final Context context) {

        return request -> addDeviceHeaders(context, request);


    }

    /**
     * Differs from addAppHeaders in four ways: the user agent comes from AppState itself rather
     * than from its app, device_uid is always added from the app's getDeviceUid without a null
     * check, and the device model and OS release from Build are appended.
     */
    private static void addDeviceHeaders(Context context, RequestInterceptor.RequestFacade request) {
        TextMe.AppState app = TextMe.appState;

        request.addHeader("User-Agent", app.getUserAgent());
        request.addQueryParam("device_uid", app.getApp().getDeviceUid());
        if (Device.getAndroidId(context) != null) {
            request.addQueryParam("android_id", Device.getAndroidId(context));
        }
        request.addQueryParam("app_version", app.getApp().getAppVersion());
        if (getGoogleAdId(context) != null) {
            request.addQueryParam("google_ad_id", getGoogleAdId(context));
        }
        request.addQueryParam("bundle_id", app.getApp().getBundleId());
        request.addHeader("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        request.addQueryParam("device_model", Build.MODEL);
        request.addQueryParam("os_version", Build.VERSION.RELEASE);

    }

    // Add additional security headers to requests
    public static Request.Builder addSecurityHeaders(Request request, Context context) {
        // newBuilder starts from the original URL, headers and method. Setting the method again
        // keeps the original body attached to the rebuilt request.
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());

        String bodyString = null;

        // The body is copied into a separate okio Buffer only to obtain its text for the signature
        // input. If writing it fails, bodyString stays null and only the URL is signed.
        if (request.body() != null) {
            RequestBody body = request.body();
            okio.Buffer buffer = new okio.Buffer();
            try {
                body.writeTo(buffer);
                bodyString = buffer.readUtf8();
            } catch (IOException e) {
                Timber.i(e);
            }
        }

        String message;
        String theader;
        // This one timestamp value is used for both the X-TIMESTAMP header and the signature
        // input, so the header and the signed content always agree.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        // Any exception in this block is logged, and the builder is still returned with whatever
        // headers were added before the failure. The request is never blocked here.
        try {

            TextMe.AppState app = TextMe.appState;

            requestBuilder.addHeader("X-BUNDLE-ID", app.getApp().getBundleId());
            requestBuilder.addHeader("X-TIMESTAMP", timestamp);
            requestBuilder.addHeader("X-CLIENT-VERSION", app.getApp().getAppVersion());

            message = request.urlString() + (bodyString == null ? "" : bodyString);
            // Conversation.getT receives the timestamp, the combined message and the key from
            // CipherUtils. The header's name is read from the R.string.theader resource rather
            // than written in code.
            theader = Conversation.getT(context, timestamp, message, getHeaderKey(context));

            requestBuilder.addHeader(context.getString(R.string.theader), theader);

            // Carrier and connectivity headers are optional. Each is added only when the shared
            // Device exists and that value is non-null.
            if (Device.getShared() != null) {
                if (Device.getShared().getCarrierHeader(context) != null) {
                    requestBuilder.addHeader("X-CARRIER", Device.getShared().getCarrierHeader(context));
                }
                if (Device.getShared().getNetworkType(context) != null) {
                    requestBuilder.addHeader("X-CONNECTIVITY", Device.getShared().getNetworkType(context));
                }
            }
            // X-V is always present, set to 1 when a tun0 or ppp0 interface is up and 0 otherwise.
            requestBuilder.addHeader("X-V", isVpnActive() ? "1" : "0");
        } catch (Exception e) {
            Logger.LOGGER.logException(e);
        }
        return requestBuilder;
    }

    /**
     * Try to retrieve the Google Advertising ID
     *
     * @return Google Advertising ID, null if not present
     */
    private static String getGoogleAdId(Context context) {
        // Any failure while reading the advertising id is swallowed, so callers only have to test
        // for null.
        try {
            return TextMe.getShared().getAdvertisingId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAuthToken(Context context) {
        // Returns the stored token as-is, without checking expiry or refreshing it. It may be
        // empty, and refreshAuthAndProceed tests for that.
        return AuthenticationManager.peekAuthToken(context);
    }

    public static String getAuthorizationHeader(Context context) {
        String authToken = getAuthToken(context);
        // Only a fixed placeholder is logged, so the token value itself never reaches the log.
        Timber.e("Authorization Header: JWT [redacted]");
        return "JWT " + authToken;
    }

    /**
     * A null context falls back to the application context, and a null endpoint type falls back to
     * the app's configured one. The URL is then assembled from three string resources chosen for
     * that environment.
     */
    public static String getBaseUrl(Context context, AppSettingsResponse.EndPointType endPointType) {
        if (context == null)
            context = TextMe.appState.getApp().getApplicationContext();
        String apiProtocol;
        String apiHostname;
        String apiPort;
        if (endPointType == null) {
            endPointType = TextMe.appState.getApp().getEndPointType();
        }
        // DEV_PYTHON3 reuses the dev protocol and port with its own hostname. PRODUCTION and any
        // unlisted value share the default branch.
        switch (endPointType) {

            case DEV:
                apiProtocol = context.getString(R.string.dev_api_protocol);
                apiHostname = context.getString(R.string.dev_api_hostname);
                apiPort = context.getString(R.string.dev_api_port);
                break;
            case QA:
                apiProtocol = context.getString(R.string.qa_api_protocol);
                apiHostname = context.getString(R.string.qa_api_hostname);
                apiPort = context.getString(R.string.qa_api_port);
                break;
            case DEV_PYTHON3:
                apiProtocol = context.getString(R.string.dev_api_protocol);
                apiHostname = context.getString(R.string.dev_p3_api_hostname);
                apiPort = context.getString(R.string.dev_api_port);
                break;
            case QA_PYTHON3:
                apiProtocol = context.getString(R.string.qa_p3_api_protocol);
                apiHostname = context.getString(R.string.qa_p3_api_hostname);
                apiPort = context.getString(R.string.qa_p3_api_port);
                break;
            case STAGED_ROLLOUT:
                apiProtocol = context.getString(R.string.staged_rollout_api_protocol);
                apiHostname = context.getString(R.string.staged_rollout_api_hostname);
                apiPort = context.getString(R.string.staged_rollout_api_port);
                break;

            case PRODUCTION:
            default:
                apiProtocol = context.getString(R.string.production_api_protocol);
                apiHostname = context.getString(R.string.production_api_hostname);
                apiPort = context.getString(R.string.production_api_port);
                break;

        }
        String hostname = apiProtocol + "://" + apiHostname;
        if (!apiPort.equals("")) {
            hostname += ":" + apiPort;
        }
        return hostname;
    }

    /**
     * readTimeout is in milliseconds. The custom SSL socket factory and the auth interceptor are
     * always installed, while certificate pinning is added only for alternateDomainVersion.
     */
    private static OkHttpClient createHttpClient(Context context, final boolean useAuth, int readTimeout, boolean alternateDomainVersion) {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);

        if (alternateDomainVersion) {
            // The pin covers only the one hostname listed, so connections to other hosts are not
            // checked by this pinner.
            CertificatePinner c = new CertificatePinner.Builder()
                    .add("api.chatly.example", "sha1/n4bz9Al4LL5uTfjhXaPcDjg7098=")
                    .build();
            client.setCertificatePinner(c);
        }

        client.setSslSocketFactory(new CustomSslSocketFactory());

        // Add an interceptor to refresh Auth token if necessary
        client.interceptors().add(chain -> refreshAuthAndProceed(context, useAuth, chain));
        return client;
    }


    /**
     * Chooses one of three paths. An expired token triggers a full login. A nearly expired token
     * is refreshed. Anything else is sent as is. Every path that returns sends the request with
     * security headers added.
     */
    private static Response refreshAuthAndProceed(final Context context, final boolean useAuth, final Interceptor.Chain chain) throws IOException {
        String authTokenType = TextMe.appState.getAuthTokenType();
        String authToken = getAuthToken(context);

        Request originalRequest = chain.request();

        // Log the request URL
        try {
            String url = originalRequest.urlString();
            Logger.LOGGER.log(url);
        } catch (Exception e) {
            Timber.i(e);
        }

        // Renewal is attempted only when a token is stored and the adapter was built with useAuth.
        // Otherwise control skips to the plain send at the end.
        if (!TextUtils.isEmpty(authToken) && useAuth) {
            final AuthToken authTokenObject = new AuthToken(authToken);
            final Account account = AuthenticationManager.getAccount();

            // Check if auth token has expired
            // Trying to get a new auth token
            if (authTokenObject.isExpired() && account != null) {
                // The expired path logs in again from scratch with the account name and the stored
                // password, because an expired token cannot be used to refresh itself.
                try {
                    // Get an attestation token for the auth token request
                    String deviceAttestationToken = null;
                    // Failing to get an attestation token is not fatal. The token stays null and
                    // the login request is still made.
                    try {
                        DeviceAttestationClient deviceAttestationClient = new DeviceAttestationClient(Device.getUUID(context), context);
                        deviceAttestationToken = deviceAttestationClient.getAttestationToken();
                        Timber.e("deviceAttestationToken received");
                    } catch (Exception e) {
                        Logger.LOGGER.logError("Unable to get attestation token");
                        Logger.LOGGER.logException(e);
                    }
                    // This call is synchronous and blocks the thread running the interceptor until
                    // the login completes.
                    GetAuthTokenResponse response = AuthenticationApiService.getAuthTokenSynchronous(new GetTextMeAuthTokenRequest(
                            context,
                            null,
                            account.name,
                            AuthenticationManager.getPassword(context),
                            null).setDeviceAttestationToken(deviceAttestationToken));

                    // Store the credentials on the response
                    response.setPassword(AuthenticationManager.getPassword(context));
                    // The credentials are copied onto the response before saving, so the stored
                    // account keeps them next to the new token.
                    response.setUsername(account.name);

                    // Save token in account
                    TokenUtil.saveNewAuthToken(response, context, account.type, authTokenType);

                    Timber.i("Auth token was expired. Got new token and saved it.");

                    // header() replaces any Authorization header already on the request, so the
                    // retried call carries the new token instead of the expired one.
                    final Request.Builder requestBuilder = addSecurityHeaders(originalRequest, context)
                            .header("Authorization", "JWT " + response.getToken());

                    // Returning here skips the plain send at the end, so the request goes out
                    // exactly once.
                    return chain.proceed(requestBuilder.build());
                } catch (RetrofitError error) {
                    // Logs the HTTP status, or 0 when there was no response, as with a network
                    // failure.
                    Timber.e(">>>> %s", error.getResponse() != null ? error.getResponse().getStatus() : 0);

                    Timber.i(error);
                    Logger.LOGGER.logException(error);

                    // A 400 status carrying X-Source: chatly, matched case-insensitively, removes
                    // the local account. After that the original request is still sent below with
                    // its old headers.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 400) {
                        for (Header header : error.getResponse().getHeaders()) {
                            if (header.getName().equalsIgnoreCase("X-Source") && header.getValue().equalsIgnoreCase("chatly")) {
                                Timber.e("Local password is invalid, let's remove the account");
                                AuthenticationManager.removeAccount(TextMe.appState.getApp(), true);
                            }
                        }
                    }
                }
            } else if (authTokenObject.isAlmostExpired() && account != null) {
                // The nearly expired path refreshes from the current token string instead of the
                // password, then retries with the returned token.
                try {
                    SynchronousRefreshTokenResponse response = AuthenticationApiService.refreshTokenSynchronous(new RefreshTokenRequest(context, null, authTokenObject.toString(), authTokenType));

                    // Save the authentication token type
                    response.setAuthTokenType(authTokenType);

                    // The token type is set on the response before this save, so the refreshed
                    // token is stored under the same type that was read at the start.
                    TokenUtil.saveRefreshedToken(context, account.type, response);

                    Timber.i("Auth token was almost expired. Renewed the token and saved it");

                    final Request.Builder requestBuilder = addSecurityHeaders(originalRequest, context)
                            .header("Authorization", "JWT " + response.getToken());

                    return chain.proceed(requestBuilder.build());
                } catch (RetrofitError error) {
                    // A failed refresh is only logged. The request then goes out below with its
                    // existing, still-valid token.
                    Timber.i(error);
                    Logger.LOGGER.logException(error);
                }
            }
        }

        // Fallback for every case not returned above. No Authorization header is set here, so the
        // request keeps whatever one it already had.
        Request.Builder builder = addSecurityHeaders(originalRequest, context);

        return chain.proceed(builder.build());
    }

    public static RestAdapter buildRestAdapter(Context context, String endpoint, final boolean useAuth, RequestInterceptor requestInterceptor, int readTimeout, boolean alternateDomainVersion) {
        // Only fields marked with @Expose are converted. Dates, UIConfig responses and both
        // boolean forms use custom deserializers, and Doubles use the serializer below.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponseDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                        // BigDecimal.valueOf takes the digits from Double.toString, so 2.5 is
                        // written as 2.5. A NaN or infinite value throws NumberFormatException at
                        // this step.
                        BigDecimal value = BigDecimal.valueOf(src);
                        return new JsonPrimitive(value);
                    }
                })
                .create();


        RestAdapter.Builder builder = new RestAdapter.Builder();
        // Without a Context no OkClient is set, so the adapter uses Retrofit's own client. In that
        // case neither token renewal nor the security headers apply.
        if (context != null) {

            OkHttpClient client = createHttpClient(context, useAuth, readTimeout, alternateDomainVersion);

            builder.setClient(new OkClient(client));
        }
        // A Retrofit-level interceptor is optional. When one is given, it runs before the OkHttp
        // interceptor sees the request.
        if (requestInterceptor != null) {
            builder.setRequestInterceptor(requestInterceptor);
        }

        GsonConverter gConverter = new GsonConverter(gson);
        builder.setConverter(gConverter);
        return builder.setEndpoint(endpoint).build();
    }

    public static RestAdapter createDefaultRestAdapter(Context context, String endpoint, RequestInterceptor requestInterceptor, boolean alternateDomainVersion) {
        // The default adapter always enables token renewal by passing useAuth as true.
        return createRestAdapter(context, endpoint, true, requestInterceptor, alternateDomainVersion);
    }

    public static RestAdapter createRestAdapter(Context context, String endpoint, final boolean useAuth, RequestInterceptor requestInterceptor, boolean alternateDomainVersion) {
        // A fixed 60000 ms, or 60 second, read timeout is used.
        return buildRestAdapter(context, endpoint, useAuth, requestInterceptor, 60000, alternateDomainVersion);
    }


    private static byte[] decrypt(Context context, byte[] message) throws Exception {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: byte[] decrypt(android.content.Context,byte[])");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: byte[] decrypt(android.content.Context,byte[])");
    }

    private static byte[] getHash(Context context) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: byte[] getHash(android.content.Context)");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: byte[] getHash(android.content.Context)");
    }

    private static String signRequest(String uri, String data, String timestamp, String xData) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: java.lang.String signRequest(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.textme3.util.api.ApiUtil: java.lang.String signRequest(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
    }


    private static String getHeaderKey(Context context) {
        // This key is passed to Conversation.getT as the key for the signature header.
        return CipherUtils.getKey(context);
    }

    /**
     * Collects the names of interfaces that are up and reports a VPN when tun0 or ppp0 is among
     * them. Any exception, including a null interface enumeration, yields false.
     */
    private static boolean isVpnActive() {
        List<String> interfaceList = new ArrayList<>();
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.isUp())
                    interfaceList.add(intf.getName());
            }
            if (interfaceList.contains("tun0") || interfaceList.contains("ppp0")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When there is no network this returns without ever calling the callback, so callers must not
     * wait for a result in that case.
     */
    public static void requestAttestation(@NonNull Context context, AttestationCallback attestationCallback) {

        if (!NetworkUtils.isConnected(context)) {
            Logger.LOGGER.log("Not connected for attestation");
            return;
        }

        try {

            // The nonce sent to SafetyNet is derived from the device UUID of the application
            // context, not from the context passed in.
            String uuid = EmailValidator.createNonce(Device.getUUID(TextMe.appState.getApp()));

            Timber.e("Getting attestation token");

            // A Task's complete listener fires on success, failure and cancellation alike. As a
            // result, one request can call onResult more than once, for example with null from
            // onAttestationComplete and again from onAttestationFailure.
            SafetyNet.getClient(context).attest(uuid.getBytes(StandardCharsets.UTF_8), FirebaseApp.getInstance().getOptions().getApiKey())
                    .addOnCompleteListener(task -> onAttestationComplete(attestationCallback, task))
                    .addOnFailureListener(e -> onAttestationFailure(attestationCallback, e))
                    .addOnCanceledListener(() -> onAttestationCanceled(attestationCallback));

        } catch (Exception e) {
            // Exceptions thrown while starting the request, such as a missing Firebase app, report
            // null to the callback once.
            e.printStackTrace();
            Logger.LOGGER.logException(e);
            attestationCallback.onResult(null);
        }
    }

    /**
     * getResult throws when the task failed or was canceled. The catch below turns that into a
     * null result, so the callback is still invoked.
     */
    private static void onAttestationComplete(AttestationCallback attestationCallback, Task<SafetyNetApi.AttestationResponse> task) {
        String result = null;
        try {
            if (task.getResult() != null) {
                result = task.getResult().getJwsResult();
            }

            Timber.e("Received an attestation token");

        } catch (Exception e) {
            Logger.LOGGER.logException(e);
        }

        attestationCallback.onResult(result);

    }

    /**
     * Logs the failure and reports null, so the callback sees the same value as for any other
     * unsuccessful attempt.
     */
    private static void onAttestationFailure(AttestationCallback attestationCallback, Exception e) {
        e.printStackTrace();
        Logger.LOGGER.logException(e);
        attestationCallback.onResult(null);
    }

    /**
     * Cancellation is reported as null, the same as a failure.
     */
    private static void onAttestationCanceled(AttestationCallback attestationCallback) {
        Timber.e("Canceled");
        attestationCallback.onResult(null);
    }

    /**
     * Receives the JWS attestation string, or null for every unsuccessful outcome.
     */
    public interface AttestationCallback {
        void onResult(String attestationToken);
    }

}
