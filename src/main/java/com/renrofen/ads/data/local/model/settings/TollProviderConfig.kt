/*
 * Holds one provider's weight and identifiers. They are read from JSON through Gson and passed
 * between Android components as a Parcelable. Sorting a list of these puts the heaviest weight
 * first.
 */
package com.renrofen.ads.data.local.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TollProviderConfig(
        @Expose
        @SerializedName("weight") var weight: Int = 0,
        @Expose
        @SerializedName("appkey") var appKey: String? = null,
        @Expose
        @SerializedName("appid") var appId: String? = null,
        @Expose
        @SerializedName("publisher_id") var publisherId: String? = null,
        var providerKey: String? = null
) : Parcelable, Comparable<TollProviderConfig> {

    /**
     * Sets only weight and publisherId, so appKey, appId and providerKey stay null.
     */
    constructor(weight: Int, publisherId: String?) : this() {
        this.weight = weight
        this.publisherId = publisherId
    }

    /**
     * Orders by descending weight. Comparing weight 5 with weight 2 returns -1, so 5 sorts ahead;
     * equal weights return 0 whatever the keys.
     */
    override fun compareTo(other: TollProviderConfig): Int {
        return when {
            weight > other.weight -> -1
            weight < other.weight -> 1
            else -> 0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes weight, appKey, appId, publisherId, providerKey in a fixed order that
     * createFromParcel must read back identically.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.weight)
        out.writeString(this.appKey)
        out.writeString(this.appId)
        out.writeString(this.publisherId)
        out.writeString(this.providerKey)
    }

    class TollProviderConfigCreator : Parcelable.Creator<TollProviderConfig> {
        override fun createFromParcel(parcel: Parcel): TollProviderConfig {
            // Reads in the order writeToParcel wrote, mapped by position onto the primary
            // constructor.
            return TollProviderConfig(parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TollProviderConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TollProviderConfig> = TollProviderConfigCreator()
    }
}
