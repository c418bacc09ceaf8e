package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

/**
 * Posted when the server has accepted a password reset; it carries no data.
 */
public class ResetPasswordResponse extends BaseAuthResponse {
}
