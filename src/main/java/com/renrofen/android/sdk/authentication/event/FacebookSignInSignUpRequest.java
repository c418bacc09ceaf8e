/*
 * Empty event posted on the activity bus when the Facebook button is clicked.
 */
package com.renrofen.android.sdk.authentication.event;

public class FacebookSignInSignUpRequest {
}
