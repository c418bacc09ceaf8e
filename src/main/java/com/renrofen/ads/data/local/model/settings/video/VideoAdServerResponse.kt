/*
 * Holds one video ad server entry: an integer weight and six optional identifier strings, filled
 * from the JSON keys named in the annotations. It can also be sent as an Android Parcelable.
 * writeToParcel writes the weight first and then the six strings. The Parcel constructor reads
 * them back in that same order, and CREATOR uses it to rebuild the object.
 */
package com.renrofen.ads.data.local.model.settings.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoAdServerResponse (
    @SerializedName("weight")
    @Expose
    var weight: Int,

    @SerializedName("appkey")
    @Expose
    var appKey: String?,

    @SerializedName("appid")
    @Expose
    var appId: String?,

    @SerializedName("adspace")
    @Expose
    var adSpace: String?,

    @SerializedName("zoneid")
    @Expose
    var zoneId: String?,

    @SerializedName("placement")
    @Expose
    var placement: String?,

    @SerializedName("token")
    @Expose
    var token: String?
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(weight)
        parcel.writeString(appKey)
        parcel.writeString(appId)
        parcel.writeString(adSpace)
        parcel.writeString(zoneId)
        parcel.writeString(placement)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoAdServerResponse> {
        override fun createFromParcel(parcel: Parcel): VideoAdServerResponse {
            return VideoAdServerResponse(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VideoAdServerResponse?> {
            return arrayOfNulls(size)
        }
    }

}
