package styling

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renrofen.tml.R

/**
 * Turns the colors a TML page sends (already resolved to ints, 0 when the page names none) into
 * the colors a screen draws with, falling back to the app's defaults.
 */
object StyleResolver {

    @JvmStatic
    @ColorInt
    fun getColor(fragment: Fragment, @ColorRes colorRes: Int): Int =
        ContextCompat.getColor(fragment.requireContext(), colorRes)

    @JvmStatic
    fun getDrawable(fragment: Fragment, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(fragment.requireContext(), drawableRes)

    /** A bar's background: the page's color, else the primary color. */
    @JvmStatic
    @ColorInt
    fun backgroundColor(fragment: Fragment, @ColorInt color: Int): Int =
        if (color != 0) color else getColor(fragment, R.color.colorPrimary)

    /** Text and icons on a toolbar: the page's color, else white. */
    @JvmStatic
    @ColorInt
    fun toolbarColor(fragment: Fragment, @ColorInt color: Int): Int =
        if (color != 0) color else getColor(fragment, R.color.white)

    /** Text and icons on an expanded header: the page's color, else white. */
    @JvmStatic
    @ColorInt
    fun expandedColor(fragment: Fragment, @ColorInt color: Int): Int =
        if (color != 0) color else getColor(fragment, R.color.white)
}
