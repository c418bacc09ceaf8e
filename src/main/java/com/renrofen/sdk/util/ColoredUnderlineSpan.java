/*
 * Underlines text with a custom color and thickness through a reflective
 * TextPaint.setUnderlineText(int, float) call, falling back to a plain underline whenever lookup
 * or invocation throws.
 */
package com.renrofen.sdk.util;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Method;

/**
 * Underline span with a custom color and thickness, falling back to a plain underline
 */
public class ColoredUnderlineSpan extends UnderlineSpan {

    private final int color;
    private final float thickness;

    public ColoredUnderlineSpan(final int color, final float thickness) {
        super();
        this.color = color;
        this.thickness = thickness;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        try {
            // The lookup runs on every draw; a missing method throws NoSuchMethodException, which
            // the catch turns into the fallback.
            final Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
            setUnderlineText.invoke(tp, color, thickness);
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
