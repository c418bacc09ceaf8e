package com.sponsorpay.publisher.interstitial.marketplace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * View that draws a close button with an "x"
 */
public class DrawCloseXView extends View {

    /** DrawCloseXView Paint. */
    private Paint paint = new Paint();
    /** The size of the button, in pixels. */
    private int size;

    /**
     * Constructor for DrawCloseXView
     * 
     * @param context
     *            the Activity Context
     * @param metrics
     *            The metrics to be used
     */
    public DrawCloseXView(Context context, DisplayMetrics metrics) {
	super(context);
	paint.setAntiAlias(true);
	paint.setStrokeWidth(1.5f);
	paint.setAlpha(178);
	paint.setColor(Color.WHITE);
	paint.setStyle(Style.STROKE);
	paint.setStrokeJoin(Join.ROUND);

	final float dimensions = 15;
	size = (int) (dimensions * metrics.density);
    }

    /**
     * Draws a close button with an "x"
     * 
     * @param canvas
     *            the canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
	canvas.drawLine(0, 0, size, size, paint);
	canvas.drawLine(size, 0, 0, size, paint);
    }
}
