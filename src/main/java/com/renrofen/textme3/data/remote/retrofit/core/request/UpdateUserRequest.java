package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

/**
 * Collects every field of a profile update at construction and exposes it read-only through
 * getters. These match the path id and the username, email, first_name, last_name and phone form
 * fields of updateUser.
 */
public class UpdateUserRequest extends AbstractCoreApiRequest {

    private long mUserId;
    private String mUserName;
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;

    /**
     * The five strings follow the order user name, email, first name, last name, phone. Since they
     * share a type, swapping two of them still compiles.
     */
    public UpdateUserRequest(Context context, Bus bus, long userId, String userName, String email,
                             String firstName, String lastName, String phoneNumber, CoreApiCallback<UserProfileResponse> callback) {
        super(context, bus, callback);
        mUserId = userId;
        mUserName = userName;
        mEmail = email;
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
    }

    /**
     * Kept as a long, while updateUser takes the user id as a String path value, so it has to be
     * converted before the call.
     */
    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

}
