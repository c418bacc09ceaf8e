package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.settings.model.response.user.misc.OverlayData;

/**
 * The delete-account overlay, posted to the screen that asked for it with the request's preCache flag.
 */
public class DeleteAccountOverlayResponse {

    private final OverlayData mOverlayData;

    private final boolean mPreCache;

    public DeleteAccountOverlayResponse(OverlayData overlayData, boolean preCache) {
        mOverlayData = overlayData;
        mPreCache = preCache;
    }

    public OverlayData getOverlayData() {
        return mOverlayData;
    }

    public boolean isPreCache() {
        return mPreCache;
    }
}
