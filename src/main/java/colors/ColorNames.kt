package colors

import android.content.Context
import com.renrofen.textme3.data.local.entity.color.ColorMD

/**
 * The conversation colors by their code (RED_500, BLUE_500, ...), as the chat settings use them:
 * the picker's map in display order, and the color resource or color value of one code. The codes
 * and colors are ColorMD's.
 */
object ColorNames {

    /**
     * Code to color value, in ColorMD's display order; the app's own color is included when
     * [withAppColor] is set.
     */
    @JvmStatic
    fun getColorMap(context: Context, withAppColor: Boolean): LinkedHashMap<String, Int> {
        val colors = ColorMD.getPrimaryColorsIds(context, withAppColor)
        val ordered = LinkedHashMap<String, Int>()
        for (code in ColorMD.allColors) {
            colors[code]?.let { ordered[code] = it }
        }
        return ordered
    }

    /** The color resource of a code. */
    @JvmStatic
    fun getColorRes(code: String?): Int = ColorMD.getPrimaryColorId(code)

    /** The color value of a code. */
    @JvmStatic
    fun getColorInt(context: Context, code: String?): Int = ColorMD.getPrimaryColorId(context, code)
}
