/*
 * Builds a socket factory from a fresh TLS context and sends every createSocket overload to it.
 * Each new socket then passes through enableModernProtocols before it is returned. Cipher suite
 * queries go straight to the delegate unchanged. The protocol step only adds to what the socket
 * already enables, so older protocols stay on.
 */
package ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The API clients' socket factory: the platform's default TLS sockets, with TLS 1.2 and 1.3
 * switched on where the device supports them but does not enable them by default (older
 * Android versions). Certificates are checked by the platform as usual.
 */
public class CustomSslSocketFactory extends SSLSocketFactory {

    private static final List<String> MODERN_PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");

    private final SSLSocketFactory delegate;

    public CustomSslSocketFactory() {
        SSLSocketFactory factory;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform's defaults.
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Reached when no TLS context exists or init fails; the platform's default factory
            // still serves sockets.
            factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        delegate = factory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; with autoClose set, closing the result
        // also closes s.
        return enableModernProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableModernProtocols(Socket socket) {
        // Anything the delegate returns that is not an SSLSocket is handed back untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // The list is copied into an ArrayList because Arrays.asList is fixed-size, and add on
            // it would throw.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : sslSocket.getSupportedProtocols()) {
                // Only supported protocols are added, since setEnabledProtocols rejects names the
                // socket does not know. For example, enabled [TLSv1, TLSv1.1] with TLSv1.2
                // supported becomes [TLSv1, TLSv1.1, TLSv1.2].
                if (MODERN_PROTOCOLS.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
