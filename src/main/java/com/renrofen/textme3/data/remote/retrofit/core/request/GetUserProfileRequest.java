/*
 * Holds the numeric id of the user whose profile is fetched; the id is fixed at construction and
 * read back by getUserId. Either an Activity or a plain Context can be used.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class GetUserProfileRequest extends AbstractCoreApiRequest {

    private long mUserId;

    public GetUserProfileRequest(Activity activity, Bus bus, long userId, CoreApiCallback<UserProfileResponse> callback) {
        super(activity, bus, callback);
        mUserId = userId;
    }

    /**
     * Overload for non-Activity contexts; it stores the id the same way. Since an Activity is also
     * a Context, passing an Activity selects the more specific Activity constructor.
     */
    public GetUserProfileRequest(Context context, Bus bus, long id, CoreApiCallback<UserProfileResponse> callback) {
        super(context, bus, callback);
        mUserId = id;
    }

    public long getUserId() {
        return mUserId;
    }

}
