/*
 * Gson-mapped header of a product info page with a layout tag, background color name, icon and
 * background image string. Only the image string and the parsed color are exposed.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.util.color.ColorUtils;

public final class HeaderResponse {

    @Expose
    @SerializedName("layout")
    private HeaderLayoutType layout;

    public enum HeaderLayoutType {
        @Expose
        @SerializedName("header_a")
        HEADER_LAYOUT_TYPE_A,
    }

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    @Expose
    @SerializedName("icon")
    private StoreImageResponse icon;

    @Expose
    @SerializedName("background_image")
    private String backgroundImage;

    public final String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Delegates to ColorUtils on each call rather than caching, so the stored string stays the
     * single source of the color.
     */
    public final int parseBackgroundColor() {
        int color = ColorUtils.parseColorName(this.backgroundColor);
        return color;
    }
}
