/*
 * Holds one page layout block as it arrives in server JSON, and carries it between Android
 * components in a Parcel. Gson fills the constructor properties from the keys named in
 * @SerializedName, as parseList does for a whole array, and a block may nest another one in
 * details. getDeepLink, the row helpers and the colour getters turn those fields into values for
 * the view. writeToParcel and DetailsParcelCreator are a pair that must visit the fields in
 * exactly the same order, which is also the constructor order the creator calls positionally.
 */
package com.renrofen.tml.data.local.model.page

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.counter.TMLCounterResponse2
import com.renrofen.tml.data.local.model.image.TMLImageResponse
import com.renrofen.tml.data.local.model.loader.TMLLoaderResponse
import com.renrofen.tml.data.local.model.page.TMLContentResponse
import com.renrofen.tml.data.local.model.product.TMLProductInfoButtonResponse2
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2
import com.renrofen.tml.data.local.model.text.TMLOptionsResponse2
import com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import layouts.LayoutType
import resources.ResourceResolver

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * JSON object lacking a key therefore keeps the default here: height 48, four carousel items per
 * page, a visible separator and applyEndOfSection true. As a data class, equals, hashCode and copy
 * cover all of these properties, nested details included. Adding a property means adding it at the
 * matching spot in writeToParcel and in createFromParcel too.
 */
