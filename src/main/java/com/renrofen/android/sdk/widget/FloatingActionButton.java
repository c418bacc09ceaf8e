/*
 * Draws a circular button as an ImageButton background made of four stacked layers. The layers are
 * a base drawable, a circle that switches between pressedColor and normalColor by press state, a
 * bitmap holding a faint shadow and a top highlight, and the icon inset into the circle's center.
 * init reads colors and the icon from attributes, derives the circle and canvas sizes from
 * dimension resources, and then builds the background. Later changes to the fields take effect
 * only if buildBackground runs again.
 */
package com.renrofen.android.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.renrofen.android.sdk.R;

import unnamed.AvatarSize;

/**
 * Floating Action Button that can be applied as a background of an ImageButton to make it behave
 * as a modern circular button
 */
public class FloatingActionButton extends ImageButton {

    /**
     * Circle diameter in pixels, from fab_size_normal or fab_size_mini depending on size.
     */
    private float fabSize;
    private float shadowOffset;
    private float shadowRadius;
    /**
     * Side of the square bitmaps the circle and shadow are drawn into.
     */
    private int canvasSize;

    // Circle color
    int normalColor;
    /**
     * Drawn for state_pressed; normalColor covers every other state.
     */
    int pressedColor;

    // Size of the circle
    private AvatarSize size = AvatarSize.REGULAR;

    // Image in the circle
    private Drawable icon = null;

    // Shadow color
    private static final int highlightColor = Color.argb(128, 255, 255, 255);
    /**
     * Both are at alpha 128, about half opacity: highlightColor is the midpoint of the top gloss
     * and shadowColor of the lower shadow gradient.
     */
    private static final int shadowColor = Color.argb(128, 0, 0, 0);

