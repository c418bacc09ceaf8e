package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of an auth token refresh.
 */
public class RefreshTokenError extends ApiError {
}
