/*
 * Holds the Ogury asset key and consent-manager flag, which Gson fills from the JSON keys
 * asset_key and consent_manager, and carries them across a Parcel. The configure method then
 * starts the Ogury SDK from these settings.
 */
package com.renrofen.ads.data.local.model.mediations.ogury

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ogury.sdk.Ogury

data class OguryAppId (

    @Expose
    @SerializedName("asset_key")
    var assetKey: String? = null,

    @Expose
    @SerializedName("consent_manager")
    var useConsentManager: Boolean = false

): Parcelable {
    /**
     * Starts the Ogury SDK with the asset key, when the settings hold one.
     */
    fun configure(activity: Activity) {
        // Passes the application context rather than the activity, and forwards useConsentManager
        // unchanged as the third argument.
        assetKey?.let { Ogury.start(activity.applicationContext, it, useConsentManager) }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetKey)
        // The flag is stored as an int, with true written as 1 and false as 0; createFromParcel
        // turns any non-zero value back into true, so it must read the int right after the asset
        // key.
        out.writeInt(if (useConsentManager) 1 else 0)
    }

    class OguryAppIdCreator : Parcelable.Creator<OguryAppId> {
        override fun createFromParcel(parcel: Parcel): OguryAppId {
            return OguryAppId(
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OguryAppId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OguryAppId> = OguryAppIdCreator()
    }

}
