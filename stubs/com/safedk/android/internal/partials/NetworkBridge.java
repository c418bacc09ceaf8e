// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.MonitoredInputStream;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkBridge {
    /** The monitored stream of each open connection, until it disconnects (the bridges name it b, too). */
    public static final ConnectionStreams connectionStreams = new ConnectionStreams();
    public static final ConnectionStreams b = connectionStreams;

    /** Requests by the identity hash of their response body. */
    public static final Map<Integer, RequestInfo> requestInfoByBodyId = new ConcurrentHashMap<>();

    private NetworkBridge() {
    }

    public static boolean isNetworkEnabled(String sdkPackage) {
        return true;
    }

    public static void monitorRequest(String sdkPackage, long startTime, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " request " + url + " took " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdkPackage) {
        Logger.d("SafeDKNetwork", sdkPackage + " page finished: " + url);
    }

    /** Each bridge takes the stream back out as the stream type it put in. */
    public static final class ConnectionStreams {
        private final Map<HttpURLConnection, MonitoredInputStream> streams = new ConcurrentHashMap<>();

        public void put(HttpURLConnection connection, MonitoredInputStream stream) {
            streams.put(connection, stream);
        }

        @SuppressWarnings("unchecked")
        public <T extends MonitoredInputStream> T remove(Object connection) {
            return (T) streams.remove(connection);
        }
    }

    public static final class RequestInfo {
        private final String sdkPackage;
        private final String url;

        public RequestInfo(String sdkPackage, String url) {
            this.sdkPackage = sdkPackage;
            this.url = url;
        }

        public String getSdkPackage() {
            return sdkPackage;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return sdkPackage + " " + url;
        }
    }
}
