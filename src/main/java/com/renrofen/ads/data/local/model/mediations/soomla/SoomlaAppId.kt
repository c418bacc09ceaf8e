/*
 * Holds the Soomla app key parsed from the JSON app_key field and lets it cross Android component
 * boundaries as a Parcelable holding one nullable string.
 */
package com.renrofen.ads.data.local.model.mediations.soomla

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SoomlaAppId(
        @Expose
        @SerializedName("app_key")
        var appKey:String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appKey)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<SoomlaAppId> = SoomlaAppIdCreator()
    }

    class SoomlaAppIdCreator:Parcelable.Creator<SoomlaAppId>{
        override fun createFromParcel(parcel: Parcel): SoomlaAppId {
            // Reads the single string written by writeToParcel, so a null key survives the round
            // trip as null.
            return SoomlaAppId(appKey = parcel.readString())
        }

        override fun newArray(size: Int): Array<SoomlaAppId?> {
           return arrayOfNulls(size)
        }

    }
}
