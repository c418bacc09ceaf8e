/*
 * Configures a contact list fragment for simple display mode, with chained setters that set flags
 * read later in onCreateView. Callers build it through newInstance and chain reloadContacts,
 * showPlaceholder, withSelectionEnabled or withContactListener before it is attached. The
 * showToolbar and listenerEnabled flags survive recreation through the saved-state bundle. When
 * listenerEnabled is set, picking a contact calls popBackStack() on the activity's fragment manager and posts
 * a DeviceContactHolder. The dialer menu item opens the dialpad on one of two main activity
 * classes, chosen by a feature flag.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.DeviceContactHolder;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.contact.appaccount.NoOpContactListener;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;

/**
 * Lists device contacts in the simple display mode.
 */
public class SimpleContactListFragment extends BaseContactListFragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.contact.b";
    /**
     * Read by onCreateView: when true, the view is built with the listener from
     * createSelectionListener. Set by showPlaceholder and restored from the "WITH_LISTENER" key.
     */
    private boolean listenerEnabled;

    public SimpleContactListFragment() {
    }

    /**
     * Create a new instance of the fragment that displays the contact list in simple mode
     * @param loaderId use to load contacts
     * @return the fragment has created
     */
    public static SimpleContactListFragment newInstance(int loaderId) {
        SimpleContactListFragment fragment = new SimpleContactListFragment();
        fragment.loaderId = loaderId;
        fragment.displayMode = DisplayMode.SIMPLE;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so both flags keep the values set by the chained
        // setters.
        if (savedInstanceState != null) {

            this.showToolbar = savedInstanceState.getBoolean("WITH_TOOLBAR", false);
            this.listenerEnabled = savedInstanceState.getBoolean("WITH_LISTENER", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These keys must match the ones read in onCreate.
        outState.putBoolean("WITH_LISTENER", this.listenerEnabled);
        outState.putBoolean("WITH_TOOLBAR", this.showToolbar);

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On tablet layouts section headers are forced on, whatever was configured.
        if (DeviceHelper.isTabletUI(getContext())) {
            this.showSectionHeaders = true;
        }

        if (this.showToolbar) {
            this.showToolbar = true;
        }

        // The listener is built at view creation, so showPlaceholder or the restored flag must be
        // in place before the view is created; this assigns over the base class's listener field.
        if (this.listenerEnabled) {
            listener = createSelectionListener();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Listener that posts the selected contact on the event bus.
     *
     * @return the listener
     */
    private NoOpContactListener createSelectionListener() {
        return new NoOpContactListener() {

            @Override
            public void onContactSelected(DeviceContact contact) {
                // Runs only while attached, because getActivity() must be non-null for this call.
                getActivity().getSupportFragmentManager().popBackStack();
                TextMeUp.getUiBus().post(
                        new DeviceContactHolder()
                                .setDeviceContact(contact)
                );
            }

        };
    }

    /**
     * Shows the toolbar.
     *
     * @return Your-self (concrete fragment)
     */
    public SimpleContactListFragment reloadContacts() {
        this.showToolbar = true;
        return this;
    }

    /**
     * Enables the selection listener.
     *
     * @return Your-self (concrete fragment)
     */
    public SimpleContactListFragment showPlaceholder() {
        this.listenerEnabled = true;
        return this;
    }

    /**
     * Makes the list items selectable.
     *
     * @return Your-self (concrete fragment)
     * @see BaseContactListFragment
     */
    public SimpleContactListFragment withSelectionEnabled() {
        setSelectable(true);
        return this;
    }

    /**
     * Hands the listener to the base class through setListener and returns this, so it chains with
     * the other setters.
     */
    public SimpleContactListFragment withContactListener(ContactSelectionListener listener) {
        setListener(listener);
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cast target depends on the cold-start flag, so the host activity must be the
        // matching class or the cast throws. Null arguments open the keypad with no number, and
        // other items go to the base class.
        if (item.getItemId() == R.id.menu_dialer) {
            // show keypad with empty number
            if (ColdStartChecker.shouldShowColdStart()) {
                ((NewMainActivity2) getActivity()).showDialpad(null, null, false);
            } else {
                ((NewMainActivity) getActivity()).showDialpad(null, null, false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts an AnalyticsEvent named eventName, with its name set to queryPrefix and one parameter,
     * on the getEventBus bus, then returns this fragment. For example, ("search", "contacts",
     * "q", "ann") posts one event carrying q=ann.
     */
    public Fragment postContactQuery(String eventName, String queryPrefix, String queryKey, String queryValue) {
        TextMeUp.getEventBus().post(
                new AnalyticsEvent(eventName)
                        .setName(queryPrefix)
                        .putParam(queryKey, queryValue)
        );
        return this;
    }
}
