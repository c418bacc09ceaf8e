package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractProfilePictureResponse;

/**
 * Response storing the result of the {@code DeleteProfilePictureRequest}
 */
public class DeleteProfilePictureResponse extends AbstractProfilePictureResponse {

}
