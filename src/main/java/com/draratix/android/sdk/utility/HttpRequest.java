/*
 * Builds form-encoded GET or POST requests on one shared OkHttp client and sends them either
 * asynchronously or blocking. A factory method fixes the url, body and method. Each send then
 * builds a fresh Request with the same standard headers, so one HttpRequest can be sent more than
 * once. All instances share the client's connection pool, timeouts and redirect setting;
 * execute(boolean) sets its own redirect policy on a copy of the client.
 */
package com.draratix.android.sdk.utility;

import com.draratix.android.sdk.DraraTixHelper;
import com.squareup.okhttp.hyprmx.Call;
import com.squareup.okhttp.hyprmx.Callback;
import com.squareup.okhttp.hyprmx.ConnectionPool;
import com.squareup.okhttp.hyprmx.FormEncodingBuilder;
import com.squareup.okhttp.hyprmx.OkHttpClient;
import com.squareup.okhttp.hyprmx.Request;
import com.squareup.okhttp.hyprmx.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpRequest {

    /**
     * Shared by every request so connections are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        // Keeps up to 10 idle connections, each alive for 5 * 60 * 1000 = 300000 ms, which is five
        // minutes.
        client.setConnectionPool(new ConnectionPool(10, 5 * 60 * 1000));
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Read once when the class loads, so DraraTixHelper's instance must be ready before any request
     * is created. Later changes to the user agent are not seen.
     */
    private static final String userAgent = DraraTixHelper.getInstance().getUserAgent();

    private final String url;
    private final String method;
    private final FormEncodingBuilder formBody;

    private HttpRequest(String url, FormEncodingBuilder formBody, String method) {
        this.url = url;
        this.formBody = formBody;
        this.method = method;
    }

    private Request.Builder newRequestBuilder() {
        // header sets User-Agent and replaces any default value, while addHeader adds the rest.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .header("User-Agent", userAgent)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", "en-us");
        return builder;
    }

    public static HttpRequest createGet(String url) {
        // No body is needed, since the send methods call get() for this method.
        return new HttpRequest(url, null, "GET");
    }

    /**
     * formBody must not be null, because it is built only when the request is sent.
     */
    public static HttpRequest createPost(String url, FormEncodingBuilder formBody) {
        return new HttpRequest(url, formBody, "POST");
    }

    /**
     * Returns at once. OkHttp calls the callback on its own worker thread, so UI work there must
     * be posted back to the main thread.
     */
    public void enqueue(Callback callback) {
        Request.Builder requestBuilder = newRequestBuilder();
        if ("GET".equals(method)) {
            requestBuilder.get();
        } else if ("POST".equals(method)) {
            requestBuilder.post(formBody.build());
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Blocking. Any non-2xx status is turned into an IOException, so a returned response is always
     * successful.
     */
    public Response execute() throws IOException {
        Utils.assertRunningOnBackgroundThread();
        Request.Builder requestBuilder = newRequestBuilder();
        if ("GET".equals(method)) {
            requestBuilder.get();
        } else if ("POST".equals(method)) {
            requestBuilder.post(formBody.build());
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        return response;
    }

    /**
     * Unlike execute(), this returns the response whatever its status code.
     */
    public Response execute(boolean followRedirects) throws IOException {
        Utils.assertRunningOnBackgroundThread();
        Request.Builder requestBuilder = newRequestBuilder();
        if ("GET".equals(method)) {
            requestBuilder.get();
        } else if ("POST".equals(method)) {
            requestBuilder.post(formBody.build());
        }
        // Set on a copy of the shared client, so it applies to this request only; the copy keeps
        // the shared connection pool and timeouts.
        OkHttpClient redirectClient = client.clone();
        redirectClient.setFollowRedirects(followRedirects);
        Request request = requestBuilder.build();
        Call call = redirectClient.newCall(request);
        return call.execute();
    }

}
