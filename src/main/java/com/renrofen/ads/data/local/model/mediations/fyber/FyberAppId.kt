/*
 * Carries three Gson-mapped strings, app_id, secret and placement, and passes them between Android
 * components as a Parcelable through writeToParcel and CREATOR.
 */
package com.renrofen.ads.data.local.model.mediations.fyber

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FyberAppId(
    @Expose
    @SerializedName("app_id")
    var appId: String? = null,

    @Expose
    @SerializedName("secret")
    var secret: String? = null,

    @Expose
    @SerializedName("placement")
    var placement: String? = null
) : Parcelable {

    /**
     * Parcel stores values by position rather than by name, so this write order must match the
     * read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(secret)
        parcel.writeString(placement)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FyberAppId> {
        override fun createFromParcel(parcel: Parcel): FyberAppId {
            // Kotlin evaluates arguments left to right, so each readString fills appId, secret and
            // placement in the order they were written.
            return FyberAppId(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FyberAppId?> {
            return arrayOfNulls(size)
        }
    }
}
