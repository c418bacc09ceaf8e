/*
 * Holds the sdk_key value mapped by Gson and lets it pass between Android components as a
 * Parcelable, so writeToParcel and createFromParcel must handle the single nullable string the
 * same way.
 */
package com.renrofen.ads.data.local.model.mediations.applovin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppLovinAppId(
    @Expose
    @SerializedName("sdk_key")
    var sdkKey: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sdkKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppLovinAppId> {
        override fun createFromParcel(parcel: Parcel): AppLovinAppId {
            // A null sdkKey written earlier comes back as null here, matching the nullable
            // constructor default.
            return AppLovinAppId(parcel.readString())
        }

        override fun newArray(size: Int): Array<AppLovinAppId?> {
            return arrayOfNulls(size)
        }
    }
}
