/*
 * Shows the user's credit balance in a banner and slides the banner vertically when it is shown or
 * hidden. The constructor reads the optional showLink attribute, inflates the banner layout into
 * this view and fills the balance from the shared user. It shows "?" when there is no user, skips
 * that step in the layout editor, and applies the cached font. onSizeChanged keeps bannerHeight
 * current, and setVisible uses that height as the distance for its 300 ms animations. setCredit
 * replaces the balance text whenever new text arrives.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.util.ui.TypefaceCache;

public class BalanceBannerView extends LinearLayout {

    private static final String TAG = BalanceBannerView.class.getCanonicalName();

    private TextView creditBalance;
    private Typeface typeface = null;
    /**
     * Distance used by setVisible's animations; it stays zero until the first size change after
     * layout.
     */
    private int bannerHeight;
    /**
     * Defaults to true and changes only when the layout sets showLink.
     */
    private boolean showLink = true;
    private Context context;

    public BalanceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.balance_banner, this, true);
        creditBalance = (TextView) findViewById(R.id.credit_balance_textview);
        if (!isInEditMode()) {
            if (User.getShared(this.context) != null) {
                creditBalance.setText(User.getShared(this.context).getCreditsAsString());
            } else {
                creditBalance.setText("?");
            }
        }
        // Not laid out yet at construction, so this is normally 0; onSizeChanged updates it once
        // the view has been laid out.
        bannerHeight = getHeight();

        creditBalance.setTypeface(TypefaceCache.getTypeface(context, "BebasNeue-Book"));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bannerHeight = h;
    }


    /**
     * The attribute array has a single entry, so index 0 is showLink; the TypedArray is recycled
     * in finally even if reading throws, as Android requires.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Read attributes
        int[] attrsArray = new int[]{
                R.attr.showLink
        };

        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        try {
            if (ta.hasValue(0)) {
                showLink = ta.getBoolean(0, showLink);
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * The banner is made visible before it slides in; it is hidden only when the 300 ms slide-out
     * ends.
     */
    public void setVisible(boolean isVisible) {
        // Visibility is set before the slide starts, so a banner left GONE by an earlier hide is
        // drawn while it moves toward y = bannerHeight with a decelerating curve.
        if (isVisible) {
            setVisibility(VISIBLE);
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).y(bannerHeight).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(VISIBLE);
                }
            });
        } else {
            animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationY(-bannerHeight).setDuration(300).y(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                }
            });
        }

    }

    /**
     * Takes text that is already formatted, such as the string the fragment builds on each user
     * update; no formatting happens here.
     */
    public void setCredit(String creditAsString) {
        creditBalance.setText(creditAsString);
    }
}
