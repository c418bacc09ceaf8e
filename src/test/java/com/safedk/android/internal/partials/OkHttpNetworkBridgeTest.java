package com.safedk.android.internal.partials;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.safedk.android.internal.MonitoredInputStream;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The SDK monitor's network bridge: the SDK still gets its data, and the connection is followed until it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpNetworkBridgeTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            byte[] body = "creative".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void readsThroughTheMonitorAndForgetsTheConnectionOnDisconnect() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        assertEquals(200, OkHttpNetworkBridge.httpUrlConnectionGetResponseCode(connection));
        InputStream in = OkHttpNetworkBridge.urlConnectionGetInputStream(connection);
        assertTrue(in instanceof MonitoredInputStream);
        assertSame(in, NetworkBridge.connectionStreams.get(connection));

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; ) {
            read.write(buffer, 0, n);
        }
        assertEquals("creative", read.toString("UTF-8"));

        OkHttpNetworkBridge.httpUrlConnectionDisconnect(connection);
        assertFalse(NetworkBridge.connectionStreams.containsKey(connection));
    }
}
