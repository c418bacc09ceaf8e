/*
 * Holds network settings that Gson fills from the exposed JSON keys, and lets them travel as an
 * Android Parcelable. writeToParcel writes the endpoint type, the pinning flag as an int, and then
 * the optional url map. SettingsCreator reads these fields back in exactly that order, so the
 * writer and reader must change together.
 */
package com.renrofen.core.net.data.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import appsettings.AppSettingsContract

data class NetSettingsResponse(@SerializedName("endpoint_type")
                               @Expose
                               override var endPointType: String = "dev",

                               @SerializedName("pinning_enabled")
                               @Expose
                               override var isCertificatePinningEnabled: Boolean = false,

                               @SerializedName("url")
                               @Expose
                               override var urls: HashMap<String, String>? = null
) : AppSettingsContract, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(endPointType)
        out.writeInt(if (isCertificatePinningEnabled) 1 else 0)
        // A 0 marker means urls is null; otherwise a 1 marker is followed by the entry count and
        // then the pairs. For example, two entries write 1, 2 and then four strings.
        if (urls == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(urls!!.size)
            for ((key, value) in urls!!) {
                out.writeString(key)
                out.writeString(value)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NetSettingsResponse> = SettingsCreator()
    }

    private class SettingsCreator : Parcelable.Creator<NetSettingsResponse> {
        override fun createFromParcel(parcel: Parcel): NetSettingsResponse {

            // Reads must follow the write order exactly; a null string here throws.
            val endPointType = parcel.readString()!!

            val pinningCertificate = parcel.readInt() != 0

            var urls: HashMap<String, String>? = null

            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                urls = HashMap(size)
                for (i in 0 until size) {
                    // Each key is read before its value, matching the writer's order.
                    urls[parcel.readString()!!] = parcel.readString()!!
                }
            }

            return NetSettingsResponse(endPointType, pinningCertificate, urls)
        }

        override fun newArray(size: Int): Array<NetSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
