package com.renrofen.tml.data.local.model.page

import android.os.Parcel
import android.os.Parcelable

/**
 * A server-described (TML) page, as the settings response carries it.
 */
class TMLPageResponse() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLPageResponse> = object : Parcelable.Creator<TMLPageResponse> {
            override fun createFromParcel(parcel: Parcel) = TMLPageResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TMLPageResponse>(size)
        }
    }
}
