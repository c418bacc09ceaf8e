// Stand-in for the pricing details of the in-app billing helper library (com.galterel.billingz), which
// the registry does not serve. Written from its callers: the introductory price text a store cell
// shows before the regular price; it travels inside a parcelled StoreProduct.
package com.galterel.billingz.core.store.model

import android.os.Parcel
import android.os.Parcelable

class PricingInfo(
    val introPrice: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(introPrice)
    }

    companion object CREATOR : Parcelable.Creator<PricingInfo> {
        override fun createFromParcel(parcel: Parcel): PricingInfo = PricingInfo(parcel.readString())

        override fun newArray(size: Int): Array<PricingInfo?> = arrayOfNulls(size)
    }
}
