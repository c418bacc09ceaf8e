/*
 * Holds product text, an optional item list, an optional palette and a flags string that Gson maps
 * from JSON, and flattens them into a Parcel. Each nullable nested value is preceded by a 0 or 1
 * presence marker so CREATOR knows whether a payload follows, and items and palette use their own
 * Parcelable code. The reads in createFromParcel must mirror the write order exactly, or every
 * later field is misread.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoreProductInfo(
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("items")
    var items: ArrayList<StoreProductItem>? = null,
    @Expose
    @SerializedName("palette")
    var palette: StoreProductPalette? = null,
    @Expose
    @SerializedName("flags")
    var flags: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(subtitle)
            writeString(description)
            // A null list writes only 0, while an empty list writes 1 and then size 0, so the two
            // cases come back distinct after a round trip.
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(items?.size ?: 0)
                items?.forEach { it.writeToParcel(out, flags) }
            }

            if (palette == null) {
                writeInt(0)
            } else {
                writeInt(1)
                palette?.writeToParcel(out, flags)
            }
            // Qualified because the Int parameter named flags shadows the String property of the
            // same name.
            writeString(this@StoreProductInfo.flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StoreProductInfo> {
        override fun createFromParcel(parcel: Parcel): StoreProductInfo = with(parcel) {
            StoreProductInfo(
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else ArrayList<StoreProductItem>().apply {
                    repeat(readInt()) {
                        // this@with is the Parcel being read, because plain this inside apply is
                        // the list being filled.
                        add(StoreProductItem.CREATOR.createFromParcel(this@with))
                    }
                },
                if(readInt() != 0) StoreProductPalette.CREATOR.createFromParcel(this@with) else null, // Parsing Product Palette Parcelable
                readString()
            )
        }

        override fun newArray(size: Int): Array<StoreProductInfo?> {
            return arrayOfNulls(size)
        }
    }

}
