/*
 * Gson-mapped root of a product info page that ties a header, a footer and an ordered list of
 * content blocks together. Each part is read-only and null when absent from the JSON.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductInfoResponse {

    @Expose
    @SerializedName("header")
    private HeaderResponse header;

    @Expose
    @SerializedName("footer")
    private FooterResponse footer;

    @Expose
    @SerializedName("content")
    private List<ContentResponse> content;

    public final HeaderResponse getHeader() {
        return header;
    }

    public final FooterResponse getFooter() {
        return footer;
    }

    public final List<ContentResponse> getContent() {
        return content;
    }
}
