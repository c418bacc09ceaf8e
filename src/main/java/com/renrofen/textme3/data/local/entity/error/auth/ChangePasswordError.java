package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a password change.
 */
public class ChangePasswordError extends ApiError {
}
