/*
 * Shows a small number centered over a colored circle. The constructors add a full-size
 * CircleImageView and then a centered white 11sp TextView, so the text sits above the circle.
 * setColorResource must first set a mutated copy of circle_white as the circle's background, then
 * read that background back and recolor it. setValue writes the capped count. Both background
 * calls go through wrappers that time the call and fall back when the CircleImageView SDK is
 * reported disabled.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class CircularCounter extends FrameLayout {

    private final static String TAG = CircularCounter.class.getSimpleName();

    private CircleImageView circleView;
    private TextView counterText;

    public CircularCounter(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    public CircularCounter(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CircularCounter(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(@NonNull Context context) {
        circleView = new CircleImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;

        if(circleView != null) {
            addView(circleView, imageParams);
        }

        counterText = new TextView(context);
        // The circle fills the frame, while the text wraps its content; both are centered.
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        counterParams.gravity = Gravity.CENTER;
        counterText.setTextSize(11);
        counterText.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Limit length to 2
        counterText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        if(counterText != null) {
            addView(counterText, counterParams);
        }
    }

    public void setColorResource(@ColorRes int colorResource) {
        if(circleView != null) {
            // mutate gives this view its own drawable state, so recoloring does not change other
            // users of circle_white.
            setCircleBackground(circleView, ContextCompat.getDrawable(getContext(), R.drawable.circle_white).mutate());
            // The cast relies on the background being a GradientDrawable. When the SDK is
            // disabled, the setter is skipped and the getter returns an empty GradientDrawable, so
            // the color goes to that object rather than to the view's background.
            GradientDrawable gradientDrawable = (GradientDrawable) getCircleBackground(circleView);
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), colorResource));
        }
    }

    /**
     * Math.min caps only the upper end; negative values pass through unchanged.
     */
    public void setValue(long value) {
        if(counterText != null) {
            // The value is formatted with the default locale, so the digits follow the device's
            // number system; a value above 99 shows 99 rather than being cut by the length filter.
            counterText.setText(String.format(Locale.getDefault(), "%d", Math.min(value, 99)));
        }
    }

    /**
     * Reads the background through SafeDK; returns an empty GradientDrawable when the SDK is disabled.
     */
    public static Drawable getCircleBackground(CircleImageView view) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        // Returning an empty GradientDrawable rather than null lets the cast and setColor in
        // setColorResource go ahead.
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return (GradientDrawable) DexBridge.generateEmptyObject("Landroid/graphics/drawable/GradientDrawable;");
        }
        // The measure is keyed by the SDK package and the method signature, and stopMeasure
        // repeats that signature to close it.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("de.hdodenhof.circleimageview",
                "Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        Drawable background = view.getBackground();
        instance.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        return background;
    }

    /**
     * Sets the background through SafeDK; does nothing when the SDK is disabled.
     */
    public static void setCircleBackground(CircleImageView view, Drawable background) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setBackground(Landroid/graphics/drawable/Drawable;)V");
        // The view keeps its previous background in this case.
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("de.hdodenhof.circleimageview",
                "Lde/hdodenhof/circleimageview/CircleImageView;->setBackground(Landroid/graphics/drawable/Drawable;)V");
        view.setBackground(background);
        instance.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setBackground(Landroid/graphics/drawable/Drawable;)V");
    }

}
