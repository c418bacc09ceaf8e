package com.renrofen.tml.data.local.model.page

import android.os.Parcel
import android.os.Parcelable

/**
 * A server-described (TML) layout cell, as the settings response carries it.
 */
class TMLLayoutResponse() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLLayoutResponse> = object : Parcelable.Creator<TMLLayoutResponse> {
            override fun createFromParcel(parcel: Parcel) = TMLLayoutResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TMLLayoutResponse>(size)
        }
    }
}
