/*
 * Holds a counter's description text, an optional integer value and a text color, filled from JSON
 * by Gson and also carried through an Android Parcel. writeToParcel and the Parcel constructor,
 * which CREATOR calls, must handle the fields in the same order: description, value, then
 * textColor.
 */
package com.renrofen.tml.data.local.model.counter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.text.TMLTextResponse

data class TMLCounterResponse2(
        @SerializedName("description")
        @Expose
        internal var description: TMLTextResponse? = null,
        @SerializedName("value")
        @Expose
        val value: Int? = null,
        @SerializedName("text_color")
        @Expose
        val textColor: String? = null) : Parcelable {

    // Nullable fields are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    /**
     * The write order must match the reading constructor: the description flag then its body, the
     * value flag then the int, then textColor. For example, value = 5 writes 1 and then 5, while a
     * null value writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val description = this.description
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
        val value = this.value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
        // textColor needs no presence flag because writeString can store null and readString gives
        // null back.
        parcel.writeString(textColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLCounterResponse2> = object : Parcelable.Creator<TMLCounterResponse2> {
            override fun createFromParcel(parcel: Parcel): TMLCounterResponse2 {
                return TMLCounterResponse2(parcel)
            }

            override fun newArray(size: Int): Array<TMLCounterResponse2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
