/*
 * Shows a single-select contact list and links the chosen device contact to a stored database
 * Contact. The fragment is created with newInstance, and the stored contact is saved to the
 * instance Bundle and restored in onCreateView. onCreateView sets the layout, menu and selection
 * mode before the base view is built, then installs a selection listener that calls linkContact.
 * linkContact picks one of two paths. A contact with a phone number and no user id is linked by
 * phone number. A contact with both a user id and a username is linked by user id. Each path
 * either aggregates with an existing AppContact or creates one, then stores the resulting contact
 * id and lookup key and calls update().
 */
package com.renrofen.textme3.fragment.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.base.feature.menu.item.search.SearchMenuBuilder;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.impl.fragment.contact.BaseContactListFragment;
import com.renrofen.sdk.impl.fragment.contact.listener.ContactSelectionListener;
import com.renrofen.sdk.model.contact.AppContact;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.model.contact.aggregation.ContactAggregator;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.database.gen.Contact;

public class LinkToContactListFragment extends BaseContactListFragment {

    public final static String TAG = "LinkToContactListFragment";

    /**
     * The binder fills this by casting the R.id.toolbar view; it is null until onCreateView has
     * bound the views and again after unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    // Contact to link
    private Contact databaseContact;

    // Listener dedicated to LinkContact mode
    private OnContactLinkedListener listener;

    // Linkup request is performed
    private boolean linkRequested = false;

    /**
     * Bundle key under which databaseContact is saved and restored.
     */
    private static final String CONTACT = "CONTACT";

