/*
 * Small phone-number helpers for display and dialing: strip a number to the characters a dialer
 * accepts, format it for the user's locale, and find the ISO country of a number.
 */
package com.renrofen.textme3.util.phone

import android.content.Context
import android.telephony.PhoneNumberUtils
import com.renrofen.textme3.util.PhoneNumber
import java.util.Locale

object PhoneNumberUtils2 {

    /** Keeps the dialable characters (digits, +, *, #), e.g. "+1 (555) 123-4567" -> "+15551234567". */
    @JvmStatic
    fun keepDialableChars(number: String?): String? {
        if (number == null) return null
        return PhoneNumberUtils.stripSeparators(number)
    }

    /** The number formatted for the device's country; null when it isn't a number that can be formatted. */
    @JvmStatic
    fun formatNumber(number: String?): String? {
        if (number.isNullOrBlank()) return null
        return PhoneNumberUtils.formatNumber(number, Locale.getDefault().country)
    }

    /** The ISO country code of an international number such as "+33612345678", or null. */
    @JvmStatic
    fun getIsoCode(context: Context?, number: String?): String? {
        if (number.isNullOrBlank()) return null
        return PhoneNumber.getIsoCountryCode(context, number)
    }
}
