package analytics

import androidx.collection.ArrayMap

/** An analytics event: its [name], an optional [label] and the attributes sent with it. */
open class AnalyticsEvent2(val name: String, var label: String?) {

    var allAttributes: ArrayMap<String, Any?> = ArrayMap()

    fun addAttribute(key: String, value: Any?): AnalyticsEvent2 {
        allAttributes[key] = value
        return this
    }

    override fun toString(): String = "$name${label?.let { " ($it)" } ?: ""} $allAttributes"
}
