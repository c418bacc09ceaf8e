/*
 * Draws a small count over a circular image: a CircleImageView fills the frame and a centered
 * TextView shows the number. All constructors funnel into init, which builds both children, so the
 * setters can rely on them existing. setColorResource swaps the circle's bitmap and setValue
 * rewrites the text. The two are independent and may be called in any order.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

/**
 * Special Widget used as counter
 */
public class CircularCounter extends FrameLayout {

    private static final String TAG = CircularCounter.class.getSimpleName();

    /**
     * The Number textView
     */
    private TextView mNumberTextView;

    /**
     * The background
     */
    private CircleImageView mBackground;

    public CircularCounter(@NonNull Context context) {
        super(context);

        init(context);
    }

    public CircularCounter(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

    }

    public CircularCounter(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }

    /**
     * Initialize view
     *
     * @param context The context this view is attached to
     */
    private void init(@NonNull Context context) {

        // Added first so it sits beneath the text, because FrameLayout draws later children on
        // top.
        mBackground = new CircleImageView(context);

        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        addView(mBackground, params);

        mNumberTextView = new TextView(context);

        LayoutParams textViewParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textViewParam.gravity = Gravity.CENTER;

        // The single-argument setTextSize takes scaled pixels, so this size follows the user's
        // font scale.
        mNumberTextView.setTextSize(11);
        mNumberTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The length filter caps the shown text at two characters, counting a minus sign; setValue
        // shows at most 99, so a count of three or more digits is not cut to a wrong number.
        mNumberTextView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2)});

        addView(mNumberTextView, textViewParam);

    }

    /**
     * Set circular background
     *
     * @param colorResource The color resource
     */
    @SuppressWarnings("deprecation")
    public void setColorResource(@ColorRes int colorResource) {

        if (mBackground != null) {


            // A null bitmap leaves whatever image was set before and only logs an error.
            Bitmap bitmap = PlaceHolder.getInstance(getContext()).getBackgroundBitmap(colorResource);

            if (bitmap != null) {
                mBackground.setImageBitmap(bitmap);
            } else {
                Log.e(TAG, "Unable to set colorResource");
            }
        }
    }

    /**
     * Set circular value
     *
     * @param count The conversation unreadCount
     */
    public void setValue(long count) {
        if (mNumberTextView != null) {
            // Formatting uses the default locale's digits; a count above 99 shows 99 rather than
            // being cut by the length filter, so setValue(123) shows "99" and setValue(-7) "-7".
            mNumberTextView.setText(String.format(Locale.getDefault(), "%d", Math.min(count, 99)));
        }
    }
}
