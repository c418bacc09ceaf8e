package com.renrofen.android.sdk.util.support.resource;

import android.content.Context;

import androidx.annotation.DimenRes;

/**
 * Reads dimension resources.
 */
public class Dimension {

    /**
     * The dimension resource in pixels for the context's display.
     */
    public static float getInPixel(Context context, @DimenRes int dimenId) {
        return context.getResources().getDimension(dimenId);
    }
}
