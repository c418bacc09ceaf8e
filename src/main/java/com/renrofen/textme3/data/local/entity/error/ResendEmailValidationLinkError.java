package com.renrofen.textme3.data.local.entity.error;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a core API call: resend email validation link.
 */
public class ResendEmailValidationLinkError extends ApiError {
}
