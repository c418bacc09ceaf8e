/*
 * Holds five color strings for a product palette, named by their JSON keys, and passes them
 * between components as a Parcelable. The values are written as plain strings with no presence
 * flags, because writeString and readString carry null themselves. The creator reads them back
 * purely by position, so the write order and read order must stay identical.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Store product palette
 */
data class StoreProductPalette(

        // Colors for palette
        @Expose @SerializedName("vibrant")
        var vibrantColor: String? = null,

        @Expose @SerializedName("light")
        var lightColor: String? = null,

        @Expose @SerializedName("dark")
        var darkColor: String? = null,

        @Expose @SerializedName("light_muted")
        var lightMutedColor: String? = null,

        @Expose @SerializedName("dark_muted")
        var darkMutedColor: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is vibrant, light, dark, light muted, dark muted; StoreProductItem embeds this
        // record inline after its palette flag.
        out.writeString(vibrantColor)
        out.writeString(lightColor)
        out.writeString(darkColor)
        out.writeString(lightMutedColor)
        out.writeString(darkMutedColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreProductPalette> = StoreProductPaletteCreator()
    }

    class StoreProductPaletteCreator : Parcelable.Creator<StoreProductPalette> {
        override fun createFromParcel(parcel: Parcel): StoreProductPalette {
            // Reads follow the same five positions written in writeToParcel, so a swap on either
            // side silently exchanges colors.
            val vibrantColor = parcel.readString()
            val lightColor  = parcel.readString()
            val darkColor = parcel.readString()
            val lightMutedColor = parcel.readString()
            val darkMutedColor = parcel.readString()
            return StoreProductPalette(vibrantColor, lightColor, darkColor, lightMutedColor, darkMutedColor)
        }

        /**
         * Gives arrays of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<StoreProductPalette?> {
            return arrayOfNulls(size)
        }
    }
}
