/*
 * Carries a map of OpenX ids keyed by domain, filled from the JSON domains field through Gson and
 * passed between Android components as a Parcelable. writeToParcel flattens the map into a
 * presence flag, an entry count and alternating key and value strings. OpenXAppIdCreator reads
 * them back in that same order into an insertion-ordered map.
 */
package com.renrofen.ads.data.local.model.mediations.openx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/** OpenX application ids, keyed by domain. */
data class OpenXAppId(
        @Expose
        @SerializedName("domains")
        var openXIds:Map<String, String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null map writes only 0, while a map such as {"x": "7"} writes 1, 1, "x", "7".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        openXIds
                ?.let {
                    out.writeInt(1)
                    it.keys.also {
                        out.writeInt(it.size)
                        it.forEach { key ->
                            out.writeString(key)
                            out.writeString(openXIds?.get(key))
                        }
                    }
                } ?: out.writeInt(0)

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<OpenXAppId> = OpenXAppIdCreator()
    }

    class OpenXAppIdCreator:Parcelable.Creator<OpenXAppId>{
        override fun createFromParcel(parcel: Parcel): OpenXAppId {
            var map:LinkedHashMap<String?, String?>? = null
            if(parcel.readInt()!=0){
                val size = parcel.readInt()
                val entries = LinkedHashMap<String?, String?>(size)
                (0 until size).forEach {
                    // Arguments evaluate left to right, so the key is read before its value,
                    // matching the write order.
                    entries[parcel.readString()] = parcel.readString()
                }
                map = entries

            }
            // Parcel strings are nullable; the map is handed over as read, like the generated Parcelable code does
            @Suppress("UNCHECKED_CAST")
            return OpenXAppId(map as Map<String, String>?)
        }

        override fun newArray(size: Int): Array<OpenXAppId?> {
            return arrayOfNulls(size)
        }

    }
}
