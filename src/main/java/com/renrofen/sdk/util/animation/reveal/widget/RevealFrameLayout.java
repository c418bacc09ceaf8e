package com.renrofen.sdk.util.animation.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renrofen.sdk.util.animation.reveal.Revealable;

/**
 * FrameLayout that clips one chosen child to a circle while drawing, for reveal effects.
 * setRevealTarget records the child's hit rectangle and turns clipping on. setRevealRadius stores
 * the radius and invalidates only that rectangle. drawChild then clips the target to a circle
 * centered at the target's centerX and centerY, and other children draw normally. Nothing in this
 * class turns clipping off again.
 */
public class RevealFrameLayout
        extends FrameLayout
        implements Revealable
{
    private float revealRadius;
    private boolean revealEnabled;
    private Revealable.RevealTarget revealTarget;
    private final Rect hitBounds = new Rect();

    private Path clipPath = new Path();

    public RevealFrameLayout(Context context)
    {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setRevealRadius(float radius)
    {
        revealRadius = radius;
        // Repaints only the target's recorded rectangle, so the circle should stay within it for
        // the whole animation.
        invalidate(hitBounds);
    }

    public float getRevealRadius()
    {
        return revealRadius;
    }

    @Override
    public void setRevealTarget(Revealable.RevealTarget revealTarget)
    {
        // The hit rectangle is captured once here, so later moves of the target are not reflected
        // in the invalidated area.
        revealTarget.getTarget().getHitRect(this.hitBounds);
        this.revealTarget = revealTarget;
        this.revealEnabled = true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // revealEnabled is tested first, so revealTarget is never dereferenced before
        // setRevealTarget runs. The radius starts at 0, which clips the target to nothing.
        if ((this.revealEnabled) && (child == this.revealTarget.getTarget()))
        {
            // Restoring to this saved count keeps the circular clip on the target alone; without
            // it, later siblings would also be clipped.
            int i = canvas.save();

            this.clipPath.reset();
            this.clipPath.addCircle(this.revealTarget.centerX, this.revealTarget.centerY, this.revealRadius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(i);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
