/*
 * Holds one phone number entry as Gson maps it from JSON, with its capability flags, dates and
 * layout pages, and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and ParcelCreator.createFromParcel reads them back in that
 * same order to rebuild the object, so the two methods must change together. The static CREATOR
 * field is the entry point Android uses to unparcel it.
 */
package com.renrofen.tml.data.remote.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import java.util.ArrayList
import java.util.Date

data class TMLPhoneNumberResponse(
    @Expose
    @SerializedName("color")
    var color: String? = null,

    @Expose
    @SerializedName("iso_country")
    var isoCountry: String? = null,

    @Expose
    @SerializedName("sms_enabled")
    var canSMS: Boolean = true,

    @Expose
    @SerializedName("voice_enabled")
    var canCall: Boolean = true,

    @Expose
    @SerializedName("mms_enabled")
    var canMMS: Boolean = false,

    @Expose
    @SerializedName("label")
    var label: String? = null,

    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String? = null,

    @Expose
    @SerializedName("rank")
    var rank: Int = 0,

    @Expose
    @SerializedName("expiration_date")
    var expirationDate: Date? = null,

    @Expose
    @SerializedName("muted_until")
    var mutedUntil: Date? = null,

    @Expose
    @SerializedName("number_type")
    var numberType: Int = 0,

    @Expose
    @SerializedName("layout")
    var tmlLayout: List<TMLPageResponse>? = null,

    var deeplink: String? = null
) : Parcelable {

    /**
     * Key built from the phone number, with the '+' removed
     */
    fun getPhoneNumberKey(): String {
        // When phoneNumber is null a fixed fallback number is used, then every '+' is removed, so
        // "+15551234567" gives "phone_number_15551234567".
        return "phone_number_${phoneNumber ?: "+5555555555"}".replace("+", "")
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(color)
        out.writeString(isoCountry)
        // Booleans travel as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (canSMS) 1 else 0)
        out.writeInt(if (canCall) 1 else 0)
        out.writeInt(if (canMMS) 1 else 0)
        out.writeString(label)
        out.writeString(phoneNumber)
        out.writeInt(rank)
        out.writeSerializable(expirationDate)
        out.writeSerializable(mutedUntil)
        out.writeInt(numberType)

        // A leading 0 or 1 flag keeps null apart from an empty list: an empty list is written as 1
        // then size 0 and comes back as an empty list, not null.
        if (tmlLayout == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tmlLayout?.size ?: 0)
            tmlLayout?.forEach {
                // Each page writes itself inline, so TMLPageResponse's creator must consume
                // exactly what this writes, or deeplink and anything after it is read from the
                // wrong position.
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(deeplink)
    }

    class ParcelCreator : Parcelable.Creator<TMLPhoneNumberResponse> {

        /**
         * Reads the values in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): TMLPhoneNumberResponse {
            val color: String? = parcel.readString()
            val isoCountry: String? = parcel.readString()
            val canSMS: Boolean = parcel.readInt() != 0
            val canCall: Boolean = parcel.readInt() != 0
            val canMMS: Boolean = parcel.readInt() != 0
            val label: String? = parcel.readString()
            val phoneNumber: String? = parcel.readString()
            val rank: Int = parcel.readInt()
            val expirationDate: Date? = parcel.readSerializable() as Date?
            val mutedUntil: Date? = parcel.readSerializable() as Date?
            val numberType: Int = parcel.readInt()
            var tmlLayout: MutableList<TMLPageResponse>? = null

            // A 0 flag leaves tmlLayout null; otherwise the next int is the page count.
            if (parcel.readInt() != 0) // not null
            {
                val size: Int = parcel.readInt()
                tmlLayout = ArrayList(size)

                for (i in 0 until size) {
                    tmlLayout.add(TMLPageResponse.CREATOR.createFromParcel(parcel))
                }
            }

            val deeplink: String? = parcel.readString()

            return TMLPhoneNumberResponse(
                color,
                isoCountry,
                canSMS,
                canCall,
                canMMS,
                label,
                phoneNumber,
                rank,
                expirationDate,
                mutedUntil,
                numberType,
                tmlLayout,
                deeplink
            )
        }

        /**
         * Returns a nulls-only array of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<TMLPhoneNumberResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMLPhoneNumberResponse> =
            ParcelCreator()

    }
}
