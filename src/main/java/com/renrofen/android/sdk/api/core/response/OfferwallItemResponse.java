/*
 * Gson fills one offerwall entry from the server JSON. Most getters return fields raw, but two
 * convert them: the background color string becomes an Android color int, and the icon name is
 * made usable as a resource name.
 */
package com.renrofen.android.sdk.api.core.response;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 *
 * Representation of an offerwall item configuration.
 *
 */
public class OfferwallItemResponse {

    @SerializedName("id")
    String itemId;

    /**
     * This is a primitive, so it reads as 0 when items_per_line is missing.
     */
    @SerializedName("items_per_line")
    int itemPerLine;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("image")
    String imageUrl;

    @SerializedName("link")
    String targetUrl;

    @SerializedName("cta")
    String callToAction;

    @SerializedName("layout")
    String layoutType;

    @SerializedName("background_color")
    String backgroundColor;

    @SerializedName("url")
    String offerUrl;

    @SerializedName("icon")
    String iconResourceName;

    @SerializedName("banner")
    String bannerText;

    @SerializedName("badge")
    String badgeText;

    public String getItemId() {
        return itemId;
    }

    public int getItemPerLine() {
        return itemPerLine;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getLayoutType() {
        return layoutType;
    }

    /**
     * A value like 0xFF336699 becomes #FF336699 before Color.parseColor, which throws
     * IllegalArgumentException on an unparseable string. A missing value gives 0, a fully
     * transparent color.
     */
    public int getBackgroundColor() {
        if (backgroundColor != null) {
            return Color.parseColor(backgroundColor.replace("0x", "#"));
        }

        return 0;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public String getIconResourceName() {
        // Hyphens become underscores because Android resource names cannot contain hyphens, so
        // ic-gift yields ic_gift. A null name yields an empty string rather than null.
        return iconResourceName != null ? iconResourceName.replace("-", "_") : "";
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getBadgeText() {
        return badgeText;
    }
}
