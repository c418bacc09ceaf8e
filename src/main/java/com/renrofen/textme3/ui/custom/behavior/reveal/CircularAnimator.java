package com.renrofen.textme3.ui.custom.behavior.reveal;

import java.lang.ref.WeakReference;

/**
 * A wrapper class which abstracts the usage of circular-reveal animations on
 * different Android version.
 */
public abstract class CircularAnimator {

    /**
     * Weak, so the wrapper does not keep the RevealView alive. Subclasses also keep only a weak
     * reference to their platform animator.
     */
    WeakReference<RevealView> revealViewRef;

    public CircularAnimator(RevealView revealView) {
        revealViewRef = new WeakReference<>(revealView);
    }

    /**
     * Sets the total time for the reveal-effect.
     *
     * @param duration Duration in milliseconds.
     */
    public abstract void setDuration(int duration);

    /**
     * Sets the callback methods that are called during reveal animation.
     *
     * @param listener a {@link CircularAnimator.AnimatorCallback} for mapping
     *                 animation methods for each platform.
     */
    public abstract void setAnimationListener(AnimatorCallback listener);

    /**
     * A callback interface, methods of which are mapped to the
     * {@link android.animation.Animator.AnimatorListener} methods.
     */
    public interface AnimatorCallback {

        /**
         * Mirrors AnimatorListener without the Animator argument, so callers never handle the
         * platform animator type.
         */
        void onAnimationCancel();
        void onAnimationEnd();
        void onAnimationRepeat();
        void onAnimationStart();
    }
}
