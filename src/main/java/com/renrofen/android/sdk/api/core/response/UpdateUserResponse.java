package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;

/**
 * Response class storing the user information updated with the request.
 */
public class UpdateUserResponse extends UserProfileResponse {

}
