package theme

import android.content.Context
import com.renrofen.textme3.util.ThemeUtils

/** Whether the app shows its dark theme (the night mode AppCompat applies). */
object DarkMode {

    @JvmStatic
    fun isEnabled(context: Context?): Boolean = ThemeUtils.INSTANCE.isDarkTheme(context)

    @JvmStatic
    fun isDarkMode(context: Context?): Boolean = isEnabled(context)
}
