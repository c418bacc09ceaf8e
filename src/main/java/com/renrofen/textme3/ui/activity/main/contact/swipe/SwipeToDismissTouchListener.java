/*
 * Lets the user drag a view downward to dismiss it, then collapses the view and reports through
 * SwipeCallback. ACTION_DOWN records the start point and opens a VelocityTracker. ACTION_MOVE
 * starts a swipe once the downward drag passes the touch slop, and moves the view with the finger.
 * ACTION_UP chooses dismiss or cancel, animates, and resets the per-gesture state. Dismiss slides
 * the view down, then performDismiss collapses it and calls onDismiss.
 */
package com.renrofen.textme3.ui.activity.main.contact.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A {@link View.OnTouchListener} that lets the user dismiss the view it's
 * registered to by dragging it downwards or flinging it.
 *
 * @see SwipeCallback
 */
public class SwipeToDismissTouchListener implements View.OnTouchListener {

    private static final String TAG = "com.renrofen.textme3.ui.activity.main.contact.b.a";

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    /**
     * Sizes start at 1 so onTouch reads the real size on the first touch after layout; any value
     * below 2 is read again.
     */
    private int viewWidth = 1;
    private int viewHeight = 1;

    // Transient properties
    private float downX;
    private float downY;
    private float dragOffset;
    /**
     * Current downward drag; each incoming event is shifted by it, so coordinates stay in the
     * view's untranslated frame.
     */
    private float dragTranslationY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private SwipeCallback callback;
    private View view; // Drag this view
    private Object token;   // Token of the object represented by the view

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given {@code view}.
     *
     * @param view     The view to make dismissable.
     * @param token    An optional token object that will passed along to the {@link SwipeCallback}
     *                 methods.
     * @param callback The callback to trigger when the user has indicated that she would like to
     *                 dismiss this view.
     */
    public SwipeToDismissTouchListener(View view, Object token, SwipeCallback callback) {
        // Slop and fling limits are density-scaled values from ViewConfiguration, and the duration
        // is the platform's short animation time.
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // offset because the view is translated during swipe
        event.offsetLocation(0, dragTranslationY);

        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }
        if (viewHeight < 2) {
            viewHeight = view.getHeight();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // The view still gets the down event and false is returned, so normal press
                // handling goes on until a swipe starts.
                v.onTouchEvent(event);
                return false;
            }

            case MotionEvent.ACTION_UP: {
                // A null tracker means no DOWN was seen for this gesture, so the event is ignored.
                if (velocityTracker == null) {
                    break;
                }

                float deltaY = event.getRawY() - downY;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;

                // A downward move of more than half the height dismisses. For example, 250 px on a
                // 400 px view beats 200. Otherwise, a downward fling of a swiped view within the
                // fling limits that is faster than the horizontal speed also dismisses.
                if (deltaY > 0 && Math.abs(deltaY) > (viewHeight / 2)) {
                    dismiss = true;
                    Log.d(TAG, "Delta Y : " +deltaY);
                } else if (minFlingVelocity <= velocityY && velocityY <= maxFlingVelocity && velocityX < velocityY
                        && swiping && velocityTracker.getYVelocity() > 0) {
                    dismiss = true;
                    boolean dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    // dismiss
                    view.animate()
                            .translationY(viewHeight)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else {
                    // cancel
                    view.animate()
                            .translationY(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    if(callback != null) {
                                        callback.onSwipeCancelled();
                                    }
                                }
                            });
                }
                // State is cleared at once, while the animation still runs, so the next gesture
                // starts from zero.
                velocityTracker.recycle();
                velocityTracker = null;
                dragTranslationY = 0;
                dragOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaY = event.getRawY() - downY;

                Log.d(TAG, "Delta Y : " + deltaY);

                // Only a downward move past the slop starts a swipe. The parent is told not to
                // intercept, and a copy of the event marked ACTION_CANCEL ends the view's own
                // touch handling.
                if (deltaY > 0 && Math.abs(deltaY) >  touchSlop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                // While swiping, the view follows the drag and the event is consumed. Above the
                // start point, the negative offset is still recorded, but the view is left where
                // it is.
                if (swiping) {

                    dragTranslationY = deltaY;
                    if (Math.signum(deltaY) == -1.0f) {
                        return false;
                    }
                    view.setTranslationY(deltaY);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void performDismiss() {

        Log.d(TAG, "performDismiss");
        // Collapse the view's height, then notify the callback.

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        // Shrinks the layout height to 1, writing the same params back on each frame. onDismiss
        // runs only after the collapse, and it needs a non-null callback.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onDismiss(view, token);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);

            }

        });

        animator.start();
    }

    /**
     * The callback interface used by {@link SwipeToDismissTouchListener} to inform its client about
     * a dismissal or a cancelled swipe.
     */
    public interface SwipeCallback {
        /**
         * Called once the dismissed view has been collapsed.
         */
        void onDismiss(View view, Object token);

        void onSwipeCancelled();

    }

    /**
     * True from the moment a downward drag passes the slop until ACTION_UP resets it.
     */
    public boolean isSwiping() {
        return swiping;
    }
}
