/*
 * Lays out contacts as a master/details pair for tablets through BaseMasterDetailsFragment.
 * onCreateView adds a ContactListFragment as the master pane only once. That fragment's listener
 * shows the first loaded contact as the default details and replaces the details pane when a
 * contact is picked. switchToDetailFragment is also an Otto subscriber, so requests posted
 * elsewhere reach it too, but it acts only on those aimed at ContactDetailsFragment. The toolbar
 * switches between a double and a simple layout by orientation.
 */
package com.renrofen.textme3.fragment.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.impl.fragment.contact.util.ContactListListenerAdapter;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.device.Device;

public class ContactTabletFragment extends BaseMasterDetailsFragment {

    // region Constants

    public static final String TAG = ContactTabletFragment.class.getName();

    // endregion Constants

    private static ContactTabletFragment sSingleton;

    /**
     * Creates the instance lazily and keeps it in a static field, so every call after the first
     * returns the same object.
     */
    public static ContactTabletFragment getInstance() {
        if (sSingleton == null) {
            sSingleton = new ContactTabletFragment();
        }
        return sSingleton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Looks up the list by tag first so that a recreated view does not add a second master
        // fragment. A new list is built and added only when none is found.
        ContactListFragment contactListFragment = (ContactListFragment) findFragmentByTag(ContactListFragment.TAG);
        if (contactListFragment == null) {
            // The master list shows the dialer button, keeps its selection visible, and has no
            // scroll bar and no animation.
            contactListFragment =
                    ContactListFragment.newInstance(455)
                            .withDialerMenu()
                            .withSelectionKeptVisible()
                            .withoutScrollBar()
                            .withoutAnimation()
                            .withListener(
                                    new ContactListListenerAdapter() {
                                        @Override
                                        public void onContactsLoaded(DeviceContact firstContact) {
                                            // When the list loads with no contacts, firstContact
                                            // is null and no default details fragment is added.
                                            if (firstContact != null) {
                                                // The first contact's details go in as the default
                                                // details pane, built for tablet with auto-selection
                                                // turned on.
                                                addDefaultDetailsFragment(
                                                        ContactDetailsFragment.newInstance(firstContact.getLookUpKey())
                                                                .forTablet()
                                                                .withAutoSelection(), ContactDetailsFragment.TAG);
                                            }
                                        }

                                        @Override
                                        public void onContactSelected(DeviceContact contact) {
                                            // A selection calls the bus handler directly, so it
                                            // goes through the same tracking and tag check as
                                            // requests posted on the bus.
                                            switchToDetailFragment(
                                                    new SwitchToFragmentRequest(TAG, ContactDetailsFragment.TAG)
                                                            .withFragment(ContactDetailsFragment.newInstance(contact.getLookUpKey()).forTablet())
                                            );
                                        }
                                    }
                            );
            addMasterFragment(contactListFragment, ContactListFragment.TAG);
        }
        return rootView;
    }

    @Subscribe
    public void switchToDetailFragment(SwitchToFragmentRequest request) {

        Log.d(TAG, "switchToDetailFragment -> " + request.getFragmentTag());

        // Every incoming request is tracked, including those the tag check below ignores.
        trackScreen(request);

        // Only requests for the details fragment are handled here.
        if (ContactDetailsFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            // The details pane is replaced first, and then the master container is closed.
            replaceFragment(request.getFragment(), request.getFragmentTag());
            closeMasterContainer();
        }
    }

    @Override
    @NonNull
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {

        Log.d(TAG, "onConfigure");

        // Starts from a new FragmentConfiguration rather than the base one, so only the toolbar
        // settings below apply.
        return new FragmentConfiguration()
                .withToolBarConfiguration(getToolbarConfiguration(orientation));
    }

    private ToolBarConfiguration getToolbarConfiguration(Device.Screen.Orientation orientation) {

        // Landscape gets the DOUBLE layout; every other orientation gets SIMPLE.
        ToolBarConfiguration toolBarConfiguration = new ToolBarConfiguration(this)
                .withLayoutType((orientation == Device.Screen.Orientation.LANDSCAPE) ? ToolBarConfiguration.LayoutType.DOUBLE : ToolBarConfiguration.LayoutType.SIMPLE);

        // The home icon is set only in portrait; in landscape neither withHomeIcon call runs.
        if (orientation == Device.Screen.Orientation.PORTRAIT) {

            // withHomeIcon(true) is used only when the master list has a selected item that was
            // not auto-selected. This is false when there is no master, when nothing is selected,
            // or when the selection is automatic, and each of those falls back to plain
            // withHomeIcon().
            if (getMasterFragment() != null
                    && getMasterFragment().getSelectedItem() != null
                    && !getMasterFragment().isAutoSelected()) {
                toolBarConfiguration.withHomeIcon(true);
            } else {
                toolBarConfiguration.withHomeIcon();
            }
        }

        Log.d(TAG, "getToolbarConfiguration " + toolBarConfiguration.toString());
        // The toolbar separator is removed on every path.
        return toolBarConfiguration.withoutToolbarSeparator();
    }

}
