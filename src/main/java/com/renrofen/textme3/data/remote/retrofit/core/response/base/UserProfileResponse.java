/*
 * Holds a user's profile as Gson reads it from JSON: identity and names, email and its verified
 * flag, phone numbers, credits, picture URL, country, signup and number eligibility flags, gender,
 * birth date and a layout list for the phone numbers. Most fields have both a getter and a setter,
 * while the phone number list, layout, gender and birth date can only be read. The logged-in flag
 * has no JSON mapping and changes only through setLoggedIn.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.base;

import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.Date;
import java.util.List;

public class UserProfileResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("id")
    String mUserId;

    @Expose
    @SerializedName("username")
    String mUsername;

    @Expose
    @SerializedName("email")
    String mEmail;

    @Expose
    @SerializedName("sms_number")
    String mTextMeNumber;

    @Expose
    @SerializedName("first_name")
    String mFirstname;

    @Expose
    @SerializedName("last_name")
    String mLastname;

    /**
     * The single "phone" string and the "phones" list come from separate keys, and nothing in this
     * class keeps them consistent.
     */
    @Expose
    @SerializedName("phone")
    String mPhoneNumber;

    @Expose
    @SerializedName("phones")
    List<TMLPhoneNumberResponse> mPhoneNumbers;

    /**
     * Primitive, so a missing or null key leaves 0 rather than null; the same holds for the two
     * boolean flags and the integer verified flag below.
     */
    @Expose
    @SerializedName("credits")
    int mCredits;

    @Expose
    @SerializedName("profile_picture_url")
    String mProfilePictureUrl;

    @Expose
    @SerializedName("iso_country")
    String mIsoCountry;

    @Expose
    @SerializedName("social")
    boolean mSocialSignup;

    @Expose
    @SerializedName("can_have_sms_number")
    boolean mCanHaveTextMeNumber;

    /**
     * Kept as the integer the server sends, not a boolean; emailIsVerified treats any nonzero
     * value as verified, so 2 reads as true.
     */
    @Expose
    @SerializedName("email_verified")
    int mEmailIsVerified;

    @Expose
    @SerializedName("gender")
    String gender;

    @Expose
    @SerializedName("birth_date")
    Date birthDate;

    public String getGender() {
        return gender;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    @Expose
    @SerializedName("layout")
    List<StorePageResponse> phoneNumbersListLayout;

    boolean mIsLoggedIn;

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String id) {
        mUserId = id;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getTextMeNumber() {
        return mTextMeNumber;
    }

    public void setTextMeNumber(String textMeNumber) {
        this.mTextMeNumber = textMeNumber;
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
     * Boxes a comparison on the integer flag, so the result is never null.
     */
    public Boolean emailIsVerified() {
        return mEmailIsVerified != 0;
    }

    /**
     * Stores 1 for true and 0 for false, so a server value such as 2 becomes 1 after setting true,
     * though both read as verified.
     */
    public void setmEmailIsVerified(boolean mEmailIsVerified) {
        this.mEmailIsVerified = mEmailIsVerified ? 1 : 0;
    }

    public List<TMLPhoneNumberResponse> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    public List<StorePageResponse> getPhoneNumbersListLayout() {
        return phoneNumbersListLayout;
    }

    /**
     * Prints the parsed fields and the logged-in flag but leaves out gender, birth date and the
     * layout list; the phone list prints through its own toString and the verified flag as its raw
     * integer.
     */
    @Override
    public String toString() {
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
