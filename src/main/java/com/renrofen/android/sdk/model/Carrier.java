/*
 * Parcelable value for a mobile carrier, made of its name, logo URL and id, all strings. The
 * parcel constructor reads the three strings in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.renrofen.android.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Carrier implements Parcelable {

    private String operator;

    private String operator_logo_url;

    private String id;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public Carrier(String operator, String operator_logo_url, String id) {
        this.operator = operator;
        this.operator_logo_url = operator_logo_url;
        this.id = id;
    }

    /**
     * The read order must match writeToParcel exactly; otherwise the fields come out swapped on
     * the receiving side.
     */
    public Carrier(Parcel parcel) {
        operator = parcel.readString();
        operator_logo_url = parcel.readString();
        id = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(operator);
        parcel.writeString(operator_logo_url);
        parcel.writeString(id);
    }

    public String getLogoUrl() {
        return operator_logo_url;
    }

    public void setLogoUrl(String logoUrl) {
        this.operator_logo_url = logoUrl;
    }

    public String getName() {
        return operator;
    }

    public void setName(String operatorName) {
        this.operator = operatorName;
    }

    public String getCarrierId() {
        return id;
    }

    public void setCarrierId(String id) {
        this.id = id;
    }

    /**
     * Android looks up this static field by name when it unmarshals a Carrier; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator CREATOR  = new Creator() {
        @Override
        public Carrier createFromParcel(Parcel source) {
            return new Carrier(source);
        }

        @Override
        public Carrier[] newArray(int size) {
            return new Carrier[size];
        }
    };
}
