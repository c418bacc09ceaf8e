/*
 * Gson target for a single-GIF response, holding data and meta, with value equality. equals
 * compares both fields with Intrinsics.areEqual, where two nulls count as equal; GiphyMeta defines
 * no equals, so meta fields match only when they are the same instance.
 */
package com.renrofen.textme3.data.remote.retrofit.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyResponse {

    @SerializedName("data")
    @Expose
    private GiphyGif data;

    @SerializedName("meta")
    @Expose
    private GiphyMeta meta;

    public final GiphyGif getData() { return this.data; }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GiphyResponse) {
                GiphyResponse other = (GiphyResponse) o;
                if (Intrinsics.areEqual(this.data, other.data) && Intrinsics.areEqual(this.meta, other.meta)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        GiphyGif data = this.data;
        // A null field counts as 0, so a data hash of 7 and a meta hash of 5 give 7 * 31 + 5 =
        // 222.
        int result = (data != null ? data.hashCode() : 0) * 31;
        GiphyMeta meta = this.meta;
        return result + (meta != null ? meta.hashCode() : 0);
    }

    public String toString() {
        return "GiphyResponse(data=" + this.data + ", meta=" + this.meta + ")";
    }

    public GiphyResponse(GiphyGif data, GiphyMeta meta) {
        this.data = data;
        this.meta = meta;
    }

    /**
     * Both fields start null until Gson fills them.
     */
    public GiphyResponse() {
        this(null, null);
    }
}
