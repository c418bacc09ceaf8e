/*
 * Holds the inputs for loading a placement: context, placement id, overlay data and an autoshow
 * flag, all set by the constructor. The fields are package-private, so same-package code reads
 * them directly.
 */
package com.renrofen.textme3.ads.monetization;

import android.content.Context;

import com.renrofen.settings.model.response.user.misc.OverlayData;

public class LoadTJPlacementRequest {

    Context context;

    String placementId;

    OverlayData overlayData;

    boolean autoshow = false;

    public LoadTJPlacementRequest(Context context, String placementId, boolean autoshow, OverlayData overlayData) {
        this.context = context;
        this.placementId = placementId;
        this.overlayData = overlayData;
        this.autoshow = autoshow;
    }
}
