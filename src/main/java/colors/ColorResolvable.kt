package colors

import android.content.Context

/** A server-described element whose text and background colors resolve against a context. */
interface ColorResolvable {
    fun getTextColor(context: Context?): Int

    fun getBackgroundColor(context: Context?): Int
}
