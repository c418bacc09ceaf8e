/*
 * Carries one country's settings, filled by Gson from JSON keys such as iso_code and prefix, and
 * passes them between Android components as a Parcelable by writing and reading its four fields in
 * one fixed order.
 */
package com.renrofen.settings.model.response.app.misc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CountryAppSettings(
    @Expose
    @SerializedName("iso_code")
    var isoCode: String? = null,
    @Expose
    @SerializedName("prefix")
    var areaCodes: MutableList<String>? = null,
    @Expose
    @SerializedName("name")
    var countryName: String? = null,

    @Expose
    @SerializedName("free")
    var isFree: Boolean = false

) : Parcelable {
    /**
     * Must read the fields in the order writeToParcel writes them; any non-zero trailing int
     * becomes true.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArrayList(),
        source.readString(),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(isoCode)
        out.writeStringList(areaCodes)
        out.writeString(countryName)
        out.writeInt((if (isFree) 1 else 0))
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks for
     * when unparcelling.
     */
    companion object CREATOR: Parcelable.Creator<CountryAppSettings> {
        override fun createFromParcel(source: Parcel): CountryAppSettings {
            return CountryAppSettings(source)
        }

        override fun newArray(size: Int): Array<CountryAppSettings?> {
            return arrayOfNulls(size)
        }
    }
}
