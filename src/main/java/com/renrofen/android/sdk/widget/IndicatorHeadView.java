/*
 * Adds a small triangle image under a HeadView's picture that can be shown, hidden and tinted to
 * mark which head is selected. During init, the picture first gets a bottom margin. The triangle
 * is then added at the bottom centre and starts hidden, so the picture sits above the triangle's
 * slot rather than over it.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrofen.android.sdk.R;

public class IndicatorHeadView extends HeadView {

    private ImageView chatHeadSelectedIndicator;

    public IndicatorHeadView(@NonNull Context context) {
        super(context);
    }

    public IndicatorHeadView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorHeadView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@NonNull Context context) {
        super.init(context);

        // The picture's layout params are cast to FrameLayout.LayoutParams, so the picture must
        // already be a child of this layout with that params type when this runs.
        makeRoomForSelectionIndicator();

        // Create the ImageView that will hold the triangle that points to the head that's currently showing
        chatHeadSelectedIndicator = new ImageView(context);
        chatHeadSelectedIndicator.setImageDrawable(getResources().getDrawable(R.drawable.chatheads_triangle));

        // Add the indicator at the bottom center of the FrameLayout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(chatHeadSelectedIndicator, params);
        // GONE rather than INVISIBLE, so the triangle takes no layout space until
        // setChatHeadSelectedIndicatorVisible(true) is called.
        chatHeadSelectedIndicator.setVisibility(GONE);
    }

    // Because the indicator is attached to the bottom of the HeadView, each HeadView should compensate
    // for its height by adding a bottom margin.
    public void makeRoomForSelectionIndicator() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPictureImageView.getLayoutParams();
        // Layout margins are raw pixels, so this gap is 15 px on every screen density; it is not
        // scaled as dp.
        params.bottomMargin = 15;
        // updateViewLayout reapplies the changed params so the margin takes effect on the next
        // layout pass.
        updateViewLayout(mPictureImageView, params);
    }

    // Display the little indicator triangle underneath/on/whatever the head is currently active
    public void setChatHeadSelectedIndicatorVisible(boolean visible) {
        // Hiding uses GONE, matching the state the triangle starts in after init.
        if (visible) {
            chatHeadSelectedIndicator.setVisibility(VISIBLE);
        } else {
            chatHeadSelectedIndicator.setVisibility(GONE);
        }
    }

    // Tints the selection indicator with the given color resource
    public void setIndicatorColor(@ColorRes int color) {
        // The resource id is first resolved to an ARGB value, because setColorFilter takes a color
        // and not a resource id; each call replaces the previous tint.
        int indicatorColor = getResources().getColor(color);
        chatHeadSelectedIndicator.setColorFilter(indicatorColor);
    }
}
