/*
 * Rectangle drawable in a solid color, with either a uniform 15-pixel corner radius or four
 * separate corner radii.
 */
package com.renrofen.textme3.widget;

import android.graphics.drawable.GradientDrawable;

public class RoundedBackGroundDrawable extends GradientDrawable {

    public RoundedBackGroundDrawable(int color) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(15);
    }

    public RoundedBackGroundDrawable(int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes eight values as x,y pairs, clockwise from top-left. Repeating each
        // radius makes every corner a circular arc.
        setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }

}
