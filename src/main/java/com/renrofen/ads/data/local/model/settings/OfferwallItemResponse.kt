/*
 * Holds one offerwall entry built by Gson from the JSON keys in the annotations, and flattens it
 * to and from an Android Parcel so it can pass between components. writeToParcel writes every
 * field in constructor order and CREATOR reads them back in that same order straight into the
 * primary constructor. The two helpers turn stored strings into a color int and a resource-style
 * icon name.
 */
package com.renrofen.ads.data.local.model.settings

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfferwallItemResponse (
		@Expose
		@SerializedName("id")
		var itemId: String? = null,
		@Expose
		@SerializedName("items_per_line")
		var itemPerLine: Int = 0,
		@Expose
		@SerializedName("title")
		var title: String? = null,
		@Expose
		@SerializedName("description")
		var description: String? = null,
		@Expose
		@SerializedName("image")
		var imageUrl: String? = null,
		@Expose
		@SerializedName("link")
		var targetUrl: String? = null,
		@Expose
		@SerializedName("cta")
		var callToAction: String? = null,
		@Expose
		@SerializedName("layout")
		var layoutType: String? = null,
		@Expose
		@SerializedName("background_color")
		private val backgroundColor: String? = null,
		@Expose
		@SerializedName("url")
		var offerUrl: String? = null,
		@Expose
		@SerializedName("icon")
		var iconResourceName: String? = null,
		@Expose
		@SerializedName("banner")
		var bannerText: String? = null,
		@Expose
		@SerializedName("badge")
		var badgeText: String? = null
) : Parcelable {

	// Parses the raw color string; falls back to transparent when missing or malformed
	fun getBackgroundColor(): Int {
		val color = backgroundColor ?: return Color.TRANSPARENT
		return try {
			// Accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" yields opaque red.
			Color.parseColor(color)
		} catch (e: IllegalArgumentException) {
			Color.TRANSPARENT
		}
	}

	// Icon name in a form usable as an Android resource name
	fun getIconResourceNameFormatted(): String {
		// A null name gives an empty string, and "Star-Icon" becomes "star_icon".
		return iconResourceName.orEmpty().lowercase().replace('-', '_')
	}

	/**
	 * The write order must match the argument order in createFromParcel exactly, because
	 * reordering or adding a field on one side only shifts every later value.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(itemId)
		out.writeInt(itemPerLine)
		out.writeString(title)
		out.writeString(description)
		out.writeString(imageUrl)
		out.writeString(targetUrl)
		out.writeString(callToAction)
		out.writeString(layoutType)
		// The private raw color string is written unparsed, so parsing still happens on each
		// getBackgroundColor call after the round trip.
		out.writeString(backgroundColor)
		out.writeString(offerUrl)
		out.writeString(iconResourceName)
		out.writeString(bannerText)
		out.writeString(badgeText)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<OfferwallItemResponse> {
			override fun createFromParcel(parcel: Parcel): OfferwallItemResponse {
				// The second read is readInt because itemPerLine is written second.
				return OfferwallItemResponse(
						parcel.readString(),
						parcel.readInt(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString())
			}

			override fun newArray(size: Int): Array<OfferwallItemResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
