package colors

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Color values of resources, resolved with the theme of the screen that asks. */
object ColorResources {

    @JvmStatic
    @ColorInt
    fun getColor(fragment: Fragment, @ColorRes colorId: Int): Int =
        ContextCompat.getColor(fragment.requireContext(), colorId)
}
