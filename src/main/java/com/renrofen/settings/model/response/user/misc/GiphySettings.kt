/*
 * Holds the Giphy API key read from JSON by Gson, null when absent, passable as a Parcelable.
 */
package com.renrofen.settings.model.response.user.misc

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiphySettings(
        @SerializedName("api_key")
        @Expose
        var apiKey: String? = null) : Parcelable
