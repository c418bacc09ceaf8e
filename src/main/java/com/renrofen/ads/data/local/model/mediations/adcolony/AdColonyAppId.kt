/*
 * Holds an AdColony app id and its zone ids, read by Gson from "app_id" and "zone_ids" and
 * passable in Android Parcels.
 */
package com.renrofen.ads.data.local.model.mediations.adcolony

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdColonyAppId(
    @SerializedName("app_id")
    @Expose
    var appId: String? = null,
    @SerializedName("zone_ids")
    @Expose
    var zoneIds: ArrayList<String>? = null,
) : Parcelable
