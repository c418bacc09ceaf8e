/*
 * Holds the old password and the new password typed twice for a change-password call. The three
 * values line up with the old_password, new_password1 and new_password2 fields of
 * IAuthenticationApi.changePassword. The Context and Otto Bus go to AbstractApiRequest.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

/*
 * Request used to change the password of the account
 */
public class ChangePasswordRequest extends AbstractApiRequest {

    /**
     * Values are kept as given; nothing here checks that the two new passwords match or are
     * non-null.
     */
    String mOldPassword;
    String mNewPassword1;
    String mNewPassword2;

    public ChangePasswordRequest(Context context, Bus bus, String oldPassword, String newPassword1, String newPassword2) {
        super(context, bus);
        this.mOldPassword = oldPassword;
        this.mNewPassword1 = newPassword1;
        this.mNewPassword2 = newPassword2;
    }


    /**
     * Overridden only to narrow the return type, so a chained call still yields
     * ChangePasswordRequest rather than the base type.
     */
    @Override
    public ChangePasswordRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public ChangePasswordRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public String getOldPassword() {
        return mOldPassword;
    }

    public String getNewPassword1() {
        return mNewPassword1;
    }

    public String getNewPassword2() {
        return mNewPassword2;
    }
}
