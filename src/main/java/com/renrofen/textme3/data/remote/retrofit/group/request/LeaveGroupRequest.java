/*
 * Carries the group id of a leave-group call, along with the context and reply bus from
 * AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.group.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class LeaveGroupRequest extends AbstractApiRequest {

    /**
     * Becomes the path segment of the leave URL.
     */
    private String groupId;

    public LeaveGroupRequest(Context context, Bus responseBus, String groupId) {
        super(context, responseBus);
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
