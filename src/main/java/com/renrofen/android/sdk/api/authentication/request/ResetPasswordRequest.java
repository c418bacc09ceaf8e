/*
 * Holds the identifier and callback for a forgotten-password request. Progress dialog setters are
 * overridden so chaining keeps this type.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

import retrofit.Callback;

/*
 * Request used to reset a forgotten password
 */
public class ResetPasswordRequest extends AbstractApiRequest {

    /**
     * May hold a username or an email address. IAuthenticationApi.resetPassword sends it only as
     * an email field.
     */
    String mUsernameOrEmailAddress;
    /**
     * Raw retrofit Callback, while resetPassword expects a Callback of Response.
     */
    Callback mResetPasswordCallback;

    public ResetPasswordRequest(Activity activity, Bus bus, String usernameOrEmailAddress, Callback resetPasswordCallback) {
        super(activity, bus);
        this.mUsernameOrEmailAddress = usernameOrEmailAddress;
        this.mResetPasswordCallback = resetPasswordCallback;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public ResetPasswordRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public ResetPasswordRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public String getUsernameOrEmailAddress() {
        return mUsernameOrEmailAddress;
    }


    public Callback getCallback() {
        return mResetPasswordCallback;
    }
}
