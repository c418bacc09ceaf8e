package com.renrofen.textme3.data.local.entity.giphy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the object images contained in the giphy response
 */
data class GiphyImages(

    @SerializedName("fixed_height_small_still")
    @Expose
    var fixedHeightSmallStill : GiphyImageData? = null,

    @SerializedName("fixed_height_downsampled")
    @Expose
    var fixedHeightDownsampled : GiphyImageData? = null,

    @SerializedName("fixed_height")
    @Expose
    var fixedHeight : GiphyImageData? = null,

    @SerializedName("fixed_width_small")
    @Expose
    var fixedHeightSmall : GiphyImageData? = null,

    @SerializedName("downsized_small")
    @Expose
    var downsizedSmall : GiphyImageData? = null,

    @SerializedName("downsized_medium")
    @Expose
    var downsizedMedium : GiphyImageData? = null,

    @SerializedName("downsized")
    @Expose
    var downsized : GiphyImageData? = null,

    @SerializedName("original")
    @Expose
    var original : GiphyImageData? = null,

    @SerializedName("preview")
    @Expose
    var previewMp4 : GiphyImageData? = null,

    @SerializedName("preview_gif")
    @Expose
    var previewGif : GiphyImageData? = null
)
