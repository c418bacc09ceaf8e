/*
 * Underline span that tries to draw its underline in a chosen color and thickness by calling a
 * TextPaint method found at runtime.
 */
package com.renrofen.android.sdk.util;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Method;

/**
 * Colored Underline Span
 * Ensure user can draw a colored underline.
 */
public class ColoredUnderlineSpan extends UnderlineSpan {
    /**
     * Color and thickness are fixed when the span is built and applied again on every draw-state
     * update.
     */
    private final int mColor;
    private final float mThickness;

    public ColoredUnderlineSpan(int color, float thickness) {
        mColor = color;
        mThickness = thickness;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Hidden setUnderlineText(int, float) is looked up by reflection; plain underline otherwise
        try {
            Method m = TextPaint.class.getMethod("setUnderlineText", new Class[] { int.class, float.class });
            // invoke autoboxes the int and float so they match the int.class and float.class
            // parameters it looked up.
            m.invoke(tp, mColor, mThickness);
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
