/*
 * Lets the user swipe a single view sideways to dismiss it. On each gesture, ACTION_DOWN asks the
 * callback whether the view may go and, if so, starts a VelocityTracker. ACTION_MOVE turns a
 * mostly horizontal drag past the touch slop into a swipe that moves and fades the view. ACTION_UP
 * dismisses on distance or on a fling, or else animates the view back. The tracker is the shared
 * state: when it is null, the rest of the gesture is ignored, and resetTracking clears it after
 * each up or cancel.
 */
package com.renrofen.textme3.data.local.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a view sideways to dismiss it: past half its width, or flung fast enough,
 * the view slides out and fades, and the callback is told; a shorter swipe puts it back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /** Decides whether the view may go and hears when it went. */
    public interface SwipeCallback {
        /**
         * Asked on every ACTION_DOWN; returning false creates no tracker, so the move, up and
         * cancel that follow do nothing.
         */
        boolean canDismiss(Object token);

        /**
         * Called when the slide-out animation ends, not at the moment the finger lifts.
         */
        void onDismissed(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final SwipeCallback callback;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    /**
     * Starts at 1 so divisions by the width stay finite; onTouch re-reads the width while it is
     * below 2, that is until the view has a measured size.
     */
    private int viewWidth = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * The current drag offset, added to each event so its local x stays where it would be if the
     * view had not moved.
     */
    private float translationX;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, Object token, SwipeCallback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        this.slop = configuration.getScaledTouchSlop();
        // Sixteen times the system minimum: if that minimum were 50 px/s, a fling would need 800
        // px/s.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.offsetLocation(translationX, 0);
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                if (callback.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Not consumed, so a tap still reaches the view's click listener.
                return false;

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;
                // Raw screen coordinates are used, so the view's own translation does not change
                // the delta.
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Units of 1000 give velocities in pixels per second, the same units as the fling
                // limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance rule: with a width of 400, a drag of more than 200 px either way
                // dismisses toward the drag. Requiring swiping means a tap or a vertical scroll
                // never dismisses.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling counts only in the direction the view was dragged.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // Matches the drag direction whenever dismiss is true, because the line above
                    // requires the velocity and the drag to share a sign.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    view.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callback.onDismissed(view, token);
                                }
                            });
                } else if (swiping) {
                    // A swipe that fell short slides the view back and restores full opacity.
                    view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTracking();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) break;
                // The parent or the system took the gesture, so any partial drag is undone.
                view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                resetTracking();
                break;

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) break;
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // Example with a slop of 8: deltaX 20 with deltaY 9 starts a swipe, but deltaY 11
                // does not. Once set, swiping stays true until resetTracking.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Keeps a scrolling parent from taking over the gesture once it is a swipe.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    // A copied ACTION_CANCEL makes the view drop its pressed state, so the swipe
                    // is not also taken as a click or long press.
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    translationX = deltaX;
                    view.setTranslationX(deltaX);
                    // Fades linearly, reaching zero at half the width: with a width of 400 and a
                    // drag of 100, alpha is 1 − 0.5 = 0.5.
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Resets only the tracking state; the view's position and alpha are left to the animations
     * started above.
     */
    private void resetTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }
}
