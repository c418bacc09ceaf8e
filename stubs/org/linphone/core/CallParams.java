/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class CallParams {
    private final Map<String, String> headers = new HashMap<>();

    CallParams() {
    }

    CallParams(CallParams from) {
        if (from != null) headers.putAll(from.headers);
    }

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCustomHeader(String name) {
        return headers.get(name);
    }

    /** The custom headers, as the INVITE carries them to the proxy. */
    java.util.Map<String, String> headers() {
        return new HashMap<>(headers);
    }
}
