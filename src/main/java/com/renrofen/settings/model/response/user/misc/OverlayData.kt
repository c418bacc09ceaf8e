/*
 * Holds an overlay's title, message, image, colors, two labelled action URLs and display type. It
 * is read from JSON under the keys given in the SerializedName annotations and passed between
 * Android components as a Parcelable. The parse factory builds it from a JSON string. The color
 * accessors turn the stored color strings into ints only when they are read.
 */
package com.renrofen.settings.model.response.user.misc

import android.graphics.Color
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@Parcelize
data class OverlayData(
        @Expose
        @SerializedName("title")
        var title: String? = null,

        @Expose
        @SerializedName("message")
        var message: String? = null,

        @Expose
        @SerializedName("image_url")
        var imageUrl: String? = null,

        @Expose
        @SerializedName("primary_color")
        private var primaryColor: String? = null,

        @Expose
        @SerializedName("background_color")
        private var backgroundColor: String? = null,

        @Expose
        @SerializedName("action_label_negative")
        var negativeLabel: String? = null,

        @Expose
        @SerializedName("action_url_negative")
        var negativeUrl: String? = null,

        @Expose
        @SerializedName("action_label_positive")
        var positiveLabel: String? = null,

        @Expose
        @SerializedName("action_url_positive")
        var positiveUrl: String? = null,

        @Expose
        @SerializedName("type")
        var type: String? = null) : Parcelable {

    /**
     * The string is parsed on every read, so a malformed color string makes Color.parseColor throw
     * here rather than during parse; for example "#FF0000" yields opaque red.
     */
    val backgroundColorInt: Int
        get() = Color.parseColor(backgroundColor)

    fun getPrimaryColor(): Int {
        return Color.parseColor(primaryColor)
    }

    /**
     * The match ignores case, so "Dialog" or "DIALOG" count as a dialog, and a null type gives
     * false.
     */
    fun isDialog(): Boolean {
        return "dialog".equals(type, ignoreCase = true)
    }

    companion object {

        private val CLASS_NAME = OverlayData::class.java.name

        // Returns null when the JSON cannot be parsed
        @JvmStatic
        fun parse(overlayDataAsString: String?): OverlayData? {
            // Any exception from Gson, such as malformed JSON, is logged through Timber by its
            // string form only, without the stack trace, and control then falls through to the
            // null return.
            try {
                return Gson().fromJson(overlayDataAsString,
                        OverlayData::class.java)
            } catch (e: Exception) {
                Timber.e(e.toString())
            }

            return null
        }

        fun nullInstance(): OverlayData? {
            return null
        }
    }
}
