/*
 * Gson maps the sign-up reply onto this class: token, email, password, verification URL,
 * free-number flag and a list of layout pages. The class is also Parcelable, and the parcel
 * carries every field except the layouts.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

public class SignUpResponse implements Parcelable {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("verification_url")
    private String verificationUrl;

    @Expose
    @SerializedName("free_number_available")
    private boolean freeNumberAvailable;

    /**
     * Stays null when the JSON has no layout field. It is never written to a Parcel, so it is null
     * after unparcelling.
     */
    @Expose
    @SerializedName("layout")
    private List<StorePageResponse> layouts = null;

    /**
     * The no-argument constructor is used by Gson and by subclasses such as
     * CampaignSignUpResponse.
     */
    public SignUpResponse() {
    }

    /**
     * Reads four strings and then a byte, in the order writeToParcel writes them. Any non-zero
     * byte is read as true.
     */
    protected SignUpResponse(Parcel in) {
        token = in.readString();
        email = in.readString();
        password = in.readString();
        verificationUrl = in.readString();
        freeNumberAvailable = in.readByte() != 0;
    }

    public List<StorePageResponse> getLayouts() {
        return layouts;
    }

    public String getVerificationUrl() {
        return verificationUrl;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isFreeNumberAvailable() {
        return freeNumberAvailable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(verificationUrl);
        // The boolean is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (freeNumberAvailable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the reply through the protected Parcel constructor.
     */
    public static final Creator<SignUpResponse> CREATOR = new Creator<SignUpResponse>() {
        @Override
        public SignUpResponse createFromParcel(Parcel in) {
            return new SignUpResponse(in);
        }

        @Override
        public SignUpResponse[] newArray(int size) {
            return new SignUpResponse[size];
        }
    };

}
