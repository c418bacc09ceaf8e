/*
 * Models a country for phone-number work: a display name, a two-letter ISO region code, a calling
 * code and an optional list of prefixes read from JSON through Gson field names. Instances come
 * from constructors, from a Parcel, or from static factories that use libphonenumber to turn a
 * calling code, the device locale or a phone number into a region code and then a localized name.
 * The flag helpers turn the ISO code into a drawable resource name, look it up at runtime and put
 * the result into an ImageView.
 */
package com.renrofen.android.sdk.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.android.sdk.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country implements Parcelable {


    private final static String TAG = Country.class.getName();
    /**
     * Filled only by Gson or by the Parcel constructor; the other constructors leave it null,
     * which is why the getter is nullable.
     */
    @SerializedName("prefix")
    private List<String> mPrefixes;
    @SerializedName("name")
    private String mCountryName;
    @SerializedName("iso_code")
    private String mIsoCode;
    /**
     * Zero means no calling code is known, for example after the (isoCode, name) constructor.
     */
    private int mCountryCode = 0;

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up fields. The list is created first because readStringList fills an existing
     * list.
     */
    public Country(Parcel in) {
        mCountryName = in.readString();
        mIsoCode = in.readString();
        mCountryCode = in.readInt();
        mPrefixes = new ArrayList<>();
        in.readStringList(mPrefixes);
    }

    public Country(@NonNull String isoCode, int countryCode) {
        mIsoCode = isoCode;
        mCountryCode = countryCode;
    }

    public Country(@NonNull String isoCode, String name) {
        mIsoCode = isoCode;
        mCountryName = name;
    }

    public Country(@NonNull String name, @NonNull String isoCode, int countryCode) {
        mCountryName = name;
        mIsoCode = isoCode;
        mCountryCode = countryCode;
    }

    public void setIsoCode(@NonNull String isoCode) {
        mIsoCode = isoCode;
    }

    public void setName(@NonNull String name) {
        mCountryName = name;
    }

    /**
     * The name is resolved lazily from the ISO code in the device's default language and cached,
     * so later locale changes do not update it.
     */
    @Nullable
    public String getName() {
        if (mCountryName != null) {
            return mCountryName;
        }

        mCountryName = (new Locale("", mIsoCode).getDisplayName(Locale.getDefault()));

        return mCountryName;
    }


    @NonNull
    public String getIsoCode() {
        return mIsoCode;
    }

    public int getCountryCode() {
        return mCountryCode;
    }

    @Nullable
    public List<String> getPrefixes() {
        return mPrefixes;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryName);
        dest.writeString(mIsoCode);
        dest.writeInt(mCountryCode);
        dest.writeStringList(mPrefixes);
    }

    /**
     * Unlike the static overload, a missing resource here is logged.
     */
    public void loadFlagInto(@NonNull Context context, @NonNull ImageView imageView) {
        Drawable flag = getFlag(context);
        if (flag != null) {
            imageView.setImageDrawable(flag);
        } else {
            Log.e(TAG, "unable to load flag -> flag drawable is null"); //$NON-NLS-1$
        }
    }

    /**
     * When no resource matches the ISO code this does nothing and logs nothing, leaving the
     * ImageView's current image in place.
     */
    public static void loadFlagInto(@NonNull Context context, @NonNull ImageView imageView, @NonNull String isoCode) {
        int flagDrawable = getFlagDrawableId(context, isoCode);
        if (flagDrawable != -1) {
            Drawable flag = DrawableUtil.getDrawable(context, flagDrawable);
            if (flag != null) {
                imageView.setImageDrawable(flag);
            } else {
                Log.e(TAG, "unable to load flag -> flag drawable is null"); //$NON-NLS-1$
            }
        }
    }

    @Nullable
    private Drawable getFlag(@NonNull Context context) {

        int flagResourceDrawable = getFlagDrawableId(context);
        Drawable flag = null;

        if (flagResourceDrawable != -1) {
            flag = DrawableUtil.getDrawable(context, flagResourceDrawable);
        }

        return flag;
    }


    private int getFlagDrawableId(@NonNull Context context) {
        return getFlagDrawableId(context, mIsoCode);
    }

    /**
     * Compute the flag resource Id from the iso country code, or -1 if there is none
     */
    private static int getFlagDrawableId(@NonNull Context context, @NonNull String isoCode) {
        if (isoCode.length() != 2) {
            return -1;
        }

        // The flag resource for "DO" is named "d_o"
        if ("do".equalsIgnoreCase(isoCode)) {
            isoCode = "d_o";
        }

        isoCode = isoCode.toLowerCase(Locale.ROOT);

        int id = context.getResources().getIdentifier(isoCode, "drawable", context.getPackageName());
        if (id == 0) {
            id = -1;
        }

        return id;
    }


    /**
     * Locale of the current config of the phone
     */
    @NonNull
    public static Country getLocale() {

        // getCountry may be empty when the default locale has no region; the calling code then
        // comes back as 0 from libphonenumber.
        String isoCode = Locale.getDefault().getCountry();

        return new Country(Locale.getDefault().getDisplayCountry(), isoCode, PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode));
    }

    /**
     * Get the locale of the country bearing that country code
     */
    @Nullable
    public static Country get(int countryCode) {
        Country country = null;

        // Zero and negative codes give null. An unknown positive code gives libphonenumber's
        // unknown region "ZZ"; a shared code such as 1 gives its main region, "US".
        if (countryCode > 0) {
            // Get Iso Code from country calling code
            String isoCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
            // Get country name from iso code
            country = new Country(new Locale("", isoCode).getDisplayName(), isoCode, countryCode);
        }

        return country;
    }

    /**
     * Get the locale of the country the requested phone number belongs to
     */
    @Nullable
    public static Country get(@NonNull String phoneNumber) {
        Country country = null;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        // Numbers with a leading plus are parsed as full international numbers. Otherwise a plus
        // is added, so the digits are read as starting with the calling code: "447911123456"
        // becomes "+447911123456", calling code 44, region "GB". Parse failures are logged and
        // give null.
        if (phoneNumber.startsWith("+")) {
            country = extractCountryFromPhoneNumber(phoneNumberUtil, phoneNumber);
        } else {
            Phonenumber.PhoneNumber libPhoneNUmber = null;
            try {
                libPhoneNUmber = phoneNumberUtil.parse("+" + phoneNumber, "ZZ");
            } catch (NumberParseException exception) {
                Log.e(TAG, "unable to find the country of the phone number " + phoneNumber);
            }

            if (libPhoneNUmber != null) {
                int mLocaleCallCode = libPhoneNUmber.getCountryCode();
                // Get Iso Code from country calling code
                String isoCode = phoneNumberUtil.getRegionCodeForCountryCode(mLocaleCallCode);
                // Get country name from iso code
                country = new Country(new Locale("", isoCode).getDisplayName(), isoCode, mLocaleCallCode);
            }
        }
        return country;
    }

    @Nullable
    private static Country extractCountryFromPhoneNumber(@NonNull PhoneNumberUtil phoneNumberUtil, @NonNull String internationalizedNumber) {

        Country country = null;
        Phonenumber.PhoneNumber libPhoneNUmber = null;

        try {
            // An empty default region makes the parse depend entirely on the leading plus; a parse
            // failure is logged and the method returns null.
            libPhoneNUmber = phoneNumberUtil.parse(internationalizedNumber, "");
        } catch (NumberParseException exception) {
            Log.e(TAG, "NumberParseException " + exception.toString());
        }

        if (libPhoneNUmber != null) {
            int mLocaleCallCode = libPhoneNUmber.getCountryCode();
            // Get Iso Code from country calling code
            String isoCode = phoneNumberUtil.getRegionCodeForCountryCode(mLocaleCallCode);
            // Get country name from iso code
            country = new Country(new Locale("", isoCode).getDisplayName(), isoCode, mLocaleCallCode);
        }

        return country;
    }

    @Override
    public String toString() {
        // Produces, for example, "France FR +33"; unset fields print as null or +0.
        return mCountryName + " " + mIsoCode + " +" + mCountryCode;
    }
}
