/*
 * Gson-mapped model of one block in a product info page's content list. Each instance carries a
 * layout tag plus optional icon, title, description, deeplink, value, separator flag,
 * call-to-action and a nested list of products. There are no setters: Gson fills the private
 * fields by reflection, and the getters return them unchanged, so any field missing from the JSON
 * comes back null, or false for the separator.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse;

import java.util.List;

/**
 * Because every field is annotated with Expose, a Gson instance built to exclude fields without
 * that annotation still reads all of them.
 */
public final class ContentResponse {

    @Expose
    @SerializedName("layout")
    private ContentLayoutType layout;

    /**
     * Gson maps the JSON strings to these constants through their SerializedName values; a layout
     * string that matches none of them leaves the layout null.
     */
    public enum ContentLayoutType {
        @Expose
        @SerializedName("title_a")
        CONTENT_LAYOUT_TYPE_TITLE_A,

        @Expose
        @SerializedName("item")
        CONTENT_LAYOUT_TYPE_ITEM,

        @Expose
        @SerializedName("related_products")
        CONTENT_LAYOUT_TYPE_RELATED_PRODUCTS,
    }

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
    @SerializedName("value")
    private StoreValueResponse value;

    /**
     * A primitive, so it stays false when the key is absent instead of becoming null.
     */
    @Expose
    @SerializedName("separator")
    private boolean separator;

    @Expose
    @SerializedName("cta")
    private StoreCallToActionResponse cta;

    /**
     * Only filled for blocks whose JSON carries a products array; otherwise the getter returns
     * null, not an empty list.
     */
    @Expose
    @SerializedName("products")
    private List<ProductResponse> products;

    public final ContentLayoutType getLayout() {
        return layout;
    }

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

    public final StoreValueResponse getValue() {
        return value;
    }

    public final boolean isSeparator() {
        return separator;
    }

    public final StoreCallToActionResponse getCta() {
        return cta;
    }

    public final List<ProductResponse> getProducts() {
        return products;
    }
}
