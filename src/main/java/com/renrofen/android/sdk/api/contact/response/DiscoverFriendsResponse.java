/*
 * Response for friend discovery. Gson fills a map of AppContact under the JSON key "contacts", and
 * a raw-contact list and a Context are attached afterwards through setters.
 */
package com.renrofen.android.sdk.api.contact.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.RawContact;

import java.util.HashMap;
import java.util.List;

public class DiscoverFriendsResponse extends AbstractApiResponse {

    @SerializedName("contacts")
    private HashMap<String, AppContact> mFriendsList;

    /**
     * Neither this field nor mContext has a SerializedName. Both are filled through the setters
     * below and hold null until those are called.
     */
    private List<RawContact> mDirtyContacts;

    private Context mContext;

    public HashMap<String, AppContact> getFriendList() {
        return this.mFriendsList;
    }



    public List<RawContact> getDirtyContacts() {
        return mDirtyContacts;
    }

    public void setDirtyContacts(List<RawContact> mDirtyContacts) {
        this.mDirtyContacts = mDirtyContacts;
    }



    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
