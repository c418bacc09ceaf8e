/*
 * Holds no fields of its own, because deleteProfilePicture needs only the authorization header.
 * Context, bus and callback go straight to AbstractCoreApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class DeleteProfilePictureRequest extends AbstractCoreApiRequest {

    public DeleteProfilePictureRequest(Context context, Bus bus, CoreApiCallback<DeleteProfilePictureResponse> callback) {
        super(context, bus, callback);
    }
}
