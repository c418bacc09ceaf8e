/*
 * Models one slot as an id and a type string, filled from JSON through Gson and parcelled as two
 * strings in field order; AmazonAppId embeds one of these for each map entry.
 */
package com.renrofen.ads.data.local.model.mediations.amazon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AmazonSlotId(
    @SerializedName("slot_id")
    @Expose
    var id: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AmazonSlotId> = object : Parcelable.Creator<AmazonSlotId> {
            override fun createFromParcel(source: Parcel): AmazonSlotId {
                // Kotlin evaluates arguments left to right, so the first string read becomes id
                // and the second becomes type, matching the order in writeToParcel.
                return AmazonSlotId(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<AmazonSlotId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
