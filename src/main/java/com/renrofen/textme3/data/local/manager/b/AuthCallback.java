/*
 * Receives an auth token or null, plus a flag for a sign-up.
 */
package com.renrofen.textme3.data.local.manager.b;

public interface AuthCallback {
    void onAuthResult(String result, boolean isASignUp);
}
