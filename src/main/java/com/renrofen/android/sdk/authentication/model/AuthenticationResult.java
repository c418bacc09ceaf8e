/*
 * Holds the outcome of a sign-in or sign-up: the account, its password, the token type and token,
 * and a flag telling which of the two flows produced it. All values are set once in the
 * constructor, and the class has no setters.
 */
package com.renrofen.android.sdk.authentication.model;

import android.accounts.Account;

public class AuthenticationResult {

    Account mNewAccount;

    String mNewAccountPassword;

    String mAuthTokenType;

    String mAuthToken;

    boolean mIsASignUp;

    public AuthenticationResult(Account newAccount, String newAccountPassword, String authTokenType, String authToken, boolean isASignUp) {
        mNewAccount = newAccount;
        mNewAccountPassword = newAccountPassword;
        mAuthTokenType = authTokenType;
        mAuthToken = authToken;
        mIsASignUp = isASignUp;
    }

    public Account getNewAccount() {
        return mNewAccount;
    }

    public String gemNewAccountPassword() {
        return mNewAccountPassword;
    }

    public String getAuthTokenType() {
        return mAuthTokenType;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public boolean isASignUp() {
        return mIsASignUp;
    }

    @Override
    public String toString() {
        // The text form includes the account, token type, token and flag but leaves out the
        // account password.
        return "AuthenticationResult{" +
                "mNewAccount=" + mNewAccount +
                ", mAuthTokenType='" + mAuthTokenType + '\'' +
                ", mAuthToken='" + mAuthToken + '\'' +
                ", mIsASignUp=" + mIsASignUp +
                '}';
    }
}
