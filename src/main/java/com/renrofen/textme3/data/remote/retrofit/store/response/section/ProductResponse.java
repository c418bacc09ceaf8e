/*
 * Gson-mapped product entry, as listed inside a content block's products array. It holds display
 * data (icon, title, description, background color), a deeplink, an id and free-form analytics
 * parameters. Only the color needs work: it is parsed from its name when asked.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.Map;

public final class ProductResponse {

    @Expose
    @SerializedName("icon")
    private StoreImageResponse icon;

    @Expose
    @SerializedName("title")
    private StoreTextResponse title;

    @Expose
    @SerializedName("description")
    private StoreTextResponse description;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Values are left as Gson decoded them, so JSON numbers arrive as Double and nested objects as
     * maps.
     */
    @Expose
    @SerializedName("analytics_param")
    private Map<String, Object> analyticsParam;

    public final StoreImageResponse getIcon() {
        return icon;
    }

    public final StoreTextResponse getTitle() {
        return title;
    }

    public final StoreTextResponse getDescription() {
        return description;
    }

    public final String getDeeplink() {
        return deeplink;
    }

    public final String getId() {
        return id;
    }

    public final Map<String, Object> getAnalyticsParam() {
        return analyticsParam;
    }

    /**
     * Parses on each call through ColorUtils, so the result follows whatever that helper returns
     * for a null or unrecognised name.
     */
    public final int parseBackgroundColor() {
        int color = ColorUtils.parseColorName(this.backgroundColor);
        return color;
    }
}
