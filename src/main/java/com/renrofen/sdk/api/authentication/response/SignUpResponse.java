/*
 * Carries the sign-up result parsed from the annotated JSON keys: a token, the credentials, an
 * optional verification URL and a free-number flag. It can also be written to and rebuilt from an
 * Android Parcel. The email and password can be replaced after parsing through their setters,
 * while the other fields stay read-only. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.renrofen.sdk.api.authentication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable to store the response from the Sign Up API call to the SDK API.
 */
public class SignUpResponse implements Parcelable {

    /**
     * Sign Up answer token
     */
    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Kept as a plain string field and written to the Parcel along with the other fields.
     */
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Nullable verification URL sent by the server to the SDK
     */
    @SerializedName("verification_url")
    @Expose
    private String verificationUrl;

    /**
     * Whether the server reports a free number as available for registration
     */
    @SerializedName("free_number_available")
    @Expose
    private boolean freeNumberAvailable = false;

    /**
     * Public no-argument constructor. It leaves freeNumberAvailable false and the strings null
     * until they are set from JSON or through the setters. A subclass constructor without an
     * explicit super call runs this one.
     */
    public SignUpResponse() {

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

    /**
     * Reads fields in the same order writeToParcel writes them. The boolean comes back from a
     * single byte, and any nonzero byte counts as true.
     */
    protected SignUpResponse(Parcel in) {
        token = in.readString();
        email = in.readString();
        password = in.readString();
        verificationUrl = in.readString();
        freeNumberAvailable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(verificationUrl);
        // The flag is stored as one byte, 1 for true and 0 for false, which the Parcel constructor
        // reads back with readByte.
        dest.writeByte((byte) (freeNumberAvailable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel. newArray only allocates an empty typed
     * array of the requested size.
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
