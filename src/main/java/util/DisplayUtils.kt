package util

import android.content.res.Resources
import android.util.TypedValue

/** Converts sizes given in dp to pixels for the screen's density. */
object DisplayUtils {

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}
