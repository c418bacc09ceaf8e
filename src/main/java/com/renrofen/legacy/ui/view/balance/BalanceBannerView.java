/*
 * A deprecated banner that shows a credit balance and slides in and out vertically. The
 * constructor reads the showLink attribute, inflates the banner layout into itself and applies a
 * font to the credit text. onSizeChanged keeps the measured height current, and setVisible uses
 * that height as the slide distance. The text is set through setCredits, which substitutes a
 * placeholder for null, or through setCredit, which does not.
 */
package com.renrofen.legacy.ui.view.balance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.legacy.R;

import com.renrofen.android.sdk.util.FontUtil;

@Deprecated
public class BalanceBannerView extends LinearLayout {

    private static final String TAG = BalanceBannerView.class.getName();

    private Context context;
    /**
     * Defaults to true and keeps that value unless the XML attribute is present.
     */
    private boolean showLink = true;
    private Typeface typeface = null;
    private TextView creditTextView;
    /**
     * Slide distance for setVisible; zero until the first layout reports a size.
     */
    private int height;

    public BalanceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Uses the constructor's context argument, so it can run before the context field is
        // assigned.
        readAttributes(context, attrs);

        this.context = context;
        // Inflate
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root and attachToRoot true adds the layout's views as children of
        // the banner.
        inflater.inflate(R.layout.balance_banner, this, true);

        creditTextView = findViewById(R.id.credit_balance_textview);

        // During construction no layout has happened yet, so this is normally 0; it is updated
        // in onSizeChanged once the view has been laid out.
        height = getHeight();

        creditTextView.setTypeface(FontUtil.getFont(context, FontUtil.FONT_BEBASNEUE_BOOK));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updates the slide distance whenever the banner is resized, so later animations use the
        // laid-out height.
        height = h;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The attribute array has one entry, so index 0 is showLink.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.showLink});
        try {
            if (a.hasValue(0)) {
                showLink = a.getBoolean(0, showLink);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the value throws.
            a.recycle();
        }

    }

    public void setCredits(String credits) {

        // Skipped in the layout editor preview; outside it, a null value shows "?".
        if (!isInEditMode()) {
            if (credits != null)
                creditTextView.setText(credits);
            else
                creditTextView.setText("?");
        }
    }

    public void setVisible(boolean visible) {

        // The banner is made visible before it slides in; it is hidden only when the slide-out ends.
        if (visible) {

            setVisibility(View.VISIBLE);

            // Slides over 300 ms with deceleration to y equal to the banner height; because the
            // view is made visible first, the motion itself is seen.
            this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).y(height).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            setVisibility(View.VISIBLE);
                        }
                    });

        } else {

            this.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationY(-height).setDuration(300)
                    .y(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Going GONE only when the slide-out ends keeps the banner visible while it
                    // moves.
                    setVisibility(View.GONE);
                }

            });
        }
    }

    public void setCredit(String credit) {
        // Passes the value straight to the TextView, without the "?" fallback that setCredits
        // uses.
        creditTextView.setText(credit);
    }


}
