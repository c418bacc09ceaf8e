/*
 * Extends HeadView with a triangle indicator image pinned to the bottom centre, hidden until
 * callers show it and optionally recoloured. The overridden initViews first lets the parent build
 * its views, then raises the avatar with a bottom margin and appends the indicator.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrofen.freetone.R;

public class IndicatorHeadView extends HeadView {

    private ImageView indicatorView;

    public IndicatorHeadView(Context context) {
        super(context);
    }

    public IndicatorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {

        super.initViews(context);

        // Runs after super.initViews because it casts avatarView's layout params to
        // FrameLayout.LayoutParams.
        adjustAvatarMargin();

        this.indicatorView = new ImageView(context);
        this.indicatorView.setImageDrawable(getResources().getDrawable(R.drawable.shape_triangle));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Added after the existing children, so it is drawn above them.
        this.addView(this.indicatorView, lp);
        indicatorView.setVisibility(View.GONE);
    }

    public void adjustAvatarMargin() {
        // Correct Avatar View margin
        final FrameLayout.LayoutParams avatarLp = (FrameLayout.LayoutParams) this.avatarView.getLayoutParams();
        // 15 is raw pixels, not dp.
        avatarLp.bottomMargin = 15;
        updateViewLayout(this.avatarView, avatarLp);
    }

    public void setChatHeadSelectedIndicatorVisible(boolean visible) {

        if (visible) {
            this.indicatorView.setVisibility(View.VISIBLE);
        } else {
            this.indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and tints the triangle through a colour
     * filter.
     */
    public void setIndicatorColor(int colorResId){
        int color = getResources().getColor(colorResId);
        this.indicatorView.setColorFilter(color);

    }
}
