/*
 * Gson-mapped footer of a product info page, holding a layout tag, a button and a background color
 * name that is turned into a color int on demand.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.util.color.ColorUtils;

public final class FooterResponse {

    @Expose
    @SerializedName("layout")
    private FooterLayoutType layout;

    public enum FooterLayoutType {

        @Expose
        @SerializedName("footer_a")
        FOOTER_LAYOUT_TYPE_A,
    }

    @Expose
    @SerializedName("button")
    private ProductButton button;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    public final ProductButton getButton() {
        return button;
    }

    /**
     * Parses the stored color name again on every call; what comes back for a missing or unknown
     * name is up to ColorUtils.
     */
    public final int parseBackgroundColor() {
        int color = ColorUtils.parseColorName(this.backgroundColor);
        return color;
    }
}
