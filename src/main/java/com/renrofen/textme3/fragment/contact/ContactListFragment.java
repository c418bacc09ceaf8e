/*
 * Builds the contact list screen on top of BaseContactListFragment. A maintainer configures it
 * with chained with... calls after newInstance and before the fragment is initialised. onInit and
 * onConfigure place the same menu, a dialer button plus search, in one of two places: in the
 * fragment's own menu on phones, or in the toolbar's primary menu on tablets, so it appears only
 * once. Text typed into search feeds the adapter's filter. The dialer item posts a navigation
 * request on the bus to open the dial pad, and the dial pad can in turn request the country list.
 */
package com.renrofen.textme3.fragment.contact;

import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItemListener;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.impl.fragment.CountryListFragment;
import com.renrofen.android.sdk.impl.fragment.contact.BaseContactListFragment;
import com.renrofen.android.sdk.navigation.event.SearchViewStateChangedEvent;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.fragment.DialpadFragment;
import com.renrofen.textme3.fragment.listener.DialPadFragmentListenerAdapter;

public class ContactListFragment extends BaseContactListFragment {

    public final static String TAG = ContactListFragment.class.getName();

    private Contact mDatabaseContactToLink;
    private String mGroupId;

    /**
     * Starts in SIMPLE mode with the given loader id. Every other option keeps its inherited value
     * until one of the builder calls below changes it.
     */
    public static ContactListFragment newInstance(int loaderId) {
        ContactListFragment contactListFragment = new ContactListFragment();
        contactListFragment.mLoaderId = loaderId;
        contactListFragment.mMode = Mode.SIMPLE;
        return contactListFragment;
    }

    /**
     * Each builder method below only sets an inherited flag and returns this, so calls can be
     * chained. mWithDialerMenu and mWithBackIcon are read when the menu and toolbar are built, so
     * those two must be set before onInit and onConfigure run.
     */
    public ContactListFragment withSelectionKeptVisible() {
        mKeepSelectionVisible = true;
        return this;
    }

    public ContactListFragment withMultipleSelectionAllowed() {
        mAllowMultipleSelection = true;
        return this;
    }

    public ContactListFragment withoutScrollBar() {
        mShowScrollBars = false;
        return this;
    }

    public ContactListFragment withDialerMenu() {
        mWithDialerMenu = true;
        return this;
    }

    public ContactListFragment withBackIcon() {
        mWithBackIcon = true;
        return this;
    }

    public ContactListFragment withoutAnimation() {
        setNoAnimation(true);
        return this;
    }

    public ContactListFragment withNoContactMessage(String message) {
        mNoContactMessage = message;
        return this;
    }

    public ContactListFragment withListener(ContactListListener contactListListener) {
        setListener(contactListListener);
        return this;
    }

    /**
     * Phones declare the menu with the fragment. On tablets it is cleared here and attached to the
     * toolbar by getToolBarConfiguration instead, so both methods must use the same
     * Device.isTablet test or the menu would show twice or not at all.
     */
    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        FragmentDeclaration declaration = super.onInit(orientation);
        if (!Device.isTablet(getContext())) {
            declaration.withMenu(getMenuDeclaration());
        } else {
            declaration.withMenu(null);
        }
        return declaration;
    }

    @Override
    @NonNull
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Keeps the base configuration and adds this class's toolbar, plus a status bar coloured
        // with the default color set's dark primary color.
        return super.onConfigure(orientation)
                .withToolBarConfiguration(getToolBarConfiguration())
                .withStatusBarConfiguration(
                        new StatusBarConfiguration(this)
                                .withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId()));
    }

    private ToolBarConfiguration getToolBarConfiguration() {
        ToolBarConfiguration toolBarConfiguration = new ToolBarConfiguration(this)
                .withTitleId(R.string.contacts)
                .withTitleColorId(R.color.white);
        // Shows a back arrow only after withBackIcon(); otherwise the home icon is used.
        if (mWithBackIcon) {
            toolBarConfiguration.withBackIcon();
        } else {
            toolBarConfiguration.withHomeIcon();
        }

        if (Device.isTablet(getContext())) {
            toolBarConfiguration.withPrimaryToolbarMenu(getMenuDeclaration());
        }

        return toolBarConfiguration;
    }

    /**
     * The dialer button's visibility comes from mWithDialerMenu, so it shows only after
     * withDialerMenu() was called. A new search item is built on every call.
     */
    private MenuDeclaration getMenuDeclaration() {
        return new MenuDeclaration(R.menu.menu_main)
                .withMenuItemsColorId(R.color.white)
                .withMenuItems(
                        new ButtonMenuItem(R.id.menu_dialer, mWithDialerMenu),
                        getSearchMenuItem());
    }

    private SearchMenuItem getSearchMenuItem() {
        SearchMenuItem searchMenuItem = new SearchMenuItem(R.id.menu_search, new SearchMenuItemListener() {
            @Override
            public void onSearchTermChanged(String searchTerm) {
                // The adapter can still be null if text is typed before the list is set up; in
                // that case the term is dropped rather than filtered.
                if (getAdapter() != null) {
                    getAdapter().getFilter().filter(searchTerm);
                }
            }

            @Override
            public void onMenuItemActionExpand(MenuItem item) {
                onSearchViewStateChanged(new SearchViewStateChangedEvent().expanded());
            }

            @Override
            public void onMenuItemActionCollapse(MenuItem item) {
                onSearchViewStateChanged(new SearchViewStateChangedEvent().collapsed());
            }
        }, true);

        // The search field is capped at 200 only on tablets; phones keep the default width.
        if (Device.isTablet(getActivity())) {
            searchMenuItem.withMaxWidth(200);
        }

        searchMenuItem.withItemColorId(R.color.white);

        return searchMenuItem;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemSelected;
        // The dialer item is consumed here by returning true. It posts a request from TAG to
        // DialpadFragment.TAG that carries a new dial pad built with the default color set. Every
        // other item falls through to the base class.
        if (item.getItemId() == R.id.menu_dialer) {
            getBus().post(new SwitchToFragmentRequest(TAG, DialpadFragment.TAG)
                    .withFragment(DialpadFragment.newInstance(AbstractBaseApplication.getDefaultColorSet())
                            .withListener(new DialPadFragmentListenerAdapter() {
                                @Override
                                public void onChooseCountrySelected(DialpadFragment responseTarget) {
                                    // A country choice in the dial pad becomes a second request
                                    // that names only the target tag and attaches no fragment
                                    // instance.
                                    getBus().post(new SwitchToFragmentRequest(TAG, CountryListFragment.TAG));
                                }
                            }))
            );
            itemSelected = true;
        } else {
            itemSelected = super.onOptionsItemSelected(item);
        }
        return itemSelected;
    }

}
