/*
 * Models one contact phone number (its raw value, contact type and label, ISO code, international
 * form and an enabled flag) and carries it through a Parcel. Static helpers format a raw number
 * string or find its region with libphonenumber. In formatNumber, the main path, the string is
 * parsed, a region is chosen, the digits are normalized, and the result is replayed one character
 * at a time through an as-you-type formatter. Each library call goes through a wrapper that asks
 * DexBridge whether the phone-number library is enabled and, if it is, times the call with
 * StartTimeStats; when the library is disabled, each wrapper returns null, zero or a generated
 * empty object instead.
 */
package com.renrofen.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * The Model of a phone number and its interaction with any {@link com.google.i18n.phonenumbers.PhoneNumberUtil}
 */
public class PhoneNumber implements Parcelable {

    /**
     * value, label and type are kept for display and equality, and are parcelled together with
     * the fields below.
     */
    private static final String TAG = PhoneNumber.class.getSimpleName();

    /**
     * Contact Phone number's value
     */
    private String value;

    /**
     * The contact type and custom label follow the contacts provider; getTypeLabel turns this pair
     * into display text.
     */
    private String label; // optional
    private int type; // optional

    /**
     * Country ISO code
     */
    private String isoCode;

    /**
     * Phone number formatted as International
     */
    private String internationalValue;

    /**
     * Whether the phone number is enabled
     */
    private boolean enabled = false;

    /**
     * Type stays 0, and label, isoCode and internationalValue stay null, with enabled false; only
     * value is needed by equals and hashCode.
     */
    public PhoneNumber(String value) {
        this.value = value;
    }

    public PhoneNumber(String value, int type, String label) {
        this.value = value;
        this.type = type;
        this.label = label;
    }

