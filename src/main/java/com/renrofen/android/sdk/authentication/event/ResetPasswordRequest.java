/*
 * Empty event; the container fragment answers it by showing the reset-password screen.
 */
package com.renrofen.android.sdk.authentication.event;

public class ResetPasswordRequest {
}
