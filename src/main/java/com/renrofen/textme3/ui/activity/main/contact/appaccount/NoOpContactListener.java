/*
 * Implements ContactSelectionListener with empty bodies, so a subclass overrides only the callback
 * it needs.
 */
package com.renrofen.textme3.ui.activity.main.contact.appaccount;

import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.ui.activity.main.contact.BaseContactListFragment;

import java.util.List;

public class NoOpContactListener implements BaseContactListFragment.ContactSelectionListener {


    @Override
    public void onContactSelected(DeviceContact contact) {

    }

    @Override
    public void onContactsSelected(List<DeviceContact> contacts) {

    }
}
