/*
 * Carries one welcome screen's image, title and subtitle strings, which Gson fills from the
 * matching JSON keys and which are copied through a Parcel. The fields default to empty strings
 * but can hold null, and writeToParcel and ScreenCreator handle them in the same image, title,
 * subtitle order.
 */
package com.renrofen.settings.model.response.welcome

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WelcomeScreen(@Expose @SerializedName("image")
                         var image: String? = "",
                         @Expose @SerializedName("title")
                         var title: String? = "",
                         @Expose @SerializedName("subtitle")
                         var subtitle: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(this.image)
        out.writeString(this.title)
        out.writeString(this.subtitle)
    }

    class ScreenCreator : Parcelable.Creator<WelcomeScreen> {

        override fun createFromParcel(source: Parcel): WelcomeScreen {
            // The three readString calls run left to right to match the write order, and a string
            // written as null comes back as null.
            return WelcomeScreen(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<WelcomeScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeScreen> = ScreenCreator()
    }
}
