/*
 * Builds Retrofit RestAdapters for the SDK's API, and the OkHttp and Retrofit interceptors their
 * requests pass through. getRestAdapter sets up a Gson converter, an optional RequestInterceptor
 * and, when a Context is given, an OkHttp client whose interceptor renews the JWT or signs the
 * request. Renewal uses getAuthenticationToken, AuthenticationApiService and TokenUtil. Signing
 * uses a secret that decrypt unlocks with a key getHash derives from the app's signing
 * certificates. The logged-in and logged-out RequestInterceptors add device, version, bundle and
 * locale data to each call.
 */
package com.renrofen.android.sdk.api.util;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.RefreshTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;
import com.renrofen.android.sdk.api.core.response.deserializer.VariableDateDeserializer;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.util.JWTToken;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.util.device.Device;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiUtil {

    private static final String TAG = ApiUtil.class.getSimpleName();

    public static String getEndPoint(final Context pContext) {
        final String protocol = pContext.getString(R.string.apis_protocol);
        final String hostName = pContext.getString(R.string.apis_hostname);
        final String port = pContext.getString(R.string.apis_port);

        String endPoint = protocol + "://" + hostName;
        // An empty port resource leaves the URL without a ":port" part, so the protocol's default
        // port is used.
        if(!port.equals("")){
            endPoint += ":"+port;
        }
        return endPoint;
    }

    /**
     * The JWT client is installed only when a Context is given and shouldJwtExpirationIntercept is
     * true; otherwise Retrofit keeps its default client. The interceptor is set as passed, without
     * the null check the four-argument overload makes.
     */
    public static RestAdapter getRestAdapter(final Context context, final String endPoint, final RequestInterceptor pRequestInterceptor, final boolean isDebugMode, boolean shouldJwtExpirationIntercept) {

        // Dates go through VariableDateDeserializer and primitive booleans through
        // BooleanDeserializer; every other type uses Gson's defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .create();

        RestAdapter.Builder requestBuilder = new RestAdapter.Builder();

        if(context != null && shouldJwtExpirationIntercept) {
            OkHttpClient jwtExpirationCheckingClient = getJWTExpirationCheckingHttpClient(context);
            requestBuilder.setClient(new OkClient(jwtExpirationCheckingClient));
        }
            requestBuilder.setRequestInterceptor(pRequestInterceptor)
                .setConverter(new GsonConverter(gson));
        RestAdapter adapter = requestBuilder
                .setEndpoint(endPoint)
                .build();

        // FULL logs the headers and bodies of every request and response, so it is turned on only
        // in debug mode.
        if (isDebugMode) {
            adapter.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        return adapter;
    }

    /**
     * Unlike the five-argument overload, this one always installs the JWT-checking client when a
     * Context is given.
     */
    public static RestAdapter getRestAdapter(final Context context, final String endPoint, final RequestInterceptor pRequestInterceptor, final boolean isDebugMode) {

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .create();

        RestAdapter.Builder requestBuilder = new RestAdapter.Builder();

        if(context != null) {
            OkHttpClient jwtExpirationCheckingClient = getJWTExpirationCheckingHttpClient(context);
            requestBuilder.setClient(new OkClient(jwtExpirationCheckingClient));
        }

        // Only a non-null interceptor is set; with null, the builder keeps its default.
        if(pRequestInterceptor != null){
            requestBuilder.setRequestInterceptor(pRequestInterceptor);
        }
        requestBuilder.setConverter(new GsonConverter(gson));
        RestAdapter adapter = requestBuilder
                .setEndpoint(endPoint)
                .build();

        if (isDebugMode) {
            adapter.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        return adapter;
    }

    /**
     * Debug logging is off. The JWT-checking client is still installed whenever the Context is
     * non-null.
     */
    public static RestAdapter getRestAdapter(final Context context, final String endPoint, final RequestInterceptor requestInterceptor) {
        return getRestAdapter(context, endPoint, requestInterceptor, false);
    }

    /**
     * Get a OkHttpClient with a custom JWT interceptor that checks the token expiration
     * and automatically gets a new token on the fly if the token has expired.
     */
    private static OkHttpClient getJWTExpirationCheckingHttpClient(final Context context) {
        // Each call creates a new OkHttpClient, so every adapter has its own interceptor bound to
        // the given Context.
        OkHttpClient JWTAuthenticatingClient = new OkHttpClient();

        JWTAuthenticatingClient.interceptors().add(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token type is read again for each request. A null value is only logged here
                // and is still passed to the refresh and save calls below.
                String authTokenType = TextMeUp.getAuthTokenType();
                if(authTokenType == null){
                    Log.e(TAG, "authTokenType is null, JWT expiration interceptor will not work");
                }

                /**
                 * Retrieve current token from the account manager
                 */
                final String token = getAuthenticationToken(context);
                // Every path below sends a copy built from this original request, never the
                // original itself.
                Request originalRequest = chain.request();
                // When no token is stored, both renewal branches are skipped and the request goes
                // straight to signing.
                if(!TextUtils.isEmpty(token)){
                    final JWTToken jwtToken = new JWTToken(token);
                    final Account account = AuthenticationManager.getAccount(context);
                    // If the current token was expired
                    if (jwtToken.isExpired() && account != null) {

                        // An expired token is replaced by logging in again synchronously with the
                        // account name and the stored password. This blocks the thread the call
                        // runs on until the new token arrives.
                        GetTextMeAuthTokenRequest getTextMeAuthTokenRequest = new GetTextMeAuthTokenRequest(context, null, account.name, AuthenticationManager.getPassword(context), null);
                        GetAuthTokenResponse getTextMeAuthTokenResponse = AuthenticationApiService.getAuthTokenSynchronous(getTextMeAuthTokenRequest);

                        // Add the username and password to the getAuthTokenResponse
                        // This is helpful to save a new auth token to the account manager
                        // in {@link TokenUtil#saveNewAuthToken(com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse, android.content.Context, String, String)}
                        getTextMeAuthTokenResponse.setPassword(AuthenticationManager.getPassword(context));
                        getTextMeAuthTokenResponse.setUsername(account.name);

                        // Save the new token
                        TokenUtil.saveNewAuthToken(
                                getTextMeAuthTokenResponse,
                                context,
                                account.type,
                                authTokenType);

                        Log.i(TAG, "Auth token was expired. Got new token and saved it.");

                        // header() replaces any existing Authorization value with "JWT " plus the
                        // new token. This path then continues, so the request also carries the X-
                        // headers added further down.
                        originalRequest = originalRequest.newBuilder().header("Authorization",
                                "JWT " + getTextMeAuthTokenResponse.getToken()).build();
                        //Sign and send request with valid token below
                    }
                    else {
                        // A token that is still valid but close to expiry is refreshed with the
                        // current token rather than the password.
                        if (jwtToken.isAlmostExpired() && account != null) {
                            try {
                                // Refresh synchronously the token
                                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(context, (Bus) null, jwtToken.toString(), authTokenType);
                                SynchronousRefreshTokenResponse refreshTokenResponse = AuthenticationApiService.refreshTokenSynchronous(refreshTokenRequest);

                                // Add auth token type to the response
                                refreshTokenResponse.setAuthTokenType(authTokenType);

                                // Parse the new token, then save it
                                final JWTToken newJwtToken = new JWTToken(refreshTokenResponse.getToken());
                                // The refresh response carries the auth token type set above, so it is
                                // saved under that type for the account.
                                TokenUtil.saveRefreshedToken(context, account.type, refreshTokenResponse);

                                Log.i(TAG, "Auth token was almost expired. Renewed the token and saved it");

                                // Create a new request with the new token
                                originalRequest = originalRequest.newBuilder().header("Authorization",
                                        "JWT " + refreshTokenResponse.getToken()).build();
                                //Sign and send request with valid token below
                            } catch (RetrofitError error) {
                                Log.e(TAG, "Unable to refresh the almost expired auth token", error);
                            }
                        }

                    }
                }

                /**
                 * Send the request
                 */
                Request.Builder builder = originalRequest.newBuilder();
                // The method and body are kept as they are; only headers are added below.
                builder.method(originalRequest.method(), originalRequest.body());

                /**
                 * All the following code, until the return is
                 * added to get the timestamp, signature and the client's
                 * bundle id headers.
                 */
                String body = null;

                // Read body
                if (originalRequest.body() != null) {
                    // The body is written into an okio Buffer and read as UTF-8 text so it can be
                    // part of the signature. A request without a body leaves body null, and
                    // signRequest treats that as empty.
                    RequestBody requestBody = originalRequest.body();
                    Buffer buffer = new Buffer();
                    if (requestBody != null) {
                        requestBody.writeTo(buffer);
                        body = buffer.readUtf8();
                    }

                }

                // The hs resource is Base64 text. It is decoded, AES-decrypted with the key from
                // getHash, and read as UTF-8 to give the secret h used in the signature.
                String hs = context.getString(R.string.hs);
                try {
                    // Milliseconds since the epoch. The same string goes into the signature and
                    // into X-TIMESTAMP, so the two always match.
                    String timeStamp = String.valueOf(System.currentTimeMillis());

                    String h = new String(decrypt(context, Base64.decode(hs,
                            Base64.DEFAULT)), Charset.forName("utf-8"));
                    String hgyver =  signRequest(h, originalRequest.urlString(),
                            body, timeStamp);
                    builder.addHeader("X-HGYVER", hgyver);
                    builder.addHeader("X-BUNDLE-ID", TextMe.getShared().getBundleId());
                    builder.addHeader("X-TIMESTAMP", timeStamp);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return chain.proceed(builder.build());
            }
        });
        return JWTAuthenticatingClient;
    }


    /**
     * INTERCEPT METHOD
     * Adds the user agent, device, version, bundle and locale information to logged-in requests.
     */
    public static RequestInterceptor getLoggedInRequestInterceptor(final Context context) {
        // Retrofit runs this for every request made through an adapter that uses it. Each null
        // check calls its getter, and the value is fetched again when a non-null result is added.
        return new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {
                if (TextMeUp.getShared().getUserAgent() != null) {
                    request.addHeader("User-Agent", TextMeUp.getShared().getUserAgent());
                }
                if (Device.getUUID(context) != null) {
                    request.addQueryParam("device_uid", Device.getUUID(context));
                }
                if (Device.getAndroidId(context) != null)
                    request.addQueryParam("android_id", Device.getAndroidId(context));
                if (TextMe.getShared().getAppVersion() != null) {
                    request.addQueryParam("app_version", TextMe.getShared().getAppVersion());
                }

                // bundle_id is added without a null check, unlike the values above.
                request.addQueryParam("bundle_id", TextMe.getShared().getBundleId());

                // APPEND LOCALE
                String locale = Locale.getDefault().toString();
                if (locale != null) {
                    request.addHeader("Accept-Language", locale.replace("_", "-"));
                }
            }
        };
    }


    /**
     * INTERCEPT METHOD
     */
    public static RequestInterceptor getLoggedOutRequestInterceptor(final Context context) {
        // Adds the same query parameters and locale as the logged-in interceptor. The only
        // difference is that User-Agent comes from getAppAgent instead of getUserAgent.
        return new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {
                if (TextMeUp.getShared().getAppAgent() != null) {
                    request.addHeader("User-Agent", TextMeUp.getShared().getAppAgent());
                }
                if (Device.getUUID(context) != null) {
                    request.addQueryParam("device_uid", Device.getUUID(context));
                }
                if (Device.getAndroidId(context) != null)
                    request.addQueryParam("android_id", Device.getAndroidId(context));
                if (TextMe.getShared().getAppVersion() != null) {
                    request.addQueryParam("app_version", TextMe.getShared().getAppVersion());
                }

                request.addQueryParam("bundle_id", TextMe.getShared().getBundleId());

                // APPEND LOCALE
                String locale = Locale.getDefault().toString();
                if (locale != null) {
                    request.addHeader("Accept-Language", locale.replace("_", "-"));
                }
            }
        };
    }


    /**
     * Hashes url + body + secret + timestamp with StringUtil.hash, in that order. For example, URL
     * U with no body, secret S and timestamp T hash "U" + "S" + "T". Changing any part or the
     * order changes the result.
     */
    private static String signRequest(String apiHS, String url, String body,
                                      String timestamp) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        // A null body becomes empty, so GET requests are signed over the URL, secret and timestamp
        // alone.
        if (body == null)
            body = "";
        // Build the request string to sign
        String str = url + body + apiHS + timestamp;

        return StringUtil.hash(str);

    }

    /**
     * The key is the 32-byte SHA-256 digest from getHash, so this is AES-256 with the provider's
     * default mode and padding for "AES". With a key that does not match, doFinal throws, and the
     * interceptor's catch handles it.
     */
    private static byte[] decrypt(Context mContext, byte[] bytes)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(getHash(mContext), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] decrypted = cipher.doFinal(bytes);
        return decrypted;
    }

    /**
     * Derives the AES key from the app's signing certificates. md.digest() resets md, so each loop
     * pass hashes only one certificate, and hash ends up as the Base64 SHA-1 of the last one.
     * Base64.DEFAULT adds a trailing newline, which trim() removes. The SHA-256 of that text's
     * UTF-8 bytes is the 32-byte key.
     */
    private static byte[] getHash(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
        String hash = null;
        MessageDigest md = MessageDigest.getInstance("SHA");
        for (Signature signature : info.signatures) {
            md.update(signature.toByteArray());
            hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
        }
        hash = hash.trim();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        byte[] hash2 = null;
        try {
            // UTF-8 is a charset every Java platform must support. If this call ever failed, null
            // would be returned and SecretKeySpec would throw in decrypt.
            hash2 = digest.digest(hash.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hash2;
    }


    /**
     * Returns the authorisation header with Auth Token
     */
    public static String getAuthorisationHeader(final Context context){
        // The token comes from string concatenation, so a null token yields the text "JWT null".
        final String authToken = getAuthenticationToken(context);
        return "JWT "+authToken;
    }

    /**
     * Return the authentication token for the current account
     */
    public static String getAuthenticationToken(final Context context) {
        // The interceptor above calls this on every request before it decides whether the token
        // needs renewing.
        return AuthenticationManager.peekAuthToken(context);
    }



}
