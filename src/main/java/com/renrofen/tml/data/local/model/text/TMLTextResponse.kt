/*
 * Represents a styled text element whose fields Gson fills from JSON keys named by
 * @SerializedName, and turns those raw fields into Android rendering values: a gravity constant, a
 * pixel text size, a typeface, and colors and dimensions via ResourceResolver. It extends
 * BaseObservable, so data binding sees text changes made through setText, which calls
 * notifyPropertyChanged. It is also Parcelable, and writeToParcel and CREATOR must handle the
 * fields in the same order. getText fills a missing text from a string resource and keeps that
 * value, so later reads and parceling see it.
 */
package com.renrofen.tml.data.local.model.text

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import colors.ColorResolvable
import binding.BindingIds
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.R
import fonts.FontLoader
import resources.ResourceResolver

/**
 * The constructor parameter order is the order createFromParcel passes values in, so reordering or
 * adding a parameter means changing writeToParcel and createFromParcel together.
 */
data class TMLTextResponse(

        @SerializedName("text")
        @Expose
        private var text: String? = null,

        @SerializedName("text_color")
        @Expose
        var textColor: String? = null,

        @SerializedName("max_line")
        @Expose
        var maxLine: Int = 1,

        @SerializedName("background_color")
        @Expose
        var backgroundColor: String? = null,

        @SerializedName("style")
        @Expose
        var style: TextStyle? = null,

        @SerializedName("size")
        @Expose
        var actualTextSize: Int = 14,

        @SerializedName("weight")
        @Expose
        var fontFamily: FontFamily? = FontFamily.TEXT_FONT_FAMILY_REGULAR,

        @SerializedName("margin_start")
        @Expose
        var marginStart: Int = -1,

        @SerializedName("padding")
        @Expose
        var padding: Int = 0,

        @SerializedName("line_spacing_extra")
        @Expose
        var lineSpacingExtra: Int = 0,

        @SerializedName("uppercase")
        @Expose
        var isUppercase: Boolean = false,

        @SerializedName("text_trial")
        @Expose
        var textForTrial: String? = null,

        @SerializedName("text_introductory")
        @Expose
        var textForIntroductory: String? = null,

        @SerializedName("gravity")
        @Expose
        var gravity: Gravity = Gravity.START
) : BaseObservable(), Parcelable, ColorResolvable {

        enum class TextStyle {
                @SerializedName("strikethrough")
                TEXT_STYLE_STRIKETHROUGH,
                @SerializedName("underlined")
                TEXT_STYLE_UNDERLINED
        }
        /**
         * The JSON value "BebasNeue-Book" keeps its mixed case and maps to
         * TEXT_FONT_BEBASNEUE_BOOK, while the other four weights use lowercase words.
         */
        enum class FontFamily {
                @SerializedName("regular")
                TEXT_FONT_FAMILY_REGULAR,
                @SerializedName("medium")
                TEXT_FONT_FAMILY_MEDIUM,
                @SerializedName("bold")
                TEXT_FONT_FAMILY_BOLD,
                @SerializedName("light")
                TEXT_FONT_FAMILY_LIGHT,
                @SerializedName("BebasNeue-Book")
                TEXT_FONT_BEBASNEUE_BOOK

        }
        enum class Gravity {
                @SerializedName("start")
                START,
                @SerializedName("end")
                END,
                @SerializedName("center")
                CENTER
        }

        /**
         * Converts the model's own Gravity enum into android.view.Gravity flags, for example
         * CENTER becomes android.view.Gravity.CENTER; the when has no else, so a new Gravity
         * constant will not compile until it gets a branch here.
         */
        fun getGravityInt():Int {
                return when (gravity) {
                        Gravity.START -> android.view.Gravity.START
                        Gravity.END -> android.view.Gravity.END
                        Gravity.CENTER -> android.view.Gravity.CENTER
                }


        }



        /**
         * When text is null, the string resource is written into the field, so this call changes
         * state: later calls and writeToParcel return the resource text instead of null.
         */
        fun getText(context: Context): String? {
                if (this.text == null) {
                        this.text = context.getString(R.string.content)
                }
                return text
        }

        /**
         * Treats actualTextSize as sp and converts it to pixels with the display metrics; for
         * example the default 14 on a display whose font scale factor is 2 gives 28f. Without a
         * context it returns 0f instead of converting.
         */
        fun getTextSize(context: Context?): Float {
                if (context == null) {
                        return 0f
                }
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.actualTextSize.toFloat(), context.resources.displayMetrics)
        }

        /**
         * REGULAR and LIGHT both give Typeface.DEFAULT, BOLD gives Typeface.DEFAULT_BOLD, and only
         * MEDIUM and BebasNeue-Book load a named font through FontLoader, passing on the context
         * even when it is null. A null fontFamily skips the let block and also returns
         * Typeface.DEFAULT.
         */
        fun getTypeFace(context: Context?): Typeface? {

                this.fontFamily?.let {
                        return when (it) {
                                FontFamily.TEXT_FONT_FAMILY_BOLD -> Typeface.DEFAULT_BOLD
                                FontFamily.TEXT_FONT_FAMILY_LIGHT -> Typeface.DEFAULT
                                FontFamily.TEXT_FONT_FAMILY_MEDIUM -> {
                                        return FontLoader.load(context, "Roboto-Medium")
                                }
                                FontFamily.TEXT_FONT_FAMILY_REGULAR -> Typeface.DEFAULT
                                FontFamily.TEXT_FONT_BEBASNEUE_BOOK -> {
                                        return FontLoader.load(context, "BebasNeue-Book")
                                }
                                else -> Typeface.DEFAULT
                        }
                }
                return Typeface.DEFAULT
        }

        /**
         * A null argument or a value equal to the current text is ignored, so binding is notified
         * only on a real change and setText cannot reset text back to null.
         */
        @Bindable
        fun setText(text: String?) {
                if (text != null && this.text != text) {
                        this.text = text
                        notifyPropertyChanged(BindingIds.text)
                }
        }

        /**
         * Passes the raw backgroundColor string to ResourceResolver to get the color int.
         */
        override fun getBackgroundColor(context: Context?): Int {
                return ResourceResolver.resolveColor(context, backgroundColor)
        }

        /**
         * padding is stored as a raw int and is turned into a dimension only here, through
         * ResourceResolver.
         */
        fun getPadding(context: Context?): Int {
                return ResourceResolver.resolveDimension(context, padding)
        }

        override fun getTextColor(context: Context?): Int {
                return ResourceResolver.resolveColor(context, textColor)
        }
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Fields are written in constructor order, and createFromParcel reads them back in that
         * same order; isUppercase is stored as 1 or 0, and gravity is always written by constant
         * name because it is never null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(text)
                out.writeString(textColor)
                out.writeInt(maxLine)
                out.writeString(backgroundColor)
                // Nullable enums are written as a presence flag followed by the constant name
                out.writeInt(if (style == null) 0 else 1)
                if (style != null) {
                        out.writeString(style!!.name)
                }
                out.writeInt(actualTextSize)
                out.writeInt(if ( fontFamily == null) 0 else 1)
                if ( fontFamily != null) {
                        out.writeString(fontFamily!!.name)
                }

                out.writeInt(marginStart)
                out.writeInt(padding)
                out.writeInt(lineSpacingExtra)
                out.writeInt(if (isUppercase) 1 else 0)
                out.writeString(textForTrial)
                out.writeString(textForIntroductory)
                out.writeString(gravity.name)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TMLTextResponse> = object : Parcelable.Creator<TMLTextResponse> {
                        // Each nullable enum is read as a flag, with 0 meaning null and anything
                        // else meaning the next string is a constant name for valueOf. For
                        // example, a null style was written as a single 0 with no name, so the
                        // next readInt is actualTextSize.
                        override fun createFromParcel(`in`: Parcel): TMLTextResponse {
                                return TMLTextResponse(
                                        `in`.readString(),
                                        `in`.readString(),
                                        `in`.readInt(),
                                        `in`.readString(),
                                        if (`in`.readInt() == 0) null else TextStyle.valueOf(`in`.readString()!!),
                                        `in`.readInt(),
                                        if ((`in`.readInt() == 0)) null else FontFamily.valueOf(`in`.readString()!!),
                                        `in`.readInt(),
                                        `in`.readInt(),
                                        `in`.readInt(),
                                        `in`.readInt() != 0,
                                        `in`.readString(),
                                        `in`.readString(),
                                        Gravity.valueOf(`in`.readString()!!)
                                )
                        }

                        // Returns an array with every slot null, as the Parcelable.Creator
                        // contract expects.
                        override fun newArray(size: Int): Array<TMLTextResponse?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
