/*
 * Wraps one Result code from the ChatValidator checks; they return OK when every check passes.
 */
package com.renrofen.textme3.data.local.validator

data class RequestValidation(
    val result: Result
) {
    enum class Result {
        OK,
        BAD_ARGUMENTS,
        INVALID_CHAT_TYPE,
        PRICING_REQUIRED,
        INVALID_RECIPIENTS,
        GROUP_MMS_ELIGIBLE,
        RECIPIENT_IS_USER,
        EMERGENCY_SERVICES_UNSUPPORTED,
        INVALID_NUMBER,
        NOT_VOICE_CAPABLE,
        NOT_SMS_CAPABLE
    }
}
