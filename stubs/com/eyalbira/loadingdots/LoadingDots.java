// Stand-in for the LoadingDots view of com.eyalbira.loadingdots (a jcenter-only UI library the
// registry does not serve), written from the app's callers: a row of dots that jump one after the
// other while loading.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class LoadingDots extends LinearLayout {

    private static final int DOTS_COUNT = 3;
    private static final long LOOP_DURATION_MS = 600L;

    private final View[] dots = new View[DOTS_COUNT];
    private ValueAnimator animator;
    private boolean autoPlay = true;
    private int dotsColor = 0xFF9E9E9E;

    public LoadingDots(Context context) {
        this(context, null);
    }

    /**
     * Here the attributes only reach LinearLayout: this stub reads no dot count, size, colour,
     * auto-play or timing from XML and always draws three grey dots, while the library's
     * LoadingDots reads its own LoadingDots_ layout attributes to set these.
     */
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DOTS_COUNT; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dot.setLayoutParams(params);
            dots[i] = dot;
            addView(dot);
        }
        applyColor();
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    /** Whether the dots jump on their own while the view is shown. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && isAttachedToWindow()) {
            startAnimation();
        } else if (!autoPlay) {
            stopAnimation();
        }
    }

    public void setDotsColor(@ColorInt int color) {
        dotsColor = color;
        applyColor();
    }

    public void setDotsColorRes(@ColorRes int colorRes) {
        setDotsColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void startAnimation() {
        if (animator != null && animator.isRunning()) return;
        final float jump = 6 * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofFloat(0f, DOTS_COUNT);
        animator.setDuration(LOOP_DURATION_MS * DOTS_COUNT / 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            for (int i = 0; i < DOTS_COUNT; i++) {
                float phase = value - i;
                // A dot rises and falls during its own slot of the loop and rests otherwise.
                float offset = phase >= 0f && phase <= 1f ? (float) Math.sin(Math.PI * phase) : 0f;
                dots[i].setTranslationY(-jump * offset);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (View dot : dots) {
            dot.setTranslationY(0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void applyColor() {
        for (View dot : dots) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(dotsColor);
            dot.setBackground(shape);
        }
    }
}
