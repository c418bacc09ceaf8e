/*
 * Carries an action, a label and an always-visible flag that Gson maps from JSON keys, and lets
 * Android pass them between components as a Parcelable. writeToParcel and CREATOR must handle the
 * fields in the same order: action, label, then the flag.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoreProductDeepLink2(
    @Expose
    @SerializedName("action")
    var action: String? = null,
    @Expose
    @SerializedName("label")
    var label: String? = null,
    @Expose
    @SerializedName("always_visible")
    var isAlwaysVisible: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeString(label)
        // The Boolean travels as an int, and createFromParcel reads any nonzero value back as
        // true.
        out.writeInt(if (isAlwaysVisible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StoreProductDeepLink2> {
        override fun createFromParcel(parcel: Parcel): StoreProductDeepLink2 = with(parcel) {
            StoreProductDeepLink2(
                readString(),
                readString(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StoreProductDeepLink2?> {
            return arrayOfNulls(size)
        }
    }

}
