package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

/**
 * Answer of a password change; the server sends no field the app reads. The service posts one
 * holding the new password on the request's bus once the change went through.
 */
public class ChangePasswordResponse extends BaseAuthResponse {

    private String newPassword;

    public ChangePasswordResponse() {
    }

    public ChangePasswordResponse(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
