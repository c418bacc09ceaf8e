/*
 * Wraps a list of device or raw contacts and, on demand, turns it into a body that Gson writes as
 * a "contacts" object mapping each contact's lookup key to that contact. The constructor used
 * decides which list is set. getJsonRequest then picks the matching body class, and
 * getDirtyContacts exposes only the raw list.
 */
package com.renrofen.android.sdk.api.contact.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.entity.contact.RawContact;

import java.util.HashMap;
import java.util.List;

/**
 * Hold the list of contacts used to discover which ones are registered for TextMe.
 * <p/>
 * Depending on the constructor used, the object holds either a {@link DeviceContact} list
 * or a {@link RawContact} list.
 */
public class DiscoverFriendsRequest extends AbstractApiRequest {

    /**
     * Each constructor sets only one of these two lists; the other stays null.
     */
    private List<DeviceContact> mDeviceContacts;
    private List<RawContact> mRawContacts;

    public DiscoverFriendsRequest(Context context, Bus bus, List<DeviceContact> dirtyContacts) {
        super(context, bus);
        this.mDeviceContacts = dirtyContacts;
    }

    public DiscoverFriendsRequest(Context context, List<RawContact> rawContacts, Bus bus) {
        super(context, bus);
        this.mRawContacts = rawContacts;
    }

    /**
     * The device-contact list is checked first. If neither list is set, for example because a null
     * list was passed in, a plain Exception is thrown instead of an empty body being built.
     */
    public AbstractFriendsDiscovery getJsonRequest() throws Exception {
        AbstractFriendsDiscovery re = null;

        if (this.mDeviceContacts != null) { // send the hashmap of (lookup, DeviceContact)
            re = new DeviceContactFriendsDiscovery(this.mDeviceContacts);
        } else if (this.mRawContacts != null) { // send the hashmap of (lookup, RawContact)
            re = new RawContactFriendsDiscovery(this.mRawContacts);
        } else {
            throw new Exception("No DeviceContact list and no RawContact list");
        }

        return re;
    }

    /**
     * Returns null when the request was built from device contacts.
     */
    public List<RawContact> getDirtyContacts() {
        return this.mRawContacts;
    }

    /**
     * Empty common type, so getJsonRequest can return either body; both subclasses are inner
     * classes and need an enclosing request instance.
     */
    public abstract class AbstractFriendsDiscovery {

    }


    public class RawContactFriendsDiscovery extends AbstractFriendsDiscovery {

        @SerializedName("contacts")
        private HashMap<String, RawContact> mFriendsList;

        public RawContactFriendsDiscovery(List<RawContact> contact) {
            // Contacts that share a lookup key collapse into one entry, and the later one in list
            // order wins. An empty list gives an empty map; a null list throws at contact.size().
            this.mFriendsList = new HashMap<String, RawContact>(contact.size());
            extractLookUpKeys(contact);
        }

        public void extractLookUpKeys(List<RawContact> contacts) {
            for (RawContact contact : contacts) {
                mFriendsList.put(contact.getLookUpKey(), contact);
            }
        }
    }

    public class DeviceContactFriendsDiscovery extends AbstractFriendsDiscovery {

        @SerializedName("contacts")
        private HashMap<String, DeviceContact> mFriendsList;

        public DeviceContactFriendsDiscovery(List<DeviceContact> contact) {
            // Keyed the same way as the raw-contact body, so for a duplicate lookup key the last
            // contact in the list is kept.
            this.mFriendsList = new HashMap<String, DeviceContact>(contact.size());
            extractLookUpKeys(contact);
        }

        public void extractLookUpKeys(List<DeviceContact> contacts) {
            for (DeviceContact contact : contacts) {
                mFriendsList.put(contact.getLookUpKey(), contact);
            }
        }
    }
}
