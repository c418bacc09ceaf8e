/*
 * GradientDrawable presets that fill a rectangle with one color and round its corners, either all
 * alike, each corner separately, or with one bottom corner left square.
 */
package com.renrofen.textme3.ui.custom.view;

import android.graphics.drawable.GradientDrawable;

public class RoundedCornerDrawable extends GradientDrawable
{
    public RoundedCornerDrawable(int backgroundColor)
    {
        super();

        setColor(backgroundColor);
        setShape(RECTANGLE);
        // The radius is in pixels, not density-independent units.
        setCornerRadius(15);
    }

    public RoundedCornerDrawable(int backgroundColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius)
    {
        super();

        setColor(backgroundColor);
        setShape(RECTANGLE);

        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, and each pair here is equal so every curve is circular.
        float radius[] = new float[8];
        radius[0] = topLeftRadius;
        radius[1] = topLeftRadius;
        radius[2] = topRightRadius;
        radius[3] = topRightRadius;
        radius[4] = bottomRightRadius;
        radius[5] = bottomRightRadius;
        radius[6] = bottomLeftRadius;
        radius[7] = bottomLeftRadius;

        setCornerRadii(radius);
    }

    public RoundedCornerDrawable(int backgroundColor, boolean left)
    {
        super();
        int radius = 15;

        setColor(backgroundColor);
        setShape(RECTANGLE);
        // When left is true the bottom-right corner stays square; otherwise the bottom-left corner
        // does.
        if (left)
            setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, radius, radius});
        else
            setCornerRadii(new float[] {radius, radius, radius, radius, radius, radius, 0, 0});
    }

}
