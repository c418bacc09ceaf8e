// Stand-in for the Tapjoy offer SDK (not served by the registry), written from the app's callers. The
// offer service is not rebuilt here: connecting reports a failure (no service to reach), and a
// placement's content request reports that no content is available.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/** A named placement (offerwall, video); its content is requested, then shown once ready. */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public TJPlacement(android.content.Context context, String name, TJPlacementListener listener) {
        this(name, listener);
    }

    public String getName() {
        return name;
    }

    /** No content is ever available here. */
    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRequestFailure(this, new TJError(204, "No content available for placement " + name));
            }
        });
    }

    /** Without content there is nothing to show. */
    public void showContent() {
    }
}
