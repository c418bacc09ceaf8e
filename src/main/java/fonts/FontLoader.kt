package fonts

import android.content.Context
import android.graphics.Typeface

/**
 * Loads the app's bundled fonts by name ("Roboto-Medium" is assets/fonts/Roboto-Medium.ttf); each
 * font is read once and kept. A font that is not bundled falls back to the default typeface.
 */
object FontLoader {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun load(context: Context?, name: String): Typeface {
        synchronized(cache) {
            cache[name]?.let { return it }
            val typeface = context?.let {
                try {
                    Typeface.createFromAsset(it.assets, "fonts/$name.ttf")
                } catch (e: RuntimeException) {
                    null
                }
            }
            if (typeface == null) {
                return Typeface.DEFAULT
            }
            cache[name] = typeface
            return typeface
        }
    }
}
