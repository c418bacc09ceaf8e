/*
 * Static wrappers stand in for network calls made by the okhttp3 library, and each one logs its
 * own signature through Logger.d first. The gated calls ask NetworkBridge whether network use is
 * enabled for "okhttp3" before doing anything else. If it is not, they fail with an IOException,
 * or an UnknownHostException for host lookups, and only otherwise do the real call.
 * Connection-level calls record a start time and then pass the URL to
 * NetworkBridge.monitorRequest, and streams are handed to CreativeInfoManager for wrapping. An
 * input stream that comes back as a MonitoredInputStream is stored in
 * NetworkBridge.connectionStreams under its connection, and httpUrlConnectionDisconnect later
 * removes and notifies it.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.MonitoredInputStream;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.ReflectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;

import okhttp3.ResponseBody;

import okio.BufferedSource;

public class OkHttpNetworkBridge {

    /**
     * Timing starts only after the gate, so a denied call is neither connected nor monitored.
     * monitorRequest runs only when connect() returns without throwing.
     */
    public static void urlConnectionConnect(URLConnection connection) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        long startTime = System.currentTimeMillis();

        connection.connect();

        NetworkBridge.monitorRequest("okhttp3", startTime, connection.getURL().toString());
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        InputStream result;

        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        long startTime = System.currentTimeMillis();
        String urlStr = connection.getURL().toString();
        // The response headers are passed to wrapInputStream together with the URL and the raw
        // stream.
        Map<String,List<String>> headerFields = connection.getHeaderFields();
        result = CreativeInfoManager.wrapInputStream("okhttp3", urlStr, connection.getInputStream(), headerFields);

        // Monitoring runs after the stream is opened and wrapped, so the measured time covers
        // both.
        NetworkBridge.monitorRequest("okhttp3", startTime, urlStr);


        // Only an HttpURLConnection whose wrapped stream is a MonitoredInputStream gets
        // registered; any other pair is returned without tracking.
        if (connection instanceof HttpURLConnection) {
            if (result instanceof MonitoredInputStream) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:"+connection+" and stream: "+result);
                MonitoredInputStream sdkSafeInputStream = (MonitoredInputStream) result;
                // This entry stays in connectionStreams until httpUrlConnectionDisconnect removes
                // it for the same connection object.
                NetworkBridge.connectionStreams.put((HttpURLConnection) connection, sdkSafeInputStream);
                sdkSafeInputStream.followConnection((HttpURLConnection) connection);
            }
        }

        return result;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        long startTime = System.currentTimeMillis();

        // The "connected" flag is read by reflection before getOutputStream, because
        // getOutputStream can open the connection itself. The request is monitored below only when
        // it was not yet connected, so a request already counted by urlConnectionConnect is not
        // counted twice.
        boolean connected = (boolean) ReflectionUtils.getFieldValue(connection, "connected");

        OutputStream result = connection.getOutputStream();
        String urlStr = connection.getURL().toString();
       // The stream is wrapped whether or not the connection was already open.
       result = CreativeInfoManager.wrapOutputStream("okhttp3", urlStr, result);
        if (!connected) {
            NetworkBridge.monitorRequest("okhttp3", startTime, urlStr);
        }
        return result;
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        long startTime = System.currentTimeMillis();

        // Unlike the response message, the response code is monitored on every call and also
        // passed to reportResponse.
        int result = connection.getResponseCode();
        String urlStr = connection.getURL().toString();
        NetworkBridge.monitorRequest("okhttp3", startTime, urlStr);
        CreativeInfoManager.reportResponse("okhttp3", urlStr);
        return result;
    }

    public static String httpUrlConnectionGetResponseMessage(HttpURLConnection connection) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        long startTime = System.currentTimeMillis();
        // This uses the same check as urlConnectionGetOutputStream: monitoring happens only if
        // this call is the one that opens the connection.
        boolean connected = (boolean) ReflectionUtils.getFieldValue(connection, "connected");

        String result = connection.getResponseMessage();
        if (!connected) {
            NetworkBridge.monitorRequest("okhttp3", startTime, connection.getURL().toString());
        }
        return result;
    }

    /**
     * The stream entry is removed and notified before disconnecting, and any failure there is
     * swallowed, so disconnect() is still reached.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            // remove returns null for a connection never registered by
            // urlConnectionGetInputStream, and then nothing is notified.
            MonitoredInputStream sdkSafeInputStream = NetworkBridge.connectionStreams.remove(connection);
            if (sdkSafeInputStream != null) {
                sdkSafeInputStream.onDisconnect();
            }
        }
        catch(Throwable e) {
            // ignored, the connection is disconnected regardless
        }
        connection.disconnect();
    }

    public static Socket socketFactoryCreateSocket(SocketFactory socketFactory) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->socketFactoryCreateSocket(Ljavax/net/SocketFactory;)Ljava/net/Socket;");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied");
        }
        return socketFactory.createSocket();
    }

    /**
     * Denial shows up as a failed lookup (UnknownHostException), the same exception type the real
     * lookup throws.
     */
    public static InetAddress getByName(String host) throws UnknownHostException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->getByName(Ljava/lang/String;)Ljava/net/InetAddress;");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new UnknownHostException();
        }
        return InetAddress.getByName(host);
    }

    public static InetAddress[] getAllByName(String host) throws UnknownHostException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->getAllByName(Ljava/lang/String;)[Ljava/net/InetAddress;");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new UnknownHostException();
        }
        return InetAddress.getAllByName(host);
    }

    /**
     * This call is not gated; it only logs and builds the socket. Network use is checked later, in
     * socketConnect.
     */
    public static Socket socketCtor(Proxy proxy) throws IllegalArgumentException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->socketCtor(Ljava/net/Proxy;)Ljava/net/Socket;");
        return new Socket(proxy);
    }

    /**
     * The gate runs before connecting, and the timeout is passed to connect() unchanged.
     */
    public static void socketConnect(Socket socket, SocketAddress socketAddress, int timeout) throws IOException {
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->socketConnect(Ljava/net/Socket;Ljava/net/SocketAddress;I)V");
        if (!NetworkBridge.isNetworkEnabled("okhttp3")) {
            throw new IOException("Network access denied.");
        }
        socket.connect(socketAddress, timeout);
    }

    public static BufferedSource retrofitExceptionCatchingRequestBody_source(ResponseBody responseBody){
        Logger.d("OkHttpNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/OkHttpNetworkBridge;->retrofitExceptionCatchingRequestBody_source(Lokhttp3/ResponseBody;)Lokio/BufferedSource;");
        // The plain source is fetched first, so it is what gets returned if the lookup or the
        // wrapping below throws.
        BufferedSource result = responseBody.source();
        try
        {
            // The body is looked up by its identity hash code. Only a body whose hash is a key in
            // requestInfoByBodyId gets wrapped, using that entry's package and URL and the same
            // id; any other body gets the plain source.
            int responseBodyId = System.identityHashCode(responseBody);
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.requestInfoByBodyId.get(responseBodyId);
            if(requestInfo != null) {
                result = CreativeInfoManager.wrapSource(requestInfo.getSdkPackage(), requestInfo.getUrl(), result, responseBodyId);
                    Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source found responseBodyId:"+responseBodyId+", RequestInfo:"+requestInfo+", returning Source: "+result);
            }
        }
        catch (Throwable e)
        {

        }
        return result;
    }
}
