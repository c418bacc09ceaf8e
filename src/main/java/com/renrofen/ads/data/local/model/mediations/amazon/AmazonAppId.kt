/*
 * Models an app id plus an optional map of named slots, filled from JSON through Gson's
 * annotations and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must stay in lockstep: both walk the presence flag, the count, the key and slot
 * pairs, then appId. Each slot is written and read by AmazonSlotId's own parcel code in the middle
 * of this same stream.
 */
package com.renrofen.ads.data.local.model.mediations.amazon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AmazonAppId(
    @SerializedName("complex_slots")
    @Expose
    var amazonSlots: MutableMap<String, AmazonSlotId>? = null,
    @SerializedName("app_id")
    @Expose
    var appId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Presence flag, then the entry count and each key followed by its slot
            if (amazonSlots != null) {
                writeInt(1)
                writeInt(amazonSlots!!.size)
                for (key in amazonSlots.orEmpty().keys) {
                    writeString(key)
                    amazonSlots!![key]!!.writeToParcel(this, flags)
                }
            } else {
                writeInt(0)
            }
            writeString(appId)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AmazonAppId> = object : Parcelable.Creator<AmazonAppId> {
            override fun createFromParcel(source: Parcel): AmazonAppId {
                val flag: Int = source.readInt()
                var amazonSlots: MutableMap<String, AmazonSlotId>? = null
                val length: Int
                // A zero flag leaves the map null, so null and empty stay distinct: an empty map
                // is written as 1 then 0 and comes back as an empty map.
                if (flag != 0) {
                    length = source.readInt()
                    amazonSlots = mutableMapOf()
                    for (i in 0 until length) {
                        amazonSlots[source.readString().toString()] = AmazonSlotId.CREATOR.createFromParcel(source)
                    }
                }
                return AmazonAppId(amazonSlots, source.readString())
            }

            override fun newArray(size: Int): Array<AmazonAppId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
