package com.renrofen.android.sdk.util.support.resource;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Reads color resources, and lighter or darker versions of them.
 */
public class Color {

    /**
     * The color int of a color resource.
     */
    public static int get(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The color resource with the value (V of HSV) scaled by 0.8.
     */
    public static int getDark(Context context, @ColorRes int colorId) {
        return scaleValue(get(context, colorId), 0.8f);
    }

    /**
     * The color resource with the value (V of HSV) scaled by 1.2, at most full brightness.
     */
    public static int getLight(Context context, @ColorRes int colorId) {
        return scaleValue(get(context, colorId), 1.2f);
    }

    private static int scaleValue(int color, float factor) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }
}
