/*
 * Carries per-country app settings received as JSON (ISO code, name, area code prefixes and a free
 * flag) and passes them between components as a Parcelable. Gson fills the fields directly, and
 * other code reads them through the getters.
 */
package com.renrofen.textme3.data.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryAppSettings implements Parcelable {

    @Expose
    @SerializedName("iso_code")
    public String isoCode;

    @Expose
    @SerializedName("prefix")
    List<String> areaCodes;

    @Expose
    @SerializedName("name")
    String countryName;

    @Expose
    @SerializedName("free")
    boolean isFree;

    /**
     * Gives Gson a no-arg constructor to create instances with before it fills the fields.
     */
    public CountryAppSettings() {
        super();
    }

    protected CountryAppSettings(Parcel in) {
        isoCode = in.readString();
        // A marker byte tells whether a list follows, so a null list comes back as null rather
        // than as an empty list; writeToParcel writes the same marker.
        if (in.readByte() == 0x01) {
            areaCodes = new ArrayList<String>();
            in.readList(areaCodes, String.class.getClassLoader());
        } else {
            areaCodes = null;
        }
        countryName = in.readString();
        // The boolean travels as a byte, written as 1 for free and 0 otherwise; any non-zero byte
        // reads back as true.
        isFree = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoCode);
        if (areaCodes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(areaCodes);
        }
        dest.writeString(countryName);
        dest.writeByte((byte) (isFree ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CountryAppSettings> CREATOR = new Parcelable.Creator<CountryAppSettings>() {
        @Override
        public CountryAppSettings createFromParcel(Parcel in) {
            return new CountryAppSettings(in);
        }

        @Override
        public CountryAppSettings[] newArray(int size) {
            return new CountryAppSettings[size];
        }
    };

    public String getIsoCode() {
        return isoCode;
    }

    public List<String> getAreaCodes() {
        return areaCodes;
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean isFree() {
        return isFree;
    }
}
