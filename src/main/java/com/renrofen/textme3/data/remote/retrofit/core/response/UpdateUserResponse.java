package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;

/**
 * Response class storing the user information updated with the request.
 */
public class UpdateUserResponse extends UserProfileResponse {

}
