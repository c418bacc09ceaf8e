package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

/**
 * Answer of a password change; the server sends no field the app reads.
 */
public class ChangePasswordResponse extends BaseAuthResponse {
}
