/*
 * Holds one JSON-mapped styled text for a store value and turns its raw fields into values a view
 * can use: colors and dimensions come from ResourceResolver, fonts from FontLoader or the platform
 * defaults, and the text size is converted from sp to pixels. getText fills a missing text from a
 * string resource on first call and keeps it. setText changes the text only for a new non-null
 * value and notifies data binding. The object flattens itself into a Parcel and is rebuilt by
 * ParcelCreator, which must read fields in exactly the order writeToParcel writes them.
 */
package com.renrofen.tml.data.local.model.text

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import binding.BindingIds
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.text.TMLTextResponse.FontFamily
import com.renrofen.tml.data.local.model.text.TMLTextResponse.Gravity
import com.renrofen.tml.data.local.model.text.TMLTextResponse.TextStyle
import fonts.FontLoader
import colors.ColorResolvable
import resources.ResourceResolver

/**
 * Styled text of a store value.
 *
 * radius: 0 uses the default radius
 * text: the actual text to render, a default string resource is used when missing
 * size: text size, in sp
 * weight: font family to use to render the text. Default is TEXT_FONT_FAMILY_REGULAR
 * max_line: max number of lines to use in the text view
 * line_spacing_extra: gap between two lines
 * uppercase: force the text to be uppercase
 */
data class TMLStoreValueResponse2(
    @Expose
    @SerializedName("radius")
    open var radius: Int = 0,
    @Expose
    @SerializedName("product_id")
    open var productId: String? = null,
    @Expose
    @SerializedName("product_template")
    open var productTemplate: String? = null,
    @Expose
    @SerializedName("text")
    private var text: String? = null,
    @Expose
    @SerializedName("text_color")
    open var textColor: String? = null,
    @Expose
    @SerializedName("max_line")
    open var maxLine: Int = 1,
    @Expose
    @SerializedName("background_color")
    open var backgroundColor: String? = null,
    @Expose
    @SerializedName("style")
    open var style: TextStyle? = null,
    @Expose
    @SerializedName("size")
    open var actualTextSize: Int = 14,
    @Expose
    @SerializedName("weight")
    open var fontFamily: FontFamily? = FontFamily.TEXT_FONT_FAMILY_REGULAR,
    @Expose
    @SerializedName("margin_start")
    open var marginStart: Int = -1,
    @Expose
    @SerializedName("padding")
    open var padding: Int = 0,
    @Expose
    @SerializedName("line_spacing_extra")
    open var lineSpacingExtra: Int = 0,
    @Expose
    @SerializedName("uppercase")
    open var isUppercase: Boolean = false,
    @Expose
    @SerializedName("text_trial")
    open var textForTrial: String? = null,
    @Expose
    @SerializedName("text_introductory")
    open var textForIntroductory: String? = null,
    @Expose
    @SerializedName("gravity")
    open var gravity: Gravity = Gravity.START
) : BaseObservable(), Parcelable, ColorResolvable {

    /**
     * Actual text to display
     */
    open fun getText(context: Context): String? {
        // The resource string is stored back into the field, so later calls return it directly,
        // and it is also written to parcels and counted in data class equality.
        if (text == null) {
            text = context.getString(R.string.content)
        }
        return text
    }

    open fun getTextSize(context: Context?): Float {
        // A null context gives 0f instead of a size; otherwise sp scales with the display's font
        // metrics, so with a scaled density of 2.0 the default 14 becomes 28f pixels.
        return context?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.actualTextSize.toFloat(),
                it.resources.displayMetrics
            )
        } ?: 0f
    }

    open val gravityInt: Int
        get() = when (this.gravity) {
            Gravity.START -> android.view.Gravity.START
            Gravity.END -> android.view.Gravity.END
            Gravity.CENTER -> android.view.Gravity.CENTER
        }

    // A null fontFamily, TEXT_FONT_FAMILY_REGULAR and any value not listed all fall back to
    // Typeface.DEFAULT; only the medium and book families go through FontLoader.
    open fun getTypeFace(context: Context?): Typeface? = when (fontFamily) {
        FontFamily.TEXT_FONT_FAMILY_MEDIUM -> FontLoader.load(context, "Roboto-Medium")
        FontFamily.TEXT_FONT_FAMILY_BOLD -> Typeface.DEFAULT_BOLD
        FontFamily.TEXT_FONT_BEBASNEUE_BOOK -> FontLoader.load(context, "BebasNeue-Book")
        else -> Typeface.DEFAULT
    }

    @Bindable
    open fun setText(text: String?) {
        // A null argument is ignored, so the text can't be cleared this way, and the binding
        // notification fires only when the value actually differs.
        text?.let {
            if (this.text != it) {
                this.text = it
                notifyPropertyChanged(BindingIds.text)
            }
        }
    }

    open override fun getTextColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, this.textColor)
    }

    open override fun getBackgroundColor(context: Context?): Int {
        return ResourceResolver.resolveColor(context, this.backgroundColor)
    }

    // Resolves the fixed value 4 through ResourceResolver.resolveDimension for the given context.
    open fun getPadding(context: Context?): Int {
        return ResourceResolver.resolveDimension(
            context,
            4
        )
    }

    open fun getRadius(context: Context?): Int {
        // A radius of 0 means the default and is resolved from 2; any other value passes through
        // unchanged, so radius 8 resolves from 8.
        return if (this.radius == 0) ResourceResolver.resolveDimension(
            context,
            2
        )
        else ResourceResolver.resolveDimension(context, this.radius)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.radius)
        parcel.writeString(this.productId)
        parcel.writeString(this.productTemplate)
        parcel.writeString(this.text)
        parcel.writeString(this.textColor)
        parcel.writeInt(this.maxLine)
        parcel.writeString(this.backgroundColor)
        // Nullable enums are written as a flag, 1 or 0, followed by the constant's name only when
        // present; createFromParcel reads the flag first, so both sides must keep this pairing.
        this.style?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeInt(this.actualTextSize)
        this.fontFamily?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeInt(this.marginStart)
        parcel.writeInt(padding)
        parcel.writeInt(this.lineSpacingExtra)
        // The boolean is stored as 1 or 0 and read back as any non-zero value meaning true.
        parcel.writeInt(if (this.isUppercase) 1 else 0)
        parcel.writeString(this.textForTrial)
        parcel.writeString(this.textForIntroductory)
        // Gravity is non-null, so it is written without a presence flag and read back directly by
        // name.
        parcel.writeString(this.gravity.name)
    }

    class ParcelCreator : Parcelable.Creator<TMLStoreValueResponse2> {
        override fun createFromParcel(parcel: Parcel): TMLStoreValueResponse2 {
            // Kotlin evaluates named arguments in the order written here, so this list is the read
            // order and must match writeToParcel field for field.
            return parcel.let {
                TMLStoreValueResponse2(
                    radius = it.readInt(),
                    productId = it.readString(),
                    productTemplate = it.readString(),
                    text = it.readString(),
                    textColor = it.readString(),
                    maxLine = it.readInt(),
                    backgroundColor = it.readString(),
                    style = if (it.readInt() == 0) {
                        null
                    } else {
                        // A non-zero flag guarantees a name follows; valueOf throws
                        // IllegalArgumentException if the name matches no current constant.
                        TextStyle.valueOf(it.readString()!!)
                    },
                    actualTextSize = it.readInt(),
                    fontFamily = if (it.readInt() == 0) {
                        null
                    } else {
                        FontFamily.valueOf(it.readString()!!)
                    },
                    marginStart = it.readInt(),
                    padding = it.readInt(),
                    lineSpacingExtra = it.readInt(),
                    isUppercase = it.readInt() != 0,
                    textForTrial = it.readString(),
                    textForIntroductory = it.readString(),
                    gravity = Gravity.valueOf(parcel.readString()!!)
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<out TMLStoreValueResponse2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLStoreValueResponse2> = ParcelCreator()
    }
}
