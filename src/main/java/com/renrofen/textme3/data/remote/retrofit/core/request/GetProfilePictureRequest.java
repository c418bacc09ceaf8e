/*
 * Requests one user's profile picture. The user id is set after construction through a chaining
 * setter; until setUserId is called, getUserId returns null.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class GetProfilePictureRequest extends AbstractCoreApiRequest {

    private String mUserId;

    public GetProfilePictureRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Returns this, so construction and setUserId can be chained in one expression.
     */
    public GetProfilePictureRequest setUserId(String userId) {
        mUserId = userId;
        return this;
    }
}
