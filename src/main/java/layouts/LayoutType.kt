/*
 * Gson maps each layout's "layout" string to a constant through its SerializedName, not the
 * constant's name, and writes that string back on serialization; a string matching none is read as
 * null, so code switching on the type must handle it.
 */
package layouts

import com.google.gson.annotations.SerializedName

/**
 * The kind of block a server-described (TML) layout draws; the server names it in the "layout" key,
 * with the name its layout file carries (tml_small_list, tml_big_card, ...).
 */
enum class LayoutType {
    /**
     * Renaming a constant leaves parsing unchanged, but changing one of these strings stops it
     * from matching the name the server sends.
     */
    @SerializedName("small_list")
    LAYOUT_SMALL_LIST,

    @SerializedName("big_list")
    LAYOUT_BIG_LIST,

    @SerializedName("small_card")
    LAYOUT_SMALL_CARD,

    @SerializedName("big_card")
    LAYOUT_BIG_CARD,

    @SerializedName("pack")
    LAYOUT_PACK,

    @SerializedName("promo_banner")
    LAYOUT_PROMO_BANNER,

    @SerializedName("basic_list")
    LAYOUT_BASIC_LIST,

    @SerializedName("search_bar")
    LAYOUT_SEARCH_BAR,

    @SerializedName("big_counter")
    LAYOUT_BIG_COUNTER,

    @SerializedName("alert")
    LAYOUT_ALERT,

    @SerializedName("webview")
    LAYOUT_WEBVIEW,

    @SerializedName("number_list")
    LAYOUT_NUMBER_LIST,

    @SerializedName("settings_list")
    LAYOUT_SETTINGS_LIST,

    @SerializedName("text")
    LAYOUT_TEXT,

    @SerializedName("button")
    LAYOUT_BUTTON,

    @SerializedName("cta_card")
    LAYOUT_CTA_CARD,

    @SerializedName("carousel")
    LAYOUT_CAROUSEL,

    @SerializedName("ad_320x50")
    LAYOUT_AD_320x50,

    @SerializedName("ad_300x250")
    LAYOUT_AD_300x250,

    @SerializedName("image")
    LAYOUT_IMAGE,

    @SerializedName("inbox")
    LAYOUT_INBOX,

    @SerializedName("section_header")
    LAYOUT_SECTION_HEADER
}
