package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a sign-up (a taken username or email, a missing field...).
 */
public class SignUpError extends ApiError {
}