    public String getTypeLabel(Context context) {
        // ContactsContract maps the type to a localized string from the context's resources and
        // uses label for the custom type; the CharSequence result is converted with
        // String.valueOf.
        CharSequence typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), this.type, this.label);
        return String.valueOf(typeLabel);
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Restores a phone number, including value and label, from a parcel written by writeToParcel.
     */
    public PhoneNumber(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them (international value,
        // enabled byte, ISO code, type, value, label); changing one side alone shifts every later
        // field.
        this.internationalValue = in.readString();
        this.enabled = in.readByte() != 0;
        this.isoCode = in.readString();
        this.type = in.readInt();
        this.value = in.readString();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.internationalValue);
        // The boolean is stored as 1 or 0, and the parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(this.isoCode);
        dest.writeInt(this.type);
        dest.writeString(this.value);
        dest.writeString(this.label);
    }


    /**
     * Returns a display form of a raw number, or the input unchanged when it is null or neither
     * parse attempt produces a number.
     */
    public static String formatNumber(String phoneValue) {

        // Don't format if the value is null
        if (phoneValue == null) {
            return phoneValue;
        }

        // This is null when the library is disabled; every wrapper below checks the same flag
        // before using it, so it is never dereferenced in that state.
        PhoneNumberUtil phoneUtil = getPhoneNumberUtil();

        // Normalize the phone value by removing all other characters
        String normalizedValue = phoneValue.replaceAll("[^\\+|^0-9]", "");


        String regionCode = null;
        String formattedNumber = "";

        // Zero means no calling code was found, either because parsing threw or because the
        // library is disabled, and it selects the locale fallback below.
        int countryCode = 0;

        try {
            // With an empty default region the library only accepts numbers in international form
            // with a leading plus, so national numbers throw here and are retried in the fallback.
            Phonenumber.PhoneNumber phoneNumber = parseNumber(phoneUtil, phoneValue, "");
            countryCode = getCountryCodeFromResult(phoneNumber);
        } catch (NumberParseException e) {

        }

        // When the calling code is known, the region comes from it, and a plus is added if the
        // normalized digits lack one; for example, "+1 (650) 253-0000" gives code 1, region "US"
        // and "+16502530000".
        if (countryCode != 0) {
            regionCode = getRegionCodeForCountryCode(phoneUtil, countryCode);
            if (!normalizedValue.startsWith("+")) {
                normalizedValue = "+" + normalizedValue;
            }

        } else {
            // Fallback for national input: the device locale's country serves as both the parse
            // region and the formatter region; for example, "650 253 0000" under a US locale
            // parses with code 1.
            regionCode = Locale.getDefault().getCountry();
            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                phoneNumber = parseNumber(phoneUtil, phoneValue, Locale.getDefault().getCountry());
            } catch (NumberParseException e) {
                e.printStackTrace();
            }

            if (phoneNumber != null) {
                // The international string, such as "+1 650-253-0000", replaces the normalized
                // value, so the loop below replays text that is already formatted.
                normalizedValue = formatParsedNumber(phoneUtil, phoneNumber, getInternationalFormat());
            } else {
                // Null marks both attempts as failed, which makes the method return the caller's
                // original string; with the library disabled, parsing returns null and the same
                // path is taken.
                normalizedValue = null;
            }


        }

        if (normalizedValue != null) {
            // The formatter is stateful: each inputDigit call adds one character and returns the
            // whole number formatted so far, so only the output after the last character is kept;
            // for "+16502530000" with region "US" that output is "+1 650-253-0000".
            AsYouTypeFormatter asYouTypeFormatter = getAsYouTypeFormatter(phoneUtil, regionCode);

            for (int i = 0; i < normalizedValue.length(); i++) {
                char nextChar = normalizedValue.charAt(i);
                formattedNumber = inputDigit(asYouTypeFormatter, nextChar);
            }

            return formattedNumber;
        } else {
            return phoneValue;
        }
    }

    /**
     * Returns the region of a number in international form, or null when parsing throws, which
     * happens for any number without a leading plus because the default region is empty.
     */
    public static String getRegionCode(String phoneValue) {

        String regionCode = null;

        try {
            PhoneNumberUtil phoneUtil = getPhoneNumberUtil();
            Phonenumber.PhoneNumber phoneNumber = parseNumber(phoneUtil, phoneValue, "");
            int countryCode = getCountryCodeFromResult(phoneNumber);
            regionCode = getRegionCodeForCountryCode(phoneUtil, countryCode);
        } catch (NumberParseException exception) {
            Log.d(TAG, "Unable to determine country code for value " + phoneValue);
        }

        return regionCode;
    }

    /**
     * The overridden Creator methods delegate to the typed helpers fromParcel and createArray.
     */
    public static final Creator<PhoneNumber> CREATOR = new Creator() {
        public PhoneNumber fromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        public PhoneNumber[] createArray(int size) {
            return new PhoneNumber[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };


    /**
     * Equality looks only at value and ignores type, label, ISO code and the flags, so the same
     * number under two labels counts once in hash-based collections; hashCode follows the same
     * rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneNumber that = (PhoneNumber) o;

        return value.equals(that.value);

    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Builds multi-line debug text that lists every field; the output is not parseable JSON.
     */
    @Override
    public String toString() {

        StringBuilder fakeJson = new StringBuilder();

        fakeJson.append("\n---------- { PhoneNumber ");

        fakeJson.append("\nValue = ").append(value);
        fakeJson.append("\nIsoCode = ").append(isoCode);
        fakeJson.append("\nInternationalizedValue = ").append(internationalValue);
        fakeJson.append("\nLabel = ").append(label);
        fakeJson.append("\nType = ").append(type);
        fakeJson.append("\nEnabled = ").append(enabled);

        fakeJson.append("\n---------- }\n");

        return fakeJson.toString();
    }

    /**
     * Feeds one character to the formatter and returns its full output so far; when the library is
     * disabled, a generated empty String object comes back and the formatter is not touched.
     */
    public static String inputDigit(AsYouTypeFormatter asYouTypeFormatter, char nextChar) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
        String formatted = asYouTypeFormatter.inputDigit(nextChar);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
        return formatted;
    }

    /**
     * Supplies the INTERNATIONAL format constant through the same enable check and timing as the
     * call wrappers.
     */
    public static PhoneNumberUtil.PhoneNumberFormat getInternationalFormat() {
        Logger.d("LibPhoneNumber|SafeDK: SField> Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (PhoneNumberUtil.PhoneNumberFormat) DexBridge.generateEmptyObject("Lcom/google/i18n/phonenumbers/j$c;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        PhoneNumberUtil.PhoneNumberFormat numberFormat = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        return numberFormat;
    }

    /**
     * Formats a parsed number in the given style; startMeasure and stopMeasure bracket only the
     * library call, so the check and logging fall outside the measurement.
     */
    public static String formatParsedNumber(PhoneNumberUtil phoneUtil, Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil.PhoneNumberFormat numberFormat) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        String formatted = phoneUtil.format(phoneNumber, numberFormat);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        return formatted;
    }

    /**
     * Parses a number with the phone util, measured by SafeDK.
     * Returns null when the library is disabled.
     */
    public static Phonenumber.PhoneNumber parseNumber(PhoneNumberUtil phoneUtil, CharSequence numberToParse, String defaultRegion) throws NumberParseException {
        // A NumberParseException from the library reaches the callers, which treat it as "no
        // calling code found".
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(numberToParse, defaultRegion);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        return phoneNumber;
    }

    /**
     * PhoneNumberUtil.getInstance returns the library's shared instance, so repeated calls do not
     * reload its metadata.
     */
    public static PhoneNumberUtil getPhoneNumberUtil() {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        return phoneUtil;
    }

    /**
     * Maps a calling code such as 1 to a region such as "US"; for a code with no region the
     * library answers with its unknown-region code.
     */
    public static String getRegionCodeForCountryCode(PhoneNumberUtil phoneUtil, int countryCode) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
        String regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
        return regionCode;
    }

    /**
     * The library builds a new formatter for each call, so input from one formatNumber call cannot
     * carry into the next.
     */
    public static AsYouTypeFormatter getAsYouTypeFormatter(PhoneNumberUtil phoneUtil, String regionCode) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
        AsYouTypeFormatter asYouTypeFormatter = phoneUtil.getAsYouTypeFormatter(regionCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
        return asYouTypeFormatter;
    }

    /**
     * Returning 0 when the library is disabled also covers the null that parseNumber gives in that
     * state, since the parsed object is only read after the check.
     */
    public static int getCountryCodeFromResult(Phonenumber.PhoneNumber phoneNumber) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/l$a;->a()I");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/l$a;->a()I");
        int countryCode = phoneNumber.getCountryCode();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/l$a;->a()I");
        return countryCode;
    }
    
}
