/*
 * Drawable helpers of the screens: load a drawable resource, tint a private copy of a drawable
 * with a colour, set a view's background, and build a two-colour horizontal progress bar.
 */
package com.renrofen.textme3.util.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Returns a mutated copy of the drawable painted with the colour over its opaque pixels, so
     * other users of the same resource keep their colours. A null drawable stays null.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate()
                : drawable.mutate();
        copy.clearColorFilter();
        copy.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return copy;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * A progress drawable: the background colour across the whole bar, with the progress colour
     * revealed from the left in proportion to the level.
     */
    public static Drawable createColorBar(int progressColor, int backgroundColor) {
        ColorDrawable background = new ColorDrawable(backgroundColor);
        ShapeDrawable progress = new ShapeDrawable();
        Paint paint = progress.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        ClipDrawable clip = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, clip});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }
}
