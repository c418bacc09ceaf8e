/*
 * An image view that draws its bitmap clipped to a rectangle with four separately sized corner
 * radii. init reads the radii from XML attributes and creates a matrix, two rects and a paint that
 * every draw reuses. onDraw takes the bitmap from the drawable, or from the current state of a
 * StateListDrawable, and sets the padded view bounds as the destination.
 * drawBitmapWithCircleOnCanvas then fills a rounded shape with a bitmap shader scaled into that
 * area. super.onDraw is never called, so any frame that cannot produce a bitmap shows nothing.
 */
package com.renrofen.ads.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.renrofen.ads.R;

public class RoundedImageView extends AppCompatImageView {

    /**
     * Radii are in pixels, as getDimension converts them. A value of 0 gives a square corner and
     * is kept when the attribute is absent.
     */
    private float topLeftCornerRadius = 0;
    private float topRightCornerRadius = 0;
    private float bottomRightCornerRadius = 0;
    private float bottomLeftCornerRadius = 0;

    /**
     * Held as fields and overwritten on every draw, so onDraw allocates no new rects or matrix.
     */
    private RectF source;
    private RectF destination;

    private Matrix matrix;
    private Paint bitmapPaint;


    public RoundedImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // With null attrs, from the one-argument constructor, only the theme and default style
        // supply values. Each getDimension below falls back to the field's current 0.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundedImageView, defStyle, 0);

        topLeftCornerRadius =
                a.getDimension(R.styleable.RoundedImageView_topLeftCornerRadius, topLeftCornerRadius);
        topRightCornerRadius =
                a.getDimension(R.styleable.RoundedImageView_topRightCornerRadius, topRightCornerRadius);
        bottomRightCornerRadius =
                a.getDimension(R.styleable.RoundedImageView_bottomRightCornerRadius, bottomRightCornerRadius);
        bottomLeftCornerRadius =
                a.getDimension(R.styleable.RoundedImageView_bottomLeftCornerRadius, bottomLeftCornerRadius);

        matrix = new Matrix();
        source = new RectF();
        destination = new RectF();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        // A TypedArray must be recycled once read.
        a.recycle();
    }

    /**
     * Creates a new clamped shader for each call and stores it in the shared paint, so the paint's
     * shader reflects the last draw.
     */
    public void drawBitmapWithCircleOnCanvas(Bitmap bitmap, Canvas canvas,
                                             RectF source, RectF destination) {

        BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        matrix.reset();
        // CENTER keeps the aspect ratio. For example, a 200x100 bitmap into a destination of
        // (10,10)-(110,110) scales by 0.5 to 100x50 and lands at (10,35). The following translate
        // by (-10,-10) moves it to (0,25), because the canvas is later shifted to the destination
        // origin. With CLAMP, the empty bands above and below repeat the bitmap's edge pixels.
        matrix.setRectToRect(source, destination, Matrix.ScaleToFit.CENTER);
        matrix.postTranslate(-destination.left, -destination.top);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);

        // RoundRectShape expects eight values, an x and a y radius per corner, in clockwise order
        // from top-left.
        float[] radiusOfRoundedShapes = {
                topLeftCornerRadius, topLeftCornerRadius,
                topRightCornerRadius, topRightCornerRadius,
                bottomRightCornerRadius, bottomRightCornerRadius,
                bottomLeftCornerRadius, bottomLeftCornerRadius};

        // A null inner rectangle makes the shape solid, with no hole cut out.
        RoundRectShape rountRectSape = new RoundRectShape(radiusOfRoundedShapes, null, null);
        rountRectSape.resize(destination.width(), destination.height());
        // Save and restore keep the translation from affecting later drawing on this canvas.
        int saveCount = canvas.save();
        canvas.translate(destination.left, destination.top);
        rountRectSape.draw(canvas, bitmapPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        Drawable drawable = getDrawable();


        try {
            BitmapDrawable bitmapDrawable;
            if (drawable instanceof StateListDrawable) {
                // A state entry that is not a BitmapDrawable makes this cast throw, which the
                // catch below handles.
                bitmapDrawable = drawable.getCurrent() != null ? (BitmapDrawable) drawable.getCurrent() : null;
            } else {
                // A null drawable casts to null and returns early below. Any other non-bitmap
                // drawable throws ClassCastException and is caught.
                bitmapDrawable = ((BitmapDrawable) drawable);
            }

            if (bitmapDrawable == null) {
                return;
            }

            Bitmap bitmap = bitmapDrawable.getBitmap();


            if (bitmap == null) {
                return;
            }

            source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The destination excludes padding, so the rounded image sits inside the padded area.
            destination.set(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            drawBitmapWithCircleOnCanvas(bitmap, canvas, source, destination);
        } catch (Exception e) {
            // Any failure, including a drawable that is not bitmap-backed, is logged, and nothing
            // is drawn for this frame.
            Log.e("RoundImageView", "Error drawing round image");
        }
    }
}
