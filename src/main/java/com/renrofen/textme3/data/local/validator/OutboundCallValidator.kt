/*
 * Decides whether an outbound call may start and returns one Result. validate tests missing
 * arguments, then the network, then emergency numbers, and finally the user's call setting,
 * returning on the first match. Result.isValid separates outcomes that let the call go ahead from
 * those that need an error or a dialog.
 */
package com.renrofen.textme3.data.local.validator

import android.content.Context
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.events.OutboundCallEvent
import com.renrofen.textme3.util.connectivity.NetworkUtils
import timber.log.Timber

/**
 * Setting isTest to true skips only the network check; every other check still runs.
 */
class OutboundCallValidator(private val isTest: Boolean = false) {

    fun validate(
        context: Context?,
        user: User?,
        dialedNumber: String?,
        event: OutboundCallEvent,
        isSettingEnabled: Boolean,
        isSettingDefined: Boolean
    ): Result {
        return when {
            // A blank user country or dialed number counts as a missing argument.
            context == null || user == null || user.country.isNullOrBlank() || dialedNumber.isNullOrBlank() -> {
                Timber.w("Cannot start call with null parameters.")
                Result.NULL_ARGS
            }
            // The network check is skipped in tests.
            !isTest && !NetworkUtils.isNetworkAvailable(context) -> {
                Timber.w("Cannot start call: No network")
                Result.NETWORK_ERROR
            }
            // Emergency numbers are handled before the settings checks. So a US user dialing
            // "+1911" gets SUPPORTED_911 whatever the settings are.
            is911SupportedCountry(user, event) && is911(dialedNumber) -> {
                Timber.i("Supported 911 call detected")
                Result.SUPPORTED_911
            }
            !is911SupportedCountry(user, event) && is911(dialedNumber) -> {
                Timber.w("Cannot start call: 911 not supported")
                Result.UNSUPPORTED_911
            }
            // Both settings cases lead to SHOW_CALL_DIALOG; the order only changes the log line.
            !isSettingDefined -> {
                Timber.w("Outbound call's settings is undefined.")
                Result.SHOW_CALL_DIALOG
            }
            !isSettingEnabled -> {
                Timber.w("Outbound call's setting is disabled.")
                Result.SHOW_CALL_DIALOG
            }
            else -> {
                Timber.d("Outbound call validated.")
                Result.OK
            }
        }
    }

    private fun is911(dialedNumber: String): Boolean {
        // Only "+1911" or the mock number match; a bare "911" falls through to the settings
        // checks.
        return dialedNumber == "+1911" || dialedNumber == ChatValidator.MOCK_EMERGENCY_SERVICES
    }

    private fun is911SupportedCountry(user: User, event: OutboundCallEvent): Boolean {
        // The user's country may be US or CA, but the event's number is checked only for CA. A
        // null phoneNumber compares as not equal.
        return "US".equals(user.country, ignoreCase = true) || "CA".equals(user.country, ignoreCase = true) || "CA".equals(event.phoneNumber?.isoCountry, ignoreCase = true)
    }

    /**
     * Only OK and SUPPORTED_911 carry isValid true.
     */
    enum class Result(
        private val isValid: Boolean
    ) {
        OK(true),
        NULL_ARGS(false),
        NETWORK_ERROR(false),
        SUPPORTED_911(true),
        UNSUPPORTED_911(false),
        SHOW_CALL_DIALOG(false);

        fun isValid() = isValid
    }

    companion object {
        private const val USA = "US"
        private const val CANADA = "CA"
    }
}
