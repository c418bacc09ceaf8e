/*
 * Gates Android connectivity queries, URL connections and WebView loads for "com.loopme" behind
 * NetworkBridge.isNetworkEnabled. Allowed traffic is passed through CreativeInfoManager tracking
 * and reported to NetworkBridge.monitorRequest with a start time and URL. A typical HTTP flow runs
 * urlOpenConnection, optionally urlConnectionGetOutputStream, then
 * httpUrlConnectionGetResponseCode or urlConnectionGetInputStream, and finally
 * httpUrlConnectionDisconnect. The shared state here is NetworkBridge.connectionStreams:
 * urlConnectionGetInputStream stores a connection with its MonitoredInputStream, and
 * httpUrlConnectionDisconnect removes it. When refused, connection methods throw
 * IOException("Network access denied."), info queries return null or false, and WebView loads are
 * skipped without an error.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.MonitoredInputStream;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.ReflectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class LoopMeNetworkBridge {

    /**
     * Refusal returns null, the same value getActiveNetworkInfo gives when no network is active,
     * so a blocked SDK looks offline.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager targetInstance) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            return targetInstance.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * type is passed straight through to getNetworkInfo. Refusal returns null, as getNetworkInfo
     * does for an unsupported type.
     */
    public static NetworkInfo connectivityManagerGetNetworkInfo(ConnectivityManager targetInstance, int type) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->connectivityManagerGetNetworkInfo(Landroid/net/ConnectivityManager;I)Landroid/net/NetworkInfo;");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            return targetInstance.getNetworkInfo(type);
        } else {
            return null;
        }
    }

    /**
     * With the gate open, a null targetInstance, such as one returned by the methods above when
     * refused, raises NullPointerException. With it closed the result is false and the object is
     * never touched.
     */
    public static boolean networkInfoIsAvailable(NetworkInfo targetInstance) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->networkInfoIsAvailable(Landroid/net/NetworkInfo;)Z");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            return targetInstance.isAvailable();
        } else {
            return false;
        }
    }

    public static boolean networkInfoIsConnected(NetworkInfo targetInstance) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            return targetInstance.isConnected();
        } else {
            return false;
        }
    }

    //region Url open connection
    public static URLConnection urlOpenConnection(URL targetInstance) throws IOException {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        URLConnection urlConnection;
        // Only openConnection is gated and no time is recorded here, because opening a
        // URLConnection does not yet contact the server; timing starts at the first stream or
        // response call.
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            urlConnection = targetInstance.openConnection();
        } else {
            throw new IOException("Network access denied.");
        }

        return urlConnection;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection targetInstance)
            throws IOException {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        final long started;
        InputStream result;
        // started is taken before getHeaderFields, which connects for HTTP, so the interval covers
        // connecting and waiting for the response. The headers and URL are passed to
        // CreativeInfoManager.trackInputStream, and its return value is what the caller receives.
        // If getInputStream throws, for example on an HTTP 404, the exception propagates before
        // monitorRequest runs.
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            started = System.currentTimeMillis();
            String url = targetInstance.getURL().toString();
            Map<String, List<String>> headers = targetInstance.getHeaderFields();
            result = CreativeInfoManager.trackInputStream("com.loopme", url, targetInstance.getInputStream(), headers);
            NetworkBridge.monitorRequest("com.loopme", started, url);
            // A pair is stored only when the connection is HTTP and the tracker returned a
            // MonitoredInputStream. The map entry is how httpUrlConnectionDisconnect later finds
            // the stream for this connection.
            if (targetInstance instanceof HttpURLConnection && result instanceof MonitoredInputStream) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + targetInstance
                        + " and stream: " +  result);
                MonitoredInputStream caughtStream = (MonitoredInputStream) result;
                HttpURLConnection conn = (HttpURLConnection) targetInstance;
                NetworkBridge.connectionStreams.put(conn, caughtStream);
                caughtStream.setConnection(conn);
            }
        } else {
            throw new IOException("Network access denied.");
        }
        return result;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection targetInstance) throws IOException {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            final long started;
            OutputStream result;
            started = System.currentTimeMillis();
            // The protected "connected" field is read by reflection before getOutputStream, which
            // connects. monitorRequest therefore runs only when this call is the one that opens
            // the connection. For example, a first getOutputStream on a POST finds false and
            // reports, while a second call on the same connection finds true and does not.
            boolean connected = (boolean) ReflectionUtils.getFieldValue(targetInstance, "connected");
            OutputStream originalOutputStream = targetInstance.getOutputStream();
            String url = targetInstance.getURL().toString();
            result = CreativeInfoManager.trackOutputStream("com.loopme", url, originalOutputStream);
            if (!connected) {
                NetworkBridge.monitorRequest("com.loopme", started, url);
            }
            return result;
        } else {
            throw new IOException("Network access denied.");
        }
    }
    //endregion

    //region HttpUrl connection
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection targetInstance)
            throws IOException {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            final long started;
            // Every call reports the request, even on an already connected connection, and then
            // passes the URL to CreativeInfoManager.onHttpResponse. The code itself is returned
            // unchanged, so 204 stays 204. Timing starts before getResponseCode so it includes the
            // wait for the status line.
            started = System.currentTimeMillis();
            int responseCode = targetInstance.getResponseCode();
            String url = targetInstance.getURL().toString();
            NetworkBridge.monitorRequest("com.loopme", started, url);
            CreativeInfoManager.onHttpResponse("com.loopme", url);
            return responseCode;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static String httpUrlConnectionGetResponseMessage(HttpURLConnection targetInstance) throws IOException {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            final long started;
            started = System.currentTimeMillis();
            // This uses the same connected check as urlConnectionGetOutputStream, so reading the
            // message after getResponseCode, when the connection is already open, does not report
            // the request again.
            boolean connected = (boolean) ReflectionUtils.getFieldValue(targetInstance, "connected");
            String result = targetInstance.getResponseMessage();
            if (!connected) {
                NetworkBridge.monitorRequest("com.loopme", started, targetInstance.getURL().toString());
            }

            return result;
        } else {
            throw new IOException("Network access denied.");
        }
    }

    /**
     * This method is not gated, so a connection opened while enabled can always be closed.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection targetInstance) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // The entry is removed before disconnecting so the map stops holding the connection and
        // its stream, and the stream is told through onConnectionDisconnected. Any failure there
        // is swallowed so targetInstance.disconnect() still runs.
        try {
            MonitoredInputStream caughtStream = NetworkBridge.connectionStreams.remove(targetInstance);
            if (null != caughtStream) {
                caughtStream.onConnectionDisconnected();
            }
        } catch (Throwable ignored) {
        }
        targetInstance.disconnect();
    }
    //endregion

    //region WebView
    public static void webviewLoadUrl(WebView targetInstance, String url) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // When refused, loadUrl is skipped without an exception and the WebView keeps its current
        // content. When allowed, the URL goes to NetworkBridge.logWebviewLoadURLRequest before
        // loading.
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
            NetworkBridge.logWebviewLoadURLRequest(targetInstance, url);
            targetInstance.loadUrl(url);
        }
    }

    public static void webviewLoadData(WebView targetInstance, String data, String mimeType, String encoding) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        // Only the gate applies here: loadData is forwarded without any call to
        // CreativeInfoManager or NetworkBridge.
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            targetInstance.loadData(data, mimeType, encoding);
        }
    }

    public static void webviewLoadDataWithBaseURL(WebView targetInstance, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        if (NetworkBridge.isNetworkEnabled("com.loopme")) {
            // baseUrl, the markup and the WebView's toString() text are reported before loading.
            // When refused, nothing is reported or loaded.
            CreativeInfoManager.onWebViewLoadData(baseUrl, data, targetInstance.toString(), "com.loopme");
            targetInstance.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public static void webViewOnPageFinished(WebView webview, String url) {
        // This is not gated: page-finished events reach NetworkBridge.logWebviewPageFinished with
        // the "com.loopme" key whatever the network setting.
        Logger.d("LoopMeNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LoopMeNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        NetworkBridge.logWebviewPageFinished(webview, url, "com.loopme");
    }
    //endregion
}
