package com.renrofen.textme3.util.color;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Colour helpers: theme colours by resource id, their light shades, and server colour names. */
public final class ColorUtils {
    private static final float LIGHTEST_RATIO = 0.85f;
    private static final float HIGHLIGHT_RATIO = 0.7f;
    private static final float DARKEN_FACTOR = 0.8f;

    private ColorUtils() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /** The palest shade of a colour resource: the colour mixed mostly with white. */
    @ColorInt
    public static int getLightestColor(Context context, @ColorRes int colorResId) {
        return androidx.core.graphics.ColorUtils.blendARGB(getColor(context, colorResId), Color.WHITE, LIGHTEST_RATIO);
    }

    /** A light shade of a colour resource for a selected row. */
    @ColorInt
    public static int getHighlightColor(Context context, @ColorRes int colorResId) {
        return androidx.core.graphics.ColorUtils.blendARGB(getColor(context, colorResId), Color.WHITE, HIGHLIGHT_RATIO);
    }

    /** The same hue, darker (a status bar under a coloured header). */
    @ColorInt
    public static int darken(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKEN_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** A colour the server names ("#RRGGBB", "#AARRGGBB" or a colour name); transparent when none or unknown. */
    @ColorInt
    public static int parseColorName(String colorName) {
        if (colorName == null || colorName.isEmpty()) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(colorName);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
