/*
 * Holds the product info footer that Gson reads from JSON, and passes it between Android
 * components as a Parcelable. The background color string stays private and becomes a color int
 * only through getBackgroundColor, which needs a Context to resolve resource colors. writeToParcel
 * and CREATOR must keep the same field order: a presence int and enum name for the layout, then
 * the raw color string, then a presence int followed by the nested button's own parcel data.
 */
package com.renrofen.tml.data.local.model.product

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.R

data class TMLProductInfoFooterResponse2(
        @SerializedName("layout")
        @Expose
        var layout: FooterLayoutType? = null,
        @SerializedName("background_color")
        @Expose
        private var backgroundColor: String? = null,
        @SerializedName("button")
        @Expose
        var button: TMLProductInfoButtonResponse2? = null
) : Parcelable {

    /**
     * Resolves the footer background color; "mainColor" maps to the theme main color,
     * anything else is read as a hex color. Falls back to white.
     */
    fun getBackgroundColor(context: Context?): Int {
        // Color.WHITE is returned when the context is null or the string is not a valid hex color,
        // while a null string uses the tmlWhiteColor resource instead.
        val backColor = Color.WHITE
        if (context != null) {
            if (backgroundColor == null) {
                return ContextCompat.getColor(context, R.color.tmlWhiteColor)
            }
            if (backgroundColor.equals("mainColor", ignoreCase = true)) {
                // Both branches resolve the same resource; Context.getColor exists only from API
                // 23 on.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.getColor(R.color.tmlMainColor)
                } else ContextCompat.getColor(context, R.color.tmlMainColor)
            }
            val cb = ColorBuilder().setHexColor(backgroundColor)
            if (cb.isValidColor && cb.color != null) {
                return cb.color.intColor
            }
        }
        return backColor
    }


    enum class FooterLayoutType {
        @SerializedName("footer_a")
        @Expose
        FOOTER_LAYOUT_TYPE_A
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name, so createFromParcel rebuilds it with
            // valueOf, which throws if that name no longer exists.
            dest.writeString(layout!!.name)
        }
        dest.writeString(backgroundColor)
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMLProductInfoFooterResponse2> = object : Parcelable.Creator<TMLProductInfoFooterResponse2> {
            override fun createFromParcel(parcel: Parcel): TMLProductInfoFooterResponse2 {
                // Kotlin evaluates these arguments left to right, so the reads happen in exactly
                // the order writeToParcel wrote them.
                return TMLProductInfoFooterResponse2(
                        if (parcel.readInt() == 0) null else FooterLayoutType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        if (parcel.readInt() != 0) TMLProductInfoButtonResponse2.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<TMLProductInfoFooterResponse2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
