/*
 * Draws the view's bitmap scaled to fit the padded area, centered, and clipped to a rounded
 * rectangle whose four corner radii come from styled attributes. Every constructor runs
 * initAttributes, which reads the radii and allocates the matrix, rectangles and paint that onDraw
 * reuses. onDraw pulls a Bitmap out of the current drawable and passes it to drawRoundedBitmap,
 * which paints it through a BitmapShader.
 */
package com.renrofen.sdk.widget;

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
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.renrofen.textme3.R;

public class RoundedImageView extends ImageView {

    /**
     * Corner radii in pixels; each stays 0, a square corner, unless its attribute is set.
     */
    private float cornerRadiusTopLeft = 0;
    private float cornerRadiusTopRight = 0;
    private float cornerRadiusBottomRight = 0;
    private float cornerRadiusBottomLeft = 0;
    private RectF bitmapRect;
    private RectF viewRect;
    private Paint paint;
    private Matrix drawMatrix;


    public RoundedImageView(Context context) {
        super(context);

        initAttributes(null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs, defStyle);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attributeSet, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RoundedImageView, defStyle, 0);

        // Radius of each corner.
        cornerRadiusTopLeft = a.getDimension(2, cornerRadiusTopLeft);
        cornerRadiusTopRight = a.getDimension(3, cornerRadiusTopRight);
        cornerRadiusBottomRight = a.getDimension(1, cornerRadiusBottomRight);
        cornerRadiusBottomLeft = a.getDimension(0, cornerRadiusBottomLeft);

        // Allocated once here so that onDraw, which runs on every frame, does not create these
        // objects each time.
        drawMatrix = new Matrix();
        bitmapRect = new RectF();
        viewRect = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        a.recycle();
    }

    /**
     * super.onDraw is never called, so only the rounded bitmap is drawn, and nothing at all when
     * no bitmap can be extracted.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        BitmapDrawable bitmapDrawable;
        Drawable drawable = getDrawable();

        try {

            // For a StateListDrawable the bitmap comes from its current state. A null drawable
            // casts to null and returns below, while a drawable that is not a BitmapDrawable
            // throws a ClassCastException that the catch turns into a log line.
            if (drawable instanceof StateListDrawable) {
                if (((StateListDrawable) drawable).getCurrent() != null) {
                    bitmapDrawable = (BitmapDrawable) drawable.getCurrent();
                } else {
                    bitmapDrawable = null;
                }
            } else {
                bitmapDrawable = (BitmapDrawable) drawable;
            }

            if (bitmapDrawable == null) {
                return;
            }

            Bitmap bitmap = bitmapDrawable.getBitmap();

            if (bitmap == null) {
                return;
            }

            bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            viewRect.set(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()
            );

            drawRoundedBitmap(bitmap, canvas, bitmapRect, viewRect);

        } catch (Exception e) {
            Log.e("RoundImageView", "Error drawing round image");
        }
    }

    public void drawRoundedBitmap(Bitmap bitmap, Canvas canvas, RectF bitmapRect, RectF viewRect) {
        // CLAMP repeats the bitmap's edge pixels wherever the fitted image leaves the shape
        // uncovered, such as the bands above and below a wide bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        drawMatrix.reset();
        // CENTER keeps the aspect ratio: a 200x100 bitmap placed into a 100x100 area at (10,10)
        // scales by 0.5 to 100x50 and lands at (10,35)-(110,85).
        drawMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
        // The canvas is later translated to viewRect's corner, so the shader is shifted back by
        // the same amount; the example bitmap then sits at (0,25)-(100,75).
        drawMatrix.postTranslate(-viewRect.left, -viewRect.top);
        shader.setLocalMatrix(drawMatrix);

        paint.setShader(shader);

        // Eight values, an x and a y radius for each corner, clockwise from top-left; equal pairs
        // give circular corners.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{
                cornerRadiusTopLeft, cornerRadiusTopLeft,
                cornerRadiusTopRight, cornerRadiusTopRight,
                cornerRadiusBottomRight, cornerRadiusBottomRight,
                cornerRadiusBottomLeft, cornerRadiusBottomLeft
        }, null, null);

        roundRectShape.resize(viewRect.width(), viewRect.height());
        // Restoring to saveCount undoes the translation, so later drawing on this canvas is
        // unaffected.
        int saveCount = canvas.save();
        canvas.translate(viewRect.left, viewRect.top);
        roundRectShape.draw(canvas, paint);
        canvas.restoreToCount(saveCount);
    }
}
