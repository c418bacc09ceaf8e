/*
 * Static view helpers that turn dp values into pixels by multiplying with densityDpi / 160 before
 * writing them to margins, height or width. They also color compound drawables and
 * GradientDrawable backgrounds, register app bar offset listeners, start or stop LoadingDots and
 * find resource ids by name. The end-margin, width and tint helpers treat -1 as "keep the current
 * value", and the tint helper treats 0 the same way.
 */
package com.renrofen.textme3.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.textme3.util.ThemeUtils;

public class ViewUtils {

    /**
     * margin is in dp and scaled by densityDpi / 160, for example 8 at 480 dpi gives 24 px. The
     * view's layout parameters must be MarginLayoutParams or the cast throws ClassCastException.
     */
    public static void setMarginStart(View v, int margin) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMarginStart((int) (margin * ((v.getContext().getResources().getDisplayMetrics().densityDpi / 160f))));
        v.setLayoutParams(params);
    }


    /**
     * A margin of -1 returns early and keeps the current end margin; other values scale as in
     * setMarginStart.
     */
    public static void setMarginEnd(View v, int margin) {

        if (margin == -1) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMarginEnd((int) (margin * ((v.getContext().getResources().getDisplayMetrics().densityDpi / 160f))));
        v.setLayoutParams(params);
    }


    /**
     * Scales height from dp the same way, for example 50 at 320 dpi gives 100 px.
     */
    public static void setHeight(View v, int height) {

        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = (int) (height * ((v.getContext().getResources().getDisplayMetrics().densityDpi / 160f)));
        v.setLayoutParams(params);

    }

    /**
     * A width of -1 leaves the current width unchanged.
     */
    public static void setWidth(View v, int width) {

        if (width == -1) {
            return;
        }

        ViewGroup.LayoutParams params = v.getLayoutParams();

        params.width = (int) (width * ((v.getContext().getResources().getDisplayMetrics().densityDpi / 160f)));

        v.setLayoutParams(params);

    }

    /***
     * Special Icon customization
     */

    public static void setCompoundDrawableTint(Button button, int color) {
        // 0 or -1 leaves the drawables untouched.
        if (color == 0 || color == -1) {
            return;
        }
        for (Drawable drawable : button.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this drawable its own state, so the filter does not spread to other
                // drawables loaded from the same resource.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * A null listener is ignored, and nothing here removes a listener that was added.
     */
    public static void setOffsetListener(AppBarLayout view, AppBarLayout.OnOffsetChangedListener listener) {
        if (listener == null) {
            return;
        }
        view.addOnOffsetChangedListener(listener);
    }

    /**
     * Only light theme recolors, and the background must be a GradientDrawable or the cast fails;
     * in dark theme the background keeps its color.
     */
    public static void setBackgroundTint(View view, int color) {
        if (!ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.setColor(color);
        }
    }

    public static void setAnimating(LoadingDots dots, boolean animating) {
        if (animating) {
            dots.startAnimation();
        } else {
            dots.stopAnimation();
        }
    }

    /**
     * The id of the resource of the given type ("drawable", "string"...) named name in this app's
     * package, 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
