/*
 * Downloads a URL to a local file asynchronously with OkHttp, optionally sending the signed-in
 * user's JWT. A lazily created shared instance keeps two clients: a plain one and one whose
 * interceptor adds an Authorization header. download picks the client according to whether the
 * call is protected and enqueues the request. On a successful response it streams the body into
 * the destination file before handing the response to the caller's callback. Network errors and
 * non-success status codes both reach the callback's onFailure.
 */
package com.renrofen.textme3.data.local.entity;

import android.content.Context;

import com.logging.debug.DebugLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class Downloader {

    private static Downloader sInstance;

    private OkHttpClient mHttpClient;
    private OkHttpClient mJWTHttpClient;
    private String mJWTToken;

    public static Downloader getShared() {

        // Created on first use and reused afterward, so both clients are shared by every download.
        if ( sInstance == null ) {
            sInstance = new Downloader();
        }

        return sInstance;
    }

    public void download(Context context, String url, final String destFilePath, boolean isProtected) {
        download(context, url, destFilePath, isProtected, null);
    }

    public void download(Context context, String url, final String destFilePath, boolean isProtected, final Callback callback) {

        String token;
        if (isProtected) {
            // The token is fetched only for protected downloads; a null token selects the plain
            // client.
            token = AuthenticationManager.getAuthToken(context);
        } else {
            token = null;
        }

        OkHttpClient http = getHttpClient(token);

        // An invalid URL makes the builder throw IllegalArgumentException, which is only printed,
        // so no callback is invoked.
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Callback theCallback = new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    DebugLog.error("Download error: " + e.toString());
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    // A non-success status closes the body, reports through onFailure so the
                    // caller hears of it, then throws to end processing; nothing is written to the
                    // file.
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        IOException error = new IOException("Unexpected code " + response);
                        onFailure(response.request(), error);
                        throw error;
                    }

                    BufferedSink sink = null;

                    try {
                        response.request().url();

                        File image = new File(destFilePath);

                        // The file is created if it is missing; an existing file is truncated and
                        // overwritten by the sink.
                        if (!image.exists()) {
                            image.createNewFile();
                        }

                        sink = Okio.buffer(Okio.sink(image));

                        if ( response.body() != null ) {
                            sink.writeAll(response.body().source());
                        }

                    } finally {
                        // The sink is closed even if writing fails, so the file handle is released
                        // before the exception propagates.
                        if (sink != null) {
                            try {
                                Util.closeQuietly(sink);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The caller sees the response only after the file is complete; these
                    // callbacks run on an OkHttp worker thread, not on the thread that called
                    // download.
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }
            };

            http.newCall(request).enqueue(theCallback);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private OkHttpClient getHttpClient(final String jwtToken) {
        boolean authorized = (jwtToken != null);
        if ( !authorized ) {
            if (mHttpClient == null) {
                mHttpClient = new OkHttpClient();
            }

            return mHttpClient;
        } else {

            // The client is built once; its interceptor sends the token of the latest protected call
            // (the user's token changes when another user signs in).
            mJWTToken = jwtToken;
            if (mJWTHttpClient == null) {
                mJWTHttpClient = new OkHttpClient();

                mJWTHttpClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Copies the outgoing request with this header set to "JWT" followed by
                        // the token, keeping its other headers.
                        Request request = chain.request()
                                .newBuilder()
                                .header("Authorization", "JWT " + mJWTToken)
                                .build();
                        return chain.proceed(request);
                    }
                });
            }

            return mJWTHttpClient;
        }
    }
}
