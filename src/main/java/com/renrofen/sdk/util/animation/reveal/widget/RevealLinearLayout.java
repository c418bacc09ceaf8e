package com.renrofen.sdk.util.animation.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrofen.sdk.util.animation.reveal.Revealable;

/**
 * LinearLayout version of the circular reveal container. The target's hit rectangle is stored and
 * clipping is enabled by setRevealTarget. A radius change repaints only that rectangle. While
 * clipping is on, drawChild draws the target child inside a circle around the target's center
 * point, and every other child is drawn as usual. Clipping stays enabled once set, and until a
 * radius is given the target is clipped to a zero-size circle.
 */
public class RevealLinearLayout
        extends LinearLayout
        implements Revealable
{
    private float revealRadius;
    private boolean revealEnabled;
    private Revealable.RevealTarget revealTarget;
    private final Rect hitBounds = new Rect();

    private Path clipPath = new Path();

    public RevealLinearLayout(Context context)
    {
        this(context, null);
    }

    public RevealLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RevealLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
    }

    public void setRevealRadius(float radius)
    {
        this.revealRadius = radius;
        // Invalidating only hitBounds limits each animation frame's repaint to the target's area.
        invalidate(this.hitBounds);
    }

    public float getRevealRadius()
    {
        return this.revealRadius;
    }

    @Override
    public void setRevealTarget(Revealable.RevealTarget revealTarget)
    {
        // hitBounds is filled from the target's position at this call and is not refreshed if the
        // target later moves.
        revealTarget.getTarget().getHitRect(hitBounds);
        this.revealTarget = revealTarget;
        this.revealEnabled = true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // The flag check comes first so a missing target is never read, and children are matched
        // by identity with the target view.
        if ((this.revealEnabled) && (child == this.revealTarget.getTarget()))
        {
            // The clip is applied between save and restoreToCount, so it affects only this child's
            // drawing and siblings drawn afterward are not clipped.
            int i = canvas.save();

            this.clipPath.reset();
            this.clipPath.addCircle(this.revealTarget.centerX, this.revealTarget.centerY, this.revealRadius, android.graphics.Path.Direction.CW);
            canvas.clipPath(this.clipPath);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(i);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
