/*
 * A button description, filled from JSON by Gson through the exposed, serialized names, which
 * turns its stored values into drawing values and reports clicks. resolveRadius and
 * resolveBackgroundColor give the corner radius and colour to apply. onButtonClicked posts an
 * analytics message on an Otto bus, but only when the button has a deeplink and an event name. The
 * class is Parcelable, so writeToParcel and the CREATOR companion must read and write the same
 * fields in the same order.
 */
package com.renrofen.tml.data.local.model.product

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.otto.Bus
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import resources.ResourceResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class TMLProductInfoButtonResponse2(
        @Expose
        @SerializedName("background_color")
        internal var backgroundColor: String? = null,
        @Expose
        @SerializedName("title")
        var title: TMLTextResponse? = null,
        @Expose
        @SerializedName("deeplink")
        var deeplink: String? = null,
        @Expose
        @SerializedName("margin")
        var margin: Int = 8,
        @Expose
        @SerializedName("margin_top")
        var marginTop: Int = -1,
        @Expose
        @SerializedName("margin_bottom")
        var marginBottom: Int = -1,
        @Expose
        @SerializedName("margin_start")
        var marginStart: Int = -1,
        @Expose
        @SerializedName("margin_end")
        var marginEnd: Int = -1,
        @Expose
        @SerializedName("radius")
        internal var radius: Int = 0, // -1 means half of the view height
        @Expose
        @SerializedName("height")
        var height: Int = 48,
        @Expose
        @SerializedName("analytics_param")
        internal var analyticsParam: ArrayMap<String, Any>? = null,
        @Expose
        @SerializedName("analytics_event_name")
        internal var analyticsEventName: String? = null
) : Parcelable {

    /**
     * @return the radius that will be applied to the background
     */
    fun resolveRadius(): Int {
       // A radius of -1 becomes half the height, using integer division. For example, height 48
       // gives 24 and height 47 gives 23. Any other value, including 0, is returned unchanged.
       radius.let {
           if(it == -1) {
               return height / 2 // if the radius -1 we make it circular
           }else {
               return it
           }
       }
    }

    /**
     * @return the background color resolved from [backgroundColor]
     */
    fun resolveBackgroundColor(context: Context?): Int {
        // The colour string, which may be null, is passed as it is to ResourceResolver together
        // with the context.
        return ResourceResolver.resolveColor(context, backgroundColor)
    }

    /**
     * A message is built only when analyticsEventName is non-empty. It holds the name, the current
     * time, the fixed type "link" and every analytics parameter. If the bus is null, the message
     * is built but not posted.
     */
    private fun sendAnalytics(bus: Bus?) {
        analyticsEventName?.let {
            if (analyticsEventName.isNullOrEmpty()) return@let
            val analytics = TMLEventBuss.MessageEvent(ProductPageActivity.ANALYTICS_FIREBASE_LOG_EVENT)
            analytics.bundle = Bundle().apply {
                putString(ProductPageActivity.ANALYTICS_EVENT_NAME, analyticsEventName)
                // If creating the formatter with the default locale throws, the English locale is
                // used. With the pattern "h:mm a", 15:05 is formatted as "3:05 PM" in English.
                val format = try {
                    SimpleDateFormat("h:mm a", Locale.getDefault())
                } catch (e: Exception) {
                    SimpleDateFormat("h:mm a", Locale("en"))
                }
                putString(ProductPageActivity.ANALYTICS_TIME, format.format(Date()))
                putString(ProductPageActivity.ANALYTICS_TYPE, "link")
                // If there is the product id we could have a array map that also will be passed
                // If there aren't it means it is not product type payload so we just need name and time
                analyticsParam?.let {
                    // Parameters are put last, so a key equal to one of the keys put above
                    // replaces that value. Both keys and values are cast to String.
                    for (entry in it.entries) {
                        putString(entry.key as String, entry.value as String)
                    }
                }
            }

            bus?.post(analytics)

        } ?: return

    }

    /**
     * The deeplink must be non-null for analytics to be sent. This method does not open the link
     * itself.
     */
    fun onButtonClicked(bus: Bus?) {
        this.deeplink?.let {
            sendAnalytics(bus)
        } ?: return
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The title is preceded by a 0 or 1 presence flag, because the nested parcelable may be null.
     * createFromParcel reads that flag before it reads the title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.backgroundColor)
        val title = this.title
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.deeplink)
        parcel.writeInt(margin)
        parcel.writeInt(marginTop)
        parcel.writeInt(marginBottom)
        parcel.writeInt(marginStart)
        parcel.writeInt(marginEnd)
        parcel.writeInt(radius)
        parcel.writeInt(height)
        // writeValue also records a null map. On reading, the map comes back as a Map and is
        // copied into a new ArrayMap.
        parcel.writeValue(analyticsParam)
        parcel.writeString(analyticsEventName)
    }

    companion object CREATOR : Parcelable.Creator<TMLProductInfoButtonResponse2> {
        override fun createFromParcel(parcel: Parcel): TMLProductInfoButtonResponse2 {
            // Fields are read in exactly the order writeToParcel wrote them. Changing the order on
            // only one side shifts every later value.
            return TMLProductInfoButtonResponse2(
                    backgroundColor = parcel.readString(),
                    title = if (parcel.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(parcel),
                    deeplink = parcel.readString(),
                    margin = parcel.readInt(),
                    marginTop = parcel.readInt(),
                    marginBottom = parcel.readInt(),
                    marginStart = parcel.readInt(),
                    marginEnd = parcel.readInt(),
                    radius = parcel.readInt(),
                    height = parcel.readInt(),
                    analyticsParam = (parcel.readValue(TMLProductInfoButtonResponse2::class.java.classLoader) as Map<String, Any>?)?.let { ArrayMap<String, Any>().apply { putAll(it) } },
                    analyticsEventName = parcel.readString()
            )
        }

        /**
         * The Parcelable framework calls this to create typed arrays, whose slots all start as
         * null.
         */
        override fun newArray(size: Int): Array<TMLProductInfoButtonResponse2?> {
            return arrayOfNulls(size)
        }
    }
}
