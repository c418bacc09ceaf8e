package com.sponsorpay.publisher.interstitial.marketplace.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that holds a circular black view and an "x" view on top of it.
 */
public class InterstitialCloseButtonRelativeLayout extends RelativeLayout {

    private DisplayMetrics displayMetrics;

    public InterstitialCloseButtonRelativeLayout(Context context) {
	super(context);
	displayMetrics = context.getResources().getDisplayMetrics();
	addCloseButton(context);
    }

    /**
     * Adds the circular view on top of the layout.
     * 
     * @param context
     *            The Activity context
     */
    private void addCloseButton(Context context) {
	int padding = dpToPx(15);
	int size = dpToPx(30);
	int position = dpToPx(60);

	ImageView iv = new ImageView(context);
	GradientDrawable gd = new GradientDrawable();
	gd.setColor(Color.BLACK);
	gd.setShape(GradientDrawable.OVAL);
	gd.setAlpha(128);
	gd.setStroke(Math.round(1.5f), Color.WHITE);
	gd.setSize(size, size);
	iv.setImageDrawable(gd);
	iv.setAdjustViewBounds(true);
	iv.setScaleType(ScaleType.CENTER);
	iv.setPadding(padding, padding, padding, padding);

	DrawCloseXView drawXView = new DrawCloseXView(context, displayMetrics);
	LayoutParams lp = new LayoutParams(padding, padding);
	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	drawXView.setLayoutParams(lp);

	FrameLayout.LayoutParams ovalPosition = new FrameLayout.LayoutParams(position, position,
		Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL | Gravity.TOP | Gravity.RIGHT);
	this.setLayoutParams(ovalPosition);

	this.addView(iv);
	this.addView(drawXView);
    }

    /**
     * Transforms dp into px
     * 
     * @param dpValue
     *            The dp value
     * @return The pixels value
     */
    public int dpToPx(int dpValue) {
	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }
}
