/*
 * Does nothing on every BaseContainerFragment.ContactListListener callback, so a subclass
 * overrides only the callbacks it needs and leaves the rest silent. It keeps no state, and the
 * order of calls does not matter.
 */
package com.renrofen.android.sdk.impl.fragment.contact.util;

import com.renrofen.textme3.ui.activity.main.contact.BaseContactListFragment;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;

import java.util.List;

/**
 * Extend this adapter to only override the method you need when working with BaseContactListFragment
 */
public class ContactListListenerAdapter implements BaseContactListFragment.ContactListListener {

    @Override
    public void onContactSelected(DeviceContact contact) {

    }

    @Override
    public void onContactsSelected(List<DeviceContact> contact) {

    }

    @Override
    public void onContactSelected(int position) {

    }

    @Override
    public void onContactsLoaded(DeviceContact contact) {

    }
}
