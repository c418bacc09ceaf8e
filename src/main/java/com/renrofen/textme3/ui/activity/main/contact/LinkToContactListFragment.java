/*
 * Shows the device contact list so the user can pick a device contact to link with the Contact
 * passed to newInstance. onCreateView configures the base list, then sends selections to
 * onDeviceContactSelected. A link is made either by phone number or by remote user id. It reuses
 * an existing AppContact or creates one joined to a raw contact of the chosen device contact. It
 * then stores the resulting lookup key and raw contact id on the Contact, saves it with update()
 * and drops the cached device contact. The ContactLinkListener is called only when a lookup key
 * ended up set.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.model.contact.cache.DeviceContactCache;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.ui.activity.main.contact.appaccount.NoOpContactListener;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuItem;

public class LinkToContactListFragment extends BaseContactListFragment {

    public static final String TAG = "LinkToContactListFragment";

    /**
     * Contact being linked, set by newInstance and restored from the CONTACT entry; a null lookup
     * key on it means it is not linked yet.
     */
    private Contact contact;

    /**
     * Optional; called once a link has given the contact a lookup key.
     */
    private ContactLinkListener listener;

    /**
     * Filled by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private boolean linked = false;

    public interface ContactLinkListener {
        void onContactLinked(DeviceContact deviceContact);
    }

    /**
     * The contact is kept in a field rather than in the arguments, so after recreation it comes
     * back only through the saved CONTACT entry.
     */
    public static LinkToContactListFragment newInstance(Contact contact) {
        LinkToContactListFragment fragment = new LinkToContactListFragment();
        fragment.contact = contact;
        return fragment;
    }

    /**
     * Returns this so that calls can be chained after newInstance.
     */
    public LinkToContactListFragment setListener(ContactLinkListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * colorSet is a field of the base class; this returns this for chaining.
     */
    public LinkToContactListFragment setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar setup is posted on the bus on every resume. Inside a detail container it is
        // wrapped in DetailFragmentToolbarConfiguration; otherwise it is posted as is.
        ToolbarConfiguration toolbarConfiguration = new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withTitle(R.string.link_with_contact)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_24dp);

        if (isInDetailContainer()) {
            TextMeUp.getBus().post(new DetailFragmentToolbarConfiguration(toolbarConfiguration));
        } else {
            TextMeUp.getBus().post(toolbarConfiguration);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("CONTACT", contact);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // In a detail container the fragment's own toolbar holds the menu: it is cleared, inflated
        // again from menuResId and given a white search item.
        if (isInDetailContainer()) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuResId);

            SearchMenuItem searchMenuItem = new SearchMenuItem(R.id.menu_search, createSearchQueryListener(), true);
            searchMenuItem.setColorId(com.renrofen.textme3.R.color.white).bindMenu(getActivity(), toolbar.getMenu());

            setupToolbar(toolbar, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Configures the base list for single selection with this loader id, layout and menu
        // before the base class creates the view.
        loaderId = 459;
        isMultiSelect = false;

        setSelectable(true);

        layoutResId = R.layout.fragment_contact_list_with_toolbar;
        menuResId = R.menu.menu_link_to_contact_list;

        // A saved contact replaces the one passed to newInstance.
        if (savedInstanceState != null && savedInstanceState.getSerializable("CONTACT") != null) {
            contact = (Contact) savedInstanceState.getSerializable("CONTACT");
        }

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Fills the toolbar through LinkToContactListFragment_ViewBinding.
        ButterKnife.bind(this, rootView);

        if (rootView != null) {
            bindViews(rootView);

            // Selections in the list go to onDeviceContactSelected.
            setListener(new NoOpContactListener() {

                @Override
                public void onContactSelected(DeviceContact deviceContact) {
                    onDeviceContactSelected(deviceContact);
                }
            });
        }


        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * A null lookup key means the contact is not linked yet. A contact with a remote id but no
     * username matches neither branch, and the listener is told only once a lookup key is set.
     */
    private void onDeviceContactSelected(DeviceContact deviceContact) {
        // If the contact is not linked yet
        if (contact.getLookUpKey() == null) {

            // Phone-number-only contacts are tried first; otherwise a contact with both a remote
            // id and a username is linked by user id.
            if (isPhoneNumberOnly(contact)) {
                linkByPhoneNumber(deviceContact);
            } else if(hasRemoteAccount(contact)) {
                linkByUserId(deviceContact);
            }

            // Reading the lookup key again after the link step tells a completed link from a
            // failed or skipped one.
            if (listener != null && contact.getLookUpKey() != null) {
                listener.onContactLinked(deviceContact);
            }
        } else {
            Log.i(TAG, "Contact is already linked yet");
        }
    }

    /**
     * The given contact is linked by phone number, we need to make sure that the app account exists with that phone number
     * if this AppContact exists, then merge both device contact
     */
    private void linkByPhoneNumber(DeviceContact deviceContact) {

        // Check if app account already exists with the phone number
        AppContact appContact = AppContact.get(getActivity(), AppContact.Criteria.PHONE_NUMBER, contact.getPhoneNumber());

        // An account found by number is merged into the picked contact; otherwise a new account is
        // created against it.
        if (appContact != null) {
            Log.d(TAG, "Use existing AppContact -> "+appContact.toString());
            aggregateContacts(deviceContact, appContact);
        } else {
            Log.d(TAG, "AppContact don't exist for " + contact.getPhoneNumber());
            createAppContactWithPhoneNumber(deviceContact);
        }
    }

    /**
     * The given contact is linked by userId, we will create an AppContact and merge both contacts
     */
    private void linkByUserId(DeviceContact deviceContact) {

        // Check if app account already exists with the user id
        AppContact appContact = AppContact.get(getActivity(), AppContact.Criteria.USER_ID, contact.getRemoteId());

        if (appContact != null) {
            Log.d(TAG, "Use existing AppContact -> "+appContact.toString());
            aggregateContacts(deviceContact, appContact);
        } else {
            createAppContactWithRemoteId(deviceContact);
        }
    }

    /**
     * True when a phone number is the contact's only identity, with no remote id.
     */
    private boolean isPhoneNumberOnly(Contact contact) {
        return (contact.getRemoteId() == null && contact.getPhoneNumber() != null);
    }

    /**
     * Both fields are needed because createAppContactWithRemoteId passes the remote id and the
     * username to AppContact.add.
     */
    private boolean hasRemoteAccount(Contact contact) {
        return (contact.getRemoteId() != null && contact.getUsername() != null);
    }

    private void aggregateContacts(final DeviceContact deviceContact, final AppContact appContact) {
        // One raw contact of the picked device contact becomes the target the existing account is
        // aggregated with.
        long rawContactId = deviceContact.retrieveARawContactId(getActivity());

        Log.d(TAG, "Update the aggregation between rawContactId: " + rawContactId + " and rawContactId: " + appContact.getRawContactId());

        appContact.updateAggregation(getActivity(), rawContactId);

        Log.d(TAG, "Aggregation done ! -> try to retrieve the deviceContact");

        // retrieve the result deviceContact
        DeviceContactCache.remove(deviceContact.getLookUpKey());
        // The cache entry under the old lookup key is removed first, so this read returns the
        // aggregated contact. The key read back here, not the old one, is stored on the contact.
        DeviceContact resultContact = DeviceContact.get(getContext(), deviceContact.getContactId());

        if (resultContact != null) {
            Log.d(TAG, "Result DeviceContact after aggregation -> " + resultContact.toString());

            Log.d(TAG, "Set databaseContact with lookUpKey -> " + resultContact.getLookUpKey());
            contact.setLookUpKey(resultContact.getLookUpKey());
            // The contact is persisted with contact.update(), as in the create paths.
            contact.setRawContactId(appContact.getRawContactId());
            contact.update();
        } else {
            Log.e(TAG, "Unable to retrieve the Device Contact ");
        }
    }

    /**
     * Creates a phone-number AppContact joined to a raw contact of the picked contact, then reads
     * it again by number to take its lookup key.
     */
    private void createAppContactWithPhoneNumber(DeviceContact deviceContact) {
        Log.d(TAG, "createAndAggregateAppContactWithPhoneNumber");

        long rawContactId = deviceContact.retrieveARawContactId(getActivity());

        Log.d(TAG, "Create AppContact - link it with rawContactId : " + rawContactId);

        // Without WRITE_CONTACTS nothing is created; the permission is requested, and the listener
        // is not told the contact is linked.
        if (!PermissionManager.hasPermission(getContext(), android.Manifest.permission.WRITE_CONTACTS)) {
            Log.e(TAG, "unable to create AppContact, Permission was not granted");

            // Permission not granted: ask for it
            requestPermissions(permissionCallback, permissionRequestCode, contactPermissions);
        } else {
            long createdRawContactId = AppContact.add(getActivity(), contact.getPhoneNumber(), rawContactId);

            // A returned raw contact id of 0 counts as failure and leaves the contact unlinked.
            if (createdRawContactId != 0) {

                Log.d(TAG, "try retrieve created AppContact");

                AppContact appContact = AppContact.get(getActivity(), AppContact.Criteria.PHONE_NUMBER, contact.getPhoneNumber());
                if (appContact != null) {
                    Log.d(TAG, appContact.toString());

                    // Here the lookup key comes from the AppContact read again, while
                    // aggregateContacts takes it from the device contact read again.
                    contact.setRawContactId(createdRawContactId);
                    contact.setLookUpKey(appContact.getLookUpKey());
                    contact.update();

                    // retrieve the result deviceContact
                    DeviceContactCache.remove(deviceContact.getLookUpKey());
                    // This result is only logged.
                    DeviceContact resultContact = DeviceContact.get(getContext(), deviceContact.getContactId());

                    if (resultContact != null) {
                        Log.d(TAG, "Result DeviceContact after aggregation -> " + resultContact.toString());
                    }
                } else {
                    Log.e(TAG, "unable to retrieve created AppContact");
                }

            } else {
                Log.d(TAG, "Unable to create contact in the device for " + contact.toString());
            }
        }
    }

    /**
     * Follows the phone-number path but is keyed by remote id and username: add, read again by
     * user id, store the ids, update, and drop the cache entry.
     */
    private void createAppContactWithRemoteId(DeviceContact deviceContact) {
        long rawContactId = deviceContact.retrieveARawContactId(getActivity());

        Log.d(TAG, "Add AppContact - link it with rawContactId : " + rawContactId);

        long createdRawContactId = AppContact.add(getActivity(), contact.getRemoteId(), contact.getUsername(), rawContactId);

        // 0 means nothing was created, and the contact stays unlinked.
        if (createdRawContactId != 0) {
            AppContact appContact = AppContact.get(getActivity(), AppContact.Criteria.USER_ID, contact.getRemoteId());

            Log.d(TAG, "try retrieve created AppContact");

            if (appContact != null) {
                Log.d(TAG, appContact.toString());

                contact.setRawContactId(createdRawContactId);
                contact.setLookUpKey(appContact.getLookUpKey());
                contact.update();

                // retrieve the result deviceContact
                DeviceContactCache.remove(deviceContact.getLookUpKey());
                DeviceContact resultContact = DeviceContact.get(getContext(), deviceContact.getContactId());

                if (resultContact != null) {
                    Log.d(TAG, "Result DeviceContact after aggregation -> " + resultContact.toString());
                }
            } else {
                Log.e(TAG, "unable to retrieve created AppContact");
            }

        } else {
            Log.d(TAG, "Unable to create contact in the device for " + contact.toString());
        }
    }
}
