package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bridge class for networking activity in HtmlCleaner library
 * Controlled by SafeDK
 */
public class HtmlCleanerNetworkBridge {

    /**
     * Binds java.net.URL.openStream for HtmlCleaner library
     *
     * @param source - the source of the URL action
     * @return InputStream of the resource
     */
    public static InputStream urlOpenStream(URL source) throws IOException {

        // The denial check runs before openStream, so no connection is attempted when network
        // access is off for "org.htmlcleaner".
        Logger.d("HtmlCleanerNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HtmlCleanerNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");

        if(!NetworkBridge.isNetworkEnabled("org.htmlcleaner")) {
            throw new IOException("Network access denied.");
        }

        // The start time is taken just before opening, so the monitored duration covers only the
        // connection and not the check.
        long start = System.currentTimeMillis();
        InputStream stream = source.openStream();

        NetworkBridge.monitorRequest("org.htmlcleaner", start, source.toString());

        return stream;
    }
}
