/*
 * Adapts a platform circular-reveal animator to the CircularAnimator API. The animator is held
 * weakly, so each call is a no-op once it has been collected. Every non-null callback is added as
 * a new adapter that forwards the four animator events to it.
 */
package com.renrofen.textme3.ui.custom.behavior.reveal;

import android.animation.Animator;

import java.lang.ref.WeakReference;

final class NativeRevealAnimator extends com.renrofen.textme3.ui.custom.behavior.reveal.CircularAnimator {

    /**
     * A weak reference, so this wrapper never keeps the animator alive on its own.
     */
    WeakReference<Animator> animatorRef;

    NativeRevealAnimator(Animator animatorImpl, RevealView revealView) {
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
        // Returns early when the animator has already been collected.
        if ((animator = animatorRef.get()) == null) return;
        if (callback == null) {
            // A null callback strips every listener on the animator, not only ones added here.
            animator.removeAllListeners();
        } else {
            animator.addListener(new Animator.AnimatorListener() {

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
            });
        }
    }
}
