/*
 * Holds one event's name and string parameters, mapped to JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.renrofen.analytics.core.data.local.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.HashMap

/**
 * Both fields default to null, so Gson leaves any key missing from the JSON as null rather than
 * failing.
 */
@Parcelize
data class AppsFlyerEvent (
    @Expose @SerializedName("event_name") var eventName: String? = null,
    @Expose @SerializedName("parameters") var parameters: HashMap<String, String>? = null
) : Parcelable
