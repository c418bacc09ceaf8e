package com.renrofen.textme3.data.local.entity.giphy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a data object for a single Giphy Image object.
 */
data class GiphyImageData(

    @SerializedName("url")
    @Expose
    var url : String? = null,

    @SerializedName("width")
    @Expose
    var width : String? = null,

    @SerializedName("height")
    @Expose
    var height : String? = null,

    @SerializedName("size")
    @Expose
    var size : String? = null,

    @SerializedName("mp4")
    @Expose
    var mp4 : String? = null,

    @SerializedName("mp4_size")
    @Expose
    var mp4Size : String? = null,

    @SerializedName("webp")
    @Expose
    var webp : String? = null,

    @SerializedName("webp_size")
    @Expose
    var webpSize : String? = null
)
