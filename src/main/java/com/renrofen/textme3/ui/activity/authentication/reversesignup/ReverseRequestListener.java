package com.renrofen.textme3.ui.activity.authentication.reversesignup;

/**
 * A screen of the reverse sign-up that sends its own sign-up request once the reCAPTCHA check of
 * AuthenticationActivity.verifyRecaptcha has given a token.
 */
public interface ReverseRequestListener {

    void onRecaptchaVerified(String username, String email, String password, String authToken, String authProvider, String recaptchaToken);
}
