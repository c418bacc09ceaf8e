/*
 * Describes form layout choices parsed by Gson: how the age field is shown and which gender
 * options are offered. The three is-checks classify the age field type, and the Parcelable code
 * copies both fields in a fixed order.
 */
package com.renrofen.settings.model.response.app.misc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LayoutResponse(
    @Expose
    @SerializedName("age_field")
    var ageFieldType: String? = null,
    @Expose
    @SerializedName("gender")
    var genderOptions: MutableList<String>? = null
) :
    Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArrayList()
    )


    fun isPicker(): Boolean {
        return ageFieldType == "picker"
    }

    fun isInputText(): Boolean {
        return ageFieldType == "input_text"
    }

    /**
     * True for null or any unrecognized value; for example, "slider" fails both checks above.
     */
    fun isOtherType(): Boolean {
        return !isPicker() && !isInputText()
    }

    // region Parcelable
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ageFieldType)
        out.writeStringList(genderOptions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutResponse> = object : Parcelable.Creator<LayoutResponse> {
            override fun createFromParcel(source: Parcel) = LayoutResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<LayoutResponse>(size)
        }
    }
    // endregion Parcelable
}
