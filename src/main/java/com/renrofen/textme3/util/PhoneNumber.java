/*
 * Normalises, classifies and pretty-prints phone numbers using CountryCode entries whose fields
 * (CountryCode, ExitCode, TrunkCode, IntFormat, LocFormat, ISOCode) are read with get.
 * getParsedPhone is the common first step and keeps only digits and '+'. getShortNumber then
 * rewrites an exit-code prefix as '+' and strips the country or trunk prefix, and both
 * getInternationalNumber and format build on it. format uses the IntFormat of the country that
 * getCountryCode detects from a leading '+', or the given country's LocFormat otherwise, and fills
 * its '#' slots digit by digit. Most failures are caught, logged to Crashlytics and answered with
 * the number in whatever state it reached.
 */
package com.renrofen.textme3.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.renrofen.textme.model.CountryCode;
import com.renrofen.textme.model.CountryCodes;

import java.util.Iterator;
import java.util.Locale;

/**
 * Helper which handle phone number on the application.
 * This class is not generic and serve specifically the app.
 * Keep the methods generic and independent when building it.
 *
 */
public class PhoneNumber {

    private static final String TAG = PhoneNumber.class.getSimpleName();

    private static final String PLUS = "+";

    /**
     * URL-encoded forms of '+' and space, decoded or dropped by formatUrlEncoded.
     */
    private static final String URL_ENCODED_PLUS = "%2B";
    private static final String URL_ENCODED_SPACE = "%20";

    /**
     * Take CountryCode "33", ExitCode "00" and TrunkCode "0": "0033612345678" becomes
     * "+33612345678" and then loses "+33", giving "612345678". "06 12 34 56 78" is parsed to
     * "0612345678", and only its trunk "0" is removed. A null number gives "", and the country
     * must be non-null.
     */
    public static String getShortNumber(String number, CountryCode country) {

        String phoneNumber = "";

        if (number == null) {
            return phoneNumber;
        }

        String shortPattern = PLUS + country.get("CountryCode");

        phoneNumber = getParsedPhone(number);

        if (phoneNumber == null) {
            return "";
        }

        String exitCode = country.get("ExitCode");
        // Rewriting the exit code as '+' lets the single "+<country code>" check below cover both
        // international spellings.
        if (exitCode != null && phoneNumber.startsWith(exitCode)) {
            phoneNumber = "+" + phoneNumber.substring(exitCode.length());
        }

        if (phoneNumber.startsWith(shortPattern)) {
            phoneNumber = phoneNumber.substring(shortPattern.length());
        } else {
            // The trunk code is stripped only when the country prefix was absent, so a number is
            // never shortened twice.
            String trunkCode = country.get("TrunkCode");
            if (trunkCode != null) {
                if (phoneNumber.startsWith(trunkCode)) {
                    phoneNumber = phoneNumber.substring(trunkCode.length());
                }
            }
        }

        return phoneNumber;
    }

