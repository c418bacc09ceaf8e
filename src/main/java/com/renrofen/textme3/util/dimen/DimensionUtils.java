package com.renrofen.textme3.util.dimen;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import androidx.annotation.DimenRes;

/** Converts density-independent pixels and dimension resources to pixels. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(Resources resources, float dp) {
        Resources res = resources != null ? resources : Resources.getSystem();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int dpToPx(Resources resources, int dp) {
        return dpToPx(resources, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context != null ? context.getResources() : null, dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx((Resources) null, dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx((Resources) null, (float) dp);
    }

    /** Server layout values are given in dp. */
    public static int toPixels(int dp) {
        return dpToPx(dp);
    }

    public static float dimenToPx(Context context, @DimenRes int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }

    public static float getDimensionPixels(Context context, @DimenRes int dimenResId) {
        return context.getResources().getDimension(dimenResId);
    }
}
