package com.renrofen.textme3.ui.custom.behavior.reveal;

import android.animation.Animator;
import android.os.Build;
import android.util.FloatProperty;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;

/**
 * INTERNAL; An interface for user-interface View's handling reveal-effect.
 */
public interface RevealView {

    /** Float property for animating the reveal radius. */
    RevealRadiusProperty RADIUS_PROPERTY = new RevealRadiusProperty();

    /**
     * Callback from {@link android.animation.Animator} called
     * when the reveal-effect starts.
     */
    void onRevealStart();

    /**
     * Callback from {@link android.animation.Animator} called
     * when the reveal-animator is cancelled.
     */
    void onRevealCancel();

    /**
     * Callback from {@link android.animation.Animator} called
     * when the reveal-animator ends.
     */
    void onRevealEnd();

    /**
     * A data-class which collects the information of reveal-effect.
     */
    class RevealInfo {
        /** A weak reference to the {@link android.view.View RevealView's child}. */
        public final WeakReference<View> view;
        /**
         * Center of the reveal circle, in the same coordinates passed to
         * ViewAnimationUtils.createCircularReveal for the child view, so relative to that child
         * rather than to the RevealView.
         */
        public final int centerX;
        public final int centerY;
        public final float startRadius;
        public final float endRadius;

        /**
         * Every field is final, so createRevealAnimator builds a new RevealInfo for each reveal
         * instead of changing an existing one.
         */
        public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, WeakReference<View> view) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.view = view;
        }
    }

    /**
     * Sets the raw radius value.
     *
     * @param radius Current radius of the clipped-circle.
     */
    void setRevealRadius(float radius);

    /**
     * Gets the current radius value.
     *
     * @return Current radius of the clipped-circle.
     */
    float getRevealRadius();

    /**
     * Sets information needed for reveal-effect.
     *
     * @param revealInfo a RevealInfo instance describing target-item for reveal-effect.
     */
    void setRevealInfo(RevealInfo revealInfo);

    /**
     * Helper class for setting raw radius value.
     */
    class RevealRadiusProperty extends FloatProperty<RevealView> {

        /**
         * Reads and writes go through the overridden methods below, so the name only labels the
         * property and is not used to look up a setter.
         */
        public RevealRadiusProperty() {
            super ("revealRadius");
        }

        /**
         * The primitive setter that ObjectAnimator calls for a FloatProperty, so no Float is boxed
         * on each frame.
         */
        @Override
        public void setValue(RevealView revealView, float value) {
            revealView.setRevealRadius(value);
        }

        /**
         * The float from getRevealRadius is autoboxed here.
         */
        @Override
        public Float get(RevealView revealView) {
            return revealView.getRevealRadius();
        }
    }

    /**
     * A simple implementation of {@link android.animation.Animator.AnimatorListener}
     * with weak-reference to {@link RevealView}.
     */
    class WeakRevealListener extends CircularAnimations.EmptyAnimatorListener {

        /**
         * Weak, so holding this listener does not by itself keep the RevealView reachable.
         */
        WeakReference<RevealView> revealRef;

        WeakRevealListener(RevealView wrapped) {
            revealRef = new WeakReference<>(wrapped);
        }

        /**
         * The weak reference is dereferenced without a check, so the RevealView must still be
         * referenced elsewhere while the animation runs.
         */
        @Override
        @UiThread
        public void onAnimationStart(@NonNull Animator animation) {
            revealRef.get().onRevealStart();
        }

        @Override
        @UiThread
        public void onAnimationCancel(@NonNull Animator animation) {
            revealRef.get().onRevealCancel();
        }

        @Override
        @UiThread
        public void onAnimationEnd(@NonNull Animator animation) {
            revealRef.get().onRevealEnd();
        }
    }

    /**
     * Sets {@link android.view.View#setLayerType(int, android.graphics.Paint) layer type}
     * to {@link android.view.View#LAYER_TYPE_SOFTWARE software rendering} when reveal animation starts.
     * When the animation ends or is cancelled, it reverts back to its original layer type.
     */
    class SoftwareLayerListener extends WeakRevealListener {

        /**
         * Layer type applied at start. HardwareLayerListener replaces this value after this
         * constructor has run.
         */
        int layerType;
        /**
         * Captured when the listener is created, not when the animation starts, and restored on
         * end and on cancel.
         */
        int originalLayerType;

        SoftwareLayerListener(RevealView revealView) {
            super(revealView);
            // Every RevealView given here must also be a View, or this cast throws
            // ClassCastException.
            originalLayerType = ((View) revealView).getLayerType();
            layerType = View.LAYER_TYPE_SOFTWARE;
        }

        /**
         * Restores the original layer type on cancel too, so an interrupted reveal does not leave
         * the view on the temporary layer.
         */
        @Override
        @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public void onAnimationCancel(@NonNull Animator animation) {
            ((View) revealRef.get()).setLayerType(originalLayerType, null);
            super.onAnimationCancel(animation);
        }

        /** {@inheritDoc} */
        @Override
        @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public void onAnimationStart(@NonNull Animator animation) {
            ((View) revealRef.get()).setLayerType(layerType, null);
            // The layer type is switched before the RevealView is told that the reveal started.
            super.onAnimationStart(animation);
        }

        /** {@inheritDoc} */
        @Override
        @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @CallSuper
        public void onAnimationEnd(@NonNull Animator animation) {
            ((View) revealRef.get()).setLayerType(originalLayerType, null);
            // The original layer type is restored before the RevealView is told that the reveal
            // ended.
            super.onAnimationEnd(animation);
        }
    }

    /**
     * Sets {@link android.view.View#setLayerType(int, android.graphics.Paint) layer type}
     * to {@link android.view.View#LAYER_TYPE_HARDWARE hardware rendering} when reveal animation starts.
     * When the animation ends or is cancelled, it reverts back to its original layer type.
     */
    class HardwareLayerListener extends SoftwareLayerListener {

        /**
         * Only the layer type differs. Capturing the original type and restoring it are inherited.
         */
        HardwareLayerListener(RevealView revealView) {
            super(revealView);
            layerType = View.LAYER_TYPE_HARDWARE;
        }
    }
}
