/*
 * Gson maps the data, pagination and meta objects of a list response onto these fields; meta has
 * no getter, so callers can read back only data and pagination.
 */
package com.renrofen.textme3.data.remote.retrofit.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;

import java.util.List;

public final class GiphyListResponse {

    /**
     * Stays null when the JSON has no data array.
     */
    @SerializedName("data")
    @Expose
    private List<GiphyGif> data;

    @SerializedName("pagination")
    @Expose
    private GiphyPagination pagination;

    @SerializedName("meta")
    @Expose
    private GiphyMeta meta;

    public final List<GiphyGif> getData() {
        return this.data;
    }

    public final GiphyPagination getPagination() {
        return this.pagination;
    }
}
