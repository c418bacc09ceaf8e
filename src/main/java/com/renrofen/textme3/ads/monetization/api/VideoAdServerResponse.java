/*
 * Carries one video ad server entry that Gson maps from JSON keys such as weight, appkey, adspace,
 * zoneid, placement and token, and exposes read-only through getters. It is Parcelable, and the
 * Parcel constructor must read the seven fields in the same order writeToParcel writes them, or
 * values shift into the wrong fields.
 */
package com.renrofen.textme3.ads.monetization.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoAdServerResponse implements Parcelable {

    @Expose
    @SerializedName("weight")Integer mWeight;

    @Expose
    @SerializedName("appkey") String mAppKey;

    @Expose
    @SerializedName("appid") String mAppId;

    @Expose
    @SerializedName("adspace")String mAdSpace;

    @Expose
    @SerializedName("zoneid")String mZoneId;

    @Expose
    @SerializedName("placement")String mPlacement;

    @Expose
    @SerializedName("token")String mToken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the boxed Integer, so an absent weight survives the round trip as null
        // instead of being unboxed.
        dest.writeValue(mWeight);
        dest.writeString(mAppKey);
        dest.writeString(mAppId);
        dest.writeString(mAdSpace);
        dest.writeString(mZoneId);
        dest.writeString(mPlacement);
        dest.writeString(mToken);
    }

    public VideoAdServerResponse(Parcel in) {
        // readValue needs a class loader and returns Object, hence the cast back to Integer; it
        // pairs with the writeValue in writeToParcel.
        mWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        mAppKey = in.readString();
        mAppId = in.readString();
        mAdSpace = in.readString();
        mZoneId = in.readString();
        mPlacement = in.readString();
        mToken = in.readString();
    }

    public static final Creator<VideoAdServerResponse> CREATOR
            = new Creator<VideoAdServerResponse>() {
        // Android uses this to rebuild instances from a parcel; it delegates to the Parcel
        // constructor.
        public VideoAdServerResponse createFromParcel(Parcel in) {
            return new VideoAdServerResponse(in);
        }

        public VideoAdServerResponse[] newArray(int size) {
            return new VideoAdServerResponse[size];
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

    public String getAdSpace() {
        return mAdSpace;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public String getToken() {
        return mToken;
    }
}
