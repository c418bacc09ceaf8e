/*
 * Formats telemetry values as text: booleans become lowercase words, and repeated values under one
 * key build up into a comma-separated list in a mutable map.
 */
package com.renlarix.sdk.telemetry

/**
 * String helpers for telemetry values.
 */
object TelemetrySdkUtils {
    @JvmStatic
    fun booleanToString(value: Boolean): String = if (value) "true" else "false"

    @JvmStatic
    fun appendValueToExtras(extras: MutableMap<String, String>, keyName: String, valueToAppend: String) {
        if (!extras.containsKey(keyName)) {
            extras[keyName] = valueToAppend
        } else {
            val currentValue = extras[keyName]
            // Appending "b" to a key holding "a" stores "a, b"; duplicates are kept, and earlier
            // values are never replaced.
            extras[keyName] = "$currentValue, $valueToAppend"
        }
    }
}
