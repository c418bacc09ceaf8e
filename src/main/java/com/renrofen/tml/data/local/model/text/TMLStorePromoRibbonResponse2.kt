/*
 * Holds a promo ribbon's text and styling as read from JSON through Gson annotations, and turns
 * the stored values into Android view values: gravity flags, a scaled pixel size, a typeface, and
 * resolved colors and padding. The text property is observable through data binding, where setText
 * notifies listeners and getText falls back to a string resource. The class also copies itself
 * through a Parcel, so writeToParcel and ParcelCreator.createFromParcel must handle the fields in
 * the same order, with each nullable enum preceded by a 0 or 1 presence flag.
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
 * text is private, so callers reach it only through getText and setText, which apply the resource
 * fallback and the change notification.
 */
data class TMLStorePromoRibbonResponse2(
        @Expose
        @SerializedName("position")
        var position: TMLImageResponse.Position? = null,

        @Expose
        @SerializedName("text")
        private var text: String? = null,

        @Expose
        @SerializedName("text_color")
        var textColor: String? = null,

        @Expose
        @SerializedName("max_line")
        var maxLine: Int = 1,

        @Expose
        @SerializedName("background_color")
        var backgroundColor: String? = null,

        @Expose
        @SerializedName("style")
        var style: TMLTextResponse.TextStyle? = null,

        @Expose
        @SerializedName("size")
        var actualTextSize: Int = 14,

        /**
         * Field to custom font type
         */
        @Expose
        @SerializedName("weight")
        var fontFamily: TMLTextResponse.FontFamily? = TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR,

        @Expose
        @SerializedName("margin_start")
        var marginStart: Int = -1,


        @Expose
        @SerializedName("padding")
        var padding: Int = 0,

        @Expose
        @SerializedName("line_spacing_extra")
        var lineSpacingExtra: Int = 0,

        @Expose
        @SerializedName("uppercase")
        var isUppercase: Boolean = false,

        @Expose
        @SerializedName("text_trial")
        var textForTrial: String? = null,

        @Expose
        @SerializedName("text_introductory")
        var textForIntroductory: String? = null,

        @Expose
        @SerializedName("gravity")
        var gravity: TMLTextResponse.Gravity = TMLTextResponse.Gravity.START
) : BaseObservable(), Parcelable, ColorResolvable {


    // The when needs no else branch because it covers all three Gravity values; each maps to the
    // matching android.view.Gravity constant.
    fun getGravityInt(): Int {
        return when (gravity) {
            TMLTextResponse.Gravity.END -> Gravity.END
            TMLTextResponse.Gravity.START -> Gravity.START
            TMLTextResponse.Gravity.CENTER -> Gravity.CENTER
        }
    }

    // When text is null, the first call stores the resource string in text, so later calls return
    // that value. This path does not call notifyPropertyChanged.
    fun getText(context: Context): String? {
        if (text == null) {
            text = context.getString(R.string.content)
        }
        return text
    }

    // Converts the sp value to pixels with the display metrics, so 14 sp on a scaled density of
    // 2.0 gives 28f. A null context returns 0f instead.
    fun getTextSize(context: Context?): Float {
        context?.let {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, actualTextSize.toFloat(), context.getResources().getDisplayMetrics())
        }
        return 0f
    }

    // A null fontFamily falls to the else branch and gives Typeface.DEFAULT. Only the BebasNeue
    // and medium cases load a font by name through FontLoader.
    fun getTypeFace(context: Context?): Typeface?{
        val typeface : Typeface? = when(fontFamily) {
            TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR -> {
                Typeface.DEFAULT
            }
            TMLTextResponse.FontFamily.TEXT_FONT_BEBASNEUE_BOOK -> {
                FontLoader.load(context, "BebasNeue-Book")
            }
            TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_MEDIUM -> {
                FontLoader.load(context, "Roboto-Medium")
            }
            TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_BOLD -> {
                Typeface.DEFAULT_BOLD
            } else -> Typeface.DEFAULT
        }
        
        return typeface
    }

    // Null input is ignored, so this cannot clear the text. An equal value is also ignored, so
    // binding is notified only on a real change.
    @Bindable
    fun setText(text: String?) {
        if (text != null && this.text != text) {
            this.text = text
            notifyPropertyChanged(BindingIds.text)
        }
    }

    // Passes the raw backgroundColor string to ResourceResolver, which turns it into a color int.
    override fun getBackgroundColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, backgroundColor)
    }

    // The stored padding is passed to ResourceResolver.resolveDimension, not returned as it is.
    fun getPadding(context: Context?): Int {
        return ResourceResolver.resolveDimension(context, padding);
    }

    override fun getTextColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, textColor)
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLStorePromoRibbonResponse2> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TMLStorePromoRibbonResponse2> {
        /**
         * Each read must match writeToParcel in order. For example, a null position writes only
         * the int 0, so this reader takes the 0, skips the string and reads text next.
         */
        override fun createFromParcel(parcel: Parcel): TMLStorePromoRibbonResponse2 {
            return TMLStorePromoRibbonResponse2(
                    // position
                    if (parcel.readInt() == 0) null else {
                        // valueOf throws if the stored name no longer matches a constant of the
                        // enum.
                        TMLImageResponse.Position.valueOf(parcel.readString()!!)
                    },
                    // text
                    parcel.readString(),
                    // text color
                    parcel.readString(),
                    // maxline
                    parcel.readInt(),
                    // bg color
                    parcel.readString(),
                    // style
                    if (parcel.readInt() == 0) null else {
                        TMLTextResponse.TextStyle.valueOf(parcel.readString()!!)
                    },
                    // text size
                    parcel.readInt(),
                    // Font family
                    if (parcel.readInt() == 0) null else TMLTextResponse.FontFamily.valueOf(parcel.readString()!!),
                    // Margin start
                    parcel.readInt(),
                    // padding
                    parcel.readInt(),
                    // line spacing
                    parcel.readInt(),
                    // is uppercase
                    parcel.readInt() != 0,
                    // Text when on Trial
                    parcel.readString(),
                    // Text when on Intro
                    parcel.readString(),
                    // Gravity
                    TMLTextResponse.Gravity.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator requires for typed array creation.
         */
        override fun newArray(size: Int): Array<TMLStorePromoRibbonResponse2?> {
            return arrayOfNulls(size)
        }
    }

    // The text value is printed as stored, so it shows null until getText or setText has filled
    // it.
    override fun toString(): String {
        return "TMLStorePromoRibbonResponse2(position=$position, text=$text, textColor=$textColor, maxLine=$maxLine, backgroundColor=$backgroundColor, style=$style, actualTextSize=$actualTextSize, fontFamily=$fontFamily, marginStart=$marginStart, padding=$padding, lineSpacingExtra=$lineSpacingExtra, isUppercase=$isUppercase, textForTrial=$textForTrial, textForIntroductory=$textForIntroductory, gravity=$gravity)"
    }


    // The flags argument is not used. The write order here is the read order in ParcelCreator.
    override fun writeToParcel(out: Parcel, flags: Int) {

        // Position
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The safe call is redundant after the null check, but name is always present on this
            // branch.
            out.writeString(position?.name)
        }

        // text
        out.writeString(this.text)
        // text color
        out.writeString(textColor)
        // max line
        out.writeInt(maxLine)
        // bg color
        out.writeString(backgroundColor)
        // style
        if (style == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(style?.name)
        }
        // text size
        out.writeInt(actualTextSize)
        // Font weight
        if (fontFamily == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(fontFamily?.name)
        }

        // marginStart is written between fontFamily and padding, matching the read order.
        out.writeInt(marginStart)

        out.writeInt(padding)
        // line extra spacing
        out.writeInt(lineSpacingExtra)
        // is uppercase
        out.writeInt(if (isUppercase) 1 else 0)
        // text for trial
        out.writeString(this.textForTrial)
        // text for introductory
        out.writeString(this.textForIntroductory)
        // gravity
        out.writeString(gravity.name)
    }
}