data class TMLLayoutResponse(

    @SerializedName("radius")
    @Expose
    val cornerRadius: Int = 0,

    @SerializedName("layout")
    @Expose
    var layout: LayoutType? = null,

    @SerializedName("title")
    @Expose
    var title: TMLTextResponse? = null,

    @SerializedName("description")
    @Expose
    @get:Bindable
    var description: TMLTextResponse? = null,

    @SerializedName("separator")
    @Expose
    var isSeparatorIsVisible: Boolean = true,

    @SerializedName("content")
    @Expose
    var content: TMLContentResponse? = null,

    @SerializedName("value")
    @Expose
    var value: TMLStoreValueResponse2? = null,

    @SerializedName("promo")
    @Expose
    var promo: TMLStorePromoResponse2? = null,

    @SerializedName("background_color")
    @Expose
    var backgroundColor: String? = null,

    @SerializedName("dark_background_color")
    @Expose
    var darkBackgroundColor: String? = null,

    @SerializedName("icon")
    @Expose
    var icon: TMLImageResponse? = null,

    @SerializedName("hero")
    @Expose
    var hero: String? = null,

    @SerializedName("cta")
    @Expose
    var cta: TMLStoreCallToActionResponse2? = null,

    @SerializedName("loader")
    @Expose
    var loader: TMLLoaderResponse? = null,

    @SerializedName("id")
    @Expose
    var identifier: String? = null,

    @SerializedName("analytics_param")
    @Expose
    var analyticsParam: ArrayMap<String, Any>? = null,

    @SerializedName("analytics_event_name")
    @Expose
    var analyticsEventName: String? = null,

    @SerializedName("width")
    @Expose
    var width: Int = 0,

    @SerializedName("next")
    @Expose
    var nextUrl: String? = null,

    @SerializedName("descriptions")
    @Expose
    var descriptions: List<TMLOptionsResponse2>? = null,

    @SerializedName("searchable")
    @Expose
    var searchable: Boolean = false,

    @SerializedName("subtitle")
    @Expose
    var subTitle: TMLTextResponse? = null,

    @SerializedName("counter")
    @Expose
    var counter: TMLCounterResponse2? = null,

    @SerializedName("url")
    @Expose
    var url: String? = null,

    @SerializedName("tags")
    @Expose
    var tags: List<TMLImageResponse>? = null,

    @SerializedName("details")
    @Expose
    var details: TMLLayoutResponse? = null,

    @SerializedName("height")
    @Expose
    var height: Int = 48,

    @SerializedName("apply_end_of_section")
    @Expose
    var applyEndOfSection: Boolean = true,

    @SerializedName("flat")
    @Expose
    var isFlat: Boolean = false,

    @SerializedName("button")
    @Expose
    var button: TMLProductInfoButtonResponse2? = null,

    @SerializedName("header_items")
    @Expose
    var carouselHeaderItems: List<TMLTextResponse>? = null,

    @SerializedName("items")
    @Expose
    var carouselItems: List<List<TMLTextResponse>>? = null,

    @SerializedName("items_per_page")
    @Expose
    var carouselItemsPerPage: Int = 4,

    @SerializedName("carousel_pager_color")
    @Expose
    var carouselPagerColor: String? = null,

    @SerializedName("product_id")
    @Expose
    var productId: String? = null,

    @SerializedName("product_template")
    @Expose
    var productTemplate: String? = null,

    @SerializedName("adunit_id")
    @Expose
    val adUnitId: String? = null,

    @SerializedName("deeplink")
    @Expose
    private var deeplink: String? = null
): BaseObservable(), Parcelable {

    // Builds the link in place. The private deeplink field itself is rewritten, so later calls and
    // writeToParcel see the changed text.
    fun getDeepLink(): String? {
        if (deeplink?.startsWith("?") == true)
            deeplink = "SCHEME://$deeplink"

        // Runs only when the link already holds "&product_id=" and value has a non-blank
        // productId. The appended id prefers promo's value productId and falls back to value's.
        // The += cannot meet a null link here, because contains has just returned true.
        if (deeplink?.contains("&product_id=") == true && !value?.productId.isNullOrBlank()) {
            deeplink += "&product_id=${promo?.value?.productId ?: value?.productId}"
        }

        return deeplink
    }

    // Gives 2 for LAYOUT_SMALL_CARD and LAYOUT_PACK, and 1 for every other layout and for a null
    // one. It agrees with shareRowWithOtherLayouts, which is true exactly when this returns 2.
    fun numOfLayoutsPerRow(): Int =
        if (layout == null) 1 else
            // smallcard and pack layout shared same row with other layouts
            if (layout == LayoutType.LAYOUT_SMALL_CARD || layout == LayoutType.LAYOUT_PACK) 2 else 1

    // All three colour getters pass the context and the stored colour string, which may be null,
    // to ResourceResolver.resolveColor and return its Int unchanged. This class never picks
    // between the light and dark colour; each has its own key and getter.
    fun getBackgroundColor(context: Context?):Int {
        return ResourceResolver.resolveColor(context, backgroundColor)
    }

    fun getCarouselPagerColor(context: Context?):Int {
        return ResourceResolver.resolveColor(context, carouselPagerColor)
    }

    fun getDarkBackgroundColor(context: Context?):Int {
        return ResourceResolver.resolveColor(context, darkBackgroundColor)
    }

    // A plain function over the property of the same name. On the JVM that property's getter is
    // getApplyEndOfSection, so the two names do not clash.
    fun applyEndOfSection(): Boolean = applyEndOfSection

    // The same row rule as numOfLayoutsPerRow, written as a when. The explicit null branch and the
    // else branch both give false.
    fun shareRowWithOtherLayouts(): Boolean =
        when(layout) {
            null -> false
            LayoutType.LAYOUT_SMALL_CARD,
            LayoutType.LAYOUT_PACK -> true

            else -> false
        }

    // Nothing written holds a file descriptor, so the content flags are 0.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every field in constructor order. A nullable object gets an int flag first: 0 for
    // null, or 1 followed by the object's own writeToParcel, so the reader knows whether to call
    // the matching CREATOR. Strings go straight through writeString, which records null itself,
    // and Booleans are written as 1 or 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cornerRadius)

        // The enum is stored by its name and rebuilt with LayoutType.valueOf. valueOf throws for a
        // name it does not know, so renaming a constant breaks reading any parcel written under
        // the old name.
        if (layout == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(layout!!.name)
        }

        if (title == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            title!!.writeToParcel(out, flags)
        }

        if (description == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            description!!.writeToParcel(out, flags)
        }

        out.writeInt(if (isSeparatorIsVisible) 1 else 0)

        if (content == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            content!!.writeToParcel(out, flags)
        }

        if (value == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            value!!.writeToParcel(out, flags)
        }

        if (promo == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            promo!!.writeToParcel(out, flags)
        }

        out.writeString(backgroundColor)
        out.writeString(darkBackgroundColor)

        if (icon == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            icon!!.writeToParcel(out, flags)
        }

        out.writeString(hero)

        if (cta == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            cta!!.writeToParcel(out, flags)
        }

        if (loader == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            loader!!.writeToParcel(out, flags)
        }

        out.writeString(identifier)
        // writeValue records the value's type with it, so readValue needs a class loader; it
        // returns null when the map was null, else a HashMap, which the creator copies into an ArrayMap.
        out.writeValue(analyticsParam)
        out.writeString(analyticsEventName)
        out.writeInt(width)
        out.writeString(nextUrl)

        // A list writes its size after the presence flag, then each element. An empty list (flag
        // 1, size 0) therefore comes back empty rather than null.
        if (descriptions == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(descriptions!!.size)
            descriptions!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

        out.writeInt(if (searchable) 1 else 0)

        if (subTitle == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            subTitle!!.writeToParcel(out, flags)
        }

        if (counter == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            counter!!.writeToParcel(out, flags)
        }

        out.writeString(url)
        if (tags == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(tags!!.size)
            tags!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

        // details is another TMLLayoutResponse, so writing recurses into this same method, and
        // reading calls CREATOR again for the nested block.
        if (details == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            details!!.writeToParcel(out, flags)
        }

        out.writeInt(height)
        out.writeInt(if (applyEndOfSection) 1 else 0)
        out.writeInt(if(isFlat) 1 else 0)

        if (button == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            button!!.writeToParcel(out, flags)
        }

        if (carouselHeaderItems == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(carouselHeaderItems!!.size)
            carouselHeaderItems!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

        // Carousel rows are nested lists: the outer count, then for each row its own size and its
        // texts. Rows of different lengths, say 3 and 1, come back exactly as written.
        if (carouselItems == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(carouselItems!!.size)
            carouselItems!!.forEach {
                out.writeInt(it.size)
                it.forEach { text ->
                    text.writeToParcel(out, flags)
                }
            }
        }

        // The tail is one int and then five strings, read back in this same order:
        // carouselItemsPerPage, carouselPagerColor, productId, productTemplate, adUnitId,
        // deeplink.
        out.writeInt(carouselItemsPerPage)
        out.writeString(carouselPagerColor)

        out.writeString(productId)
        out.writeString(productTemplate)

        out.writeString(adUnitId)
        // The raw field is written, not the result of getDeepLink, so only rewrites made by
        // earlier getDeepLink calls travel with it.
        out.writeString(deeplink)

    }

    // Rebuilds the object by passing each read straight into the constructor by position. Kotlin
    // evaluates arguments left to right, so the reads happen in the order writeToParcel wrote
    // them. Each 0 flag yields null and skips the nested creator.
    class DetailsParcelCreator: Parcelable.Creator<TMLLayoutResponse> {
        /**
         * A read out of step shifts every later read. A mismatch then shows up as wrong values or
         * exceptions further along, not at the field that caused it.
         */
        override fun createFromParcel(parcel: Parcel): TMLLayoutResponse {
            return TMLLayoutResponse(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else  LayoutType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLTextResponse.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else TMLContentResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLStoreValueResponse2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLStorePromoResponse2.CREATOR.createFromParcel(parcel),
                parcel.readString(),        // backgroundColor
                parcel.readString(),        // darkBackgroundColor
                if (parcel.readInt() == 0) null else TMLImageResponse.CREATOR.createFromParcel(parcel),
                parcel.readString(),            // hero
                if (parcel.readInt() == 0) null else TMLStoreCallToActionResponse2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TMLLoaderResponse.CREATOR.createFromParcel(parcel),
                parcel.readString(),        //identifier
                (parcel.readValue(TMLLayoutResponse::class.java.classLoader) as Map<String, Any>?)?.let { ArrayMap<String, Any>().apply { putAll(it) } },
                parcel.readString(),            // analyticsEventName
                parcel.readInt(),               // width
                parcel.readString(),            // nextUrl
                if (parcel.readInt() == 0) null else {
                    // The size comes first, then that many elements, and the ArrayList is sized up
                    // front to the count read.
                    val descLen = parcel.readInt()
                    val arrayList = ArrayList<TMLOptionsResponse2>(descLen)
                    repeat(descLen) {
                        arrayList.add(TMLOptionsResponse2.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                },
                parcel.readInt() != 0,          // searchable
                if (parcel.readInt() == 0) null else  TMLTextResponse.CREATOR.createFromParcel(parcel),        // subTitle
                if (parcel.readInt() == 0) null else  TMLCounterResponse2.CREATOR.createFromParcel(parcel),        // counter
                parcel.readString(),                // url
                if (parcel.readInt() == 0) null else {
                    val tagsLen = parcel.readInt()
                    val arrayList = ArrayList<TMLImageResponse>(tagsLen)
                    repeat(tagsLen) {
                        arrayList.add(TMLImageResponse.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                },
                if (parcel.readInt() == 0) null else  CREATOR.createFromParcel(parcel),        // details
                parcel.readInt(),
                parcel.readInt() != 0,                  // applyEndOfSection
                parcel.readInt() != 0,                  // isFlat
                if (parcel.readInt() == 0) null else  TMLProductInfoButtonResponse2.CREATOR.createFromParcel(parcel),        // button
                if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    val arrayList = ArrayList<TMLTextResponse>(count)
                    repeat(count) {
                        arrayList.add(TMLTextResponse.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                },
                if (parcel.readInt() == 0) null else {
                    // Carousel rows are rebuilt with the same two-level layout writeToParcel used.
                    val count = parcel.readInt()
                    val arrayList = ArrayList<List<TMLTextResponse>>(count)
                    repeat(count) {
                        // Each row's own size comes before its texts.
                        val rowSize = parcel.readInt()
                        val row = ArrayList<TMLTextResponse>(rowSize)
                        repeat(rowSize) {
                            row.add(TMLTextResponse.CREATOR.createFromParcel(parcel))
                        }
                        // it is the repeat index, running from 0 to count minus 1, so inserting
                        // there always appends. With count 2, the rows land at index 0, then 1.
                        arrayList.add(it, row)
                    }
                    arrayList
                },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Parcel calls this for arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<TMLLayoutResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLLayoutResponse> = DetailsParcelCreator()

        /** The layouts of a JSON array, as the server sends them; null when the text is no such array. */
        @JvmStatic
        fun parseList(json: String): List<TMLLayoutResponse>? =
            try {
                // The anonymous TypeToken subclass keeps the List element type, which erasure
                // would otherwise drop, so Gson builds TMLLayoutResponse items instead of maps. A
                // default Gson() ignores @Expose, so every property is read by its @SerializedName
                // key.
                Gson().fromJson<List<TMLLayoutResponse>>(json, object : TypeToken<List<TMLLayoutResponse>>() {}.type)
            } catch (e: JsonParseException) {
                // Malformed JSON, or JSON whose shape does not match, becomes null instead of an
                // exception. Other exception types still propagate to the caller.
                null
            }
    }

}
