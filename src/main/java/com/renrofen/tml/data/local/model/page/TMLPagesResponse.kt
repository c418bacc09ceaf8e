package com.renrofen.tml.data.local.model.page

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse

/**
 * What a TML url answers: the pages to show (the screens show the first), or, when the flow ends on
 * a chosen phone number, that number and the deep link to open with it.
 */
data class TMLPagesResponse(
    @Expose
    @SerializedName("pages")
    var pages: ArrayList<TMLPageResponse>? = null,

    @Expose
    @SerializedName("phone_number")
    var phoneNumber: TMLPhoneNumberResponse? = null,

    @Expose
    @SerializedName("deeplink")
    var deeplink: String? = null
)
