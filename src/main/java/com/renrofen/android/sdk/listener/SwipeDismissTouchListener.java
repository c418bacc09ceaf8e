/*
 * Lets the user swipe a view sideways to dismiss it. While a finger drags the view horizontally
 * (past the touch slop), the view follows it and fades; on release, a drag of more than half the
 * view's width, or a fast enough fling the same way, slides the view out and reports the dismissal
 * through the callbacks, provided they allow dismissing the token. A shorter drag puts the view back.
 * A touch that never becomes a drag is left to the view (clicks still work).
 */
package com.renrofen.android.sdk.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    /** Decides whether the token may be dismissed and hears of each dismissal. */
    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;

    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        slop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return false;

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if (!swiping && Math.abs(deltaX) > slop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    float width = Math.max(1, view.getWidth());
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / width)));
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                boolean farEnough = Math.abs(deltaX) > view.getWidth() / 2f;
                boolean flung = Math.abs(velocityX) >= minFlingVelocity && (velocityX < 0) == (deltaX < 0);
                if (wasSwiping && (farEnough || flung) && callbacks.canDismiss(token)) {
                    float target = deltaX < 0 ? -view.getWidth() : view.getWidth();
                    view.animate().translationX(target).alpha(0f).setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callbacks.onDismiss(view, token);
                                }
                            });
                } else if (wasSwiping) {
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime).setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                swiping = false;
                return wasSwiping;
            }

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime).setListener(null);
                    velocityTracker.recycle();
                    velocityTracker = null;
                    swiping = false;
                }
                return false;

            default:
                return false;
        }
    }
}
