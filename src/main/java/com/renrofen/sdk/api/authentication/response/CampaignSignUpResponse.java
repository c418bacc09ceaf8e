/*
 * Holds the campaign sign-up response on top of the base sign-up fields. Gson fills it from the
 * annotated JSON keys. Its own six fields go through an Android Parcel in one fixed order, which
 * the Parcel constructor and writeToParcel both follow. Of these fields, only the action has a
 * getter.
 */
package com.renrofen.sdk.api.authentication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable to store the response from the Sign Up API call to the SDK API.
 */
public class CampaignSignUpResponse extends SignUpResponse implements Parcelable {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("bundle_id")
    @Expose
    private String bundleId;
    @SerializedName("social_backend")
    @Expose
    private String socialBackend;
    @SerializedName("id")
    @Expose
    private long userId;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("action")
    @Expose
    private String action;

    /**
     * Reads the six fields in the exact order writeToParcel writes them. Moving or adding a field
     * on one side only shifts every later read, for example reading the long userId from string
     * data.
     */
    protected CampaignSignUpResponse(Parcel in) {
        username = in.readString();
        bundleId = in.readString();
        socialBackend = in.readString();
        userId = in.readLong();
        countryCode = in.readString();
        action = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(bundleId);
        dest.writeString(socialBackend);
        // The user id is a long, so it takes writeLong. It sits between the strings, so its
        // position must match the readLong in the constructor.
        dest.writeLong(userId);
        dest.writeString(countryCode);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled objects through the static CREATOR of their class. Declaring one
     * here makes unparcelling produce this subclass rather than a plain SignUpResponse.
     */
    public static final Creator<CampaignSignUpResponse> CREATOR = new Creator<CampaignSignUpResponse>() {
        @Override
        public CampaignSignUpResponse createFromParcel(Parcel in) {
            return new CampaignSignUpResponse(in);
        }

        @Override
        public CampaignSignUpResponse[] newArray(int size) {
            return new CampaignSignUpResponse[size];
        }
    };

    public String getAction() {
        return action;
    }
}
