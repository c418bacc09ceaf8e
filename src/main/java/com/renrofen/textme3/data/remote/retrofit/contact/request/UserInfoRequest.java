/*
 * Holds the context, the response bus and the id of the user to look up; ContactRepository2 puts
 * this id in the user-info path and copies it onto the response.
 */
package com.renrofen.textme3.data.remote.retrofit.contact.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class UserInfoRequest extends AbstractApiRequest
{


    String userId;

    public UserInfoRequest(Context context, Bus responseBus, String userId)
    {
        super(context, responseBus);
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

}
