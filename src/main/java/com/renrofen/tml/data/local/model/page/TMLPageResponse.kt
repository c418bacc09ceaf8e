package com.renrofen.tml.data.local.model.page

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import layouts.LayoutType
import resources.ResourceResolver

/**
 * A server-described (TML) page: its blocks, laid out on a grid where a small card or a pack takes
 * half a row, and the header, toolbar, floating button and footer around them.
 */
data class TMLPageResponse(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("title")
    var toolbarTitle: String? = null,

    @Expose
    @SerializedName("layouts")
    var layouts: ArrayList<TMLLayoutResponse>? = null,

    @Expose
    @SerializedName("header")
    var header: TMLLayoutResponse? = null,

    @Expose
    @SerializedName("toolbar_action")
    var toolbarLayout: TMLLayoutResponse? = null,

    @Expose
    @SerializedName("fab")
    var fab: TMLLayoutResponse? = null,

    @Expose
    @SerializedName("footer")
    var footer: TMLFooterResponse2? = null,

    @Expose
    @SerializedName("header_background_color")
    var headerBackgroundColor: String? = null,

    @Expose
    @SerializedName("toolbar_title_color")
    var headerTitleColor: String? = null,

    @Expose
    @SerializedName("toolbar_color")
    var collapsingToolbarBackgroundColor: String? = null,

    @Expose
    @SerializedName("analytics_param")
    var analyticsParams: HashMap<String, Any>? = null
) : Parcelable {

    /** Columns of the page's grid: 2 when a block shares its row with another, else 1. */
    val spanCount: Int
        get() = layouts?.maxOfOrNull { it.numOfLayoutsPerRow() } ?: 1

    /** Columns that the block at [position] takes. */
    fun getSpanSize(position: Int): Int {
        val layout = layouts?.getOrNull(position) ?: return spanCount
        return spanCount / layout.numOfLayoutsPerRow()
    }

    fun spanSize(position: Int): Int = getSpanSize(position)

    fun getHeaderBackgroundColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, headerBackgroundColor)

    fun getHeaderTitleColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, headerTitleColor)

    fun getCollapsingToolbarBackgroundColor(context: Context?): Int =
        ResourceResolver.resolveColor(context, collapsingToolbarBackgroundColor)

    /**
     * Hides the section that starts at [position]: that block and the ones after it up to the next
     * section header. Returns how many blocks were removed (0 for a position outside the page).
     */
    fun hideBlocks(position: Int): Int {
        val list = layouts ?: return 0
        if (position !in list.indices) return 0
        var end = position + 1
        while (end < list.size && list[end].layout != LayoutType.LAYOUT_SECTION_HEADER) {
            end++
        }
        list.subList(position, end).clear()
        return end - position
    }

    override fun describeContents(): Int = 0

    // Nullable objects travel as a presence flag followed by their body; the creator reads them back
    // in this order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(toolbarTitle)
        val list = layouts
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach { it.writeToParcel(out, flags) }
        }
        for (layout in listOf(header, toolbarLayout, fab)) {
            if (layout == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                layout.writeToParcel(out, flags)
            }
        }
        val footer = footer
        if (footer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            footer.writeToParcel(out, flags)
        }
        out.writeString(headerBackgroundColor)
        out.writeString(headerTitleColor)
        out.writeString(collapsingToolbarBackgroundColor)
        out.writeValue(analyticsParams)
    }

    class PageCreator : Parcelable.Creator<TMLPageResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TMLPageResponse {
            val id = parcel.readString()
            val title = parcel.readString()
            val layouts = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<TMLLayoutResponse>(size).apply {
                    repeat(size) { add(TMLLayoutResponse.CREATOR.createFromParcel(parcel)) }
                }
            }
            val header = readLayout(parcel)
            val toolbarLayout = readLayout(parcel)
            val fab = readLayout(parcel)
            val footer = if (parcel.readInt() == 0) null else TMLFooterResponse2.CREATOR.createFromParcel(parcel)
            return TMLPageResponse(
                id, title, layouts, header, toolbarLayout, fab, footer,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(TMLPageResponse::class.java.classLoader) as HashMap<String, Any>?
            )
        }

        private fun readLayout(parcel: Parcel): TMLLayoutResponse? =
            if (parcel.readInt() == 0) null else TMLLayoutResponse.CREATOR.createFromParcel(parcel)

        override fun newArray(size: Int): Array<TMLPageResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMLPageResponse> = PageCreator()
    }
}
