package com.renrofen.textme3.data.remote.retrofit.datareward.request

import android.content.Context

/**
 * Identifies this device to the data reward (Aquto) pixel: the device id is the user identifier,
 * sent with the advertiser account id of the user's settings.
 */
class AqutoUserIdentificationRequest(
    val context: Context?,
    val deviceId: String?,
    val accountId: String?
) {
    /** The pixel's userIdentifier. */
    val userId: String?
        get() = deviceId
}
