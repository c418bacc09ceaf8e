/*
 * Holds a rewarded ad unit id and its weight. Both are read from JSON through Gson and sent across
 * Android components as a Parcelable.
 */
package com.renrofen.ads.data.local.model.settings.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RewardedAdSettings(
        @Expose
        @SerializedName("adunit_id") var adUnitId: String? = null,
        @Expose
        @SerializedName("weight") var weight: Int = 0
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The id is written before the weight, and createFromParcel reads them in that same order, so
     * the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.adUnitId)
        out.writeInt(this.weight)
    }

    class RewardedAdSettingsCreator : Parcelable.Creator<RewardedAdSettings> {
        override fun createFromParcel(parcel: Parcel): RewardedAdSettings {
            // Reads the string, then the int, matching writeToParcel, so a null adUnitId comes
            // back null.
            return RewardedAdSettings(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RewardedAdSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardedAdSettings> = RewardedAdSettingsCreator()
    }
}
