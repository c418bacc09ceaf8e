package com.renrofen.textme3.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.renrofen.android.sdk.util.DrawableUtil;

/**
 * Drawable helpers for the screens: load a drawable, tint it, set a view's background, and build
 * the horizontal bar that the sound player's progress shows.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    /** Tints a mutable copy, so other users of the same resource keep their colour. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** A progress bar drawable: progressColor fills from the left over backgroundColor. */
    public static Drawable createColorBar(int progressColor, int backgroundColor) {
        return DrawableUtil.getProgressDrawable(progressColor, backgroundColor);
    }
}
