/*
 * Holds a call-to-action button's label, link and styling as Gson reads them from JSON, and turns
 * those raw values into Android view values: gravity constants, sp-scaled text size, typefaces,
 * and colors and padding through ResourceResolver. The label is observable for data binding, with
 * setText notifying BindingIds.text, while getText fills a missing label from a string resource.
 * The class also passes through a Parcel, so writeToParcel and createFromParcel must keep the same
 * field order and the same presence flags for nullable enums.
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

import binding.BindingIds

import fonts.FontLoader

import colors.ColorResolvable

import resources.ResourceResolver

/**
 * The label is private, so callers read it through getText(context) and change it through setText,
 * which keeps binding notifications in one place.
 */
data class TMLStoreCallToActionResponse2(
        /**
         * Deeplink route
         */
        @Expose
        @SerializedName("deeplink")
        var deeplink: String? = null,

        /**
         * Text value of button label
         */
        @Expose
        @SerializedName("text")
        private var text: String? = null,
        /**
         * Text color of button label
         */
        @Expose
        @SerializedName("text_color")
        var textColor: String? = null,
        /**
         * Maximum number of line to be displayed
         */
        @Expose
        @SerializedName("max_line")
        var maxLine: Int = 1,
        /**
         * Call to action background color
         */
        @Expose
        @SerializedName("background_color")
        var backgroundColor: String? = null,
        /**
         * Text style field
         */
        @Expose
        @SerializedName("style")
        var style: TMLTextResponse.TextStyle? = null,
        /**
         * Button text size, applied in sp
         */
        @Expose
        @SerializedName("size")
        var actualTextSize: Int = 14,
        /**
         * Font family of the button text.
         * The value is determined by `weight` field in the response.
         */
        @Expose
        @SerializedName("weight")
        var fontFamily: TMLTextResponse.FontFamily? = TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR,
        /**
         * Margin from start, -1 by default.
         */
        @Expose
        @SerializedName("margin_start")
        var marginStart: Int = -1,
        /**
         * Padding applied in dp
         */
        @Expose
        @SerializedName("padding")
        var padding: Int = 0,
        @Expose
        @SerializedName("line_spacing_extra")
        var lineSpacingExtra: Int = 0,
        /**
         * `uppercase` specifies if call to action text must be transformed from lowercase to uppercase
         * Default value is `false`
         */
        @Expose
        @SerializedName("uppercase")
        var isUppercase: Boolean = false,
        /*
        * Text label for trial.
        */
        @Expose
        @SerializedName("text_trial")
        var textForTrial: String? = null,
        /*
        * Text label for introductory offer.
        */
        @Expose
        @SerializedName("text_introductory")
        var textForIntroductory: String? = null,
        /**
         * gravity : defines direction of text alignment
         */
        @Expose
        @SerializedName("gravity")
        var gravity: TMLTextResponse.Gravity = TMLTextResponse.Gravity.START
) : BaseObservable(), Parcelable, ColorResolvable {

    val gravityInt: Int
        get() {
            // This when is used as a value, so it must cover every TMLTextResponse.Gravity
            // constant; adding a constant without a branch here stops compilation.
            return when (gravity) {
                TMLTextResponse.Gravity.END -> Gravity.END
                TMLTextResponse.Gravity.START -> Gravity.START
                TMLTextResponse.Gravity.CENTER -> Gravity.CENTER
            }
        }

    fun getText(context: Context): String? {
        // The first read with no label stores the resource string in the field, so later reads and
        // writeToParcel see it; no change notification is sent for this fill.
        if (text == null) text = context.getString(R.string.content)
        return text
    }

    @Bindable
    fun setText(text: String?) {
        // A null argument is ignored, so this setter cannot clear the label; an equal value is
        // also skipped, so bound views are only notified on a real change.
        text?.let {
            if (this.text != it) {
                this.text = it
                notifyPropertyChanged( BindingIds.text )
            }
        }
    }

    // A null context gives 0f; otherwise the sp value is scaled by the display's text scaling,
    // e.g. size 14 with a scaled density of 2.0 yields 28f pixels.
    fun getTextSize(context: Context?): Float {
        return if (context == null)
            0f
        else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.actualTextSize.toFloat(),
                context.resources.displayMetrics)
    }

    fun getTypeFace(context: Context?): Typeface? {
        return when {
            // Medium and BebasNeue-Book are loaded by name through FontLoader, bold uses the
            // system bold typeface, and regular or a null family fall back to Typeface.DEFAULT.
            fontFamily != null -> when (fontFamily) {
                TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_MEDIUM -> FontLoader.load(context, "Roboto-Medium")
                TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_BOLD -> Typeface.DEFAULT_BOLD
                TMLTextResponse.FontFamily.TEXT_FONT_BEBASNEUE_BOOK -> FontLoader.load(context, "BebasNeue-Book")
                else -> Typeface.DEFAULT
            }
            else -> Typeface.DEFAULT
        }
    }

    //#region Color Resolvable implementation

    override fun getBackgroundColor(context: Context?): Int = ResourceResolver.resolveColor(
            context,
            backgroundColor)

    fun getPadding(context: Context?): Int {
        // The raw padding number is passed on unchanged, and ResourceResolver.resolveDimension
        // turns it into the returned int.
        return ResourceResolver.resolveDimension(context, padding)
    }

    // textColor may be null; it is forwarded unchanged and resolveColor decides the result for a
    // missing color.
    override fun getTextColor(context: Context?): Int = textColor.let {
        ResourceResolver.resolveColor(
                context,
                it)
    }

    //#endregion

    //#region Parcelable implementation

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(deeplink)
        writeString(text)
        writeString(textColor)
        writeInt(maxLine)
        writeString(backgroundColor)
        // A nullable enum is written as a 0 or 1 flag, followed by its name only when the flag is
        // 1, so the reader knows whether a string follows.
        if (style == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(style?.name)
        }
        writeInt(actualTextSize)
        if (fontFamily == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(fontFamily!!.name)
        }
        writeInt(marginStart)
        writeInt(padding)
        writeInt(lineSpacingExtra)
        // The boolean is stored as 1 or 0 and read back with a != 0 test.
        writeInt(if (isUppercase) 1 else 0)
        writeString(textForTrial)
        writeString(textForIntroductory)
        // Gravity is never null, so its name is written with no flag and read back with valueOf.
        writeString(gravity.name)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TMLStoreCallToActionResponse2> {
        override fun createFromParcel(parcel: Parcel): TMLStoreCallToActionResponse2 {
            // Arguments are evaluated left to right in constructor order, matching the write
            // order; each takeIf reads the enum name only after a nonzero flag, so a null enum
            // uses up exactly one int.
            return TMLStoreCallToActionResponse2(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { TMLTextResponse.TextStyle.valueOf(parcel.readString()!!) },
                    parcel.readInt(),
                    parcel.readInt().takeIf { it != 0 }?.let { TMLTextResponse.FontFamily.valueOf(parcel.readString()!!) },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    TMLTextResponse.Gravity.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<TMLStoreCallToActionResponse2?> {
            // Framework code calls this to size arrays of this type, with every slot starting as
            // null.
            return arrayOfNulls(size)
        }
    }
    //#endregion
}
