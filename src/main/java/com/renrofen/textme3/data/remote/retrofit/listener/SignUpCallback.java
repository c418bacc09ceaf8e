/*
 * Abstract Retrofit callback for SignUpResponse that leaves success and failure handling to
 * subclasses and keeps one error message for them to read back.
 */
package com.renrofen.textme3.data.remote.retrofit.listener;

import android.content.Context;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;

import retrofit.Callback;

public abstract class SignUpCallback implements Callback<SignUpResponse> {

    private String errorMessage;

    /**
     * Matches the two codes case-insensitively, so "USERNAME_ALREADY_EXISTS" becomes the localized
     * username error. Any other text, or null, is stored unchanged and replaces the previous
     * message.
     */
    public void setErrorMessage(Context context, String errorMessage) {

        // Replace known server error codes with localized messages
        if (errorMessage != null) {
            if (errorMessage.equalsIgnoreCase("email_address_already_exists")) {
                errorMessage = context.getString(R.string.error_already_existing_email);
            }

            if (errorMessage.equalsIgnoreCase("username_already_exists")) {
                errorMessage = context.getString(R.string.error_already_existing_username);
            }
        }
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
