/*
 * Holds the id of the group to leave, plus the Context and response Bus from AbstractApiRequest
 * that GroupApiService uses.
 */
package com.renrofen.textme3.api.group.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class LeaveGroupRequest extends AbstractApiRequest {

    private String groupId;

    public LeaveGroupRequest(Context context, Bus bus, String groupId) {
        super(context, bus);
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

}