    public FloatingActionButton(Context context) {
        super(context);
        init(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Defaults to the holo dark and light blue pair, which attributes may override; size stays
     * REGULAR here.
     */
    void init(Context context, AttributeSet attrs) {
        // Read normal and pressed color
        normalColor = context.getResources().getColor(android.R.color.holo_blue_dark);
        pressedColor = context.getResources().getColor(android.R.color.holo_blue_light);
        size = AvatarSize.REGULAR;

        if (attrs != null) {
            readStyleAttributes(context, attrs);
        }

        fabSize = getResources().getDimension(size == AvatarSize.REGULAR ? R.dimen.fab_size_normal : R.dimen.fab_size_mini);
        shadowRadius = getResources().getDimension(R.dimen.fab_shadow_radius);
        shadowOffset = getResources().getDimension(R.dimen.fab_shadow_offset);
        // The circle plus one shadow radius on each side: a 56px circle with a 3px radius gives a
        // 62px canvas.
        canvasSize = (int) (fabSize + shadowRadius * 2);

        // Must run after the sizes above, because every layer is sized from them.
        buildBackground();
    }

    /**
     * Reads colorAccent as the normal color (index 0), colorControlActivated as the pressed color
     * (index 2) and src as the icon (index 4); the other entries are not read.
     */
    private void readStyleAttributes(final Context context, final AttributeSet attrs) {

        final int[] set = new int[]{
                android.R.attr.colorAccent,
                android.R.attr.colorControlNormal,
                android.R.attr.colorControlActivated,
                android.R.attr.colorControlHighlight,
                android.R.attr.src,
                android.R.attr.background,
                android.R.attr.layout_width,
                android.R.attr.layout_height,
                android.R.attr.colorAccent
        };


        // Obtain text attributes
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, set);

        if (a != null) {
            try {
                normalColor = a.getColor(0, normalColor);
                pressedColor = a.getColor(2, pressedColor);
                icon = a.getDrawable(4);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * The pressed entry must be added before the empty state set, because StateListDrawable picks
     * the first match and an empty set matches every state.
     */
    private StateListDrawable createStateDrawable(RectF bounds) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createCircleDrawable(bounds, pressedColor));
        drawable.addState(new int[0], createCircleDrawable(bounds, normalColor));
        return drawable;
    }

    /**
     * Paints a filled anti-aliased circle into a new canvasSize bitmap, so both state circles sit
     * at the same position as the shadow bitmap.
     */
    private Drawable createCircleDrawable(RectF bounds, int color) {
        Bitmap bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        canvas.drawOval(bounds, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * The circle spans shadowRadius to shadowRadius+fabSize horizontally and is raised by
     * shadowOffset, which leaves more room below it for the shadow. With radius 3, offset 1.5 and
     * size 56, the bounds are left 3, top 1.5, right 59, bottom 57.5.
     */
    void buildBackground() {
        float leftX = shadowRadius;
        float rightX = shadowRadius + fabSize;

        float topY = shadowRadius - shadowOffset;
        float bottomY = topY + fabSize;

        RectF bounds = new RectF(leftX, topY, rightX, bottomY);

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                getResources().getDrawable(size == AvatarSize.REGULAR ? R.drawable.fab_bg_normal : R.drawable.fab_bg_mini),
                createStateDrawable(bounds),
                createShadowDrawable(bounds),
                getIconDrawable()
        });

        // Centers the icon in the circle, and layer 3 is the icon. With fabSize 56 and a 24px
        // icon, iconInset is 16; adding shadowRadius 3 gives 19 on each side, so in a 62px canvas
        // the icon spans 19 to 43. The top adds topY, and the bottom adds the space below the
        // circle.
        float iconInset = (fabSize - getResources().getDimension(R.dimen.fab_icon_size)) / 2;
        int iconInsetHorizontal = (int) (iconInset + shadowRadius);
        int iconInsetTop = (int) (iconInset + topY);
        int iconInsetBottom = (int) (iconInset + (shadowRadius + shadowOffset));
        drawable.setLayerInset(3, iconInsetHorizontal, iconInsetTop, iconInsetHorizontal, iconInsetBottom);

        setBackgroundCompat(drawable);
    }

    /**
     * Draws three passes into one bitmap, all as stroked ovals because the paint keeps STROKE
     * style. The first is a black ring at 2% alpha, the second a gradient darkening toward the
     * bottom at 4%, and the third a white gloss fading from the top at 80%.
     */
    private Drawable createShadowDrawable(RectF bounds) {
        Bitmap bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float strokeWidth = getResources().getDimension(R.dimen.fab_stroke_width);
        // The stroke is centered on its oval, so growing the bounds by half its width puts the
        // outer ring entirely outside the circle's edge, and shrinking them puts the inner rings
        // entirely inside it.
        float strokeDiff = strokeWidth / 2;

        RectF outerStrokeBounds = new RectF(bounds.left - strokeDiff,
                bounds.top - strokeDiff,
                bounds.right + strokeDiff,
                bounds.bottom + strokeDiff);

        RectF innerStrokeBounds = new RectF(bounds.left + strokeDiff,
                bounds.top + strokeDiff,
                bounds.right - strokeDiff,
                bounds.bottom - strokeDiff);

        //paint for shadow only
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);

        //draw outer stroke
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(toAlpha(0.02f));
        canvas.drawOval(outerStrokeBounds, shadowPaint);

        //draw middle
        shadowPaint.setShader(new LinearGradient(
                innerStrokeBounds.centerX(), innerStrokeBounds.top,
                innerStrokeBounds.centerX(), innerStrokeBounds.bottom,
                new int[]{Color.TRANSPARENT, shadowColor, Color.BLACK},
                new float[]{0f, 0.8f, 1f},
                Shader.TileMode.CLAMP));
        shadowPaint.setAlpha(toAlpha(.04f));
        canvas.drawOval(innerStrokeBounds, shadowPaint);

        //draw top
        shadowPaint.setShader(new LinearGradient(
                innerStrokeBounds.centerX(), innerStrokeBounds.top,
                innerStrokeBounds.centerX(), innerStrokeBounds.bottom,
                new int[]{Color.WHITE, highlightColor, Color.TRANSPARENT},
                new float[]{0f, 0.2f, 1f},
                Shader.TileMode.CLAMP));
        shadowPaint.setAlpha(toAlpha(.8f));
        canvas.drawOval(innerStrokeBounds, shadowPaint);

        return new BitmapDrawable(getResources(), bitmap);
    }

    private int toAlpha(float alpha) {
        // Converts a fraction from 0 to 1 into an alpha from 0 to 255, truncating: 0.02 gives 5,
        // 0.04 gives 10 and 0.8 gives 204.
        return (int) (255f * alpha);
    }

    Drawable getIconDrawable() {
        // A transparent placeholder keeps the layer count at four, so setLayerInset(3, ...) always
        // targets the icon slot.
        return icon != null ? icon : new ColorDrawable(Color.TRANSPARENT);
    }

    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {

        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }
}
