/*
 * Holds the id of the account to delete next to the context, bus and callback kept by
 * AbstractCoreApiRequest. The id is fixed at construction and cannot change.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class DeleteAccountRequest extends AbstractCoreApiRequest {

    /**
     * Kept as a long, while deleteAccount takes the user id as a String path value, so whatever
     * issues the call has to convert it.
     */
    private long mUserId;

    public DeleteAccountRequest(Activity activity, Bus bus, long userId, CoreApiCallback<DeleteAccountResponse> callback) {
        super(activity, bus, callback);
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

}
