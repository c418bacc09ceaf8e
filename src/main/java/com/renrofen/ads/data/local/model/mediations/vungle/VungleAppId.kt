/*
 * Carries an optional Vungle app id that Gson fills from "app_id", sends it through parcels, and
 * can add it to a MoPub SdkConfiguration.Builder. The builder is changed in place, so configure
 * has to run before that builder is built.
 */
package com.renrofen.ads.data.local.model.mediations.vungle

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.mopub.common.SdkConfiguration

data class VungleAppId(
        @Expose
        @SerializedName("app_id")
        var appId: String? = null
) : Parcelable {

    /**
     * Hands the app id to MoPub's Vungle mediation, named by its adapter class, before MoPub starts.
     */
    fun configure(activity: Activity, builder: SdkConfiguration.Builder) {
        // With no app id, the builder is left untouched and Vungle is not registered at all.
        val id = appId ?: return
        // One adapter class name is used both to register the network and as the key for its
        // settings map.
        builder.withAdditionalNetwork(VUNGLE_ADAPTER)
            .withMediatedNetworkConfiguration(VUNGLE_ADAPTER, mapOf("appId" to id))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VungleAppId> {
        private const val VUNGLE_ADAPTER = "com.mopub.mobileads.VungleAdapterConfiguration"

        /**
         * The parcel holds only the app id string, so one read restores the whole object.
         */
        override fun createFromParcel(parcel: Parcel): VungleAppId {
            return VungleAppId(parcel.readString())
        }

        override fun newArray(size: Int): Array<VungleAppId?> {
            return arrayOfNulls(size)
        }
    }
}
