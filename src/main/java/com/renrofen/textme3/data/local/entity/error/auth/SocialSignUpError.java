package com.renrofen.textme3.data.local.entity.error.auth;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a sign-up with a third-party token.
 */
public class SocialSignUpError extends ApiError {
}
