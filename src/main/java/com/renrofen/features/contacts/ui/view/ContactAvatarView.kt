/*
 * Draws one contact avatar as a compound view: an image view filled through Glide, a placeholder
 * text with initials, and a check icon for selection. init inflates the layout and takes the
 * starting text color, then callers use setters to recolor the image view's layered background,
 * swap in block or spam icons, set initials or start a picture load. Two fields are shared state:
 * cachedColor, set by setBorderColor and applied to the text by setName, and cachedName, written
 * by setName and setIsMaybeSpam and redrawn when a picture load fails. Calling setBorderColor
 * before setName is what gets the new color onto the initials.
 */
package com.renrofen.features.contacts.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renrofen.features.contacts.R
import com.renrofen.features.contacts.databinding.ContactAvatarLayoutBinding

import java.util.Locale

import timber.log.Timber

class ContactAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last name passed to setName, or the placeholder text saved by setIsMaybeSpam; a
     * failed picture load redraws from it.
     */
    private var cachedName: String = "#"
    /**
     * Text and fill color; init sets it from avatar_placeholder and setBorderColor overwrites it
     * with any non-zero color.
     */
    private var cachedColor: Int = 0
    private var isSpam: Boolean = false
    private var isMaybeSpam: Boolean = false
    private var isBlocked: Boolean = false
    private var isSelectionEnabled: Boolean = false
    private var binding: ContactAvatarLayoutBinding

    /**
     * Set by every setPicture call, replacing the earlier one; the Glide listener calls it after
     * either a success or a failure.
     */
    private var listener: LoadCompleteListener? = null

    /**
     * Returning false from both callbacks leaves Glide to put the bitmap or its failure drawable
     * on the target itself, while this listener only adjusts the placeholder text.
     */
    private val glideListener = object : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            Timber.d("Successfully loaded avatar url")
            // Clears the initials so they do not show over the loaded picture.
            binding.contactAvatarPlaceholder.setText(null)
            listener?.onLoadComplete()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            Timber.e("Failed to load avatar url for: $cachedName")
            // Redraws the initials from cachedName, which also resets the text color to
            // cachedColor.
            setName(cachedName)
            listener?.onLoadComplete()
            return false
        }
    }


    interface LoadCompleteListener {
        fun onLoadComplete()
    }

    /**
     * Scale is densityDpi over 160, and the product is truncated: 1 dp at 480 dpi gives 3 px, but
     * 1 dp at 120 dpi gives 0.75, which becomes 0.
     */
    private fun getInPixel(dpValue: Int): Int {
        val scale =
            this.resources.displayMetrics
                .densityDpi
                .toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return (dpValue * scale).toInt()
    }

    /**
     * Sets the image view's circle background, then makes the border layer transparent and the
     * inner layer the full color; the inner layer is touched only if the border layer is found,
     * and each layer found must be a GradientDrawable or the cast throws.
     */
    fun setBackgroundColorResource(@ColorRes colorRes: Int) {

        binding.contactAvatarImageView.setCircleBackgroundColorResource(colorRes)

        val shape =
            binding.contactAvatarImageView.background as LayerDrawable

        shape.findDrawableByLayerId(R.id.border_circle)?.let {
            (it as GradientDrawable).apply {
                setColor(ContextCompat.getColor(this@ContactAvatarView.context, R.color.transparent))
            }

            shape.findDrawableByLayerId(R.id.inner_circle)?.let {
                (it as GradientDrawable).apply {
                    setColor(ContextCompat.getColor(this@ContactAvatarView.context, colorRes))
                }
            }
        }
    }

    /**
     * Applies only when the value is non-zero; a value of zero leaves the border, fill
     * and ripple as they were.
     */
    fun setBorderColor(@ColorInt borderColor: Int) {
        if (borderColor != 0) {
            Timber.d("setBorderColor: $borderColor")

            binding.contactAvatarImageView.setBorderColor(borderColor)

            // Kept so a later setName paints the initials in this color.
            cachedColor = borderColor
            // The background is cast to LayerDrawable here and to RippleDrawable below;
            // RippleDrawable is a LayerDrawable subclass, so only a RippleDrawable background
            // passes both. Plain let, not ?.let, means both layers must exist.
            val shape =
                binding.contactAvatarImageView.background as LayerDrawable

            shape.findDrawableByLayerId(R.id.border_circle).let {
                (it as GradientDrawable).apply {
                    setColor(
                        ContextCompat.getColor(
                            this@ContactAvatarView.context,
                            R.color.transparent
                        )
                    )
                    setStroke(getInPixel(1), cachedColor)
                }
            }
            shape.findDrawableByLayerId(R.id.inner_circle).let {
                (it as GradientDrawable).apply {
                    setColor(cachedColor)
                    alpha = 51 // 20% alpha -> (20*255)/100
                }
            }

            (binding.contactAvatarImageView.background as RippleDrawable).setColor(
                ColorStateList.valueOf(
                    borderColor
                )
            )

        }

    }

    /**
     * A value of -1 skips the image view's own border and leaves the drawable layers below as
     * they were.
     */
    fun setBorderColorResource(@ColorRes borderColor: Int) {
        // Unlike setBorderColor, this never writes cachedColor, so the initials keep their earlier
        // color.
        if (borderColor != -1) {
            binding.contactAvatarImageView.setBorderColor(ContextCompat.getColor(context, borderColor))
        }
        if (borderColor == -1) return

        val shape =
            binding.contactAvatarImageView.background as LayerDrawable

        shape.findDrawableByLayerId(R.id.border_circle)?.let {
            (it as GradientDrawable).apply {
                setColor(
                    ContextCompat.getColor(
                        this@ContactAvatarView.context,
                        R.color.transparent
                    )
                )
                setStroke(getInPixel(1), ContextCompat.getColor(this@ContactAvatarView.context, borderColor))
            }
            // Nested inside the border lookup, so the fill changes only when the border layer
            // exists.
            shape.findDrawableByLayerId(R.id.inner_circle)?.let {
                (it as GradientDrawable).apply {
                    setColor(ContextCompat.getColor(this@ContactAvatarView.context, borderColor))
                    alpha = 51 // 20% alpha -> (20*255)/100
                }
            }
        }

    }

    /**
     * Hides the initials and shows the icon tinted red_500. Turning it off shows the initials
     * again and redraws, but does not remove the icon or tint set here.
     */
    fun setIsBlocked(isBlocked: Boolean, @DrawableRes iconResId: Int = R.drawable.ic_action_navigation_close) {
        this.isBlocked = isBlocked
        if (isBlocked) {
            binding.contactAvatarPlaceholder.visibility = View.GONE
            binding.contactAvatarImageView.setImageResource(iconResId)
            binding.contactAvatarImageView.imageTintList =
                ResourcesCompat.getColorStateList(resources, R.color.red_500, context.theme)
        } else {
            binding.contactAvatarPlaceholder.visibility = View.VISIBLE
            binding.contactAvatarImageView.invalidate()
        }
    }

    /**
     * Saves the shown text in cachedName and shows "!"; false puts the saved text back. Calling
     * true twice stores "!" itself, so the next false shows "!". The saved text is what the
     * placeholder showed, such as initials, not the full name.
     */
    fun setIsMaybeSpam(isMaybeSpam: Boolean) {
        this.isMaybeSpam = isMaybeSpam
        if (isMaybeSpam) {
            cachedName = binding.contactAvatarPlaceholder.text?.toString() ?: "#"
            binding.contactAvatarPlaceholder.text = "!"
        } else {
            binding.contactAvatarPlaceholder.text = cachedName
        }
    }

    /**
     * Same swap as setIsBlocked without the red tint; turning it off likewise leaves the icon in
     * place.
     */
    fun setIsSpam(isSpam: Boolean, @DrawableRes iconResId: Int = R.drawable.ic_action_navigation_close) {
        this.isSpam = isSpam
        if (isSpam) {
            binding.contactAvatarPlaceholder.visibility = View.GONE
            binding.contactAvatarImageView.setImageResource(iconResId)
        } else {
            binding.contactAvatarPlaceholder.visibility = View.VISIBLE
            binding.contactAvatarImageView.invalidate()
        }
    }

    /**
     * Examples: null or blank shows "#"; "Ann Lee" splits into two words and shows "AL", case
     * kept; "Mary Ann Lee" shows "M"; "Ann  Lee" with two spaces splits into three parts and shows
     * "A"; "jo", at two characters or fewer, shows "JO". cachedName keeps the input untrimmed.
     */
    fun setName(name: String?) {
        cachedName = name ?: "#"
        if (name.isNullOrBlank()) {
            binding.contactAvatarPlaceholder.text = "#"
        } else {
            if (name.length > 2) {
                val names = name.trim().split(" ")
                if (names.size == 2) {
                    // There is a first name and last name
                    val firstName = names[0].toCharArray().first()
                    val lastName = names[1].toCharArray().first()
                    binding.contactAvatarPlaceholder.text = "$firstName$lastName"
                } else {
                    // Take the first character upper case and show it
                    binding.contactAvatarPlaceholder.text =
                        name.trim().substring(0, 1).uppercase(Locale.ROOT)
                }
            } else {
                // Uppercase the short name and show it as is.
                binding.contactAvatarPlaceholder.text = name.uppercase(Locale.ROOT)
            }
        }

        // Apply the cached color to the placeholder text
        binding.contactAvatarPlaceholder.setTextColor(cachedColor)
    }

    /**
     * Only this overload adds a centerCrop transform; a null Uri makes Glide report a failure, so
     * the initials come back.
     */
    fun setPicture(pictureUri: Uri?, listener: LoadCompleteListener? = null) {
        this.listener = listener
        Glide
            .with(binding.contactAvatarImageView)
            .asBitmap()
            .load(pictureUri)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .centerCrop()
            .listener(glideListener)
            .into(binding.contactAvatarImageView)
    }

    /**
     * Relies on the CENTER_CROP scale type set in init instead of a transform.
     */
    fun setPicture(pictureUrl: String?, listener: LoadCompleteListener? = null) {
        this.listener = listener
        Glide
            .with(binding.contactAvatarImageView)
            .asBitmap()
            .load(pictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(glideListener)
            .into(binding.contactAvatarImageView)
    }

    fun setPicture(pictureBitmap: Bitmap?, listener: LoadCompleteListener? = null) {
        this.listener = listener
        Glide
            .with(binding.contactAvatarImageView)
            .asBitmap()
            .load(pictureBitmap)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(glideListener)
            .into(binding.contactAvatarImageView)
    }

    fun setPicture(pictureDrawable: Drawable?, listener: LoadCompleteListener? = null) {
        this.listener = listener
        Glide
            .with(binding.contactAvatarImageView)
            .asBitmap()
            .load(pictureDrawable)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(glideListener)
            .into(binding.contactAvatarImageView)
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's layout space, so the avatar does not shift when
     * selection turns on or off.
     */
    fun toggleSelection(isSelectionEnabled: Boolean) {
        this.isSelectionEnabled = isSelectionEnabled
        if (this.isSelectionEnabled) {
            binding.contactAvatarCheckIcon.visibility = View.VISIBLE
        } else {
            binding.contactAvatarCheckIcon.visibility = View.INVISIBLE
        }
        Timber.d("toggleSelection: isSelected: $isSelectionEnabled")
    }

    /**
     * Runs after the property initializers above it, and binding, assigned here, must be set
     * before any setter or Glide callback reads it.
     */
    init {
        cachedColor = ResourcesCompat.getColor(resources, R.color.avatar_placeholder, context.theme)
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        binding = ContactAvatarLayoutBinding.bind(inflater.inflate(R.layout.contact_avatar_layout, this, true))
        binding.contactAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
    }
}
