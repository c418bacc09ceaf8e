/*
 * Holds a mobile operator's name, logo URL and an id. Gson fills the two annotated fields from
 * JSON, and the object passes between Android components as a Parcelable. The id has no serialized
 * name, so it is set only through the constructor, setCarrierId or a parcel. writeToParcel and the
 * parcel constructor move the three strings in the same order (name, logo URL, id) and must be
 * kept in step.
 */
package com.renrofen.textme3.data.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Carrier implements Parcelable {

    @SerializedName("operator")
    @Expose
    private String operator;

    @SerializedName("operator_logo_url")
    @Expose
    private String operator_logo_url;

    private String id;

    public Carrier(String operator, String operator_logo_url, String id) {
        this.operator = operator;
        this.operator_logo_url = operator_logo_url;
        this.id = id;
    }

    public Carrier(Parcel parcel) {
        operator = parcel.readString();
        operator_logo_url = parcel.readString();
        id = parcel.readString();
    }

    /**
     * Rebuilds carriers from parcels written by writeToParcel; Android looks this field up by its
     * name, CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Carrier createFromParcel(Parcel source) {
            return new Carrier(source);
        }

        @Override
        public Carrier[] newArray(int size) {
            return new Carrier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeString(operator_logo_url);
        dest.writeString(id);
    }

    public String getLogoUrl() {
        return this.operator_logo_url;
    }

    public void setLogoUrl(String logoUrl) {
        this.operator_logo_url = logoUrl;
    }

    public String getName() {
        return this.operator;
    }

    public void setName(String name) {
        this.operator = name;
    }

    public String getCarrierId() {
        return this.id;
    }

    public void setCarrierId(final String theCarrierId) {
        this.id = theCarrierId;
    }
}
