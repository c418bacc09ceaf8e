/*
 * Holds one weighted ad provider entry that Gson fills from the JSON keys weight, appkey, appid
 * and publisher_id, and that can also travel through an Android Parcel. The Parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them, and compareTo orders
 * entries by weight, highest first.
 */
package com.renrofen.textme3.ads.monetization.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TollProviderConfig implements Parcelable, Comparable<TollProviderConfig> {

    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    /**
     * Carries no Gson annotations, so it is not one of the mapped JSON keys; it is set through
     * setProviderKey and is still written to the parcel.
     */
    private String providerKey;

    @Expose
    @SerializedName("weight")
    Integer mWeight;

    @Expose
    @SerializedName("appkey")
    String mAppKey;

    @Expose
    @SerializedName("appid")
    String mAppId;

    @Expose
    @SerializedName("publisher_id")
    String publisherId;

    public TollProviderConfig(Integer mWeight, String publisherId) {
        this.mWeight = mWeight;
        this.publisherId = publisherId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Weight is written as a primitive int, which matches the readInt in the Parcel
        // constructor.
        dest.writeInt(mWeight);
        dest.writeString(mAppKey);
        dest.writeString(mAppId);
        dest.writeString(publisherId);
        dest.writeString(providerKey);
    }

    public TollProviderConfig(Parcel in) {
        mWeight = in.readInt();
        mAppKey = in.readString();
        mAppId = in.readString();
        publisherId = in.readString();
        providerKey = in.readString();
    }

    public static final Creator<TollProviderConfig> CREATOR
            = new Creator<TollProviderConfig>() {
        public TollProviderConfig createFromParcel(Parcel in) {
            return new TollProviderConfig(in);
        }

        public TollProviderConfig[] newArray(int size) {
            return new TollProviderConfig[size];
        }
    };

    public Integer getWeight() {
        return mWeight;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    @Override
    public int compareTo(TollProviderConfig o) {
        // The reversed result gives a descending sort: weights 10 and 5 return -1, so the entry
        // with 10 sorts ahead.
        if (mWeight > o.getWeight()) {
            return -1;
        } else if (mWeight < o.getWeight()) {
            return 1;
        } else {
            return 0;
        }
    }
}
