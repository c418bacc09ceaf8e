package com.renrofen.textme3.data.local.manager.overlay;

import android.content.Context;

import com.renrofen.textme3.TextMe;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.events.OptionalEvent;

/**
 * Holder for the current {@link OverlayData}.
 */

public class OverlayHolder {

    /**
     * Stays null until a show call stores data; passing null clears it, so hasOverlay and isDialog
     * then return false.
     */
    OverlayData overlayData;

    public void show(Context context, OverlayData overlayData) {
        this.showWithEvent(context, overlayData, null);
    }

    /** Shows the overlay now (the name the screens and deep links use). */
    public void showOverlay(Context context, OverlayData overlayData) {
        show(context, overlayData);
    }

    public OverlayData getOverlayData() {
        return overlayData;
    }

    public boolean isDialog() {
        return this.overlayData != null && this.overlayData.isDialog();
    }

    public boolean hasOverlay() {
        return this.overlayData != null;
    }

    /**
     * Stores the overlay data, and posts an event on the event bus when it is not null.
     * @param overlayData An instance of {@link OverlayData}, may be null.
     * @param eventToPost Nullable event wrapped in the posted event.
     */
    public void showWithEvent(Context context, OverlayData overlayData, Object eventToPost) {
        this.overlayData = overlayData;
        // Storing null is silent: the bus only hears about an overlay that is actually shown.
        if (overlayData != null) {
            TextMe.getBus().post(new OptionalEvent(eventToPost));
        }

    }
}
