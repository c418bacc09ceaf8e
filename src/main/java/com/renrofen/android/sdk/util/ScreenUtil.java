/*
 * Converts density-independent pixels to whole pixels using the display metrics of the given
 * Resources.
 */
package com.renrofen.android.sdk.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtil {

    /**
     * Dips to pixels.
     *
     * @param dps Value in density-independent pixels.
     * @return The integer value matching the Pixels given the screen density for the Resources given.
     */
    public static int dipsToPix(final Resources resources, final float dps) {
        // The cast truncates: 10.3 dp at density 1.5 is 15.45, which gives 15.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resources.getDisplayMetrics());
        return pixels;
    }
}
