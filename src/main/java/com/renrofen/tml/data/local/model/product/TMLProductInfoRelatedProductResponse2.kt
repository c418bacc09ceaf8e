/*
 * Holds one related-product entry that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. The background colour string is turned into a colour int only when
 * asked, with grey as the default. The parcel layout is shared by writeToParcel and CREATOR, so
 * both must keep the same field order: a present-flag and body for each nested object, then three
 * strings, then the analytics map.
 */
package com.renrofen.tml.data.local.model.product

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.image.TMLImageResponse
import com.renrofen.tml.data.local.model.text.TMLTextResponse

data class TMLProductInfoRelatedProductResponse2(

        /**
         * Icon
         */
        @SerializedName("icon")
        @Expose var icon: TMLImageResponse? = null,

        @SerializedName("title")
        @Expose var title: TMLTextResponse? = null,

        @SerializedName("description")
        @Expose var description: TMLTextResponse? = null,

        /**
         * Deeplink
         */
        @SerializedName("deeplink")
        @Expose
        var deeplink: String? = null,

        @SerializedName("background_color")
        @Expose
        var backgroundColor: String? = null,

        /**
         * Identifier
         */
        @SerializedName("id")
        @Expose
        var identifier: String? = null,

        /**
         * Analytics parameters
         */
        @SerializedName("analytics_param")
        @Expose
        var analyticsParam: ArrayMap<String, Any>? = null

) : Parcelable {

    /**
     * Parses the background color, falling back to a default grey
     */
    fun getBackgroundColor(context: Context?) : Int{
        // The method returns grey when backgroundColor is null or cannot be parsed, and the
        // context parameter is never read.
        var defaultColor = Color.parseColor("#7b7b7b")
        backgroundColor?.let {
            try {
                // An unknown colour name such as "blueish" throws IllegalArgumentException, which
                // is logged and leaves the grey default in place.
                defaultColor = Color.parseColor(backgroundColor)
            }catch (e : IllegalArgumentException){
                e.printStackTrace()
            }catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        return defaultColor
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TMLProductInfoRelatedProductResponse2> = object : Parcelable.Creator<TMLProductInfoRelatedProductResponse2> {
            // Fields are read in the order writeToParcel writes them. A flag of 0 gives null and
            // reads no nested data. The map comes back as a plain Map and is copied into a new
            // ArrayMap.
            override fun createFromParcel(source: Parcel): TMLProductInfoRelatedProductResponse2 = TMLProductInfoRelatedProductResponse2(
                    icon = if (source.readInt() == 0) null else TMLImageResponse.CREATOR.createFromParcel(source),
                    title = if (source.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(source),
                    description = if (source.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(source),
                    deeplink = source.readString(),
                    backgroundColor = source.readString(),
                    identifier = source.readString(),
                    analyticsParam = (source.readValue(TMLProductInfoRelatedProductResponse2::class.java.classLoader) as Map<String, Any>?)?.let { ArrayMap<String, Any>().apply { putAll(it) } }
            )

            override fun newArray(size: Int): Array<TMLProductInfoRelatedProductResponse2?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added here must be written at the same position that createFromParcel reads it, or
     * every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0/1 flag tells the reader whether a nested object's data follows.
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon?.writeToParcel(dest, flags)
        }
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title?.writeToParcel(dest, flags)
        }
        if (description == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            description?.writeToParcel(dest, flags)
        }
        dest.writeString(deeplink)
        dest.writeString(backgroundColor)
        dest.writeString(identifier)
        // writeValue records the map's type so that readValue can rebuild it, and each value in
        // the map must be a type Parcel can write.
        dest.writeValue(analyticsParam)
    }
}