    /**
     * Create a new instance of LinkToContactListFragment for the given
     * database contact.
     */
    public static LinkToContactListFragment newInstance(Contact contact) {
        LinkToContactListFragment fragment = new LinkToContactListFragment();
        // The contact goes into a plain field, not the fragment arguments, so only the
        // onSaveInstanceState and onCreateView pair carries it across recreation.
        fragment.databaseContact = contact;
        return fragment;
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public LinkToContactListFragment setListener(OnContactLinkedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets the inherited colorSet field and returns this for chaining.
     */
    public LinkToContactListFragment setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        return this;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The toolbar shows the link_with_contact title and a close icon as its navigation button.
        ToolbarBuilder builder = new ToolbarBuilder()
                .setToolbar(toolbar)
                .setTitle(com.renrofen.textme3.R.string.link_with_contact)
                .enableNavigation()
                .setNavigationIcon(com.renrofen.textme3.R.drawable.ic_close_white_24dp);

        // With a toolbar, the builder is wrapped in a ToolbarEvent; otherwise the builder itself
        // is posted. Both are dropped when measuredBusPost finds the bus SDK disabled.
        if (hasToolbar()) {
            measuredBusPost(TextMeUp.getBus(), new ToolbarEvent(builder));
        } else {
            measuredBusPost(TextMeUp.getBus(), builder);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the contact before the base class so that onCreateView can restore it under the
        // same key.
        savedInstanceState.putSerializable(CONTACT, databaseContact);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (hasToolbar()) {

            // The menu is cleared before inflating, so a repeated onCreateOptionsMenu call does
            // not add the menu_link_to_contact_list items a second time.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);

            // set up a search view
            SearchMenuBuilder searchMenuBuilder = new SearchMenuBuilder(com.renrofen.textme3.R.id.menu_search, createSearchListener(), true)
                    .setColor(com.renrofen.textme3.R.color.white);
            // Attaches the search listener from createSearchListener to the menu_search item
            // inside the toolbar's own menu, with the white colour.
            searchMenuBuilder.applyTo(getActivity(), this.toolbar.getMenu());

            findViews(toolbar, null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup savedInstanceState, @Nullable Bundle savedInstance) {

        // Activate selector mode
        loaderId = 459;
        // Selection is limited to one contact at a time, and each selection immediately triggers a
        // link.
        multiSelect = false;
        setSelectable(true);

        // Set layout
        layoutId = com.renrofen.textme3.R.layout.fragment_contact_list_with_toolbar;

        // Set menu
        menuId = com.renrofen.textme3.R.menu.menu_link_to_contact_list;

        // Both the Bundle and the stored value must be non-null; otherwise the contact from
        // newInstance is kept.
        if (savedInstance != null && savedInstance.getSerializable(CONTACT) != null) {
            databaseContact = (Contact) savedInstance.getSerializable(CONTACT);
        }

        // loaderId, multiSelect, layoutId, menuId and databaseContact are all set before this
        // call, so they are in place while the base view is built.
        View view = super.onCreateView(inflater, savedInstanceState, savedInstance);

        // If the butterknife check fails, this returns without binding, and toolbar keeps whatever
        // value it already had.
        measuredButterKnifeBind(this, view);

        if (view != null) {

            bindViews(view);

            // Set selector set
            ContactSelectionListener clickListener = new ContactSelectionListener() {
                // Each tap on a list row passes that DeviceContact straight to linkContact.
                @Override
                public void onContactSelected(DeviceContact contact) {
                    linkContact(contact);
                }
            };

            setContactSelectionListener(clickListener);
        }

        // Requesting an options menu causes onCreateOptionsMenu to run, and that is where the
        // toolbar menu and search view are set up.
        setHasOptionsMenu(true);

        return view;
    }

    private void linkContact(DeviceContact fromDeviceContact) {

        // checking contact id
        if (databaseContact.getContactId() != null) {
            // contact is already linked
            Log.i(TAG, "Contact is already linked yet");

        } else {

            // The two checks exclude each other, because one needs a null user id and the other a
            // non-null one. A contact with a user id but no username, or with neither user id nor
            // phone number, takes no linking path.
            if (hasPhoneNumberOnly(databaseContact)) {
                // Link contact to the app contact by using phoneNumber
                linkByPhoneNumber(fromDeviceContact);
            } else if (hasLinkedUser(databaseContact)) {
                linkByUserId(fromDeviceContact);
            }

            // The listener is called whenever the contact was not already linked. This includes
            // the case where no path ran and the case where a path returned early or failed.
            if (listener != null) {
                listener.onContactSelected(fromDeviceContact);
            }
        }
    }

    private void linkByPhoneNumber(DeviceContact fromDeviceContact) {

        // Looks up an existing AppContact by the stored phone number. If one exists it is
        // aggregated; if not, a new one is created.
        AppContact appContact = AppContact.findBy(getActivity(), AppContact.LookupType.PHONE_NUMBER, databaseContact.getPhoneNumber());

        if (appContact != null) {
            Log.d(TAG, "Use existing AppContact -> " + appContact.toString());

            // Switch good identifiers
            aggregateContacts(fromDeviceContact, appContact);
        } else {
            Log.d(TAG, "AppContact don't exist for " + databaseContact.getPhoneNumber());
            // create contact for than link it
            createAndAggregateByPhoneNumber(fromDeviceContact);
        }

    }

    private void linkByUserId(DeviceContact fromDeviceContact) {

        // Same choice as the phone-number path, but the lookup key is the stored user id.
        AppContact appContact = AppContact.findBy(getActivity(), AppContact.LookupType.USER_ID, databaseContact.getUserId());

        if (appContact != null) {
            Log.d(TAG, "Use existing AppContact -> " + appContact.toString());

            // Switch good identifiers
            aggregateContacts(fromDeviceContact, appContact);
        } else {
            // create contact for than link it
            addAppContactByUserId(fromDeviceContact);
        }

    }

    /**
     * Check if the contact has only a phone number
     */
    private boolean hasPhoneNumberOnly(Contact databaseContact) {

        boolean hasPhoneNumberOnly = false;

        // Example: userId null and phoneNumber present gives true; a non-null userId gives false
        // whatever the phone number is.
        if (databaseContact.getUserId() == null
                && databaseContact.getPhoneNumber() != null) {
            hasPhoneNumberOnly = true;
        }

        return hasPhoneNumberOnly;
    }

    /**
     * Check if contact has a linked user or not
     */
    private boolean hasLinkedUser(Contact databaseContact) {

        boolean linkedUser = false;

        // Both the user id and the username are required, because addAppContactByUserId passes
        // both to addContactWithAggregation.
        if (databaseContact.getUserId() != null
                && databaseContact.getUsername() != null) {
            linkedUser = true;
        }

        return linkedUser;
    }

    /**
     * Aggregate 2 contacts
     *
     * @param aggregateTo   : the DeviceContact to aggregate to
     * @param appContactDir : the AppContact to aggregate
     */
    private void aggregateContacts(DeviceContact aggregateTo, AppContact appContactDir) {

        // find deviceContact current identifiers
        long rawContactId = aggregateTo.findOwnRawContactId(getActivity());

        Log.d(TAG, "Update the aggregation between rawContactId: " + rawContactId + " and rawContactId: " + appContactDir.getRawContactId());
        // Aggregates the AppContact with the raw contact that belongs to the chosen device
        // contact.
        appContactDir.updateAggregation(getActivity(), rawContactId);

        Log.d(TAG, "Aggregation done ! -> try to retrieve the deviceContact");
        // Removes the old lookup key from ContactAggregator before the device contact is queried
        // again, because aggregation can change that key.
        ContactAggregator.removeLookupKey(aggregateTo.getLookupKey());

        // retrieve again the contact
        DeviceContact deviceContact = DeviceContact.findByContactId(this.getContext(), aggregateTo.getContactId());

        if (deviceContact != null) {
            Log.d(TAG, "Result DeviceContact after aggregation -> " + deviceContact.toString());

            // Save deviceContact information to database.Contact
            Log.d(TAG, "Set databaseContact with lookUpKey -> " + deviceContact.getLookupKey());
            // Stored on the object and persisted below, as the create paths do with
            // update().
            databaseContact.setLookupKey(deviceContact.getLookupKey());
            // The stored contact id is the AppContact's raw contact id, and the lookup key comes
            // from the re-read device contact. If the re-read returns null, neither value is
            // saved.
            databaseContact.setContactId(appContactDir.getRawContactId());

            // Persist in database
            databaseContact.update();

        } else {
            Log.e(TAG, "Unable to retrieve the Device Contact ");
        }


    }

    /**
     * Create a AppContact and aggregate with specific PhoneNumber
     */
    private void createAndAggregateByPhoneNumber(DeviceContact fromDeviceContact) {

        Log.d(TAG, "createAndAggregateAppContactWithPhoneNumber");

        long rawContactId = fromDeviceContact.findOwnRawContactId(getActivity());

        // find deviceContact current identifiers
        Log.d(TAG, "Create AppContact - link it with rawContactId : " + rawContactId);
        // Creating a contact needs WRITE_CONTACTS. Without it, the method requests the permission
        // and returns having created nothing.
        final boolean canWriteContactsPermission = PermissionManager.hasPermission(getContext(), "android.permission.WRITE_CONTACTS");

        if ( ! canWriteContactsPermission){
            Log.e(TAG, "unable to create AppContact, Permission was not granted");
            askPermissions(permissionCallback, permissionRequestCode, permissions);
            return;
        }

        // A return value of 0 is treated as failure; any other value is kept as the new contact
        // id.
        long contactId = AppContact.addPhoneContact(getActivity(), databaseContact.getPhoneNumber(), rawContactId);

        // Even on success, nothing is saved unless the new AppContact can then be found by phone
        // number.
        if (contactId != 0) {

            Log.d(TAG, "try retrieve created AppContact");

            AppContact appContact = AppContact.findBy(getActivity(), AppContact.LookupType.PHONE_NUMBER, databaseContact.getPhoneNumber());
            if (appContact != null) {
                Log.d(TAG, appContact.toString());

                // Save deviceContact information to database.Contact
                databaseContact.setContactId(contactId);
                databaseContact.setLookupKey(appContact.getLookupKey());

                // Persist in database
                databaseContact.update();


                // The lookup key is removed only after databaseContact has been saved, and this
                // path does it after creating the AppContact.
                ContactAggregator.removeLookupKey(fromDeviceContact.getLookupKey());

                // retrieve again the contact
                DeviceContact deviceContact = DeviceContact.findByContactId(this.getContext(), fromDeviceContact.getContactId());

                // The device contact is re-read only for logging; its result is not stored.
                if (deviceContact != null) {

                    Log.d(TAG, "Result DeviceContact after aggregation -> " + deviceContact.toString());
                }

            } else {

                Log.e(TAG, "unable to retrieve created AppContact");
            }


        } else {
            Log.d(TAG, "Unable to create contact in the device for " + databaseContact.toString());

        }

    }

    /**
     * Just add the contact with user id and than aggregate them
     */
    private void addAppContactByUserId(DeviceContact fromDeviceContact) {

        long rawContactId = fromDeviceContact.findOwnRawContactId(getActivity());

        // find deviceContact current identifiers
        Log.d(TAG, "Add AppContact - link it with rawContactId : " + rawContactId);


        // Passes the user id, the username and the device contact's raw contact id, so the new
        // AppContact is created already aggregated with the chosen contact.
        long contactId = AppContact.addContactWithAggregation(getActivity(), databaseContact.getUserId(), databaseContact.getUsername(), rawContactId);

        // As in the phone-number path, 0 means creation failed and databaseContact is left
        // unchanged.
        if (contactId != 0) {

            AppContact appContact = AppContact.findBy(getActivity(), AppContact.LookupType.USER_ID, databaseContact.getUserId());

            Log.d(TAG, "try retrieve created AppContact");
            if (appContact != null) {
                Log.d(TAG, appContact.toString());

                // Save deviceContact information to database.Contact
                databaseContact.setContactId(contactId);
                databaseContact.setLookupKey(appContact.getLookupKey());

                // Persist in database
                databaseContact.update();

                // retrieve again the contact
                DeviceContact deviceContact = DeviceContact.findByContactId(this.getContext(), fromDeviceContact.getContactId());

                // Logging only. Unlike the phone-number path, this path does not call
                // ContactAggregator.removeLookupKey first.
                if (deviceContact != null) {

                    Log.d(TAG, "Result DeviceContact after aggregation -> " + deviceContact.toString());
                }

            } else {

                Log.e(TAG, "unable to retrieve created AppContact");
            }


        } else {
            Log.d(TAG, "Unable to create contact in the device for " + databaseContact.toString());

        }

    }

    // ButterKnife.bind, only when SafeDK has the SDK enabled, with start-time measurement
    public static void measuredButterKnifeBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When the SDK check fails, the fields are not bound, and toolbar keeps any value it
        // already had.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        startTimeStats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts to the bus, only when SafeDK has the SDK enabled, with start-time measurement
    public static void measuredBusPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When the check fails, the event is dropped silently and never reaches bus.c.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // The event is handed to bus.c, and only this call is measured by startMeasure and
        // stopMeasure.
        bus.c(event);
        startTimeStats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }


    /**
     * A callback used to make contact linkable
     */
    public interface OnContactLinkedListener {

        /**
         * Called from linkContact with the chosen device contact once it is established that the
         * stored contact was not already linked.
         */
        public void onContactSelected(DeviceContact deviceContact);
    }

}
