/*
 * Draws its bitmap clipped to a rounded rectangle that has a separate radius for each corner. The
 * radii come from styled attributes and default to 0. onDraw takes a Bitmap from the current
 * drawable and passes it with the padded view bounds to drawRoundedBitmap, which paints a
 * round-rect shape filled by a scaled BitmapShader. The matrix, rectangles and paint are created
 * once and reused for each draw.
 */
package com.renrofen.textme3.ui.custom.view;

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
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrofen.freetone.R;

/**
 * Extending AppCompactImageView for rounded corner
 */

public class RoundedImageView extends AppCompatImageView {

    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomRightRadius = 0;
    private float bottomLeftRadius = 0;

    private Matrix imageMatrix;

    private RectF sourceRect;
    private RectF targetRect;

    private Paint paint;

    public RoundedImageView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

        // Attributes are read by their index within the RoundedImageView styleable, so these
        // numbers must match that styleable's entry order; getDimension returns pixels.
        topLeftRadius = a.getDimension(2, topLeftRadius);
        topRightRadius = a.getDimension(3, topRightRadius);
        bottomRightRadius = a.getDimension(1, bottomRightRadius);
        bottomLeftRadius = a.getDimension(0, bottomLeftRadius);

        imageMatrix = new Matrix();
        sourceRect = new RectF();
        targetRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The standard ImageView drawing is skipped, so either the rounded bitmap is drawn or
        // nothing is.
        Drawable drawable = getDrawable();

        try {
            BitmapDrawable bitmapDrawable = null;

            // A state list is unwrapped to the drawable for its current state. A drawable that is
            // not a BitmapDrawable fails the cast, the error is caught below and nothing is drawn,
            // while a null drawable leads to the early return.
            if (drawable instanceof StateListDrawable) {
                if (drawable.getCurrent() != null)
                    bitmapDrawable = (BitmapDrawable) drawable.getCurrent();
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

            sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The target is the view minus its padding, which keeps the image inside the padding.
            targetRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

            drawRoundedBitmap(bitmap, canvas, sourceRect, targetRect);
        } catch (Exception drawException) {
            Log.e("RoundImageView", "Error drawing round image");
        }
    }

    public void drawRoundedBitmap(final Bitmap bitmap, final Canvas canvas, RectF source, RectF target) {

        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imageMatrix.reset();
        // CENTER keeps the aspect ratio and centers the result. For example, a 200 by 100 bitmap
        // in a 100 by 100 target scales by 0.5 and sits 25 px below the target's top, and CLAMP
        // then repeats the edge pixels into the bands above and below it.
        imageMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        // Subtracts the target origin because the canvas is translated to that origin before the
        // shape is drawn.
        imageMatrix.postTranslate(-target.left, -target.top);
        shader.setLocalMatrix(imageMatrix);

        paint.setShader(shader);

        float[] outterRadii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        RoundRectShape rect = new RoundRectShape(outterRadii, null, null);
        // The shape and the shader are both drawn at the padded target's origin.
        rect.resize(target.width(), target.height());
        // Saving and restoring undoes the translation, so later drawing on this canvas is not
        // shifted.
        int saveCount = canvas.save();
        canvas.translate(target.left, target.top);
        rect.draw(canvas, paint);
        canvas.restoreToCount(saveCount);
    }
}
