/*
 * Gates URL.openStream for org.threeten.bp on NetworkBridge.isNetworkEnabled, reports each opened
 * request with its start time and URL, and throws IOException when access is denied.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ThreeTenbackportprojectNetworkBridge {

    public static InputStream urlOpenStream(URL url) throws IOException {

        Logger.d("ThreeTenbackportprojectNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ThreeTenbackportprojectNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");


        if(NetworkBridge.isNetworkEnabled("org.threeten.bp")) {
            // Taken before openStream so the reported time includes connecting; if openStream
            // throws, no report is sent.
            long start = System.currentTimeMillis();
            InputStream is = url.openStream();
            NetworkBridge.monitorRequest("org.threeten.bp", start, url.toString());
            return is;

        }
        throw new IOException("Network access denied.");
    }
}
