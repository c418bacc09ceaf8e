package com.renrofen.sdk.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.util.DrawableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country is json serializable.
 * This object is also parcelable to be part of other objects
 *
 */
public class Country implements Parcelable {

    private static final String TAG = Country.class.getName();

    /**
     * The country name
     */
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The two letter ISO code
     */
    @Expose
    @SerializedName("iso_code")
    private String isoCode;

    /**
     * The prefixes of the country
     */
    @Expose
    @SerializedName("prefix")
    private List<String> prefixes;

    /**
     * The calling code of the country
     */
    private int countryCode = 0;

    /**
     * Reads name, isoCode, countryCode, then prefixes, the same order writeToParcel writes them;
     * changing one side alone shifts every later field.
     */
    public Country(Parcel parcel) {
        this.name = parcel.readString();
        this.isoCode = parcel.readString();
        this.countryCode = parcel.readInt();
        // The list must exist before readStringList fills it in place, so a parcel always yields a
        // non-null list, even one written with null prefixes.
        this.prefixes = new ArrayList<>();
        parcel.readStringList(this.prefixes);
    }

    public Country(@NonNull String name, @NonNull String isoCode, int countryCode) {

        this.name = name;
        this.isoCode = isoCode;
        this.countryCode = countryCode;

    }

    /**
     * Name stays null here; getName later derives it from isoCode.
     */
    public Country(@NonNull String isoCode, int countryCode) {
        this.isoCode = isoCode;
        this.countryCode = countryCode;
    }

    /**
     * countryCode stays 0 with this constructor, so toString shows "+0".
     */
    public Country(@NonNull String isoCode, String name) {
        this.isoCode = isoCode;
        this.name = name;
    }

    /**
     * Set the country's name
     */
    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Get the country's name. If not specified, attempt to get it from the isoCode
     */
    @Nullable
    public String getName() {

        if (name != null) {
            return name;
        }

        // Look for the name from IsoCode
        name = new Locale("", isoCode).getDisplayName(Locale.getDefault());

        return name;
    }

    @NonNull
    public String getIsoCode() {
        return isoCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    @Nullable
    public List<String> getPrefixes() {
        return prefixes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.isoCode);
        dest.writeInt(this.countryCode);
        // Prefixes come last so the reading constructor can read them after the scalar fields.
        dest.writeStringList(this.prefixes);
    }

    /**
     * Load the flag from the isocode of the country.
     *
     * @param context The context used to retrieve the resources.
     * @param view    The view where the drawable will be set
     */
    public void loadFlag(@NonNull Context context, @NonNull ImageView view) {

        Drawable flagDrawable = getFlagDrawable(context);

        if (flagDrawable != null) {
            view.setImageDrawable(flagDrawable);
        } else {
            Log.e(TAG, "unable to load flag -> flag drawable is null");
        }
    }

    /**
     * Load the flag from the given isocode.
     *
     * @param context The context used to retrieve the resources.
     * @param view    The view where the drawable will be set
     * @param isoCode The isocode of the country
     */
    public static void loadFlagByIso(@NonNull Context context, @NonNull ImageView view, @NonNull String isoCode) {

        // A return of -1 means no drawable exists, and the view is left unchanged.
        int resourceId = resolveFlagResourceId(context, isoCode);

        if (resourceId != -1) {
            Drawable flagDrawable = DrawableHelper.getDrawable(context, resourceId);

            if (flagDrawable != null) {
                view.setImageDrawable(flagDrawable);
            } else {
                Log.e(TAG, "unable to load flag -> flag drawable is null");
            }
        }
    }

    /**
     * Get a drawable flag from the isocode
     *
     * @param context The context used to retrieve the resources.
     * @return A drawable with the country's flag
     */
    @Nullable
    private Drawable getFlagDrawable(@NonNull Context context) {
        int resourceId = getFlagResourceId(context);

        if (resourceId != -1) {
            return DrawableHelper.getDrawable(context, resourceId);
        } else {
            return null;
        }
    }

    /**
     * Get an id resource of the flag
     *
     * @param context The context used to retrieve the resources.
     * @return The id of the resource or -1 if not found
     */
    public int getFlagResourceId(@NonNull Context context) {
        return resolveFlagResourceId(context, this.isoCode);
    }

    /**
     * Resolve the resource id of an ISO code
     *
     * @return The id of the resource or -1 if not found
     */
    private static int resolveFlagResourceId(@NonNull Context context, @NonNull String isoCode) {

        // -1 is the "not found" value callers check for, not the 0 that getIdentifier uses.
        int resourceId = -1;

        // ISO codes are two-letter country codes so if it is more or lower then it should not be used to find the resource
        if (isoCode.length() != 2) {
            return resourceId;
        }

        // Change the name for special cases
        if ("do".equalsIgnoreCase(isoCode)) {
            isoCode = "d_o";
        }

        // The resource need to be in lower case to be found
        isoCode = isoCode.toLowerCase(Locale.US);

        // Fetch the resource's identifier
        resourceId = context.getResources().getIdentifier(isoCode, "drawable", context.getPackageName());

        // The resource was not found, so it doesn't exist in the application resources
        if (resourceId == 0) {
            resourceId = -1;
        }

        return resourceId;
    }

