/*
 * Routes lifecycle events to the keyboard provider: ON_RESUME calls start and ON_PAUSE calls
 * close. All other events are ignored.
 */
package com.renrofen.sdk.widget.keyboard;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class KeyboardHeightProvider_LifecycleAdapter implements GeneratedAdapter {
    final KeyboardHeightProvider provider;

    KeyboardHeightProvider_LifecycleAdapter(KeyboardHeightProvider provider) {
        this.provider = provider;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The provider has no handlers for every event, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, start runs only when approveCall allows the name. Without a logger,
            // it always runs.
            if (!hasLogger || logger.approveCall("start", 1)) {
                provider.start();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("close", 1)) {
                provider.close();
            }
            return;
        }
    }
}