    /**
     * Tries an exit-code rewrite first; a number still lacking '+' is treated as national and
     * becomes "+" + country code + its short form. With CountryCode "33" and TrunkCode "0",
     * "0612345678" becomes "+33612345678". Exceptions in either step are logged, and the number is
     * returned as far as it got.
     */
    public static String getInternationalNumber(String number, CountryCode country) {

        try {
            String exitCode = country.get("ExitCode");
            if (number != null && exitCode != null) {
                if (number.startsWith(exitCode)) {
                    number = PLUS + number.substring(exitCode.length());
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        if (number == null || !number.startsWith(PLUS)) {
            try {
                number = PLUS + country.get("CountryCode") + getShortNumber(number, country);
            } catch (Exception ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
        }
        return number;
    }

    public static boolean isPhoneNumber(String phone) {
        if (phone == null || phone.length() == 0) {
            return false;
        }
        // Strips every digit, '+', space, '-', '(' and ')'; anything left over is a character no
        // phone number may contain.
        String parsedPhone = phone.replaceAll("[0-9\\+\\ \\-\\(\\)]*", "");

        // A '+' must be absent or first: "+1 (555) 123-4567" passes, while "555+12" and "555a"
        // fail. Only the first '+' is checked.
        if (parsedPhone.length() == 0 && (!phone.contains("+") || phone.indexOf("+") == 0)) {
            return true;
        }
        return false;
    }

    public static String format(Context context, String number, CountryCode country, boolean apply_city_code) {
        return format(context, number, country, apply_city_code, false);
    }

    /**
     * With parsePhone false the number is shortened through getShortNumber first; with true it
     * only loses its non-digits and keeps any country or trunk prefix.
     */
    public static String format(Context context, String number, CountryCode country, boolean apply_city_code, boolean parsePhone) {
        String phoneNumber = number;
        try {

            // "911" and null skip all formatting.
            if (number == null || number.equalsIgnoreCase("911")) {
                return number;
            }

            if (!parsePhone) {
                phoneNumber = getShortNumber(number, country);
            } else {
                phoneNumber = getParsedPhone(number);
            }

            boolean applyLocalCode = false;

            String format = null;

            // The pattern comes from whichever country the '+' prefix matches; an unknown prefix
            // or a missing IntFormat returns the digits unformatted.
            if (phoneNumber.startsWith(PLUS)) {

                CountryCode code = getCountryCode(context, phoneNumber);

                if (code == null) {
                    return phoneNumber;
                }

                format = code.get("IntFormat");

                if (format == null) {
                    return phoneNumber;
                }

            } else {
                try {
                    if (country.get("TrunkCode") != null) {

                        // For CountryCode "1", a number typed without a leading 1 or '+' sets
                        // applyLocalCode, which leaves the pattern's first slot empty instead of
                        // filling it with a digit.
                        if (country.get("CountryCode").equals("1") && !number.startsWith("1") && !number.startsWith("+")) {
                            applyLocalCode = true;
                        } else if (!parsePhone && country.get("CountryCode").equals("1")) {

                            // When shortened, a leading 1 is dropped only if apply_city_code is
                            // set; either way the first pattern slot is skipped.
                            if (apply_city_code && phoneNumber.startsWith("1")) {
                                phoneNumber = phoneNumber.substring(1);
                            }
                            applyLocalCode = true;
                        } else {
                            // Other countries with a trunk code get it prepended when shortened,
                            // so the local pattern sees the full national number, e.g. "612345678"
                            // becomes "0612345678".
                            if (!parsePhone && !phoneNumber.startsWith(country.get("TrunkCode"))) {
                                phoneNumber = country.get("TrunkCode") + phoneNumber;
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception here, such as a missing CountryCode field, returns the number
                    // unformatted.
                    return phoneNumber;
                }
                format = country.get("LocFormat");
            }

            if (format != null && format.length() > 0) {
                String formated = "";
                int j = 0;
                boolean openBracket = false;
                // When both start with '+', the loop copies the pattern's literal '+', so reading
                // from j = 1 keeps the number's own '+' from appearing twice.
                if (phoneNumber.charAt(0) == '+' && format.charAt(0) == '+') {
                    j = 1;
                }
                // Walks the pattern: each '#' takes the next digit, other characters are copied,
                // and the walk stops once the digits run out. With "(###) ###-####", "55" gives
                // "(55", which is closed to "(55)" below, and "5551234" gives "(555) 123-4".
                for (int i = 0; i < format.length(); i++) {
                    if (j >= phoneNumber.length()) {
                        break;
                    }
                    if (format.charAt(i) == '#') {
                        // This assumes the local pattern starts with '#' for the trunk slot; the
                        // skipped slot consumes no digit.
                        if (applyLocalCode && i == 0) {
                            // The leading trunk code slot stays empty
                        } else {
                            formated += phoneNumber.charAt(j);
                            j++;
                        }
                    } else {
                        if (format.charAt(i) == '(') {
                            openBracket = true;
                        }
                        if (format.charAt(i) == ')') {
                            openBracket = false;
                        }
                        formated = formated + format.charAt(i);
                    }
                }
                // Only a fully consumed number is returned formatted; if digits remain after the
                // pattern ends, the plain number is returned.
                if (j >= phoneNumber.length()) {
                    if (openBracket) {
                        formated = formated + ")";
                    }
                    return formated;
                }
                return phoneNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return phoneNumber;
        }
        return phoneNumber;
    }

    public static String format(Context context, String number, CountryCode country) {
        return format(context, number, country, true);
    }

    public static CountryCode getCountryCode(Context context, String phoneNumber) {

        // A number without a leading '+' has no detectable country and yields null.
        if (phoneNumber != null && phoneNumber.startsWith(PLUS)) {

            String parsedPhone = getParsedPhone(phoneNumber);

            // Check if we have a Canadian area code to return the implicit right country
            String[] canadaAreaCodes = new String[]{
                    "+1204",
                    "+1226",
                    "+1236",
                    "+1249",
                    "+1250",
                    "+1289",
                    "+1306",
                    "+1343",
                    "+1365",
                    "+1403",
                    "+1416",
                    "+1418",
                    "+1431",
                    "+1438",
                    "+1450",
                    "+1506",
                    "+1514",
                    "+1519",
                    "+1579",
                    "+1581",
                    "+1587",
                    "+1604",
                    "+1613",
                    "+1639",
                    "+1647",
                    "+1672",
                    "+1705",
                    "+1709",
                    "+1778",
                    "+1780",
                    "+1807",
                    "+1819",
                    "+1825",
                    "+1867",
                    "+1873",
                    "+1902",
                    "+1905"
            };

            // The Canadian area codes are tested first because Canada shares code 1, and the loop
            // below would return whichever "1" entry comes first.
            for (final String ca_area : canadaAreaCodes) {
                if (parsedPhone.startsWith(ca_area)) {
                    return CountryCodes.getCountryCodes(context).getCountryCodeFrom("ISOCode", "CA");
                }
            }

            // Returns the first entry, in CountryCodes order, whose "+" + CountryCode prefixes the
            // number, so that order decides between overlapping codes.
            for (CountryCode cc : CountryCodes.getCountryCodes(context)) {
                if (parsedPhone.startsWith(PLUS + cc.get("CountryCode"))) {
                    return cc;
                }
            }
        }
        return null;
    }

    public static String getIsoCountryCode(Context context, String phoneNumber) {
        CountryCode countryCode = getCountryCode(context, phoneNumber);

        if (countryCode != null) {
            return countryCode.get("ISOCode");
        }
        return null;
    }

    /**
     * Keeps only digits and '+', e.g. "+1 (555) 123-4567" becomes "+15551234567". A null phone
     * makes replaceAll throw; the exception is printed and null is returned.
     */
    public static String getParsedPhone(final String phone) {

        String phoneNumber = phone;

        try {
            return phoneNumber.replaceAll("[^0-9\\+]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneNumber;
    }

    /**
     * Extract a phone number from an intent
     * @param context The current intent context
     * @param intent Intent which should hold the phone number
     * @return the phone number extracted
     */
    @Nullable
    public static String getFromIntent(@NonNull Context context,
                                       @NonNull Intent intent) {

        String phonePath = null;

        String phoneNumber = PhoneNumberUtils.getNumberFromIntent(intent, context);

        // The result is null when the intent yields no number; otherwise only its digits and '+'
        // are kept.
        if (phoneNumber != null) {
            phonePath = PhoneNumber.getParsedPhone(phoneNumber);
        } else {
            Log.e(TAG, "No Phone number in this intent " + intent);
        }

        return phonePath;
    }

    /**
     * Handles three kinds of input. An encoded "%2B" prefix is decoded and encoded spaces are
     * dropped. A literal '+' number is only parsed. Anything else is treated as national and gets
     * '+' plus the country code of the default locale. E.g. "%2B1%20555%201234" becomes
     * "+15551234". The argument must not be null.
     */
    public static String formatUrlEncoded(Context context, String urlEncodedPhoneNumber) {
        String phoneNumber = null;
        if (urlEncodedPhoneNumber.startsWith(URL_ENCODED_PLUS)) {
            phoneNumber = urlEncodedPhoneNumber.replace(URL_ENCODED_PLUS, PLUS);
            // Encoded spaces must go before parsing, or getParsedPhone would keep the "2" and "0"
            // of each "%20" as digits.
            phoneNumber = phoneNumber.replace(URL_ENCODED_SPACE, ""); // Let's make sure to replace them. we don't want them there
            phoneNumber = getParsedPhone(phoneNumber);
        } else if (urlEncodedPhoneNumber.startsWith(PLUS)) {
            phoneNumber = getParsedPhone(urlEncodedPhoneNumber);
        } else {
            phoneNumber = getParsedPhone(urlEncodedPhoneNumber.replace(URL_ENCODED_SPACE, "")); // Let's make sure to replace them. we don't want them there
            // That's not an international format, so let's get the current country code
            CountryCodes countryCodes = CountryCodes.getCountryCodes(context);
            // Looks up the entry whose ISOCode equals the default locale's getCountry value.
            CountryCode countryCode = countryCodes.getCountryCodeFrom("ISOCode", Locale.getDefault().getCountry());
            phoneNumber = PLUS + countryCode.get("CountryCode") + phoneNumber;
        }

        return phoneNumber;
    }

}
