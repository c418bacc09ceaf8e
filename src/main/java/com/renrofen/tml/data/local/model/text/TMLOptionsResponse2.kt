/*
 * Holds a text option's styling as read from JSON through Gson annotations, and turns those raw
 * values into Android view values: gravity flags, a pixel text size, a typeface, and colors and
 * padding resolved through ResourceResolver. As a data-binding observable, it notifies bound views
 * when setText changes the text. As a Parcelable, writeToParcel and createFromParcel must handle
 * the same fields in the same order, with a 0/1 marker before each nullable icon, style and
 * fontFamily value.
 */
package com.renrofen.tml.data.local.model.text

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.image.TMLImageResponse

import binding.BindingIds
import fonts.FontLoader
import colors.ColorResolvable
import resources.ResourceResolver

/**
 * Parameter order matters because createFromParcel passes the values it reads by position, in this
 * order.
 */
data class TMLOptionsResponse2(@Expose @SerializedName("radius")
        val cornerRadius: Int = 0,
                                                    @field:Expose @field:SerializedName("icon") val icon: TMLImageResponse? = null,
                                                    @field:Expose @field:SerializedName("text") private var text: String? = null,
                                                    @Expose @SerializedName("text_color") var textColor: String? = null,
                                                    @Expose @SerializedName("max_line") var maxLine: Int = 1,
                                                    @field:Expose @field:SerializedName("background_color") var backgroundColor: String? = null,
                                                    @field:Expose @field:SerializedName("style") var style: TMLTextResponse.TextStyle? = null,
                                                    @field:Expose @field:SerializedName("size") var actualTextSize: Int = 14,
                                                    @field:Expose @field:SerializedName("weight") var fontFamily: TMLTextResponse.FontFamily? = TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR,
                                                    @Expose @SerializedName("margin_start") var marginStart: Int = -1,
                                                    @Expose @SerializedName("padding") var padding: Int = 0,
                                                    @Expose @SerializedName("line_spacing_extra") var lineSpacingExtra: Int = 0,
                                                    @Expose @SerializedName("uppercase") var isUppercase: Boolean = false,
                                                    @Expose @SerializedName("text_trial") var textForTrial: String? = null,
                                                    @Expose @SerializedName("text_introductory") var textForIntroductory: String? = null,
                                                    @Expose @SerializedName("gravity") var gravity: TMLTextResponse.Gravity = TMLTextResponse.Gravity.START,


) : BaseObservable(), Parcelable, ColorResolvable {

    // The when has no else branch, so it must list every TMLTextResponse.Gravity constant and map
    // each one to its android.view.Gravity flag.
    fun getGravityInt(): Int {
        return when (gravity) {
            TMLTextResponse.Gravity.END -> Gravity.END
            TMLTextResponse.Gravity.START -> Gravity.START
            TMLTextResponse.Gravity.CENTER -> Gravity.CENTER
        }
    }

    // A null text is replaced once with the R.string.content string and stored. Later calls return
    // it without a lookup, and writeToParcel then writes the stored value.
    fun getText(context: Context): String? {
        if (text == null) {
            text = context.getString(R.string.content)
        }
        return text
    }

    // Converts actualTextSize from sp to pixels using the display metrics. For example, 14 sp at a
    // scaled density of 2.0 gives 28f. Without a context it returns 0f.
    fun getTextSize(context: Context?): Float {
        if (context == null) {
            return 0f
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, actualTextSize.toFloat(), context.resources.displayMetrics)
    }


    // Medium and BebasNeue are loaded by name through FontLoader, while regular and bold use
    // built-in typefaces. A null fontFamily, or any constant not listed, falls back to
    // Typeface.DEFAULT.
    fun getTypeFace(context: Context?): Typeface? {
        val majorWeight: Typeface? = if (fontFamily != null) {
            when (fontFamily) {
                TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR -> Typeface.DEFAULT
                TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_MEDIUM -> FontLoader.load(context, "Roboto-Medium")
                TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_BOLD -> Typeface.DEFAULT_BOLD
                TMLTextResponse.FontFamily.TEXT_FONT_BEBASNEUE_BOOK -> FontLoader.load(context, "BebasNeue-Book")
                else -> Typeface.DEFAULT
            }
        } else {
            Typeface.DEFAULT
        }

        return majorWeight;
    }


    @Bindable
    fun setText(text: String?) {
        // Null text and text equal to the current value are ignored, so only a real change updates
        // the field and fires a BindingIds.text notification.
        if (text != null && this.text != text) {
            this.text = text
            notifyPropertyChanged(BindingIds.text)
        }
    }

    override fun getBackgroundColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, backgroundColor)
    }

    // The raw padding number is handed to resolveDimension together with the context, which
    // produces the returned value.
    fun getPadding(context: Context?): Int {
        return ResourceResolver.resolveDimension(context, padding)
    }


    override fun getTextColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, textColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here must match the read order in createFromParcel exactly. Adding a field
    // means changing both places.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cornerRadius)
        // Writes marker 1 followed by the icon's own parcel data, or just marker 0. The reader
        // checks this marker before calling TMLImageResponse.CREATOR.
        icon?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeInt(maxLine)
        parcel.writeString(backgroundColor)
        // Enums are written by name and read back with valueOf, which throws for any name the enum
        // no longer has.
        style?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeInt(actualTextSize)
        fontFamily?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeInt(marginStart)
        parcel.writeInt(padding)
        parcel.writeInt(lineSpacingExtra)
        // The Boolean travels as 1 or 0 and is read back as != 0.
        parcel.writeInt(if (isUppercase) 1 else 0)
        parcel.writeString(textForTrial)
        parcel.writeString(textForIntroductory)
        // Gravity is non-null, so it is written without a marker, and the reader asserts a
        // non-null string.
        parcel.writeString(gravity.name)


    }

    companion object CREATOR : Parcelable.Creator<TMLOptionsResponse2> {
        override fun createFromParcel(parcel: Parcel): TMLOptionsResponse2 {
            // Kotlin evaluates the arguments left to right, so each read lines up with the
            // matching write in writeToParcel.
            return TMLOptionsResponse2(parcel.readInt(),

                    if (parcel.readInt() == 0) null else TMLImageResponse.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TMLTextResponse.TextStyle.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else TMLTextResponse.FontFamily.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,

                    parcel.readString(),
                     parcel.readString(),
                    parcel.readString()?.let { TMLTextResponse.Gravity.valueOf(it) }!!,

                    )
        }

        /**
         * Provides typed arrays of nulls for the Parcelable framework, sized as requested.
         */
        override fun newArray(size: Int): Array<TMLOptionsResponse2?> {
            return arrayOfNulls(size)
        }
    }
}
