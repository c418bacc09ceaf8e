/*
 * Holds an app ID and account ID that Gson reads from the "app_id" and "account_id" JSON keys, and
 * passes them between Android components as a Parcelable.
 */
package com.renrofen.ads.data.local.model.mediations.inmobi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InMobiAppid(
    /**
     * InMobi APP ID
     */
    @Expose
    @SerializedName("app_id")
    var appId: String? = null,

    /**
     * InMobi Account ID
     */
    @Expose
    @SerializedName("account_id")
    var accountId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InMobiAppid> {
            // Reads the strings in the order writeToParcel writes them, app ID first; changing one
            // side alone swaps the fields.
            override fun createFromParcel(parcel: Parcel) = InMobiAppid(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<InMobiAppid?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(appId)
        writeString(accountId)
    }
}
