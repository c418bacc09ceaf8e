/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static Factory instance;
    private boolean debugMode;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;
    private String logCollectionPath;

    public static synchronized Factory instance() {
        if (instance == null) instance = new Factory();
        return instance;
    }

    public Config createConfig(String path) { return new Config(path); }

    public Config createConfigWithFactory(String path, String factoryPath) { return new Config(path); }

    public Core createCoreWithConfig(Config config, Context context) { return new Core(config); }

    public Address createAddress(String address) {
        return address == null || address.trim().isEmpty() ? null : new Address(address);
    }

    public void setDebugMode(boolean enable, String tag) { debugMode = enable; }

    public void enableLogCollection(LogCollectionState state) { logCollectionState = state; }

    public void setLogCollectionPath(String path) { logCollectionPath = path; }
}
