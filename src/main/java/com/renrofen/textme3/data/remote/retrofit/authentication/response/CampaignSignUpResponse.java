/*
 * Extends the sign-up reply with six Gson-mapped fields: username, bundle id, social backend,
 * account id, country code and action. These six fields are carried through an Android Parcel.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignSignUpResponse extends SignUpResponse implements Parcelable {

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("bundle_id")
    private String bundleId;
    @Expose
    @SerializedName("social_backend")
    private String socialBackend;
    @Expose
    @SerializedName("id")
    private long accountId;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("action")
    private String action;

    public String getAction() {
        return action;
    }

    /**
     * Fields are read in the order writeToParcel writes them: three strings, a long, then two
     * strings. The inherited SignUpResponse fields are neither read here nor written, so they keep
     * their defaults after unparcelling.
     */
    protected CampaignSignUpResponse(Parcel in) {
        username = in.readString();
        bundleId = in.readString();
        socialBackend = in.readString();
        accountId = in.readLong();
        countryCode = in.readString();
        action = in.readString();
    }


    /**
     * Reordering these writes without changing the reads in the Parcel constructor shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(bundleId);
        dest.writeString(socialBackend);
        dest.writeLong(accountId);
        dest.writeString(countryCode);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the reply from a Parcel; it goes through the Parcel
     * constructor above.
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
}
