/*
 * Holds a promo block mapped from JSON by Gson, made of four optional parts: ribbon, badge, value
 * and content. It can be passed between Android components as a Parcelable. writeToParcel writes
 * each part as an int flag followed by the part's own data, and CREATOR reads them back in the
 * same fixed order, so both sides must change together.
 */
package com.renrofen.tml.data.local.model.promo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.page.TMLContentResponse
import com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2
import com.renrofen.tml.data.local.model.text.TMLTextResponse

data class TMLStorePromoResponse2(
    @Expose
    @SerializedName("ribbon")
    var ribbon: TMLStorePromoRibbonResponse2? = null,
    @Expose
    @SerializedName("badge")
    var badge: TMLTextResponse? = null,
    @Expose
    @SerializedName("value")
    var value: TMLStoreValueResponse2? = null,
    @Expose
    @SerializedName("content")
    var content: TMLContentResponse? = null
) : Parcelable {

    /**
     * Each part is written as 0 when null, or as 1 followed by that part's data. For example, a
     * null ribbon with a set badge writes 0, then 1 and the badge data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ribbon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ribbon!!.writeToParcel(parcel, flags)
        }
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge!!.writeToParcel(parcel, flags)
        }
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value!!.writeToParcel(parcel, flags)
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TMLStorePromoResponse2> {
        override fun createFromParcel(parcel: Parcel): TMLStorePromoResponse2 {
            // Each readInt consumes one presence flag before the nested creator reads that part's
            // data, and the arguments follow the constructor order.
            return TMLStorePromoResponse2(
                if (parcel.readInt() == 0) null else TMLStorePromoRibbonResponse2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLStoreValueResponse2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLContentResponse.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * The framework calls this to allocate typed arrays; every slot starts out null.
         */
        override fun newArray(size: Int): Array<TMLStorePromoResponse2?> {
            return arrayOfNulls(size)
        }
    }

}
