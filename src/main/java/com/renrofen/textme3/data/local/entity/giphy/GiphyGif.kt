/*
 * Gson model for one GIF object in a Giphy API response. Each property is filled from the JSON key
 * named in its @SerializedName, and @Expose marks it for Gson instances that only handle exposed
 * fields. The nested giphy_user and images objects are parsed into GiphyUser and GiphyImages,
 * while the date-time fields stay as raw strings.
 */
package com.renrofen.textme3.data.local.entity.giphy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null. Because every parameter has a default, Kotlin also generates a no-argument
 * constructor on the JVM, which Gson can use to create instances.
 */
data class GiphyGif (
        @Expose
        @SerializedName("id")
        var id: String? = null,

        @Expose
        @SerializedName("type")
        var type: String? = null,

        @Expose
        @SerializedName("slug")
        var slug: String? = null,

        @Expose
        @SerializedName("url")
        var url: String? = null,

        @Expose
        @SerializedName("bitly_url")
        var bitlyUrl: String? = null,

        @Expose
        @SerializedName("embed_url")
        var embedUrl: String? = null,

        @Expose
        @SerializedName("username")
        var username: String? = null,

        @Expose
        @SerializedName("source")
        var source: String? = null,

        @Expose
        @SerializedName("rating")
        var rating: String? = null,

        @Expose
        @SerializedName("content_url")
        var contentUrl: String? = null,


        @Expose
        @SerializedName("giphy_user")
        var giphyUser: GiphyUser? = null,


        @Expose
        @SerializedName("source_tld")
        var sourceTld: String? = null,


        @Expose
        @SerializedName("source_post_url")
        var sourcePostUrl: String? = null,


        @Expose
        @SerializedName("update_date_time")
        var updateDateTime: String? = null,


        @Expose
        @SerializedName("create_date_time")
        var createDateTime: String? = null,


        @Expose
        @SerializedName("import_date_time")
        var importDateTime: String? = null,

        @Expose
        @SerializedName("trending_date_time")
        var trendingDateTime: String? = null,

        @Expose
        @SerializedName("images")
        var giphyImages: GiphyImages? = null,

        @Expose
        @SerializedName("title")
        var title: String? = null
)
