/*
 * Carries the image file for a profile-picture upload. It fixes the file at construction and
 * passes the context, bus and typed callback to AbstractCoreApiRequest. The TypedFile suits the
 * multipart "file" part of changeProfilePicture.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

public class ChangeProfilePictureRequest extends AbstractCoreApiRequest {

    private TypedFile mTypedFile;

    public ChangeProfilePictureRequest(Context context, Bus bus, TypedFile typedFile, CoreApiCallback<ChangeProfilePictureResponse> callback) {
        super(context, bus, callback);
        mTypedFile = typedFile;
    }

    /**
     * Returns the same TypedFile reference given to the constructor; there is no setter.
     */
    public TypedFile getTypedFile() {
        return mTypedFile;
    }
}
