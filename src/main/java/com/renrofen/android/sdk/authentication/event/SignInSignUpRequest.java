/*
 * Empty event; the container fragment answers it by opening the sign-in/sign-up screen.
 */
package com.renrofen.android.sdk.authentication.event;

public class SignInSignUpRequest {
}
