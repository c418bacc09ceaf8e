/*
 * Draws its image as a circle. onDraw takes the bitmap from a BitmapDrawable, or from the current
 * state of a StateListDrawable. It maps the bitmap onto the padded view area through a shader
 * matrix, fills a circle with it, and then strokes a border circle with a transparent paint. The
 * ImageTarget callbacks set the placeholder and the loaded bitmap, which leads to that redraw; the
 * key setters do nothing, and a failure only logs. The nested ScrollVisibilityBehavior fades an
 * anchored view as an AppBarLayout collapses.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.R;
import com.squareup.picasso.Picasso;
import com.renrofen.sdk.base.feature.image.target.ImageTarget;
import com.renrofen.sdk.util.DensityUtil;
import com.renrofen.sdk.widget.behavior.util.OffsetUtil;

public class CircularImageView extends ImageView implements ImageTarget {

    private static final String TAG = CircularImageView.class.getSimpleName();

    private final Matrix imageMatrix;
    private final RectF drawableRect;
    private final RectF viewRect;
    private final Paint bitmapPaint;
    private final Paint borderPaint;

    /**
     * Static and shared by every instance; the constructor converts it from dp for the stroke
     * width.
     */
    private static float borderWidth = 2.0f;

    public CircularImageView(Context context) {
        this(context, null, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        imageMatrix = new Matrix();
        drawableRect = new RectF();
        viewRect = new RectF();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        borderPaint = new Paint();
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(getResources(), borderWidth));
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        BitmapDrawable bitmapDrawable = null;

        if (drawable instanceof StateListDrawable) {
            // Only the current state's drawable is drawn, and only when it is a BitmapDrawable.
            if (drawable.getCurrent() instanceof BitmapDrawable)
                bitmapDrawable = (BitmapDrawable) drawable.getCurrent();
        } else if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        }

        // Any other drawable type, or no drawable, leaves the view blank, because super.onDraw is
        // never called.
        if (bitmapDrawable == null) {
            return;
        }

        final Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null) {
            return;
        }

        drawableRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The target is the view minus its padding: a 100x100 view with 8px padding on each side
        // gives 8,8 to 92,92.
        viewRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        drawCroppedBitmap(bitmap, canvas, drawableRect, viewRect);
    }

    public void drawCroppedBitmap(Bitmap bitmap, Canvas canvas, RectF imageRect, RectF rect) {
        final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imageMatrix.reset();
        // FILL scales each axis separately, so the bitmap is stretched, not cropped: a 200x100
        // bitmap in an 84x84 rect scales x by 0.42 and y by 0.84.
        imageMatrix.setRectToRect(imageRect, rect, Matrix.ScaleToFit.FILL);
        bitmapShader.setLocalMatrix(imageMatrix);
        bitmapPaint.setShader(bitmapShader);
        // The radius comes from the width alone, and the border circle's radius is reduced by half
        // of borderWidth.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, bitmapPaint);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f - borderWidth / 2.0f, borderPaint);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        Log.i(TAG, "onPrepareLoad");
        // A placeholder that is not bitmap-based, or not a state list over a bitmap, draws nothing
        // through onDraw.
        setImageDrawable(drawable);
    }

    @Override
    public void onBitmapLoadedWithKey(Bitmap bitmap, Picasso.LoadedFrom from, String wrapKey) {
        Log.i(TAG, "onBitmapLoaded");
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // A null bitmap leaves the current image in place.
            Log.e(TAG, "onBitmapLoaded -> bitmap is null");
        }
    }

    @Override
    public void setImageKey(String bitmapKeyIdentifier) {

    }

    @Override
    public void setBitmapKeyIdentifier(String bitmapKeyIdentifier) {}
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.i(TAG, "onBitmapLoaded");
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            Log.e(TAG, "onBitmapLoaded -> bitmap is null");
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.i(TAG, "onBitmapFailed");
        return;
    }

    @Override
    public String toString() {
        return "CircularImageView { ResourceId:" + this.getId() + " }";
    }

    /**
     * Moves the dependent view's alpha from 1 when the app bar is fully expanded to 0 when it has
     * collapsed to the toolbar.
     */
    public static class ScrollVisibilityBehavior extends CoordinatorLayout.Behavior<View> {

        private static final String TAG = ScrollVisibilityBehavior.class.getName();
        private Rect anchorRect;
        private boolean dependentVisible = true;
        /**
         * Both are cached on the first layoutDependsOn call with an AppBarLayout; while
         * appBarRange is 0 they are measured again on the next call.
         */
        private int toolbarHeight = 0;
        private int appBarRange = 0;

        public ScrollVisibilityBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View dependent, View dependency) {
            if (dependency instanceof AppBarLayout) {
                if(appBarRange == 0) {
                    // Needs a view with id toolbar inside the parent; if findViewById returns
                    // null, getHeight throws.
                    toolbarHeight = parent.findViewById(R.id.toolbar).getHeight();
                    final int toolBarHeight = toolbarHeight;
                    // An app bar 256px tall over a 56px toolbar gives a range of 200.
                    appBarRange = dependency.getHeight() - toolBarHeight;
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            if (dependency instanceof AppBarLayout) {
                final AppBarLayout appBarLayout = (AppBarLayout) dependency;
                final ImageView circularImageView = (ImageView) child;
                updateAlpha(parent, appBarLayout, circularImageView);
            }
            // Returns false because only alpha changes, not the child's size or position.
            return false;
        }

        private boolean updateAlpha(CoordinatorLayout parent, AppBarLayout appBarLayout, ImageView circularImageView) {
            // Only a child whose anchor is this app bar is faded.
            if (((CoordinatorLayout.LayoutParams) circularImageView.getLayoutParams()).getAnchorId() != appBarLayout.getId())
                return false;

            if (anchorRect == null) {
                anchorRect = new Rect();
            }

            final Rect anchorRect = this.anchorRect;
            OffsetUtil.getDescendantRect(parent, appBarLayout, anchorRect);
            // With a range of 200 and a 56px toolbar, a bottom of 156 gives an offset of 100 and
            // alpha 0.5; a bottom of 256 gives 1, and 56 gives 0.
            float offset = anchorRect.bottom - toolbarHeight;
            circularImageView.setAlpha(computeRatio(offset));

            return true;
        }

        private Float computeRatio(float offset) {
            // If appBarRange is still 0, float division gives infinity or NaN instead of throwing.
            return offset / ((float) appBarRange);
        }

    }
}
