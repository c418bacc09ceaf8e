/*
 * Wraps URLConnection, HttpURLConnection and WebView calls for "com.bravotra", checking
 * NetworkBridge.isNetworkEnabled before each call that opens or uses a connection. Allowed reads
 * and writes pass through CreativeInfoManager wrappers and are timed from a start stamp into
 * NetworkBridge.monitorRequest. urlConnectionGetInputStream and httpUrlConnectionDisconnect share
 * NetworkBridge.connectionStreams: the first stores a connection's MonitoredInputStream, and the
 * second removes it and calls onDisconnect. Disconnect and the page-finished callback run without
 * a network check.
 */
package com.safedk.android.internal.partials;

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

/**
 * Network wrappers for "com.bravotra"; denial is reported as IOException so callers' existing error
 * paths handle it.
 */
public class BravoTraNetworkBridge {

	public static URLConnection urlOpenConnection(final URL targetInstance) throws IOException  {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        if (NetworkBridge.isNetworkEnabled("com.bravotra")) {
	        return targetInstance.openConnection();
    	} else {
    		throw new IOException("Network access denied.");
    	}
    }
    
    public static InputStream urlConnectionGetInputStream(final URLConnection targetInstance) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (NetworkBridge.isNetworkEnabled("com.bravotra")) {
        	// Stamped before getInputStream, so the time passed to monitorRequest covers the
        	// connect and response wait that getInputStream may trigger.
        	long startTime = System.currentTimeMillis();
        	
	        String url = targetInstance.getURL().toString();
	        Map<String, List<String>> headersMap = targetInstance.getHeaderFields();

	        // The real stream is obtained inside this call, and what comes back may be a wrapper;
	        // it is treated as a MonitoredInputStream only when the instanceof check below holds.
	        InputStream inputStream = CreativeInfoManager.wrapInputStream("com.bravotra", url, targetInstance.getInputStream(), headersMap);

	        NetworkBridge.monitorRequest("com.bravotra", startTime, url);
	        
	        // Only HTTP connections whose wrapper is a MonitoredInputStream are tracked, so
	        // httpUrlConnectionDisconnect can find and notify the stream later.
	        if (targetInstance instanceof HttpURLConnection && inputStream instanceof MonitoredInputStream) {
	        	Logger.d("SafeDKNetwork", "following HttpURLConnection:" + targetInstance + " and stream: " + inputStream);
	        	MonitoredInputStream monitoredStream = (MonitoredInputStream) inputStream;
	        	HttpURLConnection httpURLConnection = (HttpURLConnection)targetInstance;
	        	
	        	// The map entry and the stream's back-reference are set together, so onDisconnect
	        	// later reaches the stream tied to this exact connection.
	        	NetworkBridge.connectionStreams.put(httpURLConnection, monitoredStream);
	        	
	        	monitoredStream.setConnection(httpURLConnection);
	        }
	        
	        return inputStream;
    	} else {
    		throw new IOException("Network access denied.");
    	}
    }
                
    public static OutputStream urlConnectionGetOutputStream(final URLConnection targetInstance) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        if (NetworkBridge.isNetworkEnabled("com.bravotra")) {
        	long startTime = System.currentTimeMillis();

        	// reads the connection's "connected" field by reflection before getOutputStream connects it
        	boolean connected = (Boolean)ReflectionUtils.getFieldValue(targetInstance, "connected");
        	
	        OutputStream ostream = targetInstance.getOutputStream();
	        String url = targetInstance.getURL().toString();
	        
	        OutputStream wrappedOutputStream = CreativeInfoManager.wrapOutputStream("com.bravotra", url, ostream);

	        // Only a request that was not connected before this call is reported, so reopening the
	        // output stream is not counted twice: a first call sees connected false and reports,
	        // and a second sees true and skips.
	        if (!connected) {
	        	NetworkBridge.monitorRequest("com.bravotra", startTime, url);
	        }
	        
	        return wrappedOutputStream;
    	} else {
    		throw new IOException("Network access denied.");
    	}
    }                
                
    public static int httpUrlConnectionGetResponseCode(final HttpURLConnection targetInstance) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (NetworkBridge.isNetworkEnabled("com.bravotra")) {
        	long startTime = System.currentTimeMillis();
        	
	        // getResponseCode runs before monitorRequest, so the reported duration includes the
	        // round trip; if it throws, nothing is reported or passed to onResponse.
	        int retCode = targetInstance.getResponseCode();
	        
	        String url = targetInstance.getURL().toString();
	        
	        NetworkBridge.monitorRequest("com.bravotra", startTime, url);
	        
	        CreativeInfoManager.onResponse("com.bravotra", url);
	        
	        return retCode;	        
    	} else {
    		throw new IOException("Network access denied.");
    	}
    }                
            
    /**
     * Tracked-stream cleanup errors are swallowed so disconnect() still runs.
     */
    public static void httpUrlConnectionDisconnect(final HttpURLConnection targetInstance) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

    	try {
    		// remove both finds and clears the tracked stream in one step, so a second disconnect
    		// of the same connection finds null and does not call onDisconnect again.
    		MonitoredInputStream monitoredStream = NetworkBridge.connectionStreams.remove(targetInstance);
        	if (null != monitoredStream) {
    			monitoredStream.onDisconnect();
        	}
        } catch (Throwable e) {}
        
	targetInstance.disconnect();
    }

    public static void webviewLoadUrl(final WebView targetInstance, final java.lang.String url) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

    	if (NetworkBridge.isNetworkEnabled("com.bravotra")) {
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);

            // The request is logged before loadUrl, ahead of the page load the WebView starts;
            // when access is denied, neither the log nor the load happens.
            NetworkBridge.logWebviewLoadURLRequest(targetInstance, url);
            
            targetInstance.loadUrl(url);
    	}
    }
    
    public static void webViewOnPageFinished (final WebView webview, final String url) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");

		// Reports the finished page with no network check, so it runs even when loads for the
		// package are denied.
		NetworkBridge.logWebviewPageFinished(webview, url, "com.bravotra");    		
    }
}
