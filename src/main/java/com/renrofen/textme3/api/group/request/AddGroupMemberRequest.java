/*
 * Holds the data for adding one user to a group. GroupApiService reads the group id and remote
 * user id, while the optional Contact is only stored and returned here.
 */
package com.renrofen.textme3.api.group.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.Contact;

public class AddGroupMemberRequest extends AbstractApiRequest {

    private String groupId;

    private long remoteUserId;

    private Contact contact;


    public AddGroupMemberRequest(Context context, Bus bus, String groupId, long userId) {
        super(context, bus);
        this.groupId = groupId;
        this.remoteUserId = userId;
    }

    /**
     * Returns this so it can be chained onto the constructor, e.g. new AddGroupMemberRequest(ctx,
     * bus, "g1", 42L).setContact(c).
     */
    public AddGroupMemberRequest setContact(Contact contact){
        this.contact = contact;
        return this;
    }
    public Contact getContact() {
        return contact;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getRemoteUserId() {
        return remoteUserId;
    }

    public AddGroupMemberRequest setGroupId(String groupdId) {
        this.groupId = groupdId;
        return this;
    }

}
