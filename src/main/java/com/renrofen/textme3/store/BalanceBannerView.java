/*
 * Shows the signed-in user's credit balance in a banner that can slide in and out vertically. The
 * constructor reads the optional showLink attribute, inflates the balance_banner layout into this
 * view, fills the balance text from the session user (or "?" when there is none) and applies a
 * custom font. setCredit later replaces that text. setVisible animates the banner's position over
 * 300 ms, making it visible before showing and GONE after hiding.
 */
package com.renrofen.textme3.store;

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

import com.renrofen.sdk.util.FontLoader;
import com.renrofen.textme3.R;
import com.renrofen.textme3.account.SessionManager;

public class BalanceBannerView extends LinearLayout {

    private static final String TAG = BalanceBannerView.class.getName();

    private Typeface typeface = null;
    private TextView creditBalanceView;
    /**
     * Defaults to true and is overwritten only when the layout XML sets showLink.
     */
    private boolean showLink = true;
    private Context context;

    public BalanceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readStyleAttributes(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.balance_banner, this, true);

        creditBalanceView = (TextView) findViewById(R.id.credit_balance_textview);
        // In the layout editor the session is not read, so the text keeps whatever the layout
        // defines.
        if (!isInEditMode()) {
            if (SessionManager.getUser(this.context) != null) {
                creditBalanceView.setText(SessionManager.getUser(this.context).getCreditBalance());
            } else {
                creditBalanceView.setText("?");
            }
        }

        creditBalanceView.setTypeface(FontLoader.getTypeface(context, "BebasNeue-Book"));
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // The attribute array has a single entry, so index 0 in the TypedArray is showLink.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.showLink});

        try {
            if (a.hasValue(0)) {

                showLink = a.getBoolean(0, showLink);

            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            a.recycle();
        }

    }

    public void setVisible(boolean visible) {
        // Before sliding in the view is made VISIBLE, and after sliding out it becomes GONE.
        // The height is read here, after the banner has been laid out.
        int bannerHeight = getHeight();
        // With a 120 px tall banner, showing animates its top edge to y 120, while hiding animates
        // it back to y 0.
        if (visible) {
            setVisibility(View.VISIBLE);
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300)
                    .y(bannerHeight)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // The hide uses an accelerate-decelerate curve, while the show uses a decelerate-only
            // curve.
            animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(-bannerHeight)
                    .setDuration(300)
                    .y(0)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // GONE also removes the banner from layout, so it takes no space once
                            // hidden.
                            setVisibility(View.GONE);
                        }
                    });
        }
    }

    public void setCredit(final String credit) {
        // The string is shown exactly as given. The caller must format it.
        creditBalanceView.setText(credit);
    }
}
