/*
 * Groups the four parts of a promotional store block: a ribbon, a badge text, a value label that
 * can name a product, and a content section. Gson parses each part from its own key. Any part the
 * JSON leaves out stays null, and its getter returns that null.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePromoResponse {

    @Expose
    @SerializedName("ribbon")
    StorePromoRibbonResponse ribbon;

    @Expose
    @SerializedName("badge")
    StoreTextResponse badge;

    @Expose
    @SerializedName("value")
    StoreValueResponse value;

    @Expose
    @SerializedName("content")
    StoreContentResponse content;

    public StorePromoRibbonResponse getRibbon() {
        return ribbon;
    }

    public StoreTextResponse getBadge() {
        return badge;
    }

    public StoreValueResponse getValue() {
        return value;
    }

    public StoreContentResponse getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "StorePromoResponse{" +
                "ribbon=" + ribbon +
                ", badge=" + badge +
                ", value=" + value +
                ", content=" + content +
                '}';
    }
}
