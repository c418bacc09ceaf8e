/*
 * Holds one provider entry (weight, app key, app id and publisher id), which Gson fills from JSON
 * and which can be passed as a Parcelable. Its natural ordering compares weights in reverse, so
 * sorting puts the heaviest entry first.
 */
package com.renrofen.sdk.monetization.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TollProviderConfig implements Parcelable, Comparable {

    @Expose
    @SerializedName("weight")
    Integer weight;

    @Expose
    @SerializedName("appkey")
    String appKey;

    @Expose
    @SerializedName("appid")
    String appId;

    @Expose
    @SerializedName("publisher_id")
    String publisherId;

    @Override
    public int compareTo(Object config) {
        // Casting to TollProviderConfig means comparing against any other type throws
        // ClassCastException.
        return compareWeight((TollProviderConfig) config);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes weight, so weight must be non-null before parceling.
        dest.writeInt(this.weight);
        dest.writeString(this.appKey);
        dest.writeString(this.appId);
        dest.writeString(this.publisherId);
    }

    public static final Parcelable.Creator<TollProviderConfig> CREATOR =
            new Parcelable.Creator<TollProviderConfig>() {
                @Override
                public TollProviderConfig createFromParcel(Parcel in) {
                    // Fields are read in the same order writeToParcel writes them.
                    TollProviderConfig config = new TollProviderConfig();
                    config.weight = in.readInt();
                    config.appKey = in.readString();
                    config.appId = in.readString();
                    config.publisherId = in.readString();
                    return config;
                }

                @Override
                public TollProviderConfig[] newArray(int size) {
                    return new TollProviderConfig[size];
                }
            };

    public Integer getWeight() {
        return this.weight;
    }

    /**
     * Higher weight sorts first: with weights 5 and 3 the result is -1, so 5 comes ahead, and
     * equal weights give 0.
     */
    public int compareWeight(final TollProviderConfig o) {

        if (this.weight > o.getWeight()) {
            return -1;
        }

        if (this.weight < o.getWeight()) {
            return 1;
        }

        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
