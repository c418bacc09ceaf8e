/*
 * Holds the Tapjoy placement and SDK key parsed from JSON and makes them Parcelable, writing and
 * reading the two nullable strings in a fixed order.
 */
package com.renrofen.ads.data.local.model.mediations.tapjoy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TapjoyAppId(
        @Expose
        @SerializedName("placement")
        var placement:String? = null,

        @Expose
        @SerializedName("sdk_key")
        var sdkKey:String? = null

        ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(placement)
        out.writeString(sdkKey)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<TapjoyAppId> = TapjoyAppIdCreator()
    }

    class TapjoyAppIdCreator:Parcelable.Creator<TapjoyAppId>{
        override fun createFromParcel(parcel: Parcel): TapjoyAppId {
            // Reads follow write order, placement then sdk key, so swapping the writes in
            // writeToParcel without changing this would exchange the two values.
            return TapjoyAppId(placement = parcel.readString(),
                    sdkKey = parcel.readString())
        }

        override fun newArray(size: Int): Array<TapjoyAppId?> {
            return arrayOfNulls(size)
        }

    }

}
