/*
 * Holds one ad server's settings as parsed by Gson from the JSON keys named in each field's
 * annotation, and carries them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order, because a Parcel is read back
 * by position. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.renrofen.android.sdk.monetization.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoAdServerResponse implements Parcelable {

    /**
     * Boxed so that a missing weight stays null, and written with writeValue rather than writeInt
     * so that null survives the parcel round trip.
     */
    @SerializedName("weight")
    Integer mWeight;
    @SerializedName("appkey")
    String mAppKey;
    @SerializedName("appid")
    String mAppId;
    @SerializedName("adspace")
    String mAdSpace;
    @SerializedName("zoneid")
    String mZoneId;
    @SerializedName("placement")
    String mPlacement;
    @SerializedName("token")
    String mToken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the constructor below, so a new field
        // must go in at the same position in both.
        dest.writeValue(mWeight);
        dest.writeString(mAppKey);
        dest.writeString(mAppId);
        dest.writeString(mAdSpace);
        dest.writeString(mZoneId);
        dest.writeString(mPlacement);
        dest.writeString(mToken);
    }

    public VideoAdServerResponse(Parcel in) {
        mWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        mAppKey = in.readString();
        mAppId = in.readString();
        mAdSpace = in.readString();
        mZoneId = in.readString();
        mPlacement = in.readString();
        mToken = in.readString();
    }

    public static final Parcelable.Creator<VideoAdServerResponse> CREATOR =
            new Parcelable.Creator<VideoAdServerResponse>() {
                @Override
                public VideoAdServerResponse createFromParcel(Parcel in) {
                    return new VideoAdServerResponse(in);
                }

                @Override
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
