/*
 * A reward record, filled from JSON by Gson, that can also travel between Android components in a
 * Parcel. Its four nullable strings are written in a fixed order by writeToParcel. RewardCreator
 * reads them back in that same order to rebuild the object.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Store Reward Model
 */
data class StoreReward(
        @SerializedName("reward")
        @Expose
        val reward: String? = null,

        @SerializedName("tc_url")
        @Expose
        val tc : String? = null,

        @SerializedName("carrier")
        @Expose
        val carrierName : String? = null,
        @SerializedName("title_color")
        @Expose
        val titleColor : String? = null) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. Swapping two lines here would
     * silently swap those values on the receiving side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reward)
        out.writeString(tc)
        out.writeString(carrierName)
        out.writeString(titleColor)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<StoreReward> = RewardCreator()
    }

    class RewardCreator : Parcelable.Creator<StoreReward> {

        override fun createFromParcel(parcel: Parcel): StoreReward {
            // readString may return null, which fits the nullable properties.
            val reward = parcel.readString()
            val tc = parcel.readString()
            val carrierName = parcel.readString()
            val titleColor = parcel.readString()
            return StoreReward(reward = reward, tc = tc, carrierName = carrierName, titleColor = titleColor)
        }

        override fun newArray(size: Int): Array<StoreReward?> {
            return arrayOfNulls(size)
        }
    }

}
