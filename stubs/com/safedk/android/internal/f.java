// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal;

import java.io.InputStream;
import java.net.HttpURLConnection;

/** The monitored network stream under the name the NativeX bridge checks for: a() follows, a() lets go. */
public class f extends MonitoredInputStream {
    public f(String sdkPackage, String url, InputStream in) {
        super(sdkPackage, url, in);
    }

    public void a(HttpURLConnection connection) {
        setConnection(connection);
    }

    public void a() {
        onDisconnect();
    }
}
