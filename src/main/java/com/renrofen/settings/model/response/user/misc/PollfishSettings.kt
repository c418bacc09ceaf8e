/*
 * Holds an API key and a float exchange rate, read from the JSON keys "key" and "rate"; the rate
 * defaults to 0 when none is given.
 */
package com.renrofen.settings.model.response.user.misc

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PollfishSettings(

    @Expose
    @SerializedName("key")
    var apiKey: String? = null,

    @Expose
    @SerializedName("rate")
    var exchangeRate: Float = 0f

) : Parcelable
