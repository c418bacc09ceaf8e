/*
 * Adapts a property-based reveal animator to the CircularAnimator API. The animator is held only
 * weakly, so every call does nothing once the animator has been collected. The class remembers the
 * one listener it installed, so a null callback can detach just that listener. The reveal-view
 * listener added when the animator was created stays in place.
 */
package com.renrofen.textme3.ui.custom.behavior.reveal;

import android.animation.Animator;

import java.lang.ref.WeakReference;

final class CompatRevealAnimator extends com.renrofen.textme3.ui.custom.behavior.reveal.CircularAnimator {

    WeakReference<Animator> animatorRef;

    /**
     * The adapter installed by the most recent non-null setAnimationListener call, or null when
     * none is installed; removal uses it.
     */
    private Animator.AnimatorListener callbackListener;

    CompatRevealAnimator(Animator animatorImpl, RevealView revealView) {
        super(revealView);
        animatorRef = new WeakReference<>(animatorImpl);
    }

    @Override
    public void setDuration(int duration) {
        Animator animator;
        if ((animator = animatorRef.get()) != null) {
            animator.setDuration(duration);
        }
    }

    @Override
    public void setAnimationListener(final CircularAnimator.AnimatorCallback callback) {
        Animator animator;
        // If the animator has been garbage-collected, there is nothing to attach to or detach
        // from.
        if ((animator = animatorRef.get()) == null) return;
        // Null means detach: only this wrapper's own adapter is removed, so layer and reveal
        // listeners on the same animator keep running.
        if (callback == null) {
            if (callbackListener != null) {
                animator.removeListener(callbackListener);
                callbackListener = null;
            }
        } else {
            // Forwards each animator event to the matching no-argument callback method, dropping
            // the Animator argument.
            callbackListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    callback.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.onAnimationCancel();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    callback.onAnimationRepeat();
                }
            };
            animator.addListener(callbackListener);
        }
    }
}
