/*
 * Holds the JSON-backed settings of one page section: buttons and texts, colours, product and
 * promo data, carousel grids, sizes and a deep link. It also supports data binding through
 * BaseObservable and can be passed through a Parcel. After Gson fills the fields, view code asks
 * the helper methods how many layouts fit in a row, for the colours resolved against a Context,
 * and for the deep link with any product id appended. writeToParcel and
 * FooterCreator.createFromParcel handle the same fields in the same order, and that order is also
 * the constructor's parameter order.
 */
package com.renrofen.tml.data.local.model.page

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.button.TMLInAppButton2
import com.renrofen.tml.data.local.model.counter.TMLCounterResponse2
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.image.TMLImageResponse
import com.renrofen.tml.data.local.model.loader.TMLLoaderResponse
import com.renrofen.tml.data.local.model.product.TMLProductInfoButtonResponse2
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2
import com.renrofen.tml.data.local.model.text.TMLOptionsResponse2
import com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import layouts.LayoutType
import resources.ResourceResolver

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep these defaults: separator shown, height 48, end-of-section
 * applied, 4 carousel items per page, width 0. Adding, removing or reordering a parameter changes
 * the positional constructor call in createFromParcel, so writeToParcel and createFromParcel must
 * change along with it.
 */
data class TMLFooterResponse2(
    //Buttons
    @Expose @SerializedName("buttons")
    var buttons: List<TMLInAppButton2>? = null,

    @Expose @SerializedName("layout")
    var layout: LayoutType? = null,

    @Expose @SerializedName("title")
    var title: TMLTextResponse? = null,

    @Expose @SerializedName("description")
    @get:Bindable
    var description: TMLTextResponse? = null,

    @Expose @SerializedName("separator")
    var isSeparatorIsVisible: Boolean = true,

    @Expose @SerializedName("content")
    var content: TMLContentResponse? = null,

    @Expose @SerializedName("value")
    var value: TMLStoreValueResponse2? = null,

    @Expose @SerializedName("promo")
    var promo: TMLStorePromoResponse2? = null,

    @Expose @SerializedName("background_color")
    var backgroundColor: String? = null,

    @Expose @SerializedName("dark_background_color")
    var darkBackgroundColor: String? = null,

    @Expose @SerializedName("icon")
    var icon: TMLImageResponse? = null,

    @Expose @SerializedName("hero")
    var hero: String? = null,

    @Expose @SerializedName("cta")
    var cta: TMLStoreCallToActionResponse2? = null,

    @Expose @SerializedName("loader")
    var loader: TMLLoaderResponse? = null,

    @Expose @SerializedName("id")
    var identifier: String? = null,

    @Expose @SerializedName("analytics_param")
    var analyticsParam: ArrayMap<String, Any>? = null,

    @Expose @SerializedName("analytics_event_name")
    var analyticsEventName: String? = null,

    @Expose @SerializedName("width")
    var width: Int = 0,

    @Expose @SerializedName("next")
    var nextUrl: String? = null,

    @Expose @SerializedName("descriptions")
    var descriptions: List<TMLOptionsResponse2>? = null,

    @Expose @SerializedName("searchable")
    var searchable: Boolean = false,

    @Expose @SerializedName("subtitle")
    var subTitle: TMLTextResponse? = null,

    @Expose @SerializedName("counter")
    var counter: TMLCounterResponse2? = null,

    @Expose @SerializedName("url")
    var url: String? = null,

    @Expose @SerializedName("tags")
    var tags: List<TMLImageResponse>? = null,

    @Expose @SerializedName("details")
    var details: TMLLayoutResponse? = null,

    @Expose @SerializedName("height")
    var height: Int = 48,

    @Expose @SerializedName("apply_end_of_section")
    var applyEndOfSection: Boolean = true,

    @Expose @SerializedName("flat")
    var isFlat: Boolean = false,

    @Expose @SerializedName("button")
    var button: TMLProductInfoButtonResponse2? = null,

    @Expose @SerializedName("header_items")
    var carouselHeaderItems: List<TMLTextResponse>? = null,

    @Expose @SerializedName("items")
    var carouselItems: List<List<TMLTextResponse>>? = null,

    @Expose @SerializedName("items_per_page")
    var carouselItemsPerPage: Int = 4,

    @Expose @SerializedName("carousel_pager_color")
    var carouselPagerColor: String? = null,

    @Expose @SerializedName("product_id")
    var productId: String? = null,

    @Expose @SerializedName("product_template")
    var productTemplate: String? = null,

    @Expose @SerializedName("adunit_id")
    val adUnitId: String? = null,

    @Expose @SerializedName("deeplink")
    private var deeplink: String? = null,

) : BaseObservable(), Parcelable {

        // Builds the deep link by rewriting the private deeplink field in place, so the field
        // keeps the new value. writeToParcel writes the field directly, so it sends whatever the
        // last call left there.
        fun getDeepLink(): String? {
        // Only links that hold a query string get the fixed scheme prefix. A link without "?" is
        // returned with no prefix.
        if (deeplink?.contains("?") == true) {
            deeplink = "SCHEME://${deeplink}"
        }
        // The product id is appended only when the link already holds "&product_id=" and value has
        // a non-blank product id. The promo's product id is used first if it is non-null. For
        // example, with value.productId "p1" and no promo, "...?a=1&product_id=" becomes
        // "...?a=1&product_id=&product_id=p1".
        if ((deeplink?.contains("&product_id=") == true) && (!this.value?.productId.isNullOrBlank())) {
            deeplink = if (promo?.value?.productId != null) "$deeplink&product_id=${promo?.value?.productId}" else "$deeplink&product_id=${value?.productId}"

        }
        // Returns null when no deeplink was parsed, since every step above uses safe calls.
        return deeplink
    }

    /**
     * Get the number of layout occurrence per row
     */
    fun numOfLayoutsPerRow(): Int {
        // A null layout returns 1 at once through the elvis return, without reaching the when.
        return (layout ?: return 1).let {
            when (it) {
                // Small cards and packs put two per row, and every other layout type fills the row
                // alone. Keep this set the same as the one in shareRowWithOtherLayouts.
                LayoutType.LAYOUT_SMALL_CARD, LayoutType.LAYOUT_PACK -> 2
                else -> 1
            }
        }
    }

    /**
     * Get the background color
     */
    fun getBackgroundColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, backgroundColor)

    /**
     * Get the carousel pager color
     */
    fun getCarouselPagerColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, carouselPagerColor)

    // The raw colour string is handed to ResourceResolver with the given Context. No parsing or
    // fallback happens here.
    fun getDarkBackgroundColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, darkBackgroundColor)

    // Plain function form of the applyEndOfSection flag. It does not clash with the property,
    // whose generated getter has a different JVM name.
    fun applyEndOfSection(): Boolean = applyEndOfSection

    /**
     * Check if the current layout shares the same row with others
     */
    fun shareRowWithOtherLayouts(): Boolean = layout?.run {
        // True exactly for the layout types that numOfLayoutsPerRow counts as 2 per row. A null
        // layout gives false through the trailing elvis.
        when (this) {
            LayoutType.LAYOUT_SMALL_CARD, LayoutType.LAYOUT_PACK -> true
            else -> false
        }
    } ?: false

    // Returns 0, so the CONTENTS_FILE_DESCRIPTOR flag is not set for this object.
    override fun describeContents(): Int = 0

    // Each nullable object is written as an int flag, 0 for null and 1 for present, followed by
    // the object's own parcel data when present. Nullable strings are written directly. Booleans
    // become 1 or 0. The order must match createFromParcel step for step, because a Parcel has no
    // field names.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list and an empty list are told apart: null writes only 0, while empty writes 1
        // and then a size of 0.
        if (buttons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the items so the reader knows how many to read back.
            dest.writeInt(buttons!!.size)
            buttons!!.forEach {
                it.writeToParcel(
                    dest,
                    flags
                )
            }
        }

        // An enum is stored by its constant name. The reader turns it back with valueOf, so
        // renaming a LayoutType constant breaks reading of parcels written under the old name.
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(layout!!.name)
        }

        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title!!.writeToParcel(dest, flags)
        }

        if (description == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            description!!.writeToParcel(dest, flags)
        }

        // The separator flag has no presence marker because it is a non-null Boolean, and the
        // reader turns the int back with != 0.
        dest.writeInt(if (isSeparatorIsVisible) 1 else 0)

        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content!!.writeToParcel(dest, flags)
        }

        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value!!.writeToParcel(dest, flags)
        }

        if (promo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promo!!.writeToParcel(dest, flags)
        }

        // writeString takes null directly, so these colour strings need no presence flag.
        // readString returns the same null.
        dest.writeString(backgroundColor)
        dest.writeString(darkBackgroundColor)

        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon!!.writeToParcel(dest, flags)
        }

        dest.writeString(hero)

        if (cta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cta!!.writeToParcel(dest, flags)
        }

        if (loader == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loader!!.writeToParcel(dest, flags)
        }

        dest.writeString(identifier)
        // The map goes through writeValue, so every value in it must be a type Parcel.writeValue
        // supports. On reading, the map returned by readValue is copied into a new ArrayMap, and
        // null stays null.
        dest.writeValue(analyticsParam)
        dest.writeString(analyticsEventName)
        dest.writeInt(width)
        dest.writeString(nextUrl)

        if (descriptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(descriptions!!.size)
            descriptions!!.forEach {
                it.writeToParcel(
                    dest,
                    flags
                )
            }
        }

        dest.writeInt(if (searchable) 1 else 0)

        if (subTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subTitle!!.writeToParcel(dest, flags)
        }

        if (counter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            counter!!.writeToParcel(dest, flags)
        }

        dest.writeString(url)

        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags!!.size)
            tags!!.forEach {
                it.writeToParcel(
                    dest,
                    flags
                )
            }
        }

        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details!!.writeToParcel(dest, flags)
        }
        // Height, end-of-section and flat are primitives, written bare in the same order the
        // constructor declares them.
        dest.writeInt(height)
        dest.writeInt(if (applyEndOfSection) 1 else 0)
        dest.writeInt(if (isFlat) 1 else 0)

        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button!!.writeToParcel(dest, flags)
        }

        //carousel header items
        if (carouselHeaderItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carouselHeaderItems!!.size)
            carouselHeaderItems!!.forEach {
                it.writeToParcel(
                    dest,
                    flags
                )
            }
        }

        //carousel items
        if (carouselItems == null) {
            // Nested lists use a flag, then the outer size, then for each inner list its size and
            // items. For example, [[a, b], [c]] writes 1, 2, 2, a, b, 1, c.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carouselItems!!.size)
            carouselItems!!.forEach { innerList ->
                // Write the size of each inner list
                dest.writeInt(innerList.size)

                // Write each item for the current inner list
                innerList.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            }
        }

        dest.writeInt(carouselItemsPerPage)
        dest.writeString(carouselPagerColor)
        dest.writeString(productId)
        dest.writeString(productTemplate)
        dest.writeString(adUnitId)
        // The stored field is written as it is, not the value getDeepLink would build, so any
        // rewrite already done by getDeepLink is kept.
        dest.writeString(deeplink)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TMLFooterResponse2> = FooterCreator()
    }

    // Rebuilds the object by reading values in exactly the order writeToParcel wrote them and
    // passing them as positional constructor arguments, which only works because the two orders
    // are the same.
    class FooterCreator : Parcelable.Creator<TMLFooterResponse2> {
        /**
         * parcel.run makes the bare readInt and readString calls below read from this parcel one
         * after another. Kotlin evaluates arguments left to right, so their order is the read
         * order.
         */
        override fun createFromParcel(parcel: Parcel): TMLFooterResponse2 = parcel.run {
            TMLFooterResponse2(
                readInt().takeIf {
                    it != 0
                }?.let {
                    val label = readInt()
                    val list = ArrayList<TMLInAppButton2>(label)
                    for (i in 0 until label) {
                        list.add(
                            TMLInAppButton2.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    // readString is forced non-null because a present layout was always written as
                    // its name. valueOf throws if that name is no longer a LayoutType constant.
                    LayoutType.valueOf(
                        readString()!!
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLTextResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLTextResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },
                readInt() != 0,

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLContentResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLStoreValueResponse2.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLStorePromoResponse2.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readString(),
                readString(),

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLImageResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readString(),

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLStoreCallToActionResponse2.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLLoaderResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readString(),
                (readValue(TMLFooterResponse2::class.java.classLoader) as Map<String, Any>?)?.let { ArrayMap<String, Any>().apply { putAll(it) } },
                readString(),

                readInt(),
                readString(),

                readInt().takeIf {
                    it != 0
                }?.let {
                    val label = readInt()
                    val list = ArrayList<TMLOptionsResponse2>(label)
                    for (i in 0 until label) {
                        list.add(
                            TMLOptionsResponse2.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                },

                readInt() != 0,

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLTextResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLCounterResponse2.CREATOR.createFromParcel(
                        parcel
                    )
                },

                readString(),

                readInt().takeIf {
                    it != 0
                }?.let {
                    val label = readInt()
                    val list = ArrayList<TMLImageResponse>(label)
                    for (i in 0 until label) {
                        list.add(
                            TMLImageResponse.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                },

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLLayoutResponse.CREATOR.createFromParcel(
                        parcel
                    )
                },
                readInt(),
                readInt() != 0,
                readInt() != 0,

                readInt().takeIf {
                    it != 0
                }?.let {
                    TMLProductInfoButtonResponse2.CREATOR.createFromParcel(
                        parcel
                    )
                },

                //carousel header items
                readInt().takeIf {
                    it != 0
                }?.let {
                    val label = readInt()
                    val list = ArrayList<TMLTextResponse>(label)
                    for (i in 0 until label) {
                        list.add(
                            TMLTextResponse.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                },

                //carousel items
                readInt().takeIf { it != 0 }?.let {
                    // Reads the outer size, then for each row its own size and items, which is the
                    // reverse of the nested write. The trace 2, 2, a, b, 1, c gives back [[a, b],
                    // [c]].
                    val outerSize = readInt()
                    val outerList = ArrayList<List<TMLTextResponse>>(outerSize)

                    for (i in 0 until outerSize) {
                        val innerSize = readInt()
                        val innerList = ArrayList<TMLTextResponse>(innerSize)

                        for (j in 0 until innerSize) {
                            innerList.add(
                                TMLTextResponse.CREATOR.createFromParcel(parcel)
                            )
                        }

                        outerList.add(innerList)
                    }
                    // The let returns the filled outer list as the carouselItems argument. A 0
                    // flag skips all of this and passes null.
                    outerList
                },
                readInt(),

                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
            )
        }

        /**
         * Gives the framework an array of nulls of the requested size, which it fills in when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<TMLFooterResponse2?> {
            return arrayOfNulls(size)
        }

    }
}
