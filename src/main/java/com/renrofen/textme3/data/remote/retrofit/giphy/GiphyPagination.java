package com.renrofen.textme3.data.remote.retrofit.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "pagination" block of a Giphy list: how many gifs this page holds, how many match in all,
 * and where the page starts. A field the reply leaves out is null.
 */
public final class GiphyPagination {

    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    @SerializedName("offset")
    @Expose
    private Integer offset;

    public final Integer getCount() {
        return this.count;
    }

    public final Integer getTotalCount() {
        return this.totalCount;
    }

    public final Integer getOffset() {
        return this.offset;
    }
}
