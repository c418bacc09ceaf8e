package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.core.response.base.AbstractProfilePictureResponse;

/**
 * Response storing the result of the {@code DeleteProfilePictureRequest}
 */
public class DeleteProfilePictureResponse extends AbstractProfilePictureResponse {

}
