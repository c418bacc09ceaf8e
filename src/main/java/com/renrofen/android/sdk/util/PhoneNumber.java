/*
 * Normalizes and formats phone numbers using CountryCode records, read by keys such as
 * "CountryCode", "ExitCode", "TrunkCode", "IntFormat" and "LocFormat". getParsedPhone keeps only
 * digits and '+', and getShortNumber strips the exit code, country code or trunk prefix.
 * getInternationalNumber builds a '+' form, and format lays digits into the '#' slots of a
 * pattern. getCountryCode finds a '+' number's record through a fixed +1 prefix list and then a
 * prefix scan over CountryCodes. Most failures are printed, and the input comes back as far as it
 * was processed.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;

public class PhoneNumber {


    /**
     * Get the short number.
     *
     * @param phone
     * @return
     */
    public static String getShortNumber(String phone, CountryCode countryCode) {
        if (phone == null) return "";
        String result = "";
        String cc = countryCode.get("CountryCode");
        cc = "+" + cc;
        // For example, "(555) 123-4567" becomes "5551234567".
        phone = getParsedPhone(phone);
        if (phone == null) return "";
        else result = phone;

        String ec = countryCode.get("ExitCode");
        // With ExitCode "00", "0044123" becomes "+44123".
        if (ec != null && result.startsWith(ec)) result = "+" + result.substring(ec.length());

        // With CountryCode "44" and TrunkCode "0", both "+44123" and "0123" become "123". A '+'
        // number for another country keeps its '+'.
        if (result.startsWith(cc)) result = result.substring(cc.length());
        else {
            String tc = countryCode.get("TrunkCode");
            if (tc != null && result.startsWith(tc))
                result = result.substring(tc.length());
        }

        return result;
    }


    /**
     * Get in the international number.
     *
     * @param phone
     * @return
     */
    public static String getInternationalNumber(String phone, CountryCode countryCode) {
        try {
            String ec = countryCode.get("ExitCode");
            if (phone != null && ec != null && phone.startsWith(ec)) {
                phone = "+" + phone.substring(ec.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Numbers still lacking '+' get "+", the CountryCode and their short form. A null phone
        // gets "" from getShortNumber, which leaves just "+" and the code.
        if (phone == null || !phone.startsWith("+")) {
            try {
                phone = "+" + countryCode.get("CountryCode") + getShortNumber(phone, countryCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }


    /**
     * Check if the given string raw is a Phone number or not.
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone) {
        boolean result = false;
        if (phone != null && phone.length() != 0) {
            // Removes digits, '+', spaces, dashes and parentheses; any character left means the
            // input is not a phone number.
            String parsedPhone = phone.replaceAll("[0-9\\+\\ \\-\\(\\)]*", "");
            result = parsedPhone.length() == 0 && (!phone.contains("+") || phone.indexOf("+") == 0);
        }
        return result;
    }

    public static String format(Context context, String phone, CountryCode countryCode, boolean trunkCode) {
        return format(context, phone, countryCode, trunkCode, false);
    }

    public static String format(Context context, String phone, CountryCode countryCode, boolean trunkCode, boolean fromDialer) {
        try {
            // Null and "911" are returned untouched.
            if (phone != null && !phone.equalsIgnoreCase("911")) {
                // Keeps the raw input for the +1 checks below, because phone is rewritten first.
                String rawPhone = phone;

                if (!fromDialer) {
                    phone = getShortNumber(phone, countryCode);
                } else {
                    phone = getParsedPhone(phone);
                }

                String format;

                boolean skipTrunk = false;

                if (phone.startsWith("+")) {
                    // A '+' number is formatted with its own country's IntFormat; an unknown
                    // country or a missing format returns the digits unformatted.
                    CountryCode code = PhoneNumber.getCountryCode(context, phone);
                    if (code == null) return phone;
                    format = code.get("IntFormat");
                    if (format == null) return phone;
                } else {

                    try {

                        if (countryCode.get("TrunkCode") != null) {

                            // For CountryCode "1", raw input without a leading 1 or '+' sets
                            // skipTrunk, so the format's first '#' is passed over rather than
                            // filled.
                            if (countryCode.get("CountryCode").equals("1") && !rawPhone.startsWith("1") && !rawPhone.startsWith("+")) {
                                skipTrunk = true;
                            } else if (!fromDialer && countryCode.get("CountryCode").equals("1")) {
                                if (trunkCode && phone.startsWith("1")) phone = phone.substring(1);
                                skipTrunk = true;
                            } else if (!fromDialer && !phone.startsWith(countryCode.get("TrunkCode"))) {
                                // With TrunkCode "0", "123" becomes "0123".
                                phone = countryCode.get("TrunkCode") + phone;
                            }

                        }
                    } catch (Exception e) {
                        return phone;
                    }

                    format = countryCode.get("LocFormat");
                }

                // Without a pattern, the digits come back unformatted.
                if (format == null || format.length() <= 0) {
                    return phone;
                }


                String result = "";
                boolean bracked = false;
                int pos = 0;

                // Both already carry the leading '+', skip it in the phone
                if (phone.charAt(0) == '+' && format.charAt(0) == '+') {
                    pos++;
                }

                // Each '#' takes the next digit and every other character is copied as it is,
                // until the digits run out. For example, "(###) ###-####" with "5551234567" gives
                // "(555) 123-4567".
                for (int i = 0; i < format.length(); i++) {
                    if (pos >= phone.length()) {
                        break;
                    }
                    if (format.charAt(i) == '#') {
                        if (!skipTrunk || i != 0) {
                            result = result + phone.charAt(pos++);
                        }
                    } else {
                        if (format.charAt(i) == '(') bracked = true;
                        if (format.charAt(i) == ')') bracked = false;
                        result = result + format.charAt(i);
                    }
                }

                // Digits left over after the pattern ends mean the pattern did not fit, so the
                // unformatted phone is kept. With "55" the pattern stops at "(55" and the open
                // bracket is closed, giving "(55)".
                if (pos >= phone.length()) {
                    if (bracked) result += ")";
                    phone = result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phone;
    }

    public static String format(Context context, String phone, CountryCode countryCode) {
        return format(context, phone, countryCode, true);
    }

    public static CountryCode getCountryCode(Context context, String phone) {
        // Only numbers starting with '+' can be resolved; anything else gives null.
        if (phone == null) return null;
        if (!phone.startsWith("+")) return null;
        phone = getParsedPhone(phone);
        String canadianAreaCodes[] = new String[]{"+1204",
                "+1226", "+1236", "+1249", "+1250", "+1289", "+1306", "+1343", "+1365", "+1403", "+1416", "+1418",
                "+1431", "+1438", "+1450", "+1506", "+1514", "+1519", "+1579", "+1581", "+1587", "+1604", "+1613",
                "+1639", "+1647", "+1672", "+1705", "+1709", "+1778", "+1780", "+1807", "+1819", "+1825", "+1867",
                "+1873", "+1902", "+1905"};
        // The listed +1 prefixes resolve to the record with ISOCode "CA" before the generic scan,
        // which would otherwise return whichever "1" record came first.
        for (String code : canadianAreaCodes) {
            if (phone.startsWith(code)) {
                return CountryCodes.getCountryCodes(context).getCountryCodeFrom("ISOCode", "CA");
            }
        }
        for (CountryCode countryCode : CountryCodes.getCountryCodes(context)) {
            // The first record whose "+" and CountryCode form a prefix of the number wins, so the
            // order of CountryCodes decides between codes that overlap.
            if (phone.startsWith("+" + countryCode.get("CountryCode"))) return countryCode;
        }
        return null;
    }

    public static String getIsoCountryCode(Context context, String number) {
        CountryCode code = PhoneNumber.getCountryCode(context, number);
        if (code != null) {
            return code.get("ISOCode");
        }
        return null;
    }

    public static String getParsedPhone(String number) {
        try {
            // A null number makes replaceAll throw, and the catch returns null.
            number = number.replaceAll("[^0-9\\+]", "");
        } catch (Exception ignored) {
        }
        return number;
    }

    /**
     * Derives the country from the number itself, looks up its record, and formats with trunkCode
     * false.
     */
    public static String formatPhoneNumber(Context context, String phone) {
        String isoCode = PhoneNumber.getIsoCountryCode(context, phone);
        CountryCode countryCode = CountryCodes.getCountryCodes(context).getCountryCodeFrom("ISOCode", isoCode);
        phone = PhoneNumber.format(context, phone, countryCode, false);
        return phone;
    }
}
