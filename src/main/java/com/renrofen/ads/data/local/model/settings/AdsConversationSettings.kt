/*
 * Holds conversation ad settings from JSON: an "onnet" flag and an ordered list of strings under
 * "order". These settings travel through a Parcelable whose read order must match its write order.
 */
package com.renrofen.ads.data.local.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AdsConversationSettings(
        @Expose
        @SerializedName("onnet")
        var isOnNet: Boolean = false,

        @Expose
        @SerializedName("order")
        var order: ArrayList<String>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean slot here, so the flag is written as 1 or 0, and any nonzero int
        // reads back as true.
        parcel.writeInt(if (isOnNet) 1 else 0)
        // writeStringList records a null list differently from an empty one, so
        // createStringArrayList restores null as null.
        parcel.writeStringList(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdsConversationSettings> {
        override fun createFromParcel(parcel: Parcel): AdsConversationSettings {
            return AdsConversationSettings(
                    parcel.readInt() != 0,
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<AdsConversationSettings?> {
            return arrayOfNulls(size)
        }
    }
}
