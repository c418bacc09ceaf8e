/*
 * Downloads a URL into a local file asynchronously with OkHttp and can add an "Authorization: JWT
 * <token>" header. A lazily created shared instance keeps two cached clients, a plain one and one
 * with a header interceptor, and getHttpClient picks between them depending on whether a token was
 * found. On OkHttp's callback thread the response body is streamed to the destination path, and
 * then the caller's optional Callback is told of success or failure.
 */
package com.renrofen.textme3.util;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.renrofen.android.sdk.authentication.AuthenticationManager;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class Downloader {

    private static Downloader sInstance = null;
    private OkHttpClient mHttpClient;
    private OkHttpClient mJWTHttpClient;
    private String mJWTToken;
    
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static Downloader getShared() {

        if (sInstance == null) {
            sInstance = new Downloader();
        }

        return sInstance;
    }
    
    /**
     * Same as the full overload, with no callback to report completion.
     */
    public void download(final Context context, String sourceUrl, String destFilePath
            , boolean addJWTToken) {
        download(context, sourceUrl, destFilePath, addJWTToken, null);
    }

    public void download(final Context context, String sourceUrl, final String destFilePath
            , boolean addJWTToken, final Callback callback) {

        String JWTToken = null;

        // If peekAuthToken returns null, getHttpClient picks the plain client even though a token
        // was requested.
        if (addJWTToken) {
            // Send the JWT Token to enable security check and authentication
            JWTToken = AuthenticationManager.peekAuthToken(context);
        }

        // Get OkHttpClient to handle the request
        OkHttpClient httpClient = getHttpClient(JWTToken);

        try {
            Request request = new Request.Builder()
                    .url(sourceUrl)
                    .build();

            // enqueue returns at once; the file is written later on the callback thread, not
            // before download returns.
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    
                    e.printStackTrace();
                    
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    // A non-success status throws here, before anything is written, and the
                    // caller's onFailure is invoked on this path.
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        IOException error = new IOException("Unexpected code " + response);
                        onFailure(response.request(), error);
                        throw error;
                    }

                    BufferedSink sink = null;
                    File file = null;

                    try {

                        response.request().httpUrl().encodedPathSegments();

                        // Okio.sink on a File truncates an existing file at this path before
                        // writing.
                        file = new File(destFilePath);

                        sink = Okio.buffer(Okio.sink(file));

                        // With no body the file is left empty, and onResponse is still reported.
                        if (response.body() != null) {
                            sink.writeAll(response.body().source());
                        }

                    } finally {
                        // The sink is closed in finally, so the file handle is released even when
                        // the write throws.
                        if (sink != null) {
                            try {
                                Util.closeQuietly(sink);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The callback receives a response whose body has already been read into the
                    // file.
                    if (callback != null) {
                        callback.onResponse(response);
                    }

                }

            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(null, new IOException(e));
            }
        }

    }

    private OkHttpClient getHttpClient(String JWTToken) {

        // Any non-null token, even an empty string, selects the JWT client.
        final boolean addJWTToken = JWTToken != null ? true : false;

        OkHttpClient httpClient;

        if (!addJWTToken) {

            if (mHttpClient == null) {
                mHttpClient = new OkHttpClient();
            }

            httpClient = mHttpClient;

        } else {

            if (mJWTHttpClient == null || !JWTToken.equals(mJWTToken)) {
                mJWTHttpClient = new OkHttpClient();
                mJWTToken = JWTToken;
                // The interceptor is added once, when this client is created for a token, and
                // every later call through the client passes through it.
                mJWTHttpClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originRequest = chain.request();
                        // Copies the request and adds the header, prefixing the token with "JWT ".
                        Request newRequest = originRequest.newBuilder().addHeader("Authorization", "JWT " + JWTToken).build();
                        return chain.proceed(newRequest);
                    }
                });
            }

            httpClient = mJWTHttpClient;
        }

        return httpClient;
    }

}
