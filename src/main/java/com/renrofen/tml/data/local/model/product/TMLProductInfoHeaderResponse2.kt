/*
 * Holds the product info header that Gson parses from JSON, with a layout, background color and
 * image strings, and an icon, and passes it through Parcels. writeToParcel writes a presence int
 * plus the enum name for the layout, then the two strings, then a presence int followed by the
 * icon's own data. CREATOR reads back in that same order, so the two must change together.
 */
package com.renrofen.tml.data.local.model.product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.image.TMLImageResponse

data class TMLProductInfoHeaderResponse2(
        @SerializedName("layout")
        @Expose
        var layout: HeaderLayoutType? = null,
        @SerializedName("background_color")
        @Expose
        internal var backgroundColor: String? = null,
        @SerializedName("background_image")
        @Expose
        var backgroundImage: String? = null,
        @SerializedName("icon")
        @Expose
        var icon: TMLImageResponse? = null
) : Parcelable {


    enum class HeaderLayoutType {
        /**
         * Gson maps the JSON value "header_a" to this constant, while parcels store the Kotlin
         * name HEADER_LAYOUT_TYPE_A instead.
         */
        @SerializedName("header_a")
        @Expose
        HEADER_LAYOUT_TYPE_A
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(layout!!.name)
        }
        dest.writeString(backgroundColor)
        dest.writeString(backgroundImage)
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The icon writes its fields inline after the flag, so TMLImageResponse.CREATOR must
            // read back exactly what it writes here.
            icon!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMLProductInfoHeaderResponse2> = object : Parcelable.Creator<TMLProductInfoHeaderResponse2> {
            override fun createFromParcel(parcel: Parcel): TMLProductInfoHeaderResponse2 {
                return TMLProductInfoHeaderResponse2(
                        if (parcel.readInt() == 0) null else HeaderLayoutType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) TMLImageResponse.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<TMLProductInfoHeaderResponse2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
