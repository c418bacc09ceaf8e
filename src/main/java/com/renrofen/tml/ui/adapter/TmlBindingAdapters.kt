package com.renrofen.tml.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import resources.ResourceResolver

/**
 * What the data bindings of the server-described (TML) layouts set on their views. Colours arrive
 * resolved (0 means "none given": the view keeps its own); sizes, margins and spacing arrive in dp;
 * images arrive as a URL or as the name of one of the app's drawables.
 */
object TmlBindingAdapters {

    // region colours

    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) {
        if (color != 0) view.setBackgroundColor(color)
    }

    @JvmStatic
    fun bindBackgroundColor(view: View, color: Int) = setBackgroundColor(view, color)

    @JvmStatic
    fun setResBgColor(view: View, color: Int) = setBackgroundColor(view, color)

    /** The colour applies in dark mode only; the light theme keeps the other background. */
    @JvmStatic
    fun setDarkBackgroundColor(view: View, color: Int) {
        val night = view.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (night == Configuration.UI_MODE_NIGHT_YES) setBackgroundColor(view, color)
    }

    @JvmStatic
    fun setBackgroundTint(view: View, color: Int) {
        if (color != 0) view.backgroundTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun setResIconTint(view: View, color: Int) = setBackgroundTint(view, color)

    @JvmStatic
    fun setCardBackgroundColor(card: CardView, color: Int) {
        if (color != 0) card.setCardBackgroundColor(color)
    }

    /** Tints the image, or with [onBackground] its background. */
    @JvmStatic
    fun setImageTint(image: ImageView, color: Int, onBackground: Boolean?) {
        if (color == 0) return
        if (onBackground == true) {
            image.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            image.imageTintList = ColorStateList.valueOf(color)
        }
    }

    @JvmStatic
    fun setTint(image: ImageView, color: Int, onBackground: Boolean?) = setImageTint(image, color, onBackground)

    @JvmStatic
    fun setTintColor(image: ImageView, color: Int, onBackground: Boolean?) = setImageTint(image, color, onBackground)

    @JvmStatic
    fun bindTextColor(view: TextView, color: Int) {
        if (color != 0) view.setTextColor(color)
    }

    // endregion

    // region text

    @JvmStatic
    fun setFontFamily(view: TextView, family: TMLTextResponse.FontFamily?) {
        family ?: return
        TMLTextResponse(fontFamily = family).getTypeFace(view.context)?.let { view.typeface = it }
    }

    @JvmStatic
    fun bindFontFamily(view: TextView, family: TMLTextResponse.FontFamily?) = setFontFamily(view, family)

    /** Strikes through or underlines the text; no style clears both. */
    @JvmStatic
    fun setTextStyle(view: TextView, style: TMLTextResponse.TextStyle?) {
        var flags = view.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv()
        when (style) {
            TMLTextResponse.TextStyle.TEXT_STYLE_STRIKETHROUGH -> flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            TMLTextResponse.TextStyle.TEXT_STYLE_UNDERLINED -> flags = flags or Paint.UNDERLINE_TEXT_FLAG
            null -> {}
        }
        view.paintFlags = flags
    }

    @JvmStatic
    fun bindTextStyle(view: TextView, style: TMLTextResponse.TextStyle?) = setTextStyle(view, style)

    @JvmStatic
    fun bindGravity(view: TextView, gravity: Int) {
        view.gravity = gravity
    }

    @JvmStatic
    fun bindLineSpacingExtra(view: TextView, spacing: Int) {
        view.setLineSpacing(ResourceResolver.resolveDimension(view.context, spacing).toFloat(), 1f)
    }

    /**
     * Shows the text of [response]; with [override] its look (colour, size, lines, font, style,
     * gravity, case, background, padding) replaces the one that the layout gives the view.
     */
    @JvmStatic
    fun setTextResponse(view: TextView, response: TMLTextResponse?, override: Boolean?) {
        response ?: return
        val context = view.context
        view.text = response.getText(context)
        if (override != true) return
        bindTextColor(view, response.getTextColor(context))
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, response.getTextSize(context))
        view.maxLines = response.maxLine
        response.getTypeFace(context)?.let { view.typeface = it }
        setTextStyle(view, response.style)
        view.gravity = response.getGravityInt()
        view.isAllCaps = response.isUppercase
        setBackgroundColor(view, response.getBackgroundColor(context))
        val padding = response.getPadding(context)
        if (padding > 0) view.setPadding(padding, padding, padding, padding)
    }

    @JvmStatic
    fun bindShouldOverride(view: TextView, response: TMLTextResponse?, override: Boolean) =
        setTextResponse(view, response, override)

    // endregion

    // region sizes

    @JvmStatic
    fun setWidth(view: View, width: Int) {
        if (width <= 0) return
        view.layoutParams?.let {
            it.width = ResourceResolver.resolveDimension(view.context, width)
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun setHeight(view: View, height: Int) {
        if (height <= 0) return
        view.layoutParams?.let {
            it.height = ResourceResolver.resolveDimension(view.context, height)
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun setImageWidth(view: View, width: Int) = setWidth(view, width)

    @JvmStatic
    fun setImageHeight(view: View, height: Int) = setHeight(view, height)

    @JvmStatic
    fun setCardHeight(view: View, height: Int) = setHeight(view, height)

    /** A negative margin keeps the layout's own. */
    @JvmStatic
    fun setMarginStart(view: View, margin: Int) {
        if (margin < 0) return
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = ResourceResolver.resolveDimension(view.context, margin)
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun bindMarginStart(view: View, margin: Int) = setMarginStart(view, margin)

    @JvmStatic
    fun setMarginEnd(view: View, margin: Int) {
        if (margin < 0) return
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginEnd = ResourceResolver.resolveDimension(view.context, margin)
            view.layoutParams = it
        }
    }

    /** The block's background: its colour, with rounded corners when it has a radius. */
    @JvmStatic
    fun setLayout(view: View, layout: TMLLayoutResponse?) {
        layout ?: return
        val color = layout.getBackgroundColor(view.context)
        if (layout.cornerRadius > 0) {
            view.background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = ResourceResolver.resolveDimension(view.context, layout.cornerRadius).toFloat()
            }
        } else {
            setBackgroundColor(view, color)
        }
    }

    // endregion

    // region images

    @JvmStatic
    fun setImageUrl(view: ImageView, image: String?) {
        if (image.isNullOrBlank()) return
        val resource = drawableId(view.context, image)
        if (resource != 0) {
            view.setImageResource(resource)
        } else {
            Glide.with(view).load(image).into(view)
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, image: String?) = setImageUrl(view, image)

    @JvmStatic
    fun loadIcon(view: ImageView, image: String?) = setImageUrl(view, image)

    @JvmStatic
    fun bindImage(view: ImageView, image: String?) = setImageUrl(view, image)

    @JvmStatic
    fun setResImage(view: ImageView, name: String?) = setImageUrl(view, name)

    @JvmStatic
    fun setFabIcon(fab: ExtendedFloatingActionButton, name: String?) {
        if (name.isNullOrBlank()) return
        val resource = drawableId(fab.context, name)
        if (resource != 0) fab.icon = ContextCompat.getDrawable(fab.context, resource)
    }

    private fun drawableId(context: Context, name: String): Int =
        if (name.contains('/') || name.contains(':')) 0
        else context.resources.getIdentifier(name, "drawable", context.packageName)

    // endregion
}
