/*
 * Holds emergency-call settings parsed by Gson and passed as a Parcelable; its methods convert the
 * redial timeout to milliseconds and choose between the native and TEXTME dialers.
 */
package com.renrofen.settings.model.response.user.misc

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@Parcelize
data class EmergencyCallSettings(
        @SerializedName("emergency_dialer")
        @Expose
        var dialer: Dialer = Dialer.NATIVE,
        @SerializedName("emergency_address")
        @Expose
        var address: String? = null,
        @SerializedName("emergency_place_id")
        @Expose
        var placeId: String? = null,
        @SerializedName("deeplink")
        @Expose
        var deeplink: String? = null,
        @SerializedName("redial_timeout")
        @Expose
        var redialTimeout: Int = 0) : Parcelable {

    /**
     * Gson maps the JSON values "native" and "textme" to these constants by their SerializedName.
     */
    enum class Dialer(val type: String) {
        @SerializedName("native")
        @Expose
        NATIVE("native"),
        @SerializedName("textme")
        @Expose
        TEXTME("textme")
    }

    /**
     * Treats redialTimeout as seconds: 30 gives 30000, and the default 0 gives 0.
     */
    fun getRedialTimeoutMillis(): Int {
        return redialTimeout * 1000
    }

    /**
     * Returns true only when the device reports telephony and the dialer is NATIVE; a TEXTME
     * dialer gives false even on a phone.
     */
    fun canUseNativeDialer(context: Context) : Boolean {
        Timber.d("Device supports telephony? ${context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)}")
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && dialer == Dialer.NATIVE
    }

    fun useTextMeDialer() : Boolean {
        return dialer == Dialer.TEXTME
    }

}
