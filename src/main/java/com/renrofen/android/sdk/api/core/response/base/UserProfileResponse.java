/*
 * Gson model of a user's profile, each field mapped from the JSON key in its @SerializedName,
 * mostly with a getter and setter apiece. Alongside the single phone string it nests a list of
 * PhoneNumberResponse entries under phones. Two values are not plain copies of the payload:
 * email_verified is kept as an int but exposed as a boolean, and the logged-in flag is local state
 * set by callers. toString prints every field for logging.
 */
package com.renrofen.android.sdk.api.core.response.base;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.List;

/**
 * Base model class for the developer classes
 */
public class UserProfileResponse extends AbstractApiResponse {

    @SerializedName("id")
    String mUserId;

    @SerializedName("username")
    String mUsername;

    @SerializedName("email")
    String mEmail;

    /**
     * Read from the key sms_number, which is separate from the plain phone key read into
     * mPhoneNumber below.
     */
    @SerializedName("sms_number")
    String mTextMeNumber;

    @SerializedName("first_name")
    String mFirstname;

    @SerializedName("last_name")
    String mLastname;

    @SerializedName("phone")
    String mPhoneNumber;

    /**
     * Null when the payload has no phones key; getPhoneNumbers returns this same list reference.
     */
    @SerializedName("phones")
    List<PhoneNumberResponse> mPhoneNumbers;

    /**
     * Zero when credits is absent, since the int default stays.
     */
    @SerializedName("credits")
    int mCredits;

    @SerializedName("profile_picture_url")
    String mProfilePictureUrl;

    @SerializedName("iso_country")
    String mIsoCountry;

    @SerializedName("social")
    boolean mSocialSignup;

    @SerializedName("can_have_sms_number")
    boolean mCanHaveTextMeNumber;

    /**
     * Kept as the raw int from email_verified; emailIsVerified and setmEmailIsVerified translate
     * between it and a boolean.
     */
    @SerializedName("email_verified")
    int mEmailIsVerified;

    boolean mIsLoggedIn;

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.mIsLoggedIn = isLoggedIn;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setmEmail(String email) {
        this.mEmail = email;
    }

    public String getTextMeNumber() {
        return mTextMeNumber;
    }

    public void setTextMeNumber(String mTextMeNumber) {
        this.mTextMeNumber = mTextMeNumber;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }

    public void setLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public int getCredits() {
        return mCredits;
    }

    public void setCredits(int mCredits) {
        this.mCredits = mCredits;
    }

    public String getProfilePictureUrl() {
        return mProfilePictureUrl;
    }

    public void setProfilePictureUrl(String mProfilePictureUrl) {
        this.mProfilePictureUrl = mProfilePictureUrl;
    }

    public String getCountry() {
        return mIsoCountry;
    }

    public void setCountry(String mIsoCountry) {
        this.mIsoCountry = mIsoCountry;
    }

    public boolean isSocialSignup() {
        return mSocialSignup;
    }

    public void setSocialSignup(boolean mSocialSignup) {
        this.mSocialSignup = mSocialSignup;
    }

    public boolean isCanHaveTextMeNumber() {
        return mCanHaveTextMeNumber;
    }

    public void setCanHaveTextMeNumber(boolean mCanHaveTextMeNumber) {
        this.mCanHaveTextMeNumber = mCanHaveTextMeNumber;
    }

    /**
     * Any non-zero value counts as verified, so 1 and 2 both give true and 0 gives false; the
     * boxed result is never null.
     */
    public Boolean emailIsVerified() {
        return mEmailIsVerified != 0;
    }

    /**
     * Stores true as 1 and false as 0, so a later emailIsVerified returns the same boolean.
     */
    public void setmEmailIsVerified(boolean value) {
        this.mEmailIsVerified  = value ? 1 : 0;
    }

    public List<PhoneNumberResponse> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    @Override
    public String toString() {
        // Includes email, names and phone numbers; each PhoneNumberResponse in the list prints
        // through Object's default toString, since that class defines none.
        return "UserProfileResponse{" +
                "mUserId='" + mUserId + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mTextMeNumber='" + mTextMeNumber + '\'' +
                ", mFirstname='" + mFirstname + '\'' +
                ", mLastname='" + mLastname + '\'' +
                ", mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mPhoneNumbers=" + mPhoneNumbers +
                ", mCredits=" + mCredits +
                ", mProfilePictureUrl='" + mProfilePictureUrl + '\'' +
                ", mIsoCountry='" + mIsoCountry + '\'' +
                ", mSocialSignup=" + mSocialSignup +
                ", mCanHaveTextMeNumber=" + mCanHaveTextMeNumber +
                ", mEmailIsVerified=" + mEmailIsVerified +
                ", mIsLoggedIn=" + mIsLoggedIn +
                '}';
    }
}
