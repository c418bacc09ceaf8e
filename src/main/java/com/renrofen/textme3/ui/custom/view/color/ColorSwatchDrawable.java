/*
 * A layer drawable that paints its layers with one color through SRC_ATOP, and switches to a
 * darker shade of that color while its state includes pressed or focused.
 */
package com.renrofen.textme3.ui.custom.view.color;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ColorSwatchDrawable extends LayerDrawable {
    private int color;

    public ColorSwatchDrawable(Drawable[] layers, int color) {
        super(layers);
        this.color = color;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean pressedOrFocused = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                pressedOrFocused = true;
                break;
            }
        }

        if (pressedOrFocused) {
            super.setColorFilter(darkenColor(color), PorterDuff.Mode.SRC_ATOP);
        } else {
            super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        return super.onStateChange(states);
    }

    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value by 0.7: pure red goes from value 1 to 0.7, about 178 in the red
        // channel. HSVToColor returns a fully opaque color whatever the input alpha.
        hsv[2] = hsv[2] * 0.7f;
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Returning true is what makes the framework deliver state changes to onStateChange.
     */
    @Override
    public boolean isStateful() {
        return true;
    }
}
