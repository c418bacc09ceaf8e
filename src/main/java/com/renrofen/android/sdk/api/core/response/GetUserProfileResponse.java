package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;

/**
 * Response storing the result of the {@code GetUserProfileRequest}.
 */
public class GetUserProfileResponse extends UserProfileResponse {

}
