/*
 * Draws a layer of bitmap snapshots and drawables over its parent's area and asks for a redraw on
 * every animation frame. Each snapshot is drawn at its stored offset shifted by the parent's
 * position, with the alpha of the view it came from. Each drawable is then drawn at its existing
 * bounds. Every constructor runs initialize, so the paint and both lists exist before onDraw.
 */
package com.renrofen.sdk.util.support.transition.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewOverlayCompat extends View {

    private List<OverlayBitmap> overlays;
    private List<Drawable> drawables;
    private Paint paint;

    public ViewOverlayCompat(Context context) {
        super(context);
        initialize();
    }

    public ViewOverlayCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ViewOverlayCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlays = new ArrayList<>();
        drawables = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the parent's left and top moves each stored offset into this canvas: offsetX
        // 150 with a parent left of 40 draws at x 110.
        int offsetX = ((View) getParent()).getLeft();
        int offsetY = ((View) getParent()).getTop();

        for (OverlayBitmap child : overlays) {

            Bitmap childImage = child.getBitmap();
            if (childImage != null) {
                // View alpha (0.0 to 1.0) is scaled to Paint's 0 to 255 range, and the cast
                // truncates: 0.5 gives 127.
                int alpha = ((int) (child.view.getAlpha() * 255));
                paint.setAlpha(alpha);
                canvas.drawBitmap(childImage, child.offsetX - offsetX, child.offsetY - offsetY, paint);
            }
        }

        // No bounds are set here, so each drawable uses the bounds it already holds.
        for (Drawable childImage : drawables) {
            childImage.draw(canvas);
        }

        // Ensure the animation continues
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Pairs a snapshot bitmap with the view whose alpha it is drawn with and its drawing offsets.
     */
    private class OverlayBitmap {

        public Bitmap getBitmap() {
            return bitmap;
        }

        private View view;
        private Bitmap bitmap;
        public int offsetX;
        public int offsetY;
    }
}
