/*
 * Wraps optional rewarded ad settings taken from the "MP" JSON key and makes them Parcelable. A
 * flag int is written before the nested object, so a null value survives the round trip through a
 * Parcel.
 */
package com.renrofen.ads.data.local.model.settings.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoAdServerSettings (
    @SerializedName("MP")
    @Expose
    var rewardedAdSettings: RewardedAdSettings? = null
) : Parcelable {
    // A leading int flag tells whether the nested settings follow
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else RewardedAdSettings.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * A null value writes only the int 0. Otherwise it writes 1 and then the nested fields, which
     * is the layout the Parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rewardedAdSettings.let {
            if(it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                // The nested object writes its fields straight into this same parcel, which is why
                // the constructor reads them with RewardedAdSettings.CREATOR on that parcel.
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoAdServerSettings> {
        override fun createFromParcel(parcel: Parcel): VideoAdServerSettings {
            return VideoAdServerSettings(parcel)
        }

        override fun newArray(size: Int): Array<VideoAdServerSettings?> {
            return arrayOfNulls(size)
        }
    }

}
