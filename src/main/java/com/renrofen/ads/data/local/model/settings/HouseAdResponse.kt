/*
 * Holds one house ad's title, text, click link, call-to-action and image URLs as read from JSON by
 * Gson, and lets it travel through an Android Parcel. writeToParcel and HouseAdResponseCreator
 * share one fixed field order, so the six strings round-trip only while both lists stay aligned.
 */
package com.renrofen.ads.data.local.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key absent from the JSON stays null;
 * note that the JSON key "text" fills description.
 */
data class HouseAdResponse(
    @Expose @SerializedName("title")    var title: String? = null,
    @Expose @SerializedName("text")    var description: String? = null,
    @Expose @SerializedName("click_url")    var clickUrl: String? = null,
    @Expose @SerializedName("icon_image_url")    var iconImageUrl: String? = null,
    @Expose @SerializedName("cta")    var cta: String? = null,
    @Expose @SerializedName("main_image_url")    var mainImageUrl: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the positional readString calls in createFromParcel, and a null
        // property is written and read back as null.
        out.writeString(title)
        out.writeString(description)
        out.writeString(clickUrl)
        out.writeString(iconImageUrl)
        out.writeString(cta)
        out.writeString(mainImageUrl)
    }

    class HouseAdResponseCreator : Parcelable.Creator<HouseAdResponse> {
        override fun createFromParcel(parcel: Parcel): HouseAdResponse {
            return HouseAdResponse(parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<HouseAdResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseAdResponse> = HouseAdResponseCreator()
    }
}
