/*
 * Builds the Retrofit adapters and OkHttp clients the app uses to reach its API. getBaseUrl picks
 * protocol, host and port from string resources for the active environment. createRestAdapter
 * pairs a custom Gson converter with a client from createOkHttpClient. That client's interceptor
 * checks the stored JWT on each call: an expired token triggers a fresh login, and one near expiry
 * is refreshed, both synchronously. It then routes the request through addRequestHeaders, which
 * adds a timestamped SHA-256 signature and device headers. The separate Retrofit
 * RequestInterceptors add user agent, device query parameters and the JWT header that the OkHttp
 * interceptor may later replace.
 */
package com.renrofen.textme3.util.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.auth.JWTToken;
import com.renrofen.textme3.data.local.entity.obfuscation.CipherProxy;
import com.renrofen.textme3.data.local.entity.obfuscation.TextMeBase64;
import com.renrofen.textme3.data.local.entity.obfuscation.TextMeCipher;
import com.renrofen.textme3.data.local.entity.obfuscation.TextMeHasher;
import com.renrofen.textme3.data.local.entity.obfuscation.TextMeSecretKeySpec;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.VariableDateDeserializer;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okio.Buffer;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiClient {

    private static final String tag = "a";

    /**
     * Get API base url for requests
     */
    public static String getBaseUrl(Context context) {
        // The environment the running program resolved from its settings and the dev tools
        return getBaseUrl(context, TextMe.getShared().getEndPointType());
    }

    /**
     * The API base URL of the given environment (null means the running program's).
     */
    public static String getBaseUrl(Context context, AppSettingsResponse.EndPointType appliedEnvironment) {

        // A null context falls back to the application context, so callers without one still get a
        // URL.
        if (context == null) {
            context = TextMe.getShared().getApplicationContext();
        }
        // A null environment falls back to the one the running program resolved, as in the
        // one-argument overload.
        if (appliedEnvironment == null) {
            appliedEnvironment = TextMe.getShared().getEndPointType();
        }

        // Default protocol, hostname & port
        String appliedProtocol = context.getString(R.string.production_api_protocol);
        // These production values stay in place for any environment the switch below has no case
        // for.
        String appliedHostname = context.getString(R.string.production_api_hostname);
        String appliedPort = context.getString(R.string.production_api_port);

        // Get settings regarding the server to hit using the environment
        switch (appliedEnvironment) {
            case DEV:
                appliedProtocol = context.getString(R.string.dev_api_protocol);
                appliedHostname = context.getString(R.string.dev_api_hostname);
                appliedPort = context.getString(R.string.dev_api_port);
                break;
            case STAGED_ROLLOUT:
                appliedProtocol = context.getString(R.string.staged_rollout_api_protocol);
                appliedHostname = context.getString(R.string.staged_rollout_api_hostname);
                appliedPort = context.getString(R.string.staged_rollout_api_port);
                break;
            case QA:
                appliedProtocol = context.getString(R.string.qa_api_protocol);
                appliedHostname = context.getString(R.string.qa_rollout_api_hostname);
                appliedPort = context.getString(R.string.qa_rollout_api_port);
                break;
            case PRODUCTION:
                appliedProtocol = context.getString(R.string.production_api_protocol);
                appliedHostname = context.getString(R.string.production_api_hostname);
                appliedPort = context.getString(R.string.production_api_port);
                break;
        }

        String baseUrl = appliedProtocol+"://"+appliedHostname;

        if (!appliedPort.equals("")) {
            baseUrl += ":"+appliedPort;
        }

        return baseUrl;
    }

    /**
     * Defaults withJwt to true, so token renewal is on unless a caller opts out.
     */
    public static RestAdapter createRestAdapter(Context context, String apiBase, RequestInterceptor requestInterceptor) {
        return createRestAdapter(context, apiBase, true, requestInterceptor);
    }

    public static RestAdapter createRestAdapter(Context context, String apiBase, boolean withJwt, RequestInterceptor requestInterceptor) {
        // The default connect timeout is 60000 ms, that is 60 seconds.
        return createRestAdapter(context, apiBase, withJwt, requestInterceptor, 60000);
    }

    public static RestAdapter createRestAdapter(Context context, String apiBase, boolean withJwt, RequestInterceptor requestInterceptor, int timeout) {

        // Prepare Gson adapter with custom datetime format
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponse.UIConfigResponseDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

                    @Override
                    public JsonElement serialize(Double aDouble, Type type, JsonSerializationContext jsonSerializationContext) {
                        return serializeDouble(aDouble, type, jsonSerializationContext);
                    }

                    public JsonElement serializeDouble(Double src, Type typeOfSrc, JsonSerializationContext context) {
                        return new JsonPrimitive(BigDecimal.valueOf(src));
                    }
                }).create();

        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();

        // Set OkHTTP client for requests
        if (context != null) {
            // Without a context no OkClient is set, so Retrofit uses its default client and none
            // of the token renewal or signing headers below are applied.
            OkHttpClient okHttpClient = createOkHttpClient(context, withJwt, timeout);
            restAdapterBuilder.setClient(new OkClient(okHttpClient));
        }

        // Add request interceptor if any
        if (requestInterceptor != null) {
            restAdapterBuilder.setRequestInterceptor(requestInterceptor);
        }

        // The converter and endpoint are always set, whatever happened with the client and
        // interceptor above.
        restAdapterBuilder.setConverter(new GsonConverter(gson))
                .setEndpoint(apiBase);

        return restAdapterBuilder.build();
    }

    /**
     * Create an {@link OkHttpClient} for API requests
     */
    private static OkHttpClient createOkHttpClient(final Context context, final boolean enableJwtInterceptor, int timeout) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Only the connect timeout is set; read and write timeouts keep the client's defaults.
        okHttpClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);

        // Enable certificate pinning if needed
        if (User.getShared(context) != null && User.getShared(context).useCertificatePinning()) {

            // Pinning covers only this one host, and other hosts connect without a pin. It is
            // decided once, when the client is built, from the current user's setting.
            CertificatePinner orCreateCertificatePinner = new CertificatePinner.Builder().add("api.messaging.example", "sha1/n4bz9Al4LL5uTfjhXaPcDjg7098=").build();
            okHttpClient.setCertificatePinner(orCreateCertificatePinner);
        }

        // Addd interceptor
        okHttpClient.interceptors().add(chain -> {

            // The token type is read on every request; when it is null it is only logged, and the
            // null is still passed on to the save and refresh calls below.
            String tokenType = TextMe.getAuthTokenType();

            if (tokenType == null) {
                AppLogger.error("authTokenType is null, JWT expiration interceptor will not work");
            }

            // The stored token is read fresh for each request, so a token saved by an earlier
            // renewal is seen here.
            String oldToken = getAuthToken(context);

            Request request = chain.request();

            try {
                // Logging the URL must never stop the request, so any failure is only printed.
                AppLogger.INSTANCE.log(request.urlString());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // Renewal runs only when a token is stored and the client was built with withJwt.
            // Otherwise the request goes out with the signing headers and whatever Authorization
            // header it already carries.
            if (!TextUtils.isEmpty(oldToken) && enableJwtInterceptor) {
                JWTToken currentToken = new JWTToken(oldToken);
                Account currentAccount = AuthenticationManager.getAccount();

                // An expired token cannot be refreshed, so a full login is made with the stored
                // account name and password. This blocks the network thread running this
                // interceptor.
                if (currentToken.isExpired()) {
                    try {

                        LoginState token = AuthRequests.getAuthTokenSync2(new GetTextMeAuthTokenRequest(context, null, currentAccount.name, AuthenticationManager.getPassword2(context), null));
                        // Username and password are copied onto the login result before
                        // saveAccountCredentials stores it.
                        token.setPassword(AuthenticationManager.getPassword2(context));
                        token.setUsername(currentAccount.name);

                        // Save new token
                        TokenUtils.saveAccountCredentials(token, context, currentAccount.type, tokenType);
                        AppLogger.info("Auth token was expired. Got new token and saved it.");
                        // header() replaces any existing Authorization value, such as the stale
                        // one set by authTokenInterceptor, with the new token.
                        return chain.proceed(addRequestHeaders(request, context).header("Authorization", "JWT "+token.getToken()).build());
                    } catch (RetrofitError ex) {
                        if (ex.getResponse() != null) {
                            AppLogger.error(String.format(">>>> %s", ex.getResponse().getStatus()));
                        }
                        AppLogger.INSTANCE.logException(ex);

                        // A 400 response carrying an X-Source header equal to "textme", ignoring
                        // case, is taken to mean the stored password was rejected, and the account
                        // is removed. In every failure case the code then reaches the final
                        // proceed, and the request is sent with its existing headers.
                        if (ex.getResponse() != null && ex.getResponse().getStatus() == 400) {
                            for(Header header: ex.getResponse().getHeaders()) {
                                if(header.getName().equalsIgnoreCase("X-Source") && header.getValue().equalsIgnoreCase("textme")){
                                    AppLogger.w("Local password is invalid, let's remove the account");
                                    AuthenticationManager.removeAccount2(TextMe.getShared().getApplicationContext(), true);
                                }
                            }
                        }
                    }

                } else if (currentToken.shouldBeRenewed()) {

                    // Launch the renew token request
                    AuthToken tokenResponse = AuthRequests.refreshTokenSynchronous2(new TokenRequest(context, null, currentToken.toString(), tokenType));
                    // The refresh is not wrapped in a catch, so a failed refresh fails this call.
                    // On success the token type is attached before the token is stored under the
                    // account type.
                    tokenResponse.setAuthTokenType(tokenType);

                    TokenUtils.storeAuthToken(context, currentAccount.type, tokenResponse);
                    AppLogger.info("Auth token was almost expired. Renewed the token and saved it");

                    return chain.proceed(addRequestHeaders(request, context).header("Authorization", "JWT "+tokenResponse.getToken()).build());
                }
            }

            // A request that needs no renewal, or whose login attempt failed, is only signed and
            // sent on.
            return chain.proceed(addRequestHeaders(request, context).build());
        });

        return okHttpClient;
    }

    /**
     * Add some mandatory headers & signature for hardenning the requests
     */
    public static Request.Builder addRequestHeaders(Request original, Context context) {

        // A copy of the original request is built, so the chain's request object is left as it
        // was.
        Request.Builder builder = original.newBuilder();
        builder.method(original.method(), original.body());

        String body = null;

        // The body is written into an okio Buffer to get its UTF-8 text for signing. If that
        // throws an IOException, body stays null and both signatures are computed as if the
        // request had no body.
        if (original.body() != null) {
            RequestBody buffer = original.body();
            Buffer result = new Buffer();
            String bodyString = null;
            try {

                buffer.writeTo(result);
                bodyString = result.readUtf8();
                body = bodyString;
            } catch (IOException pIoE) {
                pIoE.printStackTrace();
            }
        }

        // Signature computed with a key decrypted from the resources
        String key;
        // The signing key is stored encoded in a resource. It is Base64-decoded, then decrypted by
        // decryptBytes, then read with the charset named by another resource.
        String encodedKey = context.getString(R.string.hs);
        // One timestamp feeds the signature, the X-TIMESTAMP header and the resource-named header,
        // so all three agree.
        String timestamp = String.valueOf(System.currentTimeMillis());

        try {
            key = new String(decryptBytes(context, TextMeBase64.decode(encodedKey, 0)), Charset.forName(context.getString(R.string.utf_8)));

            // Any failure while decrypting or hashing drops only the X-HGYVER header. The finally
            // block still adds the remaining headers.
            String hmacValue = computeSignature(
                    key,
                    original.urlString(),
                    body,
                    timestamp
            );

            // Sign
            builder.addHeader("X-HGYVER", hmacValue);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                builder.addHeader("X-BUNDLE-ID", TextMe.getShared().getBundleId());
                builder.addHeader("X-TIMESTAMP", timestamp);
                builder.addHeader("X-CLIENT-VERSION", TextMe.getShared().getAppVersion());

                String t = original.urlString() + ((body == null ? "" : body));
                builder.addHeader(context.getString(R.string.theader), Conversation.getT(context, timestamp, t, getHasherKey(context)));


                // Carrier and connectivity headers are added only when the device helper and each
                // value are non-null.
                if (DeviceHelper.getInstance(context) != null) {
                    if (DeviceHelper.getInstance(context).getCarrierInfo(context) != null) {
                        builder.addHeader("X-CARRIER", DeviceHelper.getInstance(context).getCarrierInfo(context));
                    }

                    if (DeviceHelper.getInstance(context).getNetworkType(context) != null) {
                        builder.addHeader("X-CONNECTIVITY", DeviceHelper.getInstance(context).getNetworkType(context));
                    }
                }

                // X-V is "1" when isVpnActive finds a tunnel interface and "0" otherwise.
                builder.addHeader("X-V", (isVpnActive() ? "1" : "0"));

            } catch (Exception e) {
                // A failure here is logged and leaves only the headers added before it. The
                // builder is still returned.
                AppLogger.INSTANCE.logException(e);
            }
        }

        return builder;
    }

    /**
     * This function will return the hashing key to be used for the signature header
     */
    private static String getHasherKey(Context context) {
        // The key for the resource-named header comes from TextMeHasher, separate from the
        // decrypted signing key.
        return TextMeHasher.getK(context);
    }

    /**
     * Retrofit runs this for each request. The device and version query parameters are added only
     * when non-null, but bundle_id is always added.
     */
    public static RequestInterceptor createUserAgentInterceptor(final Context context) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                if(TextMe.getShared().getUserAgent() != null) request.addHeader("User-Agent", TextMe.getShared().getUserAgent());
                if(DeviceHelper.getDeviceUuid2(context) != null) request.addQueryParam("device_uid", DeviceHelper.getDeviceUuid2(context));
                if(DeviceHelper.getAndroidId(context) != null) request.addQueryParam("android_id", DeviceHelper.getAndroidId(context));
                if(TextMe.getShared().getAppVersion() != null) request.addQueryParam("app_version", TextMe.getShared().getAppVersion());
                if(TextMe.getShared().getGoogleAdId() != null) request.addQueryParam("google_ad_id", TextMe.getShared().getGoogleAdId());

                request.addQueryParam("bundle_id", TextMe.getShared().getBundleId());

                String current = Locale.getDefault().toString();
                if (current != null) {
                    // The Java locale form is turned into a language tag, for example "en_US"
                    // becomes "en-US".
                    current = current.replace("_", "-");
                    request.addHeader("Accept-Language", current);
                }
            }
        };
    }

    /**
     * Sends the signed-in user's JWT header (getJwtHeader) with each request of an authenticated
     * API built over it.
     */
    public static RequestInterceptor authTokenInterceptor(final Context context) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The header is built per request, so it carries the token stored at that moment;
                // the OkHttp interceptor replaces it if it renews the token.
                request.addHeader("Authorization", getJwtHeader(context));
            }
        };
    }

    public static RequestInterceptor createDeviceInterceptor(final Context context) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // Works like createUserAgentInterceptor, but sends the device user agent and also
                // adds the device model and OS release.
                if(TextMe.getShared().getDeviceUserAgent() != null) request.addHeader("User-Agent", TextMe.getShared().getDeviceUserAgent());
                if(DeviceHelper.getDeviceUuid2(context) != null) request.addQueryParam("device_uid", DeviceHelper.getDeviceUuid2(context));
                if(DeviceHelper.getAndroidId(context) != null) request.addQueryParam("android_id", DeviceHelper.getAndroidId(context));
                if(TextMe.getShared().getAppVersion() != null) request.addQueryParam("app_version", TextMe.getShared().getAppVersion());
                if(TextMe.getShared().getGoogleAdId() != null) request.addQueryParam("google_ad_id", TextMe.getShared().getGoogleAdId());

                request.addQueryParam("bundle_id", TextMe.getShared().getBundleId());

                String current = Locale.getDefault().toString();
                if (current != null) {
                    current = current.replace("_", "-");
                    request.addHeader("Accept-Language", current);
                }

                request.addQueryParam("device_model", android.os.Build.MODEL);
                request.addQueryParam("os_version", android.os.Build.VERSION.RELEASE);

            }
        };
    }

    private static String computeSignature(String key, String url, String body, String requestTimestamp) {
        String stringToSign = url + (body == null ? "" : body) + key + requestTimestamp;
        return StringUtils.sha256(stringToSign);
    }

    /**
     * The key bytes come from TextMeHasher and the algorithm name from a resource. Any failure
     * throws to addRequestHeaders, which then skips the signature header.
     */
    private static byte[] decryptBytes(Context context, byte[] data) throws Exception {

        byte[] hash = getHashBytes(context);
        TextMeSecretKeySpec keySpec = new TextMeSecretKeySpec(hash, context.getString(R.string.aes));
        CipherProxy cipherContainer = new CipherProxy();
        cipherContainer.setCipher(TextMeCipher.getInstance(context.getString(R.string.aes)));
        cipherContainer.getCipher().init(Cipher.DECRYPT_MODE, keySpec);
        byte[] original = cipherContainer.getCipher().doFinal(data);

        return original;
    }

    private static byte[] getHashBytes(Context context) {

        return TextMeHasher.getHash(context);
    }


    /**
     * Get the JWT value from authentication token to append into header
     */
    public static String getJwtHeader(Context context) {
        // Prefixes the stored token with "JWT "; a null token gives the text "JWT null".
        return "JWT " + getAuthToken(context);
    }

    /**
     * Get the JWT value from a token external wrapper
     */
    public static String getAuthToken(Context context) {
        return AuthenticationManager.getAuthToken(context);
    }

    /**
     * Get TRUE or FALSE if the VPN is in use
     */
    private static boolean isVpnActive() {
        // Counts only interfaces that are up and named exactly "tun0" or "ppp0", so "tun1" does
        // not count. Any exception while listing interfaces makes the check report false.
        boolean isActive = false;
        try {
            List<NetworkInterface> interfs = Collections.list(NetworkInterface.getNetworkInterfaces());

            List<String> networkNames = new ArrayList<>();
            for (NetworkInterface intf : interfs) {
                if (intf.isUp()) {
                    networkNames.add(intf.getName());
                }
            }

            if (networkNames.contains("tun0") || networkNames.contains("ppp0")) {
                isActive = true;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        return isActive;
    }


}
