/*
 * Holds a mediation app id and placement, which Gson fills from the JSON keys app_id and
 * placement, and carries both strings across a Parcel for passing between Android components.
 * writeToParcel and NativeXAppIdCreator must handle the two fields in the same order.
 */
package com.renrofen.ads.data.local.model.mediations.nativex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NativeXAppId (
    @Expose
    @SerializedName("app_id")
    var appId: String? = null,

    @Expose
    @SerializedName("placement")
    var placement: String? = null

): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes appId first and placement second, which is the order createFromParcel reads them
        // back in; a null field is written as null and read back as null.
        out.writeString(appId)
        out.writeString(placement)
    }

    class NativeXAppIdCreator : Parcelable.Creator<NativeXAppId> {
        override fun createFromParcel(parcel: Parcel): NativeXAppId {
            return NativeXAppId(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NativeXAppId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeXAppId> = NativeXAppIdCreator()
    }

}
