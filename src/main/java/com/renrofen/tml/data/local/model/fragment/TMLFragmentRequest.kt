/*
 * Holds a URL, four Boolean options and two more strings (a page response and a cache key), packed
 * into an Android Parcel. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds
 * the object through the Parcel constructor, which reads them back in that same order.
 */
package com.renrofen.tml.data.local.model.fragment

import android.os.Parcel
import android.os.Parcelable

data class TMLFragmentRequest(
        var url: String?,
        var withBackButton: Boolean,
        var withToolbar: Boolean,
        var withExpandableToolbar: Boolean,
        var storePageResponse: String?,
        var cacheKey: String?,
        var hideBottomNavigation: Boolean) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, and any nonzero int read for a Boolean
     * becomes true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Each Boolean is stored as 1 or 0, so withBackButton = true writes 1, which the
        // constructor turns back into true.
        parcel.writeInt(if (withBackButton) 1 else 0)
        parcel.writeInt(if (withToolbar) 1 else 0)
        parcel.writeInt(if (withExpandableToolbar) 1 else 0)
        parcel.writeString(storePageResponse)
        parcel.writeString(cacheKey)
        parcel.writeInt(if (hideBottomNavigation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TMLFragmentRequest> {
            override fun createFromParcel(parcel: Parcel): TMLFragmentRequest {
                return TMLFragmentRequest(parcel)
            }

            override fun newArray(size: Int): Array<TMLFragmentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
