/*
 * Wraps a single app key that Gson maps from the "app_key" JSON key, and that Android can pass
 * between components as a Parcelable.
 */
package com.renrofen.ads.data.local.model.mediations.ironsource

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IronSourceAppid(
    /**
     * IronSource APP Key
     */
    @Expose
    @SerializedName("app_key")
    var appKey: String? = null
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IronSourceAppid> {
            override fun createFromParcel(parcel: Parcel) = IronSourceAppid(parcel.readString())
            override fun newArray(size: Int): Array<IronSourceAppid?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(appKey)
    }
}
