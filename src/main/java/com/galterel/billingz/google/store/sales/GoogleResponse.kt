/*
 * Turns a Play Billing result into one log line whose level follows its response code. Success
 * logs at debug level. Cancellation, unavailability, ownership conflicts and disconnection log
 * warnings. General, timeout, developer and service-unavailable failures log errors. A null result
 * and any code not listed fall through to Log.wtf.
 */
package com.galterel.billingz.google.store.sales

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.galterel.billingz.core.LogUtilz

object GoogleResponse {
    /**
     * Shared tag for every line written here, so the LogUtilz calls and the Log.wtf fallback can
     * be filtered together.
     */
    private const val TAG = "Billingz"

    /**
     * Accepts null so callers can pass a missing result; the safe call then gives a null subject,
     * which matches no constant and lands in the else branch.
     */
    fun logResult(result: BillingResult?) {
        when (result?.responseCode) {
            // Success logs only the code at debug level and leaves out debugMessage.
            BillingClient.BillingResponseCode.OK -> {
                LogUtilz.log.d(TAG, "Response Code: 0: OK")
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                LogUtilz.log.w(TAG, "Response Code: 1: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                LogUtilz.log.w(TAG, "Response Code: 3: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                LogUtilz.log.w(TAG, "Response Code: 4: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                LogUtilz.log.w(TAG, "Response Code: -2: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                LogUtilz.log.w(TAG, "Response Code: 7: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                LogUtilz.log.w(TAG, "Response Code: 8: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.ERROR -> {
                LogUtilz.log.e(TAG, "Response Code: 6: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                LogUtilz.log.w(TAG, "Response Code: -1: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                LogUtilz.log.e(TAG, "Response Code: -3: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                LogUtilz.log.e(TAG, "Response Code: 5: ${result.debugMessage}")
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                LogUtilz.log.e(TAG, "Response Code: 2: ${result.debugMessage}")
            }

            else -> Log.wtf(TAG, "Unhandled response code: ${result?.responseCode}")
        }
    }
}
