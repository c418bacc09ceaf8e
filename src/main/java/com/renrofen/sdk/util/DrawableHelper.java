/*
 * Drawable helpers of the SDK: loads a drawable resource for the current theme.
 */
package com.renrofen.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class DrawableHelper {

    private DrawableHelper() {
    }

    /** The drawable with that resource id, or null when it can't be loaded. */
    @Nullable
    public static Drawable getDrawable(Context context, int resourceId) {
        try {
            return ContextCompat.getDrawable(context, resourceId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }
}
