package com.renrofen.textme3.data.local.entity.error;

import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a core API call: get profile picture.
 */
public class GetProfilePictureError extends ApiError {
}