    /**
     * Get the default country from the user's current locale.
     */
    @NonNull
    public static Country getDefault() {

        String defaultCountryCode = Locale.getDefault().getCountry();

        // The calling code is 0 when the phone library is disabled, and for a locale with no
        // country.
        Country countryFromLocal = new Country(Locale.getDefault().getDisplayCountry(), defaultCountryCode, getCountryCodeForRegion(getPhoneNumberUtil(), defaultCountryCode));

        return countryFromLocal;
    }

    /**
     * Find the country calling code from its ISO code.
     * This also create the associated country's name
     */
    public static Country fromIsoCode(String isoCode) {

        // The name comes from the display locale, not from the server.
        int callingCode = getCountryCodeForRegion(getPhoneNumberUtil(), isoCode);

        return new Country(new Locale("", isoCode).getDisplayName(), isoCode, callingCode);
    }

    /**
     * Find a country from a phone number by using the google phoneUtil
     *
     * @param phoneNumber The phone number containing the country's code
     */
    @Nullable
    public static Country fromPhoneNumber(@NonNull String phoneNumber) {

        // Get an instance of the phoneUtil
        PhoneNumberUtil phoneUtil = getPhoneNumberUtil();

        // Fix the global number if the plus is not set before the country code
        if (!phoneNumber.startsWith("+")) {

            Phonenumber.PhoneNumber phoneNumberObject = null;

            try {
                phoneNumberObject = parseNumber(phoneUtil, "+" + phoneNumber, "ZZ");
            } catch (NumberParseException e) {
                Log.e(TAG, "unable to find the country of the phone number " + phoneNumber);
            }

            // parseNumber also returns null when the library is disabled, so this covers both
            // parse failure and a disabled library.
            if (phoneNumberObject != null) {
                int countryCode = getCountryCodeFromResult(phoneNumberObject);
                String isoCode = getRegionCodeForCountryCode(phoneUtil, countryCode);
                return new Country(new Locale("", isoCode).getDisplayName(), isoCode, countryCode);
            }
        } else {
            return fromPhoneNumberUtil(phoneUtil, phoneNumber);
        }

        return null;
    }

    @Nullable
    public static Country fromPhoneNumberUtil(@NonNull PhoneNumberUtil phoneUtil, @NonNull String phoneNumber) {
        // Get the phone number object
        Phonenumber.PhoneNumber phoneNumberObject = null;

        // Try to parse the phone number
        try {
            // With an empty default region, only numbers with an international prefix parse;
            // others throw and return null.
            phoneNumberObject = parseNumber(phoneUtil, phoneNumber, "");
        } catch (NumberParseException exception) {
            Log.e(TAG, "NumberParseException " + exception.toString());
        }

        // If we obtained a phonenumber from the parsing, extract the info we need
        if (phoneNumberObject != null) {

            int countryCode = getCountryCodeFromResult(phoneNumberObject);
            String isoCode = getRegionCodeForCountryCode(phoneUtil, countryCode);

            return new Country(new Locale("", isoCode).getDisplayName(), isoCode, countryCode);
        }

        return null;
    }

    /**
     * Raw Creator again, assigned to a typed field; only createFromParcel and newArray are called
     * by the platform.
     */
    public static final Creator<Country> CREATOR = new Creator() {
        public Country fromParcel(Parcel in) {
            return new Country(in);
        }

        public Country[] createArray(int size) {
            return new Country[size];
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

    @Override
    public String toString() {
        // A null name prints as "null", since toString does not go through getName.
        return name + " " + isoCode + " +" + countryCode;
    }

    /**
     * Parses a number with the phone util, measured by SafeDK.
     * Returns null when the library is disabled.
     */
    public static Phonenumber.PhoneNumber parseNumber(PhoneNumberUtil phoneUtil, CharSequence numberToParse, String defaultRegion) throws NumberParseException {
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

    public static int getCountryCodeForRegion(PhoneNumberUtil phoneUtil, String isoCode) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        int countryCode = phoneUtil.getCountryCodeForRegion(isoCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->c(Ljava/lang/String;)I");
        return countryCode;
    }

    /**
     * The disabled path returns an empty object, not null, so new Locale("", isoCode) in callers
     * still receives a String.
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

    public static int getCountryCodeFromResult(Phonenumber.PhoneNumber phoneNumberObject) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/l$a;->a()I");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/l$a;->a()I");
        int countryCode = phoneNumberObject.getCountryCode();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/l$a;->a()I");
        return countryCode;
    }

}
