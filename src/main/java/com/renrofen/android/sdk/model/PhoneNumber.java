/*
 * Holds one contact phone number: the raw value from a contact source, an optional
 * internationalized form with its ISO region, a contact type with a custom label, and an enabled
 * flag. Equality and hashing use only the raw value. A second group of static helpers wraps
 * libphonenumber: they format arbitrary input for display, pull the calling code or region out of
 * an international number, and map numeric contact types to localized string resources. Parceling
 * carries the internationalized value, the enabled flag, the ISO code, the type, the raw value and
 * the label.
 */
package com.renrofen.android.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.android.sdk.R;

import java.util.Locale;

/**
 * Contact phone number bean
 */
public class PhoneNumber implements Parcelable {

    private static final String TAG = PhoneNumber.class.getSimpleName();

    /**
     * Value from the contact source
     */
    private String mValue;

    /**
     * Internationalized phone number target by Google Libphonenumber
     */
    private String mInternationalizedValue;

    /**
     * Type such as HOME, WORK etc
     */
    private int mType;
    private String mCustomLabel;

    /**
     * Whether the phone number is enabled or not
     */
    private boolean mIsEnabled = false;


    /**
     * ISO Code
     */
    private String mIsoCode;

    /**
     * Reads exactly the six fields writeToParcel writes, in the same order; the boolean travels
     * as one byte, nonzero meaning true.
     */
    public PhoneNumber(Parcel in) {
        mInternationalizedValue = in.readString();
        mIsEnabled = in.readByte() != 0x00;
        mIsoCode = in.readString();
        mType = in.readInt();
        mValue = in.readString();
        mCustomLabel = in.readString();
    }

    public PhoneNumber(String phoneNumber) {
        mValue = phoneNumber;
    }


    public PhoneNumber(String internationalizedPhoneNumber, String code) {
        mInternationalizedValue = internationalizedPhoneNumber;
        mIsoCode = code;
    }

    public PhoneNumber(String internationalizedPhoneNumber, boolean selected, String code) {
        this(internationalizedPhoneNumber, code);
        mIsEnabled = selected;
    }

    public PhoneNumber(String phoneNumber, String label, boolean isSelected) {
        mValue = phoneNumber;
        mCustomLabel = label;
        mIsEnabled = isSelected;
    }

    public PhoneNumber(String value, int type, String customLabel) {
        mValue = value;
        mType = type;
        mCustomLabel = customLabel;
    }

    public void setType(int value) {
        mType = value;
    }

    public void setLabel(String value) {
        mCustomLabel = value;
    }

