/*
 * Holds the single use_safetynet flag parsed by Gson and passes it between components as a
 * Parcelable.
 */
package com.renrofen.settings.model.response.app.misc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecaptchaSettings(
        @Expose
        @SerializedName("use_safetynet")
        var isUseSafetynet: Boolean = false
) : Parcelable {

    /**
     * Reads back the int written by writeToParcel, 1 for true and 0 for false; any non-zero value
     * gives true.
     */
    constructor(source: Parcel) : this(
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isUseSafetynet) 1 else 0))
    }

    /**
     * Named CREATOR so that the class carries the static field Android requires.
     */
    companion object CREATOR : Parcelable.Creator<RecaptchaSettings> {
        override fun createFromParcel(source: Parcel): RecaptchaSettings {
            return RecaptchaSettings(source)
        }

        override fun newArray(size: Int): Array<RecaptchaSettings?> {
            return arrayOfNulls(size)
        }
    }
}
