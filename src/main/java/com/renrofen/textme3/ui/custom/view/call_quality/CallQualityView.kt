/*
 * Shows a signal-quality icon whose image and tooltip follow a numeric signal strength.
 * setSignalStrength maps the value to a Quality. updateQuality then acts only when that Quality
 * differs from the previous one: it picks a description and drawable, fades the icon out over one
 * second, swaps the image and fades it back in. A click rebuilds the tooltip with the latest
 * description and shows it through a long click.
 */
package com.renrofen.textme3.ui.custom.view.call_quality

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import com.renrofen.freetone.R

class CallQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the quality from before the latest setSignalStrength call; updateQuality compares it
     * with quality to skip repeats.
     */
    private var previousQuality: Quality = Quality.UNDEFINED
    private var quality: Quality = Quality.UNDEFINED

    // Holds the description of the quality
    private var description: String = ""

    private var signalIcon: ImageView? = null

    companion object {

    }


    init {

        // Set the attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.CallQualityView, 0, 0
        )

        // Reads the first attribute of the CallQualityView styleable as the icon tint, falling
        // back to white.
        val color = a.getColor(0, ContextCompat.getColor(context, android.R.color.white))

        a.recycle()

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.call_quality_view, this, true)

        // TODO : Bad practice to refer to them by index
        signalIcon = getChildAt(0) as ImageView?
        signalIcon?.setColorFilter(color)

        // The tooltip text is set up front and rebuilt on each click, so it carries the current description.
        TooltipCompat.setTooltipText(this, "${resources.getString(R.string.call_quality_tip)}: $description")
        this.setOnClickListener {
            TooltipCompat.setTooltipText(it, "${resources.getString(R.string.call_quality_tip)}: $description")
            it.performLongClick()
        }
    }

    enum class Quality {
        UNDEFINED,
        UNUSABLE,
        WEAK,
        OK,
        STRONG
    }

    fun setSignalStrength(signalStrength: Float) {
        previousQuality = quality
        // Ranges are tested in order, so a boundary value goes to the lower band: 1.0 gives
        // UNUSABLE, 3.0 gives WEAK and 3.5 gives OK. Any negative value other than -1, or NaN,
        // reaches else and also gives UNDEFINED.
        quality = when (signalStrength) {
            -1f -> Quality.UNDEFINED
            in 0f..1f -> Quality.UNUSABLE
            in 1f..3f -> Quality.WEAK
            in 3f..4f -> Quality.OK
            in 4f..Float.POSITIVE_INFINITY -> Quality.STRONG
            else -> Quality.UNDEFINED
        }

        updateQuality(quality)
    }

    private fun updateQuality(quality: Quality) {
        // An UNDEFINED reading while still UNDEFINED returns here, so the icon keeps its inflated
        // image.
        if (previousQuality == this.quality) {
            // Quality has not changed - no point in showing again
            return
        }
        val drawable = when (quality) {
            Quality.UNUSABLE -> {
                description = resources.getString(R.string.quality_unusable)
                R.drawable.ic_call_quality_off_24dp
            }
            Quality.WEAK -> {
                description = resources.getString(R.string.quality_weak)
                R.drawable.ic_call_quality_weak_24dp
            }
            Quality.OK -> {
                description = resources.getString(R.string.quality_ok)
                R.drawable.ic_call_quality_ok_24dp
            }
            Quality.STRONG -> {
                description = resources.getString(R.string.quality_strong)
                R.drawable.ic_call_quality_strong_24dp
            }
            Quality.UNDEFINED -> {
                description = resources.getString(R.string.unknown)
                R.drawable.ic_call_quality_unknown_24dp
            }
            else -> {
                description = resources.getString(R.string.unknown)
                R.drawable.ic_call_quality_unknown_24dp
            }
        }

        TooltipCompat.setTooltipText(this, "${resources.getString(R.string.call_quality_tip)}: $description")
        // fadeOut and withEndAction use the same ViewPropertyAnimator, so the image is swapped
        // only after the fade-out ends. At that point FadeOutListener hides the icon, and fadeIn
        // shows it again.
        fadeOut(signalIcon!!)
        signalIcon!!.animate().withEndAction {
            signalIcon?.setImageResource(drawable)
            fadeIn(signalIcon!!)
        }
        Log.d("CallQualityView", "Setting signal strength: $quality")
    }

    /**
     * Hides the view once its fade-out finishes, so the faded icon takes no layout space.
     */
    class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }

    private fun fadeOut(view: View) {
        view.animate()
            .alpha(0.0f)
            .setDuration(1000)
            .setListener(FadeOutListener(view))
    }

    private fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        // Clearing the listener stops the earlier FadeOutListener from hiding the icon again when
        // this fade-in ends.
        view.animate()
            .alpha(1f)
            .setDuration(1000)
            .setListener(null)
    }

    /**
     * Returns the enum name of the latest mapped quality, such as "WEAK", even when the icon was
     * not redrawn.
     */
    fun getCurrentQuality() = quality.toString()
}
