/*
 * Carries the result of a login: the token is mapped from the JSON key "token", while the
 * credentials, the social provider and token, and the sign-up flag start at the defaults below and
 * change only through the setters. Callers can fill the credentials piece by piece with
 * setUsername and setPassword, or replace them whole with setCredentials.
 */
package com.renrofen.android.sdk.api.authentication.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.auth.Credentials;

/**
 * API Response for an authentication based on E-mail + Password
 */
public class GetAuthTokenResponse {

    @SerializedName("token")
    private String token;
    /**
     * False by default, so a response counts as a plain login until setIsASignUp(true) is called.
     */
    private boolean mIsASignUp = false;
    /**
     * Starts as an empty Credentials object so setPassword and setUsername can write into it
     * without a null check; after setCredentials(null) those two setters would throw
     * NullPointerException.
     */
    private Credentials mCredentials = new Credentials();
    /**
     * Both social fields stay null until their setters are called.
     */
    private String mSocialAuthenticationProvider = null;
    private String mSocialAuthenticationToken = null;

    /**
     * Token that was received from the backend
     *
     * @return Semi-unique token
     */
    public String getToken() {
        return token;
    }

    /**
     * Token string received from the back-end
     *
     * @param token Text token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Users credentials
     *
     * @param credentials
     */
    public void setCredentials(Credentials credentials) {
        // Replaces the whole object, so a username or password written earlier through setUsername
        // or setPassword is discarded.
        mCredentials = credentials;
    }

    public void setPassword(String password) {
        mCredentials.setPassword(password);
    }

    public void setUsername(String username) {
        mCredentials.setUsername(username);
    }

    public void setSocialAuthenticationProvider(String socialAuthenticationProvider) {
        mSocialAuthenticationProvider = socialAuthenticationProvider;
    }

    public void setSocialAuthenticationToken(String socialAuthenticationToken) {
        mSocialAuthenticationToken = socialAuthenticationToken;
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public String getSocialAuthenticationProvider() {
        return mSocialAuthenticationProvider;
    }

    public String getSocialAuthenticationToken() {
        return mSocialAuthenticationToken;
    }

    /**
     * Define whether the resposne comes from a signup request or not.
     *
     * @return true if a signup was performed.
     */
    public boolean isASignUp() {
        return mIsASignUp;
    }

    /**
     * Define whether the resposne comes from a signup request or not.
     *
     * @param isASignUp
     */
    public void setIsASignUp(boolean isASignUp) {
        mIsASignUp = isASignUp;
    }
}
