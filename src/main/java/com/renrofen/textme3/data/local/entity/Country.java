/*
 * Represents a country by ISO code, display name, phone country code and a list of prefixes. It is
 * built either by Gson from JSON (name, ISO code and prefixes only) or through the static lookups,
 * which ask libphonenumber for the code or region. Names that are not supplied are derived from
 * the ISO code with java.util.Locale. Flags are found by turning the ISO code into a drawable
 * resource name and looking it up at run time, so each supported country needs a drawable named
 * after its lowercase code.
 */
package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country implements Parcelable {

    private static final String TAG = Country.class.getName();

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {

        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
    @SerializedName("name")
    @Expose
    private String mCountryName;

    @SerializedName("iso_code")
    @Expose
    private String mIsoCode;

    @SerializedName("prefix")
    @Expose
    private List<String> mPrefixes;

    /**
     * Zero means no phone code is known, as in objects built from JSON or from an ISO code and
     * name alone.
     */
    private int mCountryCode = 0;

    public Country(Parcel source) {
        mCountryName = source.readString();
        mIsoCode = source.readString();
        mCountryCode = source.readInt();
        // readStringList fills an existing list, so one is created before reading.
        mPrefixes = new ArrayList();
        source.readStringList(mPrefixes);
    }

    public Country(String iso, int countryCode) {
        mIsoCode = iso;
        mCountryCode = countryCode;
    }

    public Country(String iso, String countryName) {
        mIsoCode = iso;
        mCountryName = countryName;
    }

    public Country(String country, String iso, int countryCode) {
        mCountryName = country;
        mIsoCode = iso;
        mCountryCode = countryCode;
    }

    public void setIsoCode(String iso) {
        mIsoCode = iso;
    }

    public void setName(String name) {
        mCountryName = name;
    }

    public String getName() {
        // The derived name is stored, so it is computed only once; for example, ISO "FR" under an
        // English default locale yields "France".
        if (mCountryName != null) {
            return mCountryName;
        } else {
            // may be not initialized -> use ISO code to initialize
            mCountryName = new Locale("", mIsoCode).getDisplayName(Locale.getDefault());
            return mCountryName;
        }
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public int getCountryCode() {
        return mCountryCode;
    }

    public List<String> getPrefixes() {
        return mPrefixes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mCountryName);
        dest.writeString(mIsoCode);
        dest.writeInt(mCountryCode);
        // This order must match the parcel constructor: name, ISO code, phone code, prefixes.
        dest.writeStringList(mPrefixes);

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Load the flag of the country into the image view
     *
     * @param ctx
     * @param iv
     */
    public void loadFlagInto(Context ctx, ImageView iv) {
        // Both a missing resource and a null drawable end in the log message here, whereas the
        // static overload stays silent when no resource exists.
        Drawable flag = getFlag(ctx);
        if (flag != null) {
            iv.setImageDrawable(flag);
        } else {
            Log.e(TAG, "unable to load flag -> flag drawable is null");
        }
    }

    /**
     * Load a flag in a view
     *
     * @param ctx
     * @param iv
     * @param isoCode
     */
    public static void loadFlagInto(Context ctx, ImageView iv, String isoCode) {
        int idDrawable = getFlagDrawableId(ctx, isoCode);
        if (idDrawable != -1) {
            Drawable flag = DrawableUtils.getDrawable(ctx, idDrawable);
            if (flag != null) {
                iv.setImageDrawable(flag);
            } else {
                Log.e(TAG, "unable to load flag -> flag drawable is null");
            }
        }
    }

    private Drawable getFlag(Context ctx) {
        Drawable drawable = null;
        int id = getFlagDrawableId(ctx);
        if (id != -1) {
            drawable = DrawableUtils.getDrawable(ctx, id);
        }
        return drawable;
    }

    /**
     * Get the id of the drawable of the country
     *
     * @return
     */
    public int getFlagDrawableId(Context ctx) {
        return getFlagDrawableId(ctx, mIsoCode);
    }

    /**
     * Obtain the country's domain drawable resource id from a simple iso param
     *
     * @param iso
     * @return
     */
    private static int getFlagDrawableId(Context ctx, String iso) {
        String drawableName;
        // Only two-letter codes can name a flag, so anything else (for example, a three-letter
        // code) returns -1 at once. The code must not be null, because its length is read first.
        if (iso.length() != 2) {
            return -1;
        }

        // "do" is a reserved word in Java and cannot be a resource name, so the flag for the
        // Dominican Republic is stored as d_o.
        if ("do".equalsIgnoreCase(iso)) {
            drawableName = "d_o";
        } else {
            drawableName = iso;
        }

        // Resource names are lowercase; Locale.ROOT keeps the conversion independent of the device
        // language.
        drawableName = drawableName.toLowerCase(Locale.ROOT);

        int flagResourceId = ctx.getResources()
                .getIdentifier(drawableName, "drawable", ctx.getPackageName());
        // getIdentifier returns 0 when no drawable has that name; this is mapped to -1, which is
        // the value callers test for.
        if (flagResourceId == 0) {
            return -1;
        } else {
            return flagResourceId;
        }

    }

    /**
     * Return the country of the default locale.
     *
     * @return
     */
    public static Country getLocale() {
        String country = Locale.getDefault().getCountry();
        // If the default locale has no country set, libphonenumber returns 0 as the phone code.
        return new Country(Locale.getDefault().getDisplayCountry(), country, PhoneNumberUtil.getInstance().getCountryCodeForRegion(country));
    }

    /**
     * Get a country from its phone code
     *
     * @param countryCode
     * @return
     */
    public static Country get(int countryCode) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // Codes of zero or less yield null. For 33 the region is "FR", so the result is named for
        // France in the default locale; a positive code that libphonenumber does not know maps to
        // region "ZZ".
        if (countryCode > 0) {
            final String regionIsoIso3166Alpha2Code = phoneUtil.getRegionCodeForCountryCode(countryCode);
            final String country = new Locale("", regionIsoIso3166Alpha2Code).getDisplayName();

            return new Country(country, regionIsoIso3166Alpha2Code, countryCode);
        }
        return null;
    }


    /**
     * Get a country from its ISO code
     *
     * @param isoCode
     * @return
     */
    public static Country getFromIso(String isoCode) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // An ISO code that libphonenumber does not know gets phone code 0.
        int countryCode = phoneUtil.getCountryCodeForRegion(isoCode);
        final String country = new Locale("", isoCode).getDisplayName();

        return new Country(country, isoCode, countryCode);
    }


    /**
     * Get a Country from a phone number
     *
     * @param inputPhoneNumber
     */
    public static Country get(final String inputPhoneNumber) {

        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        final Country country;

        // Numbers that already carry "+" go straight to extractCountryFromPhoneNumber; any other
        // number is assumed to begin with its country code and gets a "+" added.
        if (inputPhoneNumber.startsWith("+")) {
            country = extractCountryFromPhoneNumber(phoneUtil, inputPhoneNumber);
        } else {

            String phoneNumber = "+" + inputPhoneNumber;

            Phonenumber.PhoneNumber phoneNumber2 = null;

            try {
                // Region "ZZ" tells libphonenumber that no default region applies, so the number
                // must be in international form, which the added "+" provides. For example,
                // "33612345678" becomes "+33612345678" and yields code 33.
                phoneNumber2 = phoneUtil.parse(phoneNumber, "ZZ");
            } catch (NumberParseException e) {
                Log.e(TAG, "unable to find the country of the phone number " + inputPhoneNumber);
            }

            if (phoneNumber2 != null) {

                // parse the country code
                final int countryCode = phoneNumber2.getCountryCode();
                final String regionIsoIso3166Alpha2Code = phoneUtil.getRegionCodeForCountryCode(countryCode);
                final String country2 = new Locale("", regionIsoIso3166Alpha2Code).getDisplayName();
                country = new Country(country2, regionIsoIso3166Alpha2Code, countryCode);

            } else {
                // A number that fails to parse leaves the result null.
                country = null;
            }
        }

        return country;
    }

    /**
     * Extract the country from a phone number written with its international prefix.
     *
     * @param phoneUtil
     * @return
     */
    public static Country extractCountryFromPhoneNumber(PhoneNumberUtil phoneUtil, final String phoneNumber) {
        Phonenumber.PhoneNumber phoneNumber2 = null;
        try {
            // With an empty default region only numbers written with "+" parse; any failure is
            // logged, and the method then returns null.
            phoneNumber2 = phoneUtil.parse(phoneNumber, "");
        } catch (NumberParseException e) {
            Log.e(TAG, "NumberParseException " + e.toString());
        }

        Country country = null;
        if (phoneNumber2 != null) {
            // parse the country code
            final int countryCode = phoneNumber2.getCountryCode();
            final String regionIsoIso3166Alpha2Code = phoneUtil.getRegionCodeForCountryCode(countryCode);
            final String countryName = new Locale(
                    "", regionIsoIso3166Alpha2Code).getDisplayName();

            country = new Country(countryName, regionIsoIso3166Alpha2Code, countryCode);
        }

        return country;
    }

    /**
     * Convert the #Country to a string
     */
    @Override
    public String toString() {
        // Produces text such as "France FR +33".
        return mCountryName + " " + mIsoCode + " +" + mCountryCode;
    }
}
