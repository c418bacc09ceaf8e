package com.renrofen.textme3.util.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;

import java.util.Locale;

import resources.ResourceResolver;

/**
 * View helpers of the app's screens: status bar and toolbar colours, colours named by the server's
 * store responses, resource lookups by name, search-match highlighting and focus hints.
 */
public class ViewUtils {

    private static final int DEFAULT_ANIMATION_DURATION = 300;

    private ViewUtils() {
    }

    /**
     * The colour a store response names ("#RRGGBB", "#AARRGGBB" or an app colour resource name), 0 when unknown.
     */
    public static int getColorByName(String name) {
        return ResourceResolver.resolveColor(TextMeUp.getGlobalContext(), name);
    }

    /**
     * The named colour with the given alpha (0..1); a negative alpha keeps the colour's own.
     */
    public static int getColorWithAlpha(String name, float alpha) {
        return ResourceResolver.resolveColorWithAlpha(TextMeUp.getGlobalContext(), name, alpha);
    }

    /**
     * The id of the resource called name of the given type ("drawable", "color"...), 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Puts the status bar back to the theme's primary dark colour.
     */
    public static void setStatusBarPrimary(Activity activity) {
        if (activity != null) {
            setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }

    public static void animateStatusBarColor(Activity activity, int color) {
        animateStatusBarColorWithDuration(activity, color, DEFAULT_ANIMATION_DURATION);
    }

    /**
     * Fades the status bar from its current colour to color over duration milliseconds.
     */
    public static void animateStatusBarColorWithDuration(final Activity activity, int color, int duration) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), activity.getWindow().getStatusBarColor(), color);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setStatusBarColor(activity, (Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Fades the toolbar's background from its current colour to color.
     */
    public static void animateToolbarColor(final Toolbar toolbar, int color) {
        if (toolbar == null) {
            return;
        }
        Drawable background = toolbar.getBackground();
        int from = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : color;
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, color);
        animator.setDuration(DEFAULT_ANIMATION_DURATION);
        animator.addUpdateListener(animation -> toolbar.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Shows text in textView with every case-insensitive occurrence of keywords in bold.
     */
    public static void highlightMatch(TextView textView, String keywords, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keywords)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKeywords = keywords.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerKeywords);
        while (start >= 0) {
            int end = start + lowerKeywords.length();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKeywords, end);
        }
        textView.setText(spannable);
    }

    /**
     * Shows hint in editText only while it has the focus.
     */
    public static void setHintOnFocus(final EditText editText, final String hint) {
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener((view, hasFocus) -> editText.setHint(hasFocus ? hint : null));
    }
}
