/*
 * Opens URL streams for the "org.jdom2" library only while NetworkBridge allows network access,
 * and otherwise throws IOException. Each opened request is reported with its start time and URL.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bridge for JDOM
 *
 */
public class JDOMNetworkBridge {

    public static InputStream urlOpenStream(URL url) throws IOException {

        Logger.d("JDOMNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/JDOMNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");

        if(!NetworkBridge.isNetworkEnabled("org.jdom2")) {
            throw new IOException("Network access denied.");
        }

        // The start time is taken before openStream, and if openStream throws, no request is
        // reported.
        long start = System.currentTimeMillis();
        InputStream stream = url.openStream();

        NetworkBridge.monitorRequest("org.jdom2", start, url.toString());

        return stream;
    }
}
