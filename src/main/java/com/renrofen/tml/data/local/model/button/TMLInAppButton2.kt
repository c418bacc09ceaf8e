/*
 * A button model that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Only fields marked @Expose are bound, each under its snake_case key. writeToParcel
 * and the private Parcel constructor must handle the fields in the same order. Each nullable
 * TMLTextResponse is written after a 0/1 presence flag. Small helpers derive a corner radius, an
 * analytics event name and a color int from the raw fields.
 */
package com.renrofen.tml.data.local.model.button

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import resources.ResourceResolver

data class TMLInAppButton2(

        @SerializedName("subtitle")
        @Expose
        var subtitle: TMLTextResponse? = null,

        @SerializedName("product_template")
        @Expose
        var productTemplate: String? = null,

        @SerializedName("product_id")
        @Expose
        var productId: String? = null,

        @SerializedName("background_color")
        @Expose
        internal var backgroundColor: String? = null,

        @SerializedName("title")
        @Expose
        var title: TMLTextResponse? = null,

        @SerializedName("deeplink")
        @Expose
        var deeplink: String? = null,

        @SerializedName("margin")
        @Expose
        var margin: Int = 8,

        @SerializedName("margin_top")
        @Expose
        var marginTop: Int = -1,

        @SerializedName("margin_bottom")
        @Expose
        var marginBottom: Int = -1,

        @SerializedName("margin_start")
        @Expose
        var marginStart: Int = -1,

        @SerializedName("margin_end")
        @Expose
        var marginEnd: Int = -1,

        @SerializedName("radius")
        @Expose
        internal var radius: Int = 0,

        @SerializedName("height")
        @Expose
        var height: Int = 48,

        @SerializedName("analytics_param")
        @Expose
        internal var analyticsParam: ArrayMap<String, Any>? = null,

        @SerializedName("analytics_event_name")
        @Expose
        internal var analyticsEventName: String? = null

) : Parcelable {


    /**
     * A radius of -1 means half the height, so the default height of 48 gives 24 and fully rounded
     * ends. Any other value, including 0, is returned unchanged.
     */
    fun resolveRadius(): Int {
        return if (radius == -1) {
            height / 2
        } else {
            radius
        }
    }

    /**
     * Falls back to "button_clicked" when the JSON has no analytics_event_name or it is null.
     */
    fun getAnalyticsEventNameOrDefault(): String {
        return analyticsEventName ?: "button_clicked"
    }

    /**
     * Hands the raw backgroundColor string and the context to ResourceResolver, which turns them
     * into the color int.
     */
    fun resolveBackgroundColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLInAppButton2> = object : Parcelable.Creator<TMLInAppButton2> {
            override fun createFromParcel(`in`: Parcel): TMLInAppButton2 {
                return TMLInAppButton2(`in`)
            }

            override fun newArray(size: Int): Array<TMLInAppButton2?> {
                // The array starts with null slots, which the caller fills.
                return Array(size) { null }
            }
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly. If one read is out of place, every later
     * field is shifted and decoded wrongly. Each text field first reads a flag, and 0 means the
     * field was null.
     */
    private constructor(parcel: Parcel) : this(
            subtitle = parcel.let { if (it.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(it) },
                productTemplate = parcel.readString(),
                productId = parcel.readString(),
                backgroundColor = parcel.readString(),
                title = parcel.let { if (it.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(it) },
                deeplink = parcel.readString(),
                margin = parcel.readInt(),
                marginTop = parcel.readInt(),
                marginBottom = parcel.readInt(),
                marginStart = parcel.readInt(),
                marginEnd = parcel.readInt(),
                radius = parcel.readInt(),
                height = parcel.readInt(),
                analyticsParam = (parcel.readValue(TMLInAppButton2::class.java.classLoader) as Map<String, Any>?)?.let { ArrayMap<String, Any>().apply { putAll(it) } },
                analyticsEventName = parcel.readString()
            )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null in the
        // else branch.
        val subtitle = subtitle
        if (subtitle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subtitle.writeToParcel(out, flags)
        }
        // Strings go through writeString, which accepts null, so no flag is needed for them.
        out.writeString(productTemplate)
        out.writeString(productId)
        out.writeString(backgroundColor)
        val title = title
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        out.writeString(deeplink)
        out.writeInt(margin)
        out.writeInt(marginTop)
        out.writeInt(marginBottom)
        out.writeInt(marginStart)
        out.writeInt(marginEnd)
        out.writeInt(radius)
        out.writeInt(height)
        // writeValue records a type tag with the value, so the matching readValue can rebuild the
        // map or return null; it reads a map back as a HashMap, which the reader copies into an ArrayMap.
        out.writeValue(analyticsParam)
        out.writeString(analyticsEventName)
    }
}
