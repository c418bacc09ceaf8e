/*
 * Holds one phone number as a Parcelable value: either a raw value with an Android contacts type
 * and custom label, or an internationalized value with an ISO country code and an enabled flag,
 * depending on which constructor built it. Static helpers use libphonenumber to format a raw
 * string, read its calling code or region, and map contacts type codes to localized strings.
 * Equality and hashing key on the raw value and fall back to the internationalized one. The Parcel
 * constructor must read fields in the order writeToParcel writes them.
 */
package com.renrofen.textme3.data.local.entity.number;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.freetone.R;
import com.renrofen.textme3.util.AppLogger;

import java.util.Locale;
import java.util.Objects;

public class PhoneNumber implements Parcelable {

    private static final String TAG = PhoneNumber.class.getSimpleName();
    /**
     * Contacts phone type code. It stays 0 unless a constructor or setType sets it, and 0 is
     * Phone.TYPE_CUSTOM, so getDisplayLabel then shows the custom label.
     */
    private int mType;
    private String mIsoCode;
    private String mInternationalizedValue;
    /**
     * Starts false and is changed only by the three-argument internationalized constructor,
     * setEnabled and the Parcel constructor.
     */
    private boolean mIsEnabled = false;
    /**
     * Android uses this Creator to rebuild instances from a Parcel, and it hands each Parcel to
     * the Parcel constructor.
     */
    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel parcel) {
            return new PhoneNumber(parcel);
        }

        @Override
        public PhoneNumber[] newArray(int i) {
            return new PhoneNumber[i];
        }
    };
    private String mValue;
    private String mCustomLabel;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public PhoneNumber(Parcel in) {
        mInternationalizedValue = in.readString();
        mIsEnabled = in.readByte() != 0;
        mIsoCode = in.readString();
        mType = in.readInt();
        mValue = in.readString();
        mCustomLabel = in.readString();
    }

    public PhoneNumber(String mValue, String mCustomLabel, boolean mIsDefault) {
        this.mValue = mValue;
        this.mCustomLabel = mCustomLabel;
    }

    public PhoneNumber(String value, int type, String customLabel) {
        this.mValue = value;
        this.mType = type;
        this.mCustomLabel = customLabel;
    }

    public PhoneNumber(String value) {
        this.mValue = value;

    }

    /**
     * Leaves mValue null, so equals and hashCode fall back to the internationalized value on
     * instances built this way.
     */
    public PhoneNumber(String internationalizedPhoneNumber, String isoCountryCode) {
        this.mInternationalizedValue = internationalizedPhoneNumber;
        this.mIsoCode = isoCountryCode;
    }

    public PhoneNumber(String internationalizedPhoneNumber, boolean isEnabled, String isoCountryCode) {
        this(internationalizedPhoneNumber, isoCountryCode);
        this.mIsEnabled = isEnabled;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setLabel(String label) {
        this.mCustomLabel = label;
    }

    /**
     * Asks the contacts provider for the label of mType. For TYPE_CUSTOM with a non-empty
     * mCustomLabel the provider returns that label, so the result depends on both fields.
     */
    public String getDisplayLabel(Context context) {
        return String.valueOf(ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), mType, mCustomLabel));
    }

    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public String getInternationalizedPhoneNumber() {
        return mInternationalizedValue;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public int getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInternationalizedValue);
        dest.writeByte((byte) (mIsEnabled ? 1 : 0));
        dest.writeString(mIsoCode);
        dest.writeInt(mType);
        dest.writeString(mValue);
        dest.writeString(mCustomLabel);
    }

    /**
     * Static factory equivalent to the value, type and label constructor.
     */
    public static PhoneNumber get(String value, int type, String customLabel) {
        return new PhoneNumber(value, type, customLabel);
    }

    /**
     * Returns value unchanged when it is null, when parsing throws (the exception is logged) or
     * when no number string is produced. Otherwise it feeds each character of the number to an
     * as-you-type formatter for the number's region and returns the formatter's last output.
     */
    public static String getFormatted(String value) {

        String formatted = "";

        if (value != null) {
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String iso = null;
                String number = null;
                // The device locale's country is the default region, so a number written without a
                // plus is read as a local number of that country.
                String region = Locale.getDefault().getCountry();
                // drop every character outside the class [+|^0-9]
                String tmp = value.replaceAll("[^\\+|^0-9]", "");

                // tmp is only used to check whether the cleaned text starts with a plus; parsing
                // works on the original value.
                Phonenumber.PhoneNumber parsed = phoneUtil.parse(value, region);
                int countryCallingCode = parsed.getCountryCode();

                // A non-zero calling code means the parse gave a country; a number without a leading
                // plus is put in international form so the formatter treats it as international.
                if (countryCallingCode != 0) {
                    iso = phoneUtil.getRegionCodeForCountryCode(countryCallingCode);
                    if(tmp.startsWith("+")) {
                        number = tmp;
                    } else {
                        // Local input is rewritten to the international form, which starts with a
                        // plus and the calling code, so the formatter below receives an
                        // international number.
                        number = phoneUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    }
                } else {
                    // When no calling code is found, the device country serves both as the
                    // formatter region and as the region for a second parse.
                    iso = Locale.getDefault().getCountry();

                    Phonenumber.PhoneNumber aPhoneNumber = phoneUtil.parse(value, Locale.getDefault().getCountry());

                    if (aPhoneNumber != null) {
                        number = phoneUtil.format(aPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    }
                }

                if(number != null) {
                    // inputDigit returns the whole formatted text so far, so only the output for
                    // the final character is kept.
                    AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(iso);

                    for (int i = 0; i < number.length(); i++) {
                        formatted = formatter.inputDigit(number.charAt(i));
                    }
                    return formatted;
                }
            } catch (NumberParseException e) {
                AppLogger.logWriter.log(e);
            }

        }

        return value;
    }

    /**
     * Parses with an empty default region, which libphonenumber accepts only when the number
     * starts with a plus and a calling code. Anything else throws, is logged, and 0 is returned.
     * For example, "+33 1 23 45 67 89" gives 33.
     */
    public static int getCountryCode(String phone) {
        int cc = 0;
        try {
            int countryCallingCode = PhoneNumberUtil.getInstance().parse(phone, "").getCountryCode();
            cc = countryCallingCode;
        } catch (NumberParseException e) {
            Log.d(TAG, "Unable to determine country code for value "+phone);
        }

        return cc;
    }

    /**
     * Uses the same parse as getCountryCode, then maps the calling code to a two-letter region,
     * and returns null when parsing throws. A calling code shared by several regions maps to only
     * one of them.
     */
    public static String getRegionCode(String phone) {
        String rc = null;
        PhoneNumberUtil phoneUtil = null;
        try {
            phoneUtil = PhoneNumberUtil.getInstance();
            int countryCallingCode = phoneUtil.parse(phone, "").getCountryCode();
            rc = phoneUtil.getRegionCodeForCountryCode(countryCallingCode);
        } catch (NumberParseException e) {
            Log.d(TAG, "Unable to determine country code for value "+phone);
        }

        return rc;
    }

    /**
     * Equality and hash use mValue (or the internationalized value when mValue is null), so two
     * numbers with different type, label or ISO code are equal when the value matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneNumber that = (PhoneNumber) o;

        // If exactly one side has a null mValue, the reference check fails and the two differ. If
        // both are null, the internationalized values decide, which matches hashCode below.
        if (mValue == null || that.mValue == null) {
            return mValue == that.mValue && Objects.equals(mInternationalizedValue, that.mInternationalizedValue);
        }
        return mValue.equals(that.mValue);

    }

    @Override
    public int hashCode() {
        if (mValue != null) return mValue.hashCode();
        return Objects.hashCode(mInternationalizedValue);
    }

    /**
     * Maps a contacts phone type code to a localized app string. Any code not listed, including
     * TYPE_CUSTOM, gives the unknown string, whereas getDisplayLabel shows the custom label for
     * that type.
     */
    public static String getType(Context context, int type) {
        switch(type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return context.getString(R.string.home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return context.getString(R.string.mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return context.getString(R.string.work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return context.getString(R.string.fax_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return context.getString(R.string.fax_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return context.getString(R.string.pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return context.getString(R.string.other);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return context.getString(R.string.callback);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                return context.getString(R.string.car);
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return context.getString(R.string.company_main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                return context.getString(R.string.isdn);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                return context.getString(R.string.main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return context.getString(R.string.other_fax);
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                return context.getString(R.string.radio);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                return context.getString(R.string.telex);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                return context.getString(R.string.tty_tdd);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return context.getString(R.string.work_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return context.getString(R.string.work_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return context.getString(R.string.assistant);
            default:
                return context.getString(R.string.unknown);
        }
    }

    @Override
    public String toString() {
        return "\n---------- { PhoneNumberUtil "+
                "\nValue = "+mValue+
                "\nIsoCode = "+mIsoCode+
                "\nInternationalizedValue = "+mInternationalizedValue+
                "\nLabel = "+mCustomLabel+
                "\nType = "+mType+
                "\nEnabled = "+mIsEnabled+
                "\n---------- }\n";
    }
}
