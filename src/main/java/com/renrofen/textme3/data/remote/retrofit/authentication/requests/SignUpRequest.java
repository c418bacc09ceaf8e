/*
 * Carries the values of a sign-up from the form to the code that calls IAuthenticationApi.signUp:
 * thirteen form values and a callback. device_uid is the only signUp field with no counterpart
 * here. The two constructors take the same values and differ only in passing an Activity or a
 * Context, with the bus, to AbstractApiRequest. withProgressMessage sets the progress dialog text
 * through the base class.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import retrofit.Callback;

/**
 * Sign-up request: the form fields of AuthService.signUp, in the same order, and the callback
 * that receives the SignUpResponse.
 */
public class SignUpRequest extends AbstractApiRequest {

    private final String username;
    private final String firstName;
    private final String lastName;
    private final String gender;
    /**
     * Boxed, like ageRange, so it can be null, matching the Integer age field of signUp.
     */
    private final Integer age;
    private final String phone;
    private final String socialToken;
    private final String bundleId;
    private final String socialBackend;
    private final String password;
    private final String email;
    /**
     * Sent as verification_token and read back through getCaptchaVerificationToken.
     */
    private final String verificationToken;
    /**
     * A boxed flag that may be null; getAgeIsInARange returns it.
     */
    private final Boolean ageRange;
    /**
     * A raw Callback: any callback is accepted, and the type of what it receives is not checked at
     * compile time.
     */
    private final Callback callback;

    /**
     * Stores every argument as given, nulls included, with no checks.
     */
    public SignUpRequest(Activity activity, Bus bus, String username, String firstName, String lastName, String gender, Integer age, String phone, String socialToken, String bundleId, String socialBackend, String password, String email, String verificationToken, Boolean ageRange, Callback callback) {
        super(activity, bus);
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.age = age;
        this.phone = phone;
        this.socialToken = socialToken;
        this.bundleId = bundleId;
        this.socialBackend = socialBackend;
        this.password = password;
        this.email = email;
        this.verificationToken = verificationToken;
        this.ageRange = ageRange;
        this.callback = callback;
    }

    /**
     * Field for field the same as the Activity constructor; only the base constructor it calls
     * differs.
     */
    public SignUpRequest(Context context, Bus bus, String username, String firstName, String lastName, String gender, Integer age, String phone, String socialToken, String bundleId, String socialBackend, String password, String email, String verificationToken, Boolean ageRange, Callback callback) {
        super(context, bus);
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.age = age;
        this.phone = phone;
        this.socialToken = socialToken;
        this.bundleId = bundleId;
        this.socialBackend = socialBackend;
        this.password = password;
        this.email = email;
        this.verificationToken = verificationToken;
        this.ageRange = ageRange;
        this.callback = callback;
    }

    /**
     * Calls progressDialogMessageId on the base class, then returns this so the call can follow
     * new SignUpRequest(...) directly.
     */
    public SignUpRequest withProgressMessage(int messageId) {
        progressDialogMessageId(messageId);
        return this;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getSocialToken() {
        return socialToken;
    }

    public String getBundleId() {
        return bundleId;
    }

    /**
     * Returns socialBackend under the name getSocialBackEnd.
     */
    public String getSocialBackEnd() {
        return socialBackend;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getCaptchaVerificationToken() {
        return verificationToken;
    }

    public Boolean getAgeIsInARange() {
        return ageRange;
    }

    public Callback getCallback() {
        return callback;
    }
}
