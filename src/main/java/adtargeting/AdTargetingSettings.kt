/*
 * Declares privacy and premium checks: the IAB US privacy string, an ad-targeting flag, and
 * premium tests that take a dev-mode flag.
 */
package adtargeting

import adsettings.AdSettings2
import android.content.Context

/**
 * Ad targeting and privacy choices read from the settings.
 */
interface AdTargetingSettings {
    fun getIabUsPrivacyString(): String
    fun isAdTargetingEnabled(): Boolean
    fun isNotPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean
    fun setAdTargetingEnabled(enabled: Boolean)
    fun ccpaChoice(): String?
    fun isPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean
    fun isPremium(isDevPremiumMode: Boolean): Boolean
    /**
     * One of three CCPA readers, each with a different result type: String?, AdSdkStatus and
     * Boolean.
     */
    fun getCcpaChoice(): AdSettings2.AdSdkStatus
    fun getCCPAChoice(): Boolean
}
