/*
 * Carries the three password values that IAuthenticationApi.changePassword sends, read back
 * through getters; the context and the bus go to AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Password change: the current password and the new one typed twice.
 */
public class ChangePasswordRequest extends AbstractApiRequest {

    private final String oldPassword;
    /**
     * The two new-password values are stored separately and never compared here; they map to
     * new_password1 and new_password2.
     */
    private final String newPassword1;
    private final String newPassword2;

    public ChangePasswordRequest(Context context, Bus bus, String oldPassword, String newPassword1, String newPassword2) {
        super(context, bus);
        this.oldPassword = oldPassword;
        this.newPassword1 = newPassword1;
        this.newPassword2 = newPassword2;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword1() {
        return newPassword1;
    }

    public String getNewPassword2() {
        return newPassword2;
    }
}
