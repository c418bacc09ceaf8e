/*
 * Receives an auth token, which may be null, and whether it came from a sign-up.
 */
package com.renrofen.android.sdk.authentication;

public interface AuthenticationCallback {
    public void onUserAuthenticated(String token, boolean isSignUp);
}
