/*
 * Holds an application ID and key that Gson fills from the "app_id" and "app_key" JSON keys, and
 * passes them between Android components as a Parcelable.
 */
package com.renrofen.ads.data.local.model.mediations.mintegral

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MintegralAppid(
    /**
     * Mintegral Application ID
     */
    @Expose
    @SerializedName("app_id")
    var appId: String? = null,

    /**
     * Mintegral Application Key
     */
    @Expose
    @SerializedName("app_key")
    var appKey: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MintegralAppid> {
            // Reads the ID and then the key, matching the order in writeToParcel; a field written
            // as null reads back as null.
            override fun createFromParcel(parcel: Parcel) = MintegralAppid(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<MintegralAppid?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(appId)
        writeString(appKey)
    }
}
