package com.renrofen.core.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.AnimRes

/**
 * The small view animations of the chat screen: fading a view in or out, sliding the composer,
 * expanding an ad row and enlarging an attachment thumbnail to full size.
 */
object ThumbnailAnimator {

    /** Fades the view out, then removes it from the layout. */
    @JvmStatic
    fun hide(view: View, duration: Long) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
        })
    }

    /** Shows the view and fades it in. */
    @JvmStatic
    fun show(view: View, duration: Long) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    /**
     * Slides the view in from below its bottom edge, or, when [out] is true, slides it down out
     * of sight and removes it from the layout.
     */
    @JvmStatic
    fun animateIn(view: View, duration: Long, out: Boolean) {
        val distance = view.height.toFloat().takeIf { it > 0f } ?: view.resources.displayMetrics.density * 56
        view.animate().cancel()
        if (out) {
            view.animate().translationY(distance).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
            })
        } else {
            view.translationY = distance
            view.visibility = View.VISIBLE
            view.animate().translationY(0f).setDuration(duration).setListener(null)
        }
    }

    /** Shows the view and plays an animation resource on it after [delay] milliseconds. */
    @JvmStatic
    fun animateRes(view: View, @AnimRes animRes: Int, delay: Long) {
        val animation = AnimationUtils.loadAnimation(view.context, animRes)
        animation.startOffset = delay
        view.animate().cancel()
        view.translationY = 0f
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }

    /** Shows a hidden view by growing its height from zero to its measured height. */
    @JvmStatic
    fun expand(view: View, animDuration: Long) {
        val parent = view.parent as? View
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent?.width ?: 0, if (parent != null && parent.width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        val params = view.layoutParams
        params.height = 1
        view.layoutParams = params
        view.visibility = View.VISIBLE
        ValueAnimator.ofInt(1, targetHeight).apply {
            duration = animDuration
            addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.requestLayout()
                }
            })
        }.start()
    }

    /**
     * Zooms from the thumbnail to [expandedImageView] showing the image at [imagePath], inside
     * [container]. A tap on the enlarged image zooms back to the thumbnail.
     */
    @JvmStatic
    fun enlarge(thumbView: View, imagePath: String, expandedImageView: ImageView, container: View, duration: Int) {
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        expandedImageView.setImageBitmap(bitmap)

        val startBounds = Rect()
        val finalBounds = Rect()
        val offset = Point()
        thumbView.getGlobalVisibleRect(startBounds)
        container.getGlobalVisibleRect(finalBounds, offset)
        startBounds.offset(-offset.x, -offset.y)
        finalBounds.offset(-offset.x, -offset.y)

        // Keep the thumbnail's aspect ratio: widen or heighten the start bounds to the final ratio.
        val startScale: Float
        if (finalBounds.width().toFloat() / finalBounds.height() > startBounds.width().toFloat() / startBounds.height()) {
            startScale = startBounds.height().toFloat() / finalBounds.height()
            val startWidth = startScale * finalBounds.width()
            val deltaWidth = (startWidth - startBounds.width()) / 2
            startBounds.left -= deltaWidth.toInt()
            startBounds.right += deltaWidth.toInt()
        } else {
            startScale = startBounds.width().toFloat() / finalBounds.width()
            val startHeight = startScale * finalBounds.height()
            val deltaHeight = (startHeight - startBounds.height()) / 2
            startBounds.top -= deltaHeight.toInt()
            startBounds.bottom += deltaHeight.toInt()
        }

        thumbView.alpha = 0f
        expandedImageView.visibility = View.VISIBLE
        expandedImageView.pivotX = 0f
        expandedImageView.pivotY = 0f

        fun zoom(toFull: Boolean, onEnd: () -> Unit) {
            AnimatorSet().apply {
                if (toFull) {
                    play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left.toFloat(), finalBounds.left.toFloat()))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top.toFloat(), finalBounds.top.toFloat()))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f))
                } else {
                    play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left.toFloat()))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top.toFloat()))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale))
                }
                this.duration = duration.toLong()
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = onEnd()
                    override fun onAnimationCancel(animation: Animator) = onEnd()
                })
                start()
            }
        }

        zoom(true) {}
        expandedImageView.setOnClickListener {
            zoom(false) {
                thumbView.alpha = 1f
                expandedImageView.visibility = View.GONE
                expandedImageView.setOnClickListener(null)
            }
        }
    }
}
