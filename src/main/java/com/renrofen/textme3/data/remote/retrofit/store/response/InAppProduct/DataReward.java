/*
 * Data reward attached to an in-app product: reward text, terms link, carrier name and title
 * color. Gson reads it from JSON, and it is passed between Android components as a Parcelable
 * through CREATOR.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataReward implements Parcelable {

    @SerializedName("reward")
    String reward;

    @SerializedName("tc_url")
    String tc;

    @SerializedName("carrier")
    String carrierName = null;

    @SerializedName("title_color")
    String titleColor = null;

    /**
     * Reads the four strings in the exact order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    public DataReward(Parcel in) {
        reward = in.readString();
        tc = in.readString();
        carrierName = in.readString();
        titleColor = in.readString();
    }

    public static final Creator<DataReward> CREATOR = new Creator<DataReward>() {
        @Override
        public DataReward createFromParcel(Parcel in) {
            return new DataReward(in);
        }

        @Override
        public DataReward[] newArray(int size) {
            return new DataReward[size];
        }
    };

    public String getReward() {
        return reward;
    }

    public String getTermsAndConditionUrl() {
        return tc;
    }

    public String getCarrierName() {
        return carrierName;
    }

    /**
     * Falls back to dark gray when no color was sent. Otherwise Color.parseColor handles strings
     * such as #FF8800 and throws IllegalArgumentException on one it can't parse.
     */
    public int getTitleColor()  {
        return titleColor  == null ? Color.DKGRAY : Color.parseColor(titleColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(reward);
        parcel.writeString(tc);
        parcel.writeString(carrierName);
        parcel.writeString(titleColor);
    }
}