    /**
     * getTypeLabel returns the custom label when the type is the custom type and the platform's
     * localized name for the standard types, so the label only matters for custom numbers.
     */
    public String getDisplayLabel(Context context) {
        return String.valueOf(ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), mType, mCustomLabel));
    }

    public void setEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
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
        dest.writeByte((byte) (mIsEnabled ? 0x01 : 0x00));
        dest.writeString(mIsoCode);
        dest.writeInt(mType);
        dest.writeString(mValue);
        dest.writeString(mCustomLabel);
    }

    @SuppressWarnings("unused")
    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };


    public static PhoneNumber get(String phoneValue, int phoneType,  String label) {
        return new PhoneNumber(phoneValue, phoneType, label);
    }

    /**
     * Returns null for null input and the input unchanged when no international form can be built.
     * Example: "+33 1 23 45 67 89" parses with calling code 33, giving region "FR" and the
     * stripped text "+33123456789". Each character is then fed to an AsYouTypeFormatter for that
     * region, and the last output is the fully formatted number.
     */
    public static String getFormatted(String phoneNumber) {
        if (phoneNumber != null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

            // Clean up the value
            String unformattedPhoneNumber = phoneNumber.replaceAll("[^\\+|^0-9]", "");

            String regionCode;
            String internationalizedNumber = null;

            // Try to get the country code from the phone number provided
            int countryCode = 0;
            try {
                // An empty default region only succeeds for input with a leading plus; other input
                // throws, leaves countryCode at 0 and falls through to the locale branch.
                countryCode = phoneNumberUtil.parse(phoneNumber, "").getCountryCode();
            } catch (NumberParseException exception) {

            }

            if (countryCode != 0) {

                regionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode);

                if (unformattedPhoneNumber.startsWith("+")) {
                    internationalizedNumber = unformattedPhoneNumber;
                }
                else {
                    internationalizedNumber = "+" + unformattedPhoneNumber;
                }

            }
            else {

                // Without a calling code, the number is read as national to the device's region
                // and rebuilt in international format. If that parse also fails,
                // internationalizedNumber stays null and the original text is returned.
                regionCode = Locale.getDefault().getCountry();

                Phonenumber.PhoneNumber libPhoneNUmber = null;
                try {
                    libPhoneNUmber = phoneNumberUtil.parse(phoneNumber, Locale.getDefault().getCountry());
                } catch (NumberParseException exception) {
                    exception.printStackTrace();
                }
                if (libPhoneNUmber != null) {

                    internationalizedNumber = phoneNumberUtil.format(libPhoneNUmber,
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            }

            if (internationalizedNumber != null) {
                String value = "";
                // The formatter keeps its own state, so a new one is made per call and only its
                // output after the final character is kept.
                AsYouTypeFormatter phoneFormatter = phoneNumberUtil.getAsYouTypeFormatter(regionCode);
                for (int i = 0; i < internationalizedNumber.length(); i++) {
                    value = phoneFormatter.inputDigit(internationalizedNumber.charAt(i));
                }

                return value;
            }
        }

        return phoneNumber;
    }

    /**
     * Returns 0 when the number cannot be parsed, which with an empty default region includes any
     * number lacking a leading plus.
     */
    public static int getCountryCode(String number) {
        int countryCode = 0;
        try {
            countryCode = PhoneNumberUtil.getInstance().parse(number, "").getCountryCode();
        } catch (NumberParseException exception) {
            Log.d(TAG, "Unable to determine country code for value " + number);
        }
        return countryCode;
    }

    /**
     * Returns null on a parse failure, unlike getCountryCode, which returns 0.
     */
    public static String getRegionCode(String number) {
        String region = null;
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            region = phoneNumberUtil.getRegionCodeForCountryCode(phoneNumberUtil.parse(number, "").getCountryCode());
        } catch (NumberParseException exception) {
            Log.d(TAG, "Unable to determine country code for value " + number);
        }
        return region;
    }

    /**
     * Check for the equality of the phone number we can assume even if the custom label is different, the value will tell.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PhoneNumber that = (PhoneNumber) o;

        // Two numbers whose raw values are both null compare equal, and hashCode matches this by
        // hashing null to 0.
        return mValue != null ? mValue.equals(that.mValue) : that.mValue == null;

    }

    @Override
    public int hashCode() {
        return mValue != null ? mValue.hashCode() : 0;
    }


    /**
     * The numbers 1 to 19 follow the ContactsContract phone TYPE constants, from home through
     * assistant. The custom type 0 and any other value fall to the unknown label, so custom labels
     * are not shown here; getDisplayLabel covers that case.
     */
    public static String getType(Context context, int type) {

        String label;

        switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                label = context.getString(R.string.home);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                label = context.getString(R.string.mobile);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                label = context.getString(R.string.work);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                label = context.getString(R.string.fax_work);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                label = context.getString(R.string.fax_home);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                label = context.getString(R.string.pager);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                label = context.getString(R.string.other);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                label = context.getString(R.string.callback);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                label = context.getString(R.string.car);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                label = context.getString(R.string.company_main);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                label = context.getString(R.string.isdn);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                label = context.getString(R.string.main);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                label = context.getString(R.string.other_fax);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                label = context.getString(R.string.radio);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                label = context.getString(R.string.telex);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                label = context.getString(R.string.tty_tdd);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                label = context.getString(R.string.work_mobile);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                label = context.getString(R.string.work_pager);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                label = context.getString(R.string.assistant);
                break;
            default:
                label = context.getString(R.string.unknown);
        }

        return label;
    }

    @Override
    public String toString() {
        // Multi-line text for logging that prints every field, including those not carried through
        // a Parcel.
        return "\n---------- { PhoneNumber \n" +
                "Value = " + mValue + "\n" +
                "IsoCode = " + mIsoCode + "\n" +
                "InternationalizedValue = " + mInternationalizedValue + "\n" +
                "Label = " + mCustomLabel + "\n" +
                "Type = " + mType + "\n" +
                "Enabled = " + mIsEnabled + "\n" +
                "---------- }\n";

    }
}
