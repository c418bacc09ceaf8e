/*
 * Keeps at most one pending OverlayData and posts a ShowOverlayEvent on the app-wide bus whenever
 * a non-null overlay is set. Setting null clears the pending overlay without posting anything.
 * Callers then read the overlay back through the getters.
 */
package com.renrofen.textme3.data.local.manager.ui;

import android.content.Context;

import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.event.ShowOverlayEvent;

/**
 * <p>Holds the pending {@link com.renrofen.settings.model.response.user.misc.OverlayData}
 * and posts an event when one is set</p>
 */
public class OverlayManager {

    private static final String TAG = "OverlayManager";

    public static final String BURN_OVERLAY_ID = "burn";

    /**
     * Package-private and replaced on every set, so only the latest overlay is kept.
     */
    OverlayData pendingOverlay;

    public void setPendingOverlay(Context context, OverlayData overlay) {
        setPendingOverlay(context, overlay, null);
    }

    public void setPendingOverlay(Context context, OverlayData overlay, Object data) {
        this.pendingOverlay = overlay;
        if(this.pendingOverlay != null) {
            // The event carries only the extra data and not the overlay, so subscribers must call
            // getPendingOverlay.
            TextMe.getBus().post(new ShowOverlayEvent(data));
        }
    }

    public OverlayData getPendingOverlay() {
        return pendingOverlay;
    }

    public boolean isDialog() {
        // Null-safe, so it returns false when nothing is pending.
        return pendingOverlay != null && pendingOverlay.isDialog();
    }

    public boolean overlayPending() {
        return pendingOverlay != null;
    }
}
