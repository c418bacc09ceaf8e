/*
 * Bundles every sign-up attribute with a retrofit callback for the sign-up call. The values mirror
 * the form fields of IAuthenticationApi.signUp, except device_uid, which this class does not hold.
 * First name, last name, gender, age, phone, social token and social backend are the fields that
 * signUp marks as nullable. Progress dialog setters are overridden so chained calls return
 * SignUpRequest.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.authentication.response.SignUpResponse;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

import retrofit.Callback;

/*
 * Request used to sign up
 */
public class SignUpRequest extends AbstractApiRequest {

    /**
     * Age is a String like the others, matching the form field, so no numeric parsing happens
     * here.
     */
    String mUsername;
    String mFirstName;
    String mLastName;
    String mGender;
    String mAge;
    String mPhone;
    String mSocialToken;
    String mBundleId;
    String mSocialBackEnd;
    String mPassword;
    String mEmail;

    /**
     * Receives the SignUpResponse. It is stored as given and may be null.
     */
    Callback<SignUpResponse> mCallback;

    /**
     * Arguments must follow this exact order. All are Strings, so swapping two, such as password
     * and email, still compiles and fills the wrong fields.
     */
    public SignUpRequest(Activity activity, Bus bus, String username, String firstName, String lastName, String gender, String age, String phone, String socialToken, String bundleId, String socialBackend, String password, String email, Callback<SignUpResponse> callback) {
        super(activity, bus);
        this.mUsername = username;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mGender = gender;
        this.mAge = age;
        this.mPhone = phone;
        this.mSocialToken = socialToken;
        this.mBundleId = bundleId;
        this.mSocialBackEnd = socialBackend;
        this.mPassword = password;
        this.mEmail = email;
        this.mCallback = callback;
    }

    /**
     * Overridden only to keep the SignUpRequest type when chaining.
     */
    @Override
    public SignUpRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public SignUpRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getGender() {
        return mGender;
    }

    public String getAge() {
        return mAge;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getSocialToken() {
        return mSocialToken;
    }

    public String getBundleId() {
        return mBundleId;
    }

    public String getSocialBackEnd() {
        return mSocialBackEnd;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getEmail() {
        return mEmail;
    }

    public Callback<SignUpResponse> getCallback() {
        return mCallback;
    }
}
