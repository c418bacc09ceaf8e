package resources

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.tml.data.local.model.text.TMLTextResponse

/**
 * Resolves the values that server-described (TML) layouts send as text: colors given as "#RRGGBB",
 * "#AARRGGBB", "0xAARRGGBB" or the name of one of the app's color resources, and sizes in dp;
 * and sets texts that may name a store product (whose price then replaces the text).
 */
object ResourceResolver {

    /** The color, or 0 (transparent) for a null, blank or unknown value. */
    @JvmStatic
    fun resolveColor(context: Context?, value: String?): Int {
        if (value.isNullOrBlank()) return 0
        val color = value.trim()
        if (color.startsWith("#") || color.startsWith("0x", ignoreCase = true)) {
            return try {
                Color.parseColor("#" + color.removePrefix("#").removePrefix("0x").removePrefix("0X"))
            } catch (e: IllegalArgumentException) {
                0
            }
        }
        if (context == null) return 0
        val id = context.resources.getIdentifier(color, "color", context.packageName)
        return if (id == 0) 0 else ContextCompat.getColor(context, id)
    }

    /** The color with its alpha replaced by [alpha] (0..1); a negative alpha keeps the color's own. */
    @JvmStatic
    fun resolveColorWithAlpha(context: Context?, value: String?, alpha: Float): Int {
        val color = resolveColor(context, value)
        if (alpha < 0f) return color
        return Color.argb((alpha.coerceAtMost(1f) * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /** A size in dp, in pixels. */
    @JvmStatic
    fun resolveDimension(context: Context?, dp: Int): Int {
        if (context == null) return dp
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Puts the response's text on the view; when it names a product (by id, else by product template)
     * that the store knows, the product's price is shown instead.
     */
    @JvmStatic
    fun setText(
        context: Context,
        response: TMLTextResponse?,
        productId: String?,
        productTemplate: String?,
        view: TextView?,
        storeManager: StoreManager?
    ) {
        if (view == null || response == null) return
        view.text = response.getText(context)
        val id = productId ?: storeManager?.getProductIdForTemplate(productTemplate)
        val price = storeManager?.getProduct(id)?.price
        if (!price.isNullOrBlank()) view.text = price
    }
}
