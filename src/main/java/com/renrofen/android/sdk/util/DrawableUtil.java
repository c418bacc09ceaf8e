/*
 * Builds drawables for the UI: tinted copies of existing drawables, a two-layer progress bar, and
 * oval GradientDrawables with an optional alpha and a 3-pixel stroke. The circle overloads build
 * on one another, adding alpha and then a stroke. getDrawable and setBackGround choose the
 * platform call by SDK level, so callers need not check versions.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import hugo.weaving.DebugLog;

/**
 * Helper to build colored and circle drawables.
 */
public class DrawableUtil {

    private static final String TAG = DrawableUtil.class.getName();

    /**
     * Duplicate this drawable by applying a main color on it.
     *
     * @param drawable
     * @param mainColor
     * @return
     */
    public static Drawable getDrawableColoredCopy(Drawable drawable, int mainColor) {
        // Passing -1 falls outside 1..254, so the copy keeps its own alpha.
        return getDrawableColoredCopy(drawable, mainColor, -1);
    }

    /**
     * Duplicate this drawable by applying a main color on it and an alpha integer.
     *
     * @param drawable
     * @param mainColor
     * @param alpha     - 0 to 255
     * @return
     */
    public static Drawable getDrawableColoredCopy(Drawable drawable, int mainColor, int alpha) {
        // newDrawable gives a fresh instance, and mutate gives it its own state, so the color
        // filter below does not change other drawables loaded from the same resource.
        Drawable newDrawable = drawable.getConstantState().newDrawable().mutate();
        newDrawable.clearColorFilter();
        // SRC_ATOP paints mainColor only over the drawable's non-transparent pixels, so the shape
        // is kept while its colors are replaced.
        newDrawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        // Only 1..254 is applied; 0, 255 and anything outside that range leave alpha unchanged.
        if (alpha > 0 && alpha < 255) {
            newDrawable.setAlpha(alpha);
        }
        return newDrawable;
    }

    public static Drawable getProgressDrawable(int progressColor, int progressBackgroundColor) {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(progressBackgroundColor);
        final ShapeDrawable shapeD = new ShapeDrawable();
        final Paint paint = shapeD.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        // Layer 0 is the solid background. The ClipDrawable above it reveals the fill from the
        // left in proportion to its level, where 0 shows nothing and 10000 shows the full width.
        ClipDrawable clipDrawable = new ClipDrawable(shapeD, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        return new LayerDrawable(new Drawable[]{colorDrawable, clipDrawable});
    }

    /**
     * Get the circle of a main color with a stroke.
     *
     * @param mainColor
     * @param strokeColor
     * @return
     */
    public static GradientDrawable getCircleDrawable(int mainColor, int strokeColor) {
        GradientDrawable circleDrawable = getCircleDrawable(mainColor);
        // The stroke width is 3 pixels, not density-scaled.
        circleDrawable.setStroke(3, strokeColor);
        return circleDrawable;
    }

    public static GradientDrawable getCircleDrawable(int mainColor, int strokeColor, float alpha) {
        GradientDrawable circleDrawable = getCircleDrawable(mainColor, alpha);
        circleDrawable.setStroke(3, strokeColor);
        return circleDrawable;
    }

    public static GradientDrawable getCircleDrawable(int mainColor, float alpha) {
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        // alpha is a fraction from 0 to 1 that replaces the color's own alpha byte; for example,
        // 0.5 becomes 127.
        circleDrawable.setColor(ColorUtils.setAlphaComponent(mainColor, convertAlpha(alpha)));
        circleDrawable.setCornerRadius(10);
        return circleDrawable;
    }

    /**
     * Get the circle of a main color.
     *
     * @param mainColor
     * @return
     */
    public static GradientDrawable getCircleDrawable(int mainColor) {
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(mainColor);
        circleDrawable.setCornerRadius(10);
        return circleDrawable;
    }

    private static int convertAlpha(float alpha) {
        // Truncates and then clamps: 1.2 gives 306 and is cut to 255, and any negative fraction
        // gives 0.
        int alphaInt = (int) (255 * alpha);
        Log.d(TAG, "alpha " + alphaInt);
        if (alphaInt < 0) alphaInt = 0;
        if (alphaInt > 255) alphaInt = 255;
        return alphaInt;
    }

    /**
     * Get a Drawable version depending of the Android version.
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static Drawable getDrawable(final Context context, int resourceId) {
        Drawable result = null;
        // API 21 and later use Context.getDrawable; older devices go through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = context.getDrawable(resourceId);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = ContextCompat.getDrawable(context, resourceId);
        }
        return result;
    }

    // ====================================================
    // View Handling
    // ====================================================

    @DebugLog
    public static void setBackGround(View view, Drawable drawable) {
        // View.setBackground exists from API 16; earlier levels need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
