/*
 * Gates network calls on NetworkBridge.isNetworkEnabled("com.nativex"), checked on each call after
 * a debug log line. When denied, connectivity queries report null or false, URL and HttpClient
 * calls throw IOException, and WebView loads are skipped without error. The connect,
 * getInputStream, getResponseCode and execute calls take a start time before the real call and
 * pass it with the URL to NetworkBridge.monitorRequest afterwards. getInputStream can store the
 * connection with its returned stream in NetworkBridge.b, and httpUrlConnectionDisconnect removes
 * that entry, so disconnect is expected after getInputStream.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class NativeXNetworkBridge {

    /**
     * Null is also what getActiveNetworkInfo returns with no default network, so a denied caller
     * sees itself as offline.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager connectivityManager) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            return connectivityManager.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * When denied, the argument is never touched, so a null networkInfo yields false instead of a
     * NullPointerException. When allowed, it must be non-null.
     */
    public static boolean networkInfoIsAvailable(NetworkInfo networkInfo) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->networkInfoIsAvailable(Landroid/net/NetworkInfo;)Z");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            return networkInfo.isAvailable();
        } else {
            return false;
        }
    }

    public static boolean networkInfoIsConnectedOrConnecting(NetworkInfo networkInfo) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->networkInfoIsConnectedOrConnecting(Landroid/net/NetworkInfo;)Z");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            return networkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    /**
     * openConnection does not contact the server, so nothing is timed or reported here. Timing
     * starts at connect or getInputStream.
     */
    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            return url.openConnection();
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static void urlConnectionConnect(URLConnection conn) throws IOException {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            // The start time is taken before connect so the reported duration covers it. If
            // connect throws, the exception propagates and monitorRequest is never called.
            long started = System.currentTimeMillis();
            conn.connect();
            NetworkBridge.monitorRequest("com.nativex", started, conn.getURL().toString());
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static InputStream urlConnectionGetInputStream(URLConnection conn) throws IOException {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            long httpCallStartTime = System.currentTimeMillis();
            String urlString = conn.getURL().toString();
            // Headers are read before the body stream. For HTTP, getHeaderFields itself sends the
            // request, so the measured time already started before it.
            Map<String, List<String>> headers = conn.getHeaderFields();
            // The caller receives the stream returned by CreativeInfoManager.a, not the raw
            // conn.getInputStream() result.
            InputStream is = CreativeInfoManager.a("com.nativex", urlString, conn.getInputStream(), headers);
            NetworkBridge.monitorRequest("com.nativex", httpCallStartTime, urlString);
            // Registration happens only when both casts hold. Otherwise
            // httpUrlConnectionDisconnect later finds no entry for this connection.
            if (conn instanceof HttpURLConnection && is instanceof f) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + conn + " and stream: " + is);
                f trackedStream = (f) is;
                HttpURLConnection httpUrlConn = (HttpURLConnection) conn;
                // Keyed by the connection so that disconnect can look the stream up. The entry
                // stays in the map until httpUrlConnectionDisconnect removes it.
                NetworkBridge.b.put(httpUrlConn, trackedStream);
                trackedStream.a(httpUrlConn);
            }
            return is;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection conn) throws IOException {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            long httpCallStartTime = System.currentTimeMillis();
            // The response code is read before the URL and before reporting, so if getResponseCode
            // throws, neither monitorRequest nor CreativeInfoManager.a runs.
            int responseCode = conn.getResponseCode();
            String urlString = conn.getURL().toString();
            NetworkBridge.monitorRequest("com.nativex", httpCallStartTime, urlString);
            CreativeInfoManager.a("com.nativex", urlString);
            return responseCode;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    /**
     * Not gated: disconnect always reaches the connection. Catching Throwable around the lookup
     * means no failure there, including from trackedStream.a(), can stop conn.disconnect() from
     * running.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection conn) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            // remove returns null when getInputStream never registered this connection, for
            // example if it was never called or its stream was not an f.
            f trackedStream = NetworkBridge.b.remove(conn);
            if (trackedStream != null) {
                trackedStream.a();
            }
        } catch (Throwable t) {
        }
        conn.disconnect();
    }

    /**
     * When denied, the method returns quietly without an exception, so the WebView keeps whatever
     * it already shows.
     */
    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url);
        }
    }

    /**
     * Same as the single-argument overload apart from the extra log line. The headers map goes to
     * loadUrl unchanged.
     */
    public static void webviewLoadUrl(WebView webView, String url, Map<String, String> headers) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;Ljava/util/Map;)V");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url, headers);
        }
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            // baseUrl, the HTML data, the WebView's toString() and the package name reach
            // CreativeInfoManager.a before loading. When denied, neither happens.
            CreativeInfoManager.a(baseUrl, data, webView.toString(), "com.nativex");
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public static void webViewOnPageFinished(WebView view, String url) {
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Not gated: every page-finished callback is forwarded with the package name, even when
        // network access is denied.
        NetworkBridge.logWebviewPageFinished(view, url, "com.nativex");
    }

    public static HttpResponse httpClientExecute(HttpClient client, HttpUriRequest request) throws IOException {
        HttpResponse response;
        Logger.d("NativeXNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativeXNetworkBridge;->httpClientExecute(Lorg/apache/http/client/HttpClient;Lorg/apache/http/client/methods/HttpUriRequest;)Lorg/apache/http/HttpResponse;");
        if (NetworkBridge.isNetworkEnabled("com.nativex")) {
            // The URI string is captured before execute. monitorRequest runs only after execute
            // returns, so a thrown IOException records nothing.
            String urlString = request.getURI().toString();
            long httpCallStartTime = System.currentTimeMillis();
            response = client.execute(request);
            NetworkBridge.monitorRequest("com.nativex", httpCallStartTime, urlString);
        } else {
            throw new IOException("Network access denied");
        }
        return response;
    }

}
