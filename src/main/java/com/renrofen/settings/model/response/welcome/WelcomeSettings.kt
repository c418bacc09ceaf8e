/*
 * Wraps the list of welcome screens and flattens it into a Parcel as a count, then a 0/1 presence
 * marker and the fields for each entry. SettingsCreator reverses this and hands each present entry
 * to WelcomeScreen.CREATOR, so both sides must keep the same layout.
 */
package com.renrofen.settings.model.response.welcome

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WelcomeSettings(@Expose @SerializedName("screens")
                      var screens: List<WelcomeScreen> = ArrayList()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // For two screens the Parcel holds 2, then for each screen a 1 followed by its image,
        // title and subtitle.
        out.writeInt(screens.size)
        screens.forEach {
            if(it == null) {
                // A 0 marker stands for a null entry and writes no fields after it.
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    class SettingsCreator : Parcelable.Creator<WelcomeSettings> {

        override fun createFromParcel(source: Parcel): WelcomeSettings {
            val size = source.readInt()
            val screens = ArrayList<WelcomeScreen?>(size)
            // When size is 0 the range is empty, which gives an empty list.
            for ( i in 0..(size -1)) {
                val screen =
                        if(source.readInt() == 0) {
                            null
                        } else {
                            WelcomeScreen.CREATOR.createFromParcel(source)
                        }
                screens.add(screen)
            }

            // The cast is unchecked, and any null entry read from a 0 marker stays in the list.
            return WelcomeSettings(screens as List<WelcomeScreen>)
        }

        override fun newArray(size: Int): Array<WelcomeSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeSettings> = SettingsCreator()
    }
}
