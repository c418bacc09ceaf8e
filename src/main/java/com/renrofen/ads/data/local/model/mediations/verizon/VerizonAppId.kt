/*
 * Holds one optional site id that Gson fills from the JSON key "site_id", and lets it travel
 * between Android components as a Parcelable whose parcel holds just that string.
 */
package com.renrofen.ads.data.local.model.mediations.verizon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerizonAppId(
        @Expose
        @SerializedName("site_id")
        val siteId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(siteId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerizonAppId> {
        override fun createFromParcel(parcel: Parcel): VerizonAppId {
            // readString gives back null when null was written, so an absent site id stays absent
            // after the round trip.
            return VerizonAppId(parcel.readString())
        }

        override fun newArray(size: Int): Array<VerizonAppId?> {
            return arrayOfNulls(size)
        }
    }
}
