/*
 * Gson maps one SyncResponse from the JSON key "e"; @Expose keeps it when unannotated fields are
 * excluded.
 */
package com.renrofen.textme3.data.local.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse

data class SIPIMData(
    @Expose
    @SerializedName("e")
    var eventResponse: SyncResponse? = null)
