/*
 * Draws snapshots of other views and plain drawables on top of its own area. onDraw walks the
 * overlay list, drawing each non-null bitmap at its stored position shifted into the parent's
 * coordinates and faded by its source view's current alpha, then draws the drawables on top. It
 * then asks for another frame, so it keeps redrawing on its own. The paint and both lists are
 * created empty in init, which every constructor calls.
 */
package com.renrofen.legacy.ui.support.transition.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class ViewOverlayCompat extends View {

	/**
	 * Shared by all bitmap draws; its alpha is overwritten before each one, so no overlay's alpha
	 * leaks into the next.
	 */
	private Paint paint;
	private List<ViewWithBounds> overlays;
	private List<Drawable> drawables;

	public ViewOverlayCompat(Context context) {
		super(context);

		init();
	}

	public ViewOverlayCompat(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ViewOverlayCompat(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init() {
		// Anti-aliasing smooths bitmaps drawn at positions or alpha values that do not line up
		// exactly with pixels.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		overlays = new ArrayList<>();
		drawables = new ArrayList<>();
	}

	public void addView(View view, int x, int y) {
		Log.e("[R8]",
				"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void addView(android.view.View,int,int)");
		throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void addView(android.view.View,int,int)");
	}

	public void removeView(View view) {
		Log.e("[R8]",
				"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void removeView(android.view.View)");
		throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void removeView(android.view.View)");
	}

	public void addDrawable(Drawable drawable) {
		Log.e("[R8]",
				"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void addDrawable(android.graphics.drawable.Drawable)");
		throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void addDrawable(android.graphics.drawable.Drawable)");
	}

	public void removeDrawable(Drawable drawable) {
		Log.e("[R8]",
				"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void removeDrawable(android.graphics.drawable.Drawable)");
		throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat: void removeDrawable(android.graphics.drawable.Drawable)");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Assumes the parent is a View. Stored positions are offset by the parent's left and top,
		// so an overlay at x 120 under a parent whose left is 20 draws at x 100.
		int offsetX = ((View) getParent()).getLeft();
		int offsetY = ((View) getParent()).getTop();

		for (ViewWithBounds overlay : overlays) {

			Bitmap bitmap = overlay.getBitmap();
			// Overlays without a captured bitmap are skipped rather than drawn as empty.
			if (bitmap != null) {

				// Maps the view alpha range 0.0 to 1.0 onto the Paint range 0 to 255; an alpha of
				// 0.5 gives 127 after the int cast truncates 127.5.
				int alpha = (int) (255 * overlay.view.getAlpha());

				paint.setAlpha(alpha);

				canvas.drawBitmap(bitmap, overlay.x - offsetX, overlay.y - offsetY, paint);
			}
		}

		// Drawables are drawn after the bitmaps, so they appear on top, using whatever bounds each
		// drawable already has.
		for (Drawable drawable : drawables) {
			drawable.draw(canvas);
		}

		// Posting an invalidate on every draw keeps the view redrawing each frame, so changes to a
		// source view's alpha show without any outside invalidate call.
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Pairs a source view with the position its snapshot is drawn at and the bitmap itself; as a
	 * non-static inner class, each instance also holds its enclosing overlay.
	 */
	private class ViewWithBounds {
		private View view;
		public int x;
		public int y;
		private Bitmap bitmap;

		private ViewWithBounds(View view, int x, int y) {
			Log.e("[R8]",
					"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat$ViewWithBounds: void <init>(com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat,android.view.View,int,int)");
			throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat$ViewWithBounds: void <init>(com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat,android.view.View,int,int)");
		}

		/**
		 * May return null; onDraw skips overlays whose bitmap is null.
		 */
		public Bitmap getBitmap() {
			return bitmap;
		}

		public View getView() {
			Log.e("[R8]",
					"Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat$ViewWithBounds: android.view.View getView()");
			throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.support.transition.utils.ViewOverlayCompat$ViewWithBounds: android.view.View getView()");
		}
	}
}
