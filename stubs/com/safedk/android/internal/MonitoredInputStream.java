// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal;

import com.safedk.android.utils.Logger;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** An SDK's network stream, counting the bytes read; the connection it follows is set by the bridges. */
public class MonitoredInputStream extends FilterInputStream {
    private final String sdkPackage;
    private final String url;
    private HttpURLConnection connection;
    private long bytesRead;

    public MonitoredInputStream(String sdkPackage, String url, InputStream in) {
        super(in);
        this.sdkPackage = sdkPackage;
        this.url = url;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void followConnection(HttpURLConnection connection) {
        setConnection(connection);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }

    public void onDisconnect() {
        Logger.d("SafeDKNetwork", sdkPackage + " read " + bytesRead + " bytes from " + url + " before disconnect");
        connection = null;
    }

    public void onConnectionDisconnected() {
        onDisconnect();
    }
}
