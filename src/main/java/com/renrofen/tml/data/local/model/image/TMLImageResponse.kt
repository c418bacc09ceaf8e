/*
 * Holds an image description read from JSON through Gson (image, colors, corner radius, padding,
 * label text, size and position) and turns its raw values into Android colors and dimensions
 * through ResourceResolver. Parcelable is written by hand, so writeToParcel and CREATOR must read
 * and write the same fields in the same order and with the same types; adding or reordering a
 * field means changing both together.
 */
package com.renrofen.tml.data.local.model.image

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.R
import resources.ResourceResolver

data class TMLImageResponse(
    @Expose @SerializedName("image") var image: String? = null,
    @Expose @SerializedName("background_color") private var backgroundColor: String? = null,
    @Expose @SerializedName("tint_color") private var tintColor: String? = null,
    @Expose @SerializedName("radius") private var radius: Int = 0,
    @Expose @SerializedName("padding") private var padding: Int = 0,
    @Expose @SerializedName("text") private var text: String? = null,
    @Expose @SerializedName("size") val size: Int = 0,
    @Expose @SerializedName("position") private var position: Position = Position.START,
    @Expose @SerializedName("background_color_alpha") private var backgroundColorAlpha: Float = 1.0f
) : Parcelable {

    /**
     * JSON gives the lowercase values "start" and "end", while the parcel stores the constant
     * name.
     */
    enum class Position {
        @SerializedName("start")
        START,

        @SerializedName("end")
        END,
    }

    fun resolveBackgroundColor(context: Context?): Int {
        return ResourceResolver.resolveColorWithAlpha(context, backgroundColor, backgroundColorAlpha)
    }

    // Falls back to white when no tint color can be resolved
    fun resolveTintColor(context: Context?): Int {
        // The color is resolved twice. A real result of 0, which is transparent black, also counts
        // as unresolved and becomes white.
        return if (ResourceResolver.resolveColor(context, tintColor) == 0) Color.WHITE else ResourceResolver.resolveColor(context, tintColor)
    }

    fun resolvePadding(context: Context?): Int {
        return ResourceResolver.resolveDimension(context, padding)
    }

    fun resolveRadius(context: Context?): Int {
        // Only -1 skips the resolver and yields 0; any other value, including 0, goes through
        // resolveDimension.
        return if (radius == -1) 0 else ResourceResolver.resolveDimension(context, radius)
    }

    fun getTextOrDefault(context: Context): String? {
        // The default is stored back into text. Later calls and writeToParcel then return the
        // string chosen on the first call.
        if (text == null) {
            text = context.getString(R.string.content)
        }
        return text
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(backgroundColor)
        out.writeString(tintColor)
        out.writeInt(radius)
        out.writeInt(padding)
        out.writeString(text)
        out.writeInt(size)
        // Writes the constant name, such as "START" rather than the JSON "start", because
        // Position.valueOf in CREATOR expects that name.
        out.writeString(position.name)
        out.writeFloat(backgroundColorAlpha)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLImageResponse> = object : Parcelable.Creator<TMLImageResponse> {
            override fun createFromParcel(source: Parcel): TMLImageResponse {
                // Arguments are read in exactly the order writeToParcel wrote them. A null
                // position string would make the !! throw.
                return TMLImageResponse(
                    image = source.readString(),
                    backgroundColor = source.readString(),
                    tintColor = source.readString(),
                    radius = source.readInt(),
                    padding = source.readInt(),
                    text = source.readString(),
                    size = source.readInt(),
                    position = Position.valueOf(source.readString()!!),
                    backgroundColorAlpha = source.readFloat()
                )
            }
            override fun newArray(size: Int): Array<TMLImageResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
