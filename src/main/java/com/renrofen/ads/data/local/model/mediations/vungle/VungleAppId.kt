package com.renrofen.ads.data.local.model.mediations.vungle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds the "app_id" value from JSON; a null appId survives parceling because writeString and
 * readString both carry null.
 */
data class VungleAppId(
        @Expose
        @SerializedName("app_id")
        var appId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so Android finds it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<VungleAppId> {
        override fun createFromParcel(parcel: Parcel): VungleAppId {
            return VungleAppId(parcel.readString())
        }

        override fun newArray(size: Int): Array<VungleAppId?> {
            return arrayOfNulls(size)
        }
    }
}
