/*
 * On each animation frame, copies the animator's current Int value into the view's translationY.
 * The animator must produce Int values, or the cast fails.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.animation.ValueAnimator
import android.view.View

internal class TranslationUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        view.translationY = value.toFloat()
    }
}
