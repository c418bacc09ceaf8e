package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

/**
 * Asks for one overlay by id (getOverlay, GET /overlay/{id}/). The callback data is handed to the
 * overlay manager with the overlay, so the screen that shows it gets back the item it was opened for.
 */
public class GetOverlayRequest extends AbstractCoreApiRequest {

    private String mOverlayId;

    private Object mCallbackData;

    public GetOverlayRequest(Context context) {
        super(context, null, null);
    }

    public String getOverlayId() {
        return mOverlayId;
    }

    public GetOverlayRequest setOverlayId(String overlayId) {
        mOverlayId = overlayId;
        return this;
    }

    public Object getCallbackData() {
        return mCallbackData;
    }

    public GetOverlayRequest setCallbackData(Object callbackData) {
        mCallbackData = callbackData;
        return this;
    }
}
