package com.renrofen.textme3.ui.custom.behavior.reveal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

/**
 * A collection of static methods for creating reveal-effect animations.
 */
public class CircularAnimations {

    /**
     * Evaluated once, when the class loads. Lollipop is the first API level with
     * ViewAnimationUtils.createCircularReveal.
     */
    private static final boolean SUPPORTS_CIRCULAR_REVEAL
            = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Creates a circular reveal animation.
     * <p/>
     * The target-{@link android.view.View} <b>must</b> be
     * a direct-child of a {@link RevealView}.
     *
     * @param view the direct-child of {@link RevealView}.
     * @param centerX the center horizontal coordinate for the reveal-effect.
     * @param centerY the center vertical coordinate for the reveal-effect.
     * @param startRadius the initial radius for the reveal-effect.
     * @param endRadius the final radius for the reveal-effect.
     * @return a CircularAnimator instance wrapping a platform-specific reveal animator.
     */
    public static CircularAnimator createRevealAnimator(
            final View view, int centerX, int centerY, float startRadius, float endRadius) {
        // Reveal state is stored on the parent, so only a direct child of a RevealView is
        // accepted. A deeper descendant throws.
        if (!(view.getParent() instanceof RevealView)) {
            throw new IllegalArgumentException("View must be inside RevealFrameLayout or RevealLinearLayout.");
        }
        RevealView revealView = (RevealView) view.getParent();
        // The RevealInfo is set on the parent on both paths, including the platform one, before
        // any animator exists.
        revealView.setRevealInfo(new RevealView.RevealInfo(centerX, centerY,
                startRadius, endRadius, new WeakReference<>(view)));
        if (SUPPORTS_CIRCULAR_REVEAL) {
            return new NativeRevealAnimator(ViewAnimationUtils.createCircularReveal(
                    view, centerX, centerY, startRadius, endRadius), revealView);
        } else {
            // Fallback path: animates the parent's radius property from startRadius to endRadius,
            // for example 0f to 300f, instead of clipping natively.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    revealView, RevealView.RADIUS_PROPERTY, startRadius, endRadius);
            // Add a listener first to enable
            // hardware/software-layer listeners.
            objectAnimator.addListener(createRevealListener(revealView));
            return new CompatRevealAnimator(objectAnimator, revealView);
        }
    }

    /**
     * Chosen by API level. A hardware layer is used from JELLY_BEAN_MR2, a software layer from
     * ICE_CREAM_SANDWICH, and below that start, cancel and end are only forwarded.
     */
    private static Animator.AnimatorListener createRevealListener(RevealView revealView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new RevealView.HardwareLayerListener(revealView);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new RevealView.SoftwareLayerListener(revealView);
        } else {
            return new RevealView.WeakRevealListener(revealView);
        }
    }

    /**
     * A partial implementation of {@link android.animation.Animator.AnimatorListener}
     * for consumers to allow ignoring unnecessary methods.
     */
    static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @CallSuper
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @CallSuper
        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @CallSuper
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
