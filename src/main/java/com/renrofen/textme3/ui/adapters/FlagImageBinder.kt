/*
 * Provides data-binding adapters that apply XML attributes to views: image resources, extended FAB
 * icons, image URLs, tint colors and text gravity. Icon and non-URL image values are treated as
 * drawable names. A name has "-" replaced by "_" and is looked up with ViewUtils.getResourceId.
 * URLs containing "http" are loaded through Glide instead. The private helpers resolve and load
 * drawables through the application's global context rather than the view's.
 */
package com.renrofen.textme3.ui.adapters

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

import com.orhanobut.logger.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.util.AppLogger

object FlagImageBinder {

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageSrc(imageView: ImageView, @DrawableRes imageRes: Int) {
        imageView.setImageResource(imageRes)
    }

    @BindingAdapter("app:icon")
    @JvmStatic
    fun setIcon(extendedFloatingActionButton: ExtendedFloatingActionButton, name: String?) {
        // A null or empty name, or a name with no usable drawable, leaves the button's current
        // icon unchanged.
        if (!name.isNullOrEmpty()) {
            val icon = getDrawableFromName(name)
            if (icon != null)
                extendedFloatingActionButton.icon = icon
        }
    }

    @BindingAdapter("imageUrl")
    @JvmStatic
    fun loadImageUrl(view: ImageView, url: String?) {
        // A null or empty URL leaves the view's visibility and image as they were and only logs.
        if (url != null && url.isNotEmpty()) {
            view.visibility = View.VISIBLE
            // Any value containing "http" anywhere is loaded remotely. Everything else is treated
            // as a drawable name, so "flag-us" is looked up as "flag_us".
            if (url.contains("http"))
                Glide.with(view.context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (e != null) {
                                Logger.e("$e")
                            }
                            // Returning false from either callback lets Glide carry on with its
                            // own handling of the target, so the listener only logs.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Logger.i("resource is ready")
                            return false
                        }

                    })
                    .load(Uri.parse(url))
                    .into(view)
            else {
                val cal = ViewUtils.getResourceId(
                    view.context,
                    url.replace("-", "_"),
                    "drawable"
                )
                // A found resource can still give a null bitmap if it is not a BitmapDrawable. In
                // that case setImageBitmap(null) clears the image but the view stays visible. A
                // missing resource hides the view instead.
                if (cal > 0) {
                    val icon = getBitmapFromName(url)
                    view.setImageBitmap(icon)
                } else {
                    view.visibility = View.GONE
                }
            }
        } else {
            Logger.d("null image passed in layout")
        }


    }

    @BindingAdapter("colorTint", "shouldOverride")
    @JvmStatic
    fun setColorTint(view: ImageView, tintColor: Int, shouldOverride: Boolean?) {

        // A missing shouldOverride is treated as true, so white and zero tints are remapped by
        // default.
        var safeOverride = true
        if (shouldOverride != null) {
            safeOverride = shouldOverride
        }

        // Color.BLACK is opaque black and is always remapped to colorPrimary. Color.WHITE and 0
        // are mapped to black54_or_white only when overriding is allowed; otherwise the existing
        // tint is kept. Any other value is applied as a literal ARGB color.
        when (tintColor) {
            Color.WHITE -> {
                if (safeOverride)
                    view.imageTintList =
                        ColorStateList.valueOf(view.context.resources.getColor(R.color.black54_or_white))
                // else do not tint
            }
            Color.BLACK -> {
                view.imageTintList =
                    ColorStateList.valueOf(view.context.resources.getColor(R.color.colorPrimary))
            }
            0 -> {
                if (safeOverride)
                    view.imageTintList =
                        ColorStateList.valueOf(view.context.resources.getColor(R.color.black54_or_white))
                //else do nothing
            }
            else -> {
                // use received custom color
                view.imageTintList = ColorStateList.valueOf(tintColor)
            }
        }
    }

    @BindingAdapter("bind:gravity")
    @JvmStatic
    fun setGravity(view: TextView, gravity: Int) {
        view.gravity = gravity
    }


    /**
     * Returns null when the name resolves to no resource or the drawable is not a BitmapDrawable.
     * The failed cast is caught and recorded instead of thrown.
     */
    private fun getBitmapFromName(name: String): Bitmap? {
        val resId =
            ViewUtils.getResourceId(
                TextMeUp.getGlobalContext(), name.replace("-", "_"),
                "drawable"
            )
        if (resId != 0) {
            try {
                return (TextMeUp.getGlobalContext().resources.getDrawable(resId) as BitmapDrawable).getBitmap()
            } catch (e: Exception) {
                AppLogger.recordException(e)
            }
        }
        return null
    }

    /**
     * The cast limits results to bitmap drawables. A vector or other drawable type throws, is
     * recorded and yields null, so setIcon keeps the old icon.
     */
    private fun getDrawableFromName(name: String): Drawable? {
        val resId =
            ViewUtils.getResourceId(
                TextMeUp.getGlobalContext(), name.replace("-", "_"),
                "drawable"
            )
        if (resId != 0) {
            try {
                return TextMeUp.getGlobalContext().resources.getDrawable(resId) as BitmapDrawable
            } catch (e: Exception) {
                AppLogger.recordException(e)
            }
        }
        return null
    }
}
