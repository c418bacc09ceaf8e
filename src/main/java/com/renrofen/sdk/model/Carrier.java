/*
 * Holds an operator string, a logo URL string and an extra string, and sends all three through a
 * Parcel. Only the first two carry Gson annotations that map them to JSON keys.
 */
package com.renrofen.sdk.model;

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
    private String operatorLogoUrl;

    private String extra;

    public Carrier(Parcel parcel) {

        // These reads must stay in the same order as the writes in writeToParcel, because Parcel
        // data is positional and reordering one side alone swaps the fields on restore.
        this.operator = parcel.readString();
        this.operatorLogoUrl = parcel.readString();
        this.extra = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operator);
        dest.writeString(this.operatorLogoUrl);
        dest.writeString(this.extra);

    }

    /**
     * The overridden Creator methods delegate to the typed helpers fromParcel and createArray.
     */
    public static final Creator CREATOR = new Creator() {
        public Carrier fromParcel(Parcel in) {
            return new Carrier(in);
        }

        public Carrier[] createArray(int size) {
            return new Carrier[size];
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
}
