/*
 * Extends the head with a triangle indicator pinned at bottom-centre, shown while this head is the
 * selected chat head and tinted through setIndicatorColor. All setup happens in the initViews
 * override, which HeadView's constructors invoke, and because indicatorView has no field
 * initializer, the value assigned during the super constructor is kept. The avatar is raised 15
 * raw pixels off the bottom so the triangle sits below the circle instead of over it.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndicatorHeadView extends HeadView {
    private ImageView indicatorView;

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
    protected void initViews(@NonNull Context context) {
        // The super call must come first, because avatar is created there and updateAvatarLayout
        // reads its layout params.
        super.initViews(context);

        updateAvatarLayout();

        indicatorView = new ImageView(context);
        Drawable imageDrawable = getResources().getDrawable(R.drawable.chatheads_triangle);
        indicatorView.setImageDrawable(imageDrawable);

        FrameLayout.LayoutParams indicatorViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        indicatorViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        if( indicatorView != null ){
            addView(indicatorView, indicatorViewParams);
        }
        // GONE means the hidden triangle takes no layout space at all.
        indicatorView.setVisibility(View.GONE);
    }

    public void updateAvatarLayout(){
        // The params are cast to FrameLayout.LayoutParams because the avatar was added to this
        // FrameLayout in HeadView.initViews.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) IndicatorHeadView.safedk_CircleImageView_getLayoutParams_a237d8c9f6241e92354c1699b89540d6(avatar);
        // 15 raw pixels, not dp, added below the 1px margin that HeadView set.
        params.bottomMargin = 15;
        // updateViewLayout reapplies the changed params to the avatar and requests a new layout.
        updateViewLayout(avatar, params);
    }

    public void setChatHeadSelectedIndicatorVisible(boolean visible) {
        if (visible) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, matching the state set in initViews.
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void setIndicatorColor(@ColorRes int color) {
        int indicatorColor = getResources().getColor(color);
        // A colour filter recolours the triangle drawable to the resolved resource colour.
        indicatorView.setColorFilter(indicatorColor);
    }

    /**
     * When the library is disabled, this returns an object from DexBridge.generateEmptyObject, so
     * updateAvatarLayout edits that object rather than the avatar's real params.
     */
    public static ViewGroup.LayoutParams safedk_CircleImageView_getLayoutParams_a237d8c9f6241e92354c1699b89540d6(CircleImageView circleImageView) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->getLayoutParams()Landroid/view/ViewGroup$LayoutParams;");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) DexBridge.generateEmptyObject("Landroid/widget/FrameLayout$LayoutParams;");
            return layoutParams;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->getLayoutParams()Landroid/view/ViewGroup$LayoutParams;");
        ViewGroup.LayoutParams result = circleImageView.getLayoutParams();
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->getLayoutParams()Landroid/view/ViewGroup$LayoutParams;");
        return result;
    }
}
