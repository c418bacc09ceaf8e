/*
 * Holds a store product's title, deeplink action and label, a list of StoreProductDeepLink2
 * entries and a palette, filled from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the three strings first, then a presence flag for each nullable
 * nested value, and StoreProductItemCreator reads back the same sequence in the same order. Any
 * field added or reordered must change both sides identically, or later reads will misalign.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Store product item
 */
data class StoreProductItem (
        @Expose @SerializedName("title")
        var title: String? = null,

        @Expose @SerializedName("deeplink_action")
        var deeplinkAction: String? = null,

        @Expose @SerializedName("deeplink_label")
        var deeplinkLabel: String? = null,

        @Expose @SerializedName("deeplink_v2")
        var items : ArrayList<StoreProductDeepLink2>? = null,

        @Expose @SerializedName("palette")
        var palette : StoreProductPalette? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(deeplinkAction)
        out.writeString(deeplinkLabel)
        // A 0 flag marks a null list, so null and empty stay distinct: an empty list writes 1 and
        // then a size of 0.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            for (deeplink in items!!) {
                // Each element writes its own fields inline, so the reader must read exactly size
                // elements to reach the palette flag.
                deeplink.writeToParcel(out, flags)
            }
        }
        if (palette == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            palette!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreProductItem> = StoreProductItemCreator()
    }

    class StoreProductItemCreator : Parcelable.Creator<StoreProductItem> {
        override fun createFromParcel(parcel: Parcel): StoreProductItem {
            val title = parcel.readString()
            val deeplinkAction = parcel.readString()
            val deeplinkLabel  = parcel.readString()
            var items : ArrayList<StoreProductDeepLink2>? = null
            // For two deeplinks the stream holds flag 1, size 2, then two element records; a 0
            // flag skips straight to the palette flag.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val deeplinks = ArrayList<StoreProductDeepLink2>(size)
                for (i in 0 until size) {
                    deeplinks.add(StoreProductDeepLink2.CREATOR.createFromParcel(parcel))
                }
                items = deeplinks
            }
            // The palette's fields follow only when its flag is nonzero, matching the writer.
            val palette : StoreProductPalette? = if (parcel.readInt() != 0) StoreProductPalette.CREATOR.createFromParcel(parcel) else null

            return StoreProductItem(title, deeplinkAction, deeplinkLabel, items, palette)
        }

        override fun newArray(size: Int): Array<StoreProductItem?> {
            return arrayOfNulls(size)
        }
    }
}
