/*
 * Carries what an add-member call needs: the group id for the path and the user id for the form
 * field. The context and reply bus are kept by AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.group.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class AddGroupMemberRequest extends AbstractApiRequest {

    /**
     * Kept as a long here; GroupHandler converts it to text because the form field is a String.
     */
    private long userId;
    private String groupId;


    public AddGroupMemberRequest(Context context, Bus responseBus, String groupId, long userId) {
        super(context, responseBus);

        this.groupId = groupId;
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getUserId() {
        return userId;
    }
}
