/*
 * Holds Aquto settings from JSON: a reward, the number of invites required, a terms URL, a title
 * color and a carrier. The Parcelable writes them in declaration order as four strings and one
 * int.
 */
package com.renrofen.ads.data.local.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AqutoSettings(
        @Expose
        @SerializedName("reward")
        val reward: String? = null,

        @Expose
        @SerializedName("invites_required")
        val invitesRequired: Int = 0,

        @Expose
        @SerializedName("tc_url")
        val termsAndConditionsUrl: String? = null,

        @Expose
        @SerializedName("title_color")
        val titleColor: String? = null,

        @Expose
        @SerializedName("carrier")
        val carrier: String? = null) : Parcelable {

    /**
     * The order here is string, int, string, string, string, and createFromParcel must read in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reward)
        // invitesRequired cannot be null and defaults to 0 when the JSON leaves it out, so it is
        // written as a plain int.
        parcel.writeInt(invitesRequired)
        parcel.writeString(termsAndConditionsUrl)
        parcel.writeString(titleColor)
        parcel.writeString(carrier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AqutoSettings> {
        override fun createFromParcel(parcel: Parcel): AqutoSettings {
            // Four of the reads are strings, so swapping two of them would not fail. It would
            // quietly put, say, the title color into the terms URL.
            return AqutoSettings(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<AqutoSettings?> {
            return arrayOfNulls(size)
        }
    }
}
