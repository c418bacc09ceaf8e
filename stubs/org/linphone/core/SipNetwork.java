/*
 * Not a Linphone SDK class: the in-process line that takes the place of the SIP network for the
 * Linphone stand-in, which has no network. A SIP proxy running in this process (the API server
 * replacement) listens for its domain; a core hands it each INVITE it sends there, with the
 * INVITE's headers, and each REGISTER, which the proxy answers with the INVITE waiting for that
 * account, if any.
 */
package org.linphone.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SipNetwork {

    /** A SIP proxy: takes an INVITE to the address's user part; false refuses it. */
    public interface Proxy {
        boolean invite(String to, Map<String, String> headers);

        /** A REGISTER with the account's headers and contact parameters: the INVITE waiting for it, or null. */
        Invite register(Map<String, String> headers, String contactParameters);
    }

    /** An INVITE the proxy forwards to a registered account: the caller's address and its headers. */
    public static final class Invite {
        final String from;
        final Map<String, String> headers;

        public Invite(String from, Map<String, String> headers) {
            this.from = from;
            this.headers = headers;
        }
    }

    private static final Map<String, Proxy> PROXIES = new ConcurrentHashMap<>();

    private SipNetwork() {
    }

    /** The proxy answers for "host:port" (a SIP address or server address naming it reaches it). */
    public static void listen(String domain, Proxy proxy) {
        PROXIES.put(domain, proxy);
    }

    public static void close(String domain, Proxy proxy) {
        PROXIES.remove(domain, proxy);
    }

    /** The proxy listening for the first of these addresses that names one, or null. */
    static Proxy find(String... addresses) {
        for (String address : addresses) {
            if (address == null) continue;
            for (Map.Entry<String, Proxy> e : PROXIES.entrySet()) {
                if (address.contains(e.getKey())) return e.getValue();
            }
        }
        return null;
    }
}
