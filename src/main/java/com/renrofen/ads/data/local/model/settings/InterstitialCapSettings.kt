/*
 * Carries the interstitial limits cooloff, capping and frequency from JSON via Gson and makes them
 * Parcelable. All three are Int and travel by position, so swapping the order on one side would
 * silently swap values.
 */
package com.renrofen.ads.data.local.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also generates a no-argument constructor, letting
 * absent keys keep 0, 0 and 60.
 */
data class InterstitialCapSettings(
    @Expose @SerializedName("cooloff")
    var cooloff: Int = 0,

    @Expose @SerializedName("capping")
    var capping: Int = 0,

    @Expose @SerializedName("frequency")
    var frequency: Int = 60) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cooloff)
        out.writeInt(capping)
        out.writeInt(frequency)
    }

    class InterstitialCapSettingsCreator : Parcelable.Creator<InterstitialCapSettings> {
        override fun createFromParcel(parcel: Parcel): InterstitialCapSettings {
            // Reads cooloff, capping and frequency in the same order writeToParcel wrote them.
            return InterstitialCapSettings(parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<InterstitialCapSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterstitialCapSettings> = InterstitialCapSettingsCreator()
    }
}
