// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
// The creative (brand-safety) monitor: network input streams of an SDK come back wrapped in a
// MonitoredInputStream; other streams are handed back as they are.
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

public final class CreativeInfoManager {
    private static final String TAG = "CreativeInfoManager";

    private CreativeInfoManager() {
    }

    public static InputStream wrapInputStream(String sdkPackage, String url, InputStream in, Map<String, List<String>> headers) {
        return in == null ? null : new f(sdkPackage, url, in);
    }

    public static InputStream trackInputStream(String sdkPackage, String url, InputStream in, Map<String, List<String>> headers) {
        return wrapInputStream(sdkPackage, url, in, headers);
    }


    public static OutputStream wrapOutputStream(String sdkPackage, String url, OutputStream out) {
        Logger.d(TAG, sdkPackage + " writes to " + url);
        return out;
    }

    public static OutputStream trackOutputStream(String sdkPackage, String url, OutputStream out) {
        return wrapOutputStream(sdkPackage, url, out);
    }

    public static FileOutputStream wrapFileOutputStream(String sdkPackage, String path, FileOutputStream out) {
        Logger.d(TAG, sdkPackage + " writes file " + path);
        return out;
    }

    public static FileOutputStream trackFileOutputStream(String sdkPackage, String path, FileOutputStream out) {
        return wrapFileOutputStream(sdkPackage, path, out);
    }

    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream out) {
        return wrapFileOutputStream(sdkPackage, path, out);
    }

    public static InputStream a(String sdkPackage, String url, InputStream in, Map<String, List<String>> headers) {
        return wrapInputStream(sdkPackage, url, in, headers);
    }



    public static void a(String sdkPackage, InputStream in, String path) {
        Logger.d(TAG, sdkPackage + " reads file " + path);
    }

    public static BufferedSource wrapSource(String sdkPackage, String url, BufferedSource source, int responseBodyId) {
        Logger.d(TAG, sdkPackage + " reads body " + responseBodyId + " of " + url);
        return source;
    }

    public static void reportResponse(String sdkPackage, String url) {
        Logger.d(TAG, sdkPackage + " response from " + url);
    }

    public static void onResponse(String sdkPackage, String url) {
        reportResponse(sdkPackage, url);
    }

    public static void onHttpResponse(String sdkPackage, String url) {
        reportResponse(sdkPackage, url);
    }

    public static void a(String sdkPackage, String url) {
        reportResponse(sdkPackage, url);
    }


    public static void onWebViewLoadData(String baseUrl, String data, String webView, String sdkPackage) {
        Logger.d(TAG, sdkPackage + " loads " + (data == null ? 0 : data.length()) + " chars into " + webView + " at " + baseUrl);
    }

    public static void a(String baseUrl, String data, String webView, String sdkPackage) {
        onWebViewLoadData(baseUrl, data, webView, sdkPackage);
    }


    public static void onMediaPlayerStart(String sdkPackage, MediaPlayer player) {
        Logger.d(TAG, sdkPackage + " starts media player " + player);
    }

    public static void a(String sdkPackage, MediaPlayer player) {
        onMediaPlayerStart(sdkPackage, player);
    }

}
