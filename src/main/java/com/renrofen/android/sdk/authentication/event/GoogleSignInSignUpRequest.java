/*
 * Empty event posted on the activity bus once Google sign-in may proceed.
 */
package com.renrofen.android.sdk.authentication.event;

public class GoogleSignInSignUpRequest {
}
