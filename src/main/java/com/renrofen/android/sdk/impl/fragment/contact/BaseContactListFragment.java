/*
 * Shows the device's contacts in a RecyclerView fed by a cursor loader, with a fast scroller, a
 * search filter, a dialer button and an empty-state view. onInit declares the layout, the contacts
 * permissions and the menu. Once READ_CONTACTS is granted, startContactsLoader runs the loader
 * whose id is mLoaderId, and onCreateLoader picks the query from that same id. onLoadFinished
 * builds a ContactsCursorAdapter, but it is attached only after the enter animation ends or when
 * animation is off, a handshake kept through mAdapter and mAnimationIsFinished. Row taps go to the
 * ContactListListener, and attaching or detaching the fragment pauses or resumes sync through the
 * service bus.
 */
package com.renrofen.android.sdk.impl.fragment.contact;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItemListener;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.util.IMasterFragment;
import com.renrofen.android.sdk.event.SearchFilterFullyMatchedEvent;
import com.renrofen.android.sdk.impl.fragment.DialerFragment;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.event.SearchViewStateChangedEvent;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.MenuConfiguration;
import com.renrofen.android.sdk.sync.SyncEvent;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.android.sdk.widget.list.RecyclerItemSelectedListener;
import com.renrofen.android.sdk.widget.list.adapter.CursorRecyclerViewAdapter;
import com.renrofen.android.sdk.widget.list.adapter.impl.ContactsCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Base Contact list fragment retrieving information of the device contacts
 */
public class BaseContactListFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, IMasterFragment {

    /**
     * Tag for debugging purpose
     */
    final public static String TAG = BaseContactListFragment.class.getSimpleName();

    /**
     * Loader id for simplified contact with username
     */
    public static final int LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME = 456;
    /**
     * Loader id for simplified contact with username or phone
     */
    public static final int LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME_OR_PHONE = 455;
    /**
     * Loader id for detailed contact with username
     */
    public static final int LOADER_ID_DETAILED_CONTACT_WITH_USERNAME = 458;
    /**
     * Loader id for detailed contact with username or phone
     */
    public static final int LOADER_ID_DETAILED_CONTACT_WITH_USERNAME_OR_PHONE = 457;
    /**
     * Loader id for simplified contact with phone numbers
     */
    public static final int LOADER_ID_SIMPLIFIED_CONTACT_WITH_PHONE = 459;

    /**
     * No selection constant
     */
    private static final int NO_SELECTION = -1;

    /**
     * Id of the loader to run; it also picks the query in onCreateLoader and the simple or
     * detailed adapter in onLoadFinished. The default 0 matches none of the constants, so it falls
     * into the last branch of both, giving the basic projection and a simple adapter. It must be
     * set before the permission grant starts the loader.
     */
    protected int mLoaderId = 0;
    /**
     * Flags to allow mulitple contact selection
     */
    protected boolean mAllowMultipleSelection = false;
    /**
     * Flags to keep selection and color it the color set config
     */
    protected boolean mKeepSelectionVisible = false;

    /**
     * When false, setAdapter never shows or colors the fast scroller and section indicator, and
     * filter results leave their visibility untouched.
     */
    protected boolean mShowScrollBars = true;

    /**
     * Flags to show dialer menu option
     */
    protected boolean mWithDialerMenu = false;

    /**
     * Flags to show back icon
     */
    protected boolean mWithBackIcon = false;

    /**
     * Color configuration for this fragment
     */
    protected ColorSet mColorSet = ColorSet.getDefault();

    /**
     * List of selected contacts
     */
    private List<DeviceContact> mSelectedContacts = new ArrayList<>();

    /**
     * Listener for the current class
     */
    private ContactListListener mListener;

    /**
     * Adapter holding the informations
     */
    private ContactsCursorAdapter mAdapter;
    /**
     * List of the recyclerview
     */
    private RecyclerView mRecyclerView;
    /**
     * Fast scroller for the recycler view
     */
    private VerticalRecyclerViewFastScroller mFastScroller;
    /**
     * Indicator for the section
     */
    private SectionTitleIndicator mSectionTitleIndicator;
    /**
     * Information on no contact
     */
    private RelativeLayout mNoContactView;
    /**
     * Information on no contact
     */
    private TextView mNoContactTextView;
    /**
     * Loading indicator
     */
    private LinearLayout mProgressContainer;
    /**
     * Tap listener currently attached to the list
     */
    private RecyclerItemSelectedListener mItemSelectedListener;
    /**
     * These IMasterFragment methods always report no first item, no selected item and no auto
     * selection, whatever the list holds; selection is reported only through ContactListListener.
     */
    @Override
    public Object getFirstItem() {
        return null;
    }

    @Override
    public Object getSelectedItem() {
        return null;
    }

    @Override
    public boolean isAutoSelected() {
        return false;
    }

    /**
     * Position of the selected item
     */
    private int mSelectedItemId = NO_SELECTION;

    /**
     * Flag to have finished the animation before the loader and adapter is ready
     */
    private boolean mAnimationIsFinished = false;

    /**
     * When true, onLoadFinished attaches the adapter at once instead of waiting for
     * onAnimationEnd.
     */
    private boolean mNoAnimation = false;

    public enum Mode {
        SIMPLE,
        DETAILED
    }

    /**
     * Optional text for the empty view; when null, showNoContactUI keeps the text the layout
     * already has.
     */
    protected String mNoContactMessage;
    protected Mode mMode;

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The permission callbacks drive loading: a READ_CONTACTS grant starts the loader, and a
        // denial shows the empty state. Search terms filter the adapter that was built when the
        // load finished.
        return new FragmentDeclaration().withLayoutId(R.layout.fragment_contact_list)
                .withPermissions(new PermissionManager.PermissionListener() {
                                     @Override
                                     public String onExplanationRequested(List<String> deniedPermissions) {
                                         Log.d(TAG, "onExplanationRequested");
                                         // Builds one " permission <name>" chunk per denied
                                         // permission, e.g. [READ_CONTACTS] gives " permission
                                         // android.permission.READ_CONTACTS" with a leading space;
                                         // an empty list gives an empty string.
                                         String message = "";
                                         for (String permission : deniedPermissions) {
                                             message += " permission " + permission;
                                         }
                                         return message;
                                     }

                                     @Override
                                     public void onPermissionsGranted(List<String> permissions) {
                                         Log.d(TAG, "onPermissionsGranted " + permissions.toString());
                                         // Only READ_CONTACTS matters for loading, so a grant that
                                         // holds only WRITE_CONTACTS starts nothing.
                                         if (permissions.contains(Manifest.permission.READ_CONTACTS)) {
                                             startContactsLoader();
                                         }
                                     }

                                     @Override
                                     public void onPermissionsDenied(List<String> permissions) {
                                         Log.d(TAG, "onPermissionsDenied " + permissions.toString());
                                         if (permissions.contains(Manifest.permission.READ_CONTACTS)) {
                                             showNoContactUI();
                                             // No load will run to hide the progress indicator, so
                                             // it is hidden here.
                                             mProgressContainer.setVisibility(View.GONE);
                                         }
                                     }
                                 },
                        0,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                ).withMenu(
                        new MenuDeclaration(R.menu.menu_contact_list)
                                .withMenuItems(
                                        new ButtonMenuItem(R.id.menu_dialer, true),
                                        new SearchMenuItem(R.id.menu_search, new SearchMenuItemListener() {
                                            @Override
                                            public void onSearchTermChanged(String searchTerm) {
                                                // Filters the adapter built in onLoadFinished;
                                                // results come back through the listener set in
                                                // setAdapter, which shows or hides the fast
                                                // scroller.
                                                if (mAdapter != null) {
                                                    mAdapter.getFilter().filter(searchTerm);
                                                }
                                            }

                                            @Override
                                            public void onMenuItemActionExpand(MenuItem menuItem) {
                                                // Search expand and collapse are turned into
                                                // SearchViewStateChangedEvent objects and passed to
                                                // the inherited onSearchViewStateChanged, not posted
                                                // on a bus.
                                                onSearchViewStateChanged(new SearchViewStateChangedEvent().expanded());
                                            }

                                            @Override
                                            public void onMenuItemActionCollapse(MenuItem menuItem) {
                                                onSearchViewStateChanged(new SearchViewStateChangedEvent().collapsed());
                                            }
                                        }, true)
                                )
                );

    }

    /**
     * Calls initLoader only the first time this id is seen. When a loader already exists it is
     * only restarted if stopped, so a second grant reuses it and does not call initLoader again.
     */
    private void startContactsLoader() {
        Loader<Cursor> loader = getLoaderManager().getLoader(mLoaderId);
        if (loader == null) {
            Log.d(TAG, "initLoader " + mLoaderId);
            getLoaderManager().initLoader(mLoaderId, null, this);
        } else {
            if (!loader.isStarted()) {
                Log.d(TAG, "startLoading " + mLoaderId);
                loader.startLoading();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.NOTHING);

        // The recycler view id is passed in because initView is protected, so a subclass can call
        // it with its own list id.
        initView(view, R.id.recycler_view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Pausing on attach and resuming on detach keeps sync paused for as long as the fragment
        // is attached.
        super.onAttach(context);
        // Pause the sync
        AbstractBaseApplication.getServiceBus().post(new SyncEvent(SyncEvent.ACTION.PAUSE));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resume the sync
        AbstractBaseApplication.getServiceBus().post(new SyncEvent(SyncEvent.ACTION.RESUME));
    }

    /**
     * Must run before setAdapter or any loader callback, since those use the views found here. The
     * fast scroller is wired both ways: setRecyclerView lets its handle scroll the list, and its
     * scroll listener lets the handle follow the list.
     */
    protected void initView(View view, int recyclerViewId) {
        mRecyclerView = (RecyclerView) view.findViewById(recyclerViewId);
        mFastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fast_scroller);
        mSectionTitleIndicator = (SectionTitleIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);
        mNoContactView = (RelativeLayout) view.findViewById(android.R.id.empty);
        mNoContactTextView = (TextView) view.findViewById(R.id.no_content);
        mProgressContainer = (LinearLayout) view.findViewById(R.id.progressContainer);

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on item changes.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Connect to the recycler view
        mFastScroller.setRecyclerView(mRecyclerView);
        // The section indicator shows the title of the section under the handle while it is
        // dragged.
        mFastScroller.setSectionIndicator(mSectionTitleIndicator);

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        // A second scroll listener, added after the fast scroller's, closes the keyboard when the
        // user starts dragging.
        mRecyclerView.addOnScrollListener(mRecyclerScrollListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts as true because the dialer item is consumed here; every other item's result comes
        // from the superclass.
        boolean resultForHandledItem = true;
        int itemId = item.getItemId();

        // Handle dialer
        if (itemId == R.id.menu_dialer) {

            // Opens the dialer as a dialog fragment under its own TAG.
            DialerFragment.getInstance().show(getFragmentManager(), DialerFragment.TAG);
        } else {
            resultForHandledItem = super.onOptionsItemSelected(item);
        }

        return resultForHandledItem;
    }

    /**
     * Every query reads DeviceContact.Contract.Data.CONTENT_URI with no selection args and is
     * sorted by sort_key. The detailed ids get the full PROJECTION, the others
     * PROJECTION_BASIC_INFO. An id other than mLoaderId gets null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == mLoaderId) {
            Loader<Cursor> loader = null;
            // Keeps phone rows of visible contacts that have a non-empty name and a phone number,
            // plus every row of the custom account mimetype, whatever its name or group.
            if (mLoaderId == LOADER_ID_DETAILED_CONTACT_WITH_USERNAME_OR_PHONE) {
                loader = new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI,
                        DeviceContact.Contract.Data.PROJECTION,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null,
                        "sort_key");
            } else if (mLoaderId == LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME_OR_PHONE) {
                loader = new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI,
                        DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null,
                        "sort_key");
            } else if (mLoaderId == LOADER_ID_DETAILED_CONTACT_WITH_USERNAME) {
                // Only rows of the custom account mimetype; no name, group or phone test.
                loader = new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI,
                        DeviceContact.Contract.Data.PROJECTION,
                        "mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account'",
                        null,
                        "sort_key");
            } else if (mLoaderId == LOADER_ID_SIMPLIFIED_CONTACT_WITH_PHONE) {
                // Only phone rows with a phone number; unlike the other phone queries, there is no
                // name or visible-group test.
                loader = new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI,
                        DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'",
                        null,
                        "sort_key");
            } else {
                // Fallback with the same selection and projection as the simplified
                // username-or-phone branch. LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME, the
                // default 0 and any other id end up here.
                loader = new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI,
                        DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null,
                        "sort_key");
            }
            return loader;
        }

        return null;
    }

    /**
     * Results from any loader other than mLoaderId are ignored. A non-empty cursor becomes a new
     * adapter, detailed for the two detailed ids and simple otherwise. A null or empty cursor
     * shows the empty state instead. In every case the progress indicator is hidden.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (loader.getId() == mLoaderId) {

            if (data != null) {

                Log.d(TAG, "Cursor count:" + data.getCount());
                if (data.getCount() > 0) {

                    if (mLoaderId == LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME_OR_PHONE
                            || mLoaderId == LOADER_ID_SIMPLIFIED_CONTACT_WITH_PHONE
                            || mLoaderId == LOADER_ID_SIMPLIFIED_CONTACT_WITH_USERNAME) {
                        mAdapter = new ContactsCursorAdapter(getActivity(), data, false, mKeepSelectionVisible, mColorSet);
                    } else if (mLoaderId == LOADER_ID_DETAILED_CONTACT_WITH_USERNAME_OR_PHONE
                            || mLoaderId == LOADER_ID_DETAILED_CONTACT_WITH_USERNAME) {
                        mAdapter = new ContactsCursorAdapter(getActivity(), data, true, mKeepSelectionVisible, mColorSet);
                    } else {
                        mAdapter = new ContactsCursorAdapter(getActivity(), data, false, mKeepSelectionVisible, mColorSet);
                    }

                    // If the enter animation ends first, the flag is already true and the adapter
                    // is attached here. If the load ends first, mAdapter is stored and nothing is
                    // attached; the later onAnimationEnd(enter=true) finds mAdapter set and calls
                    // setAdapter.
                    if (mAnimationIsFinished || mNoAnimation) {
                        setAdapter();
                    }

                } else {
                    showNoContactUI();
                }

            } else {
                showNoContactUI();
            }

            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no contact UI in case there is no contact to show (or due to some permission) and hide the search button
     */
    private void showNoContactUI() {
        // The list stays hidden, and the search item is hidden because there is nothing to filter.
        if (mNoContactMessage != null) {
            mNoContactTextView.setText(mNoContactMessage);
        }
        mNoContactView.setVisibility(View.VISIBLE);

        // hide Search UI
        configureMenu(new MenuConfiguration().hideElement(R.id.menu_search));
    }

    /**
     * Does nothing until onLoadFinished has built mAdapter, and needs the views from initView. It
     * hooks filter results to the scroller's visibility, colors the scroller and indicator from
     * mColorSet, shows and fills the list, adds tap handling, then reports the first contact.
     */
    protected void setAdapter() {
        Log.d(TAG, "try setAdapter");
        if (mAdapter != null) {

            Log.d(TAG, "setAdapter");

            // Listen to filter results to
            // change the scrollbar visibility
            mAdapter.setListener(new CursorRecyclerViewAdapter.CursorRecyclerAdapterListener() {
                @Override
                public void onPublishFilterResult() {
                    // Zero matches hide the scroller with INVISIBLE, which keeps its layout space;
                    // any match shows it again.
                    if (mShowScrollBars) {
                        if (mAdapter.getItemCount() == 0) {
                            mFastScroller.setVisibility(View.INVISIBLE);
                        } else {
                            mFastScroller.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            if (mShowScrollBars) {
                // Shows the fast scroller
                mFastScroller.setVisibility(View.VISIBLE);
                mFastScroller.setHandleColor(getColor(mColorSet.getPrimaryColorId()));
                // Shows the indicator
                mSectionTitleIndicator.setVisibility(View.VISIBLE);
                mSectionTitleIndicator.setIndicatorBackgroundColor(getColor(mColorSet.getPrimaryColorId()));
                mSectionTitleIndicator.setIndicatorTextColor(getColor(R.color.white));
            }

            // Connect the adapter to the recyclerview
            // and show them
            mNoContactView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mAdapter);
            // show Search UI again, which an earlier empty load hid
            configureMenu(new MenuConfiguration().showElement(R.id.menu_search));

            // A tap highlights the row and stores its adapter position in mSelectedItemId. In
            // single mode both onContactSelected overloads are called, contact first and then
            // position. In multiple mode the contact is appended and the whole list is passed on;
            // it is the same list getSelectedContacts returns.
            if (mItemSelectedListener != null) {
                mRecyclerView.removeOnItemTouchListener(mItemSelectedListener);
            }
            mItemSelectedListener = new RecyclerItemSelectedListener(getActivity(), new RecyclerItemSelectedListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Refresh selection
                    if (mAdapter != null) {
                        mAdapter.setSelectedPosition(position);
                    }

                    mSelectedItemId = position;

                    DeviceContact contact = mAdapter.getContactAt(position);
                    if (mListener != null) {
                        if (mAllowMultipleSelection) {
                            mSelectedContacts.add(contact);
                            mListener.onContactsSelected(mSelectedContacts);
                        } else {
                            mListener.onContactSelected(contact);
                            mListener.onContactSelected(position);
                        }
                    } else {
                        Log.d(TAG, "Listener is null");
                    }
                }
            });
            mRecyclerView.addOnItemTouchListener(mItemSelectedListener);

            if (mListener != null) {
                Log.d(TAG, "Try to get first contact");
                // Position 0 exists here because onLoadFinished only builds an adapter from a
                // cursor with at least one row.
                DeviceContact firstContact = mAdapter.getContactAt(0);
                mListener.onContactsLoaded(firstContact);
            }
        }
    }

    /**
     * Expects mAdapter to be set. It closes the adapter's cursor and drops the reference, so a
     * later enter animation only sets mAnimationIsFinished instead of attaching anything.
     */
    protected void deleteAdapter() {
        mAdapter.closeCursor();
        mAdapter = null;
    }

    @Subscribe
    public void onSearchFilterFullyMatched(SearchFilterFullyMatchedEvent event) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        if (loader.getId() == mLoaderId) {
        }
    }

    public List<DeviceContact> getSelectedContacts() {
        return mSelectedContacts;
    }

    public ContactsCursorAdapter getAdapter() {
        return mAdapter;
    }

    private void updateMultipleSelection(DeviceContact contact) {
        for (DeviceContact selectedContact : mSelectedContacts) {

        }
    }

    /**
     * onContactsSelected is called only in multiple-selection mode, the two onContactSelected
     * overloads only in single mode, and onContactsLoaded once per setAdapter call with the first
     * row.
     */
    public interface ContactListListener {

        void onContactSelected(DeviceContact deviceContact);

        void onContactSelected(int position);

        void onContactsSelected(List<DeviceContact> deviceContacts);

        void onContactsLoaded(DeviceContact deviceContact);
    }

    /**
     * Sets the contact list listener
     *
     * @param listener the listener to set
     */
    public void setListener(ContactListListener listener) {
        // Must be set before setAdapter runs; otherwise the first-contact callback is skipped, and
        // taps are only logged.
        mListener = listener;
    }

    /**
     * Sets the color configuration
     *
     * @param colorSet the color configuration to set
     */
    public void setColorSet(ColorSet colorSet) {
        // Read when onLoadFinished builds the adapter and when setAdapter colors the scroller, so
        // a later change does not restyle an adapter already in place.
        mColorSet = colorSet;
    }

    /**
     * Scroll listener for the recycler view, when it scrolls, keyboard is removed
     */
    private RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Reacts only when the user starts dragging, not while a fling settles or the list is
            // idle.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                // Keyboard should be closed
                configureKeyboard(new KeyboardConfiguration().withKeyboardClosed());
            }
        }
    };

    /**
     * Only the enter animation matters; exit animations are logged and ignored. Attaches the
     * adapter if the load already finished, or else sets the flag so onLoadFinished attaches it.
     */
    @Override
    public void onAnimationEnd(Animation animation, boolean enter) {
        Log.d(TAG, "onAnimationEnd - entering: " + enter);

        if (enter) {
            // Once animation is done, fill the lis with contacts
            mAnimationIsFinished = true;
            if (mAdapter != null) {
                setAdapter();
            }
        }
    }

    /**
     * Takes effect only if called before the load finishes, since onLoadFinished reads it once to
     * decide whether to attach the adapter at once.
     */
    public void setNoAnimation(boolean noAnimation) {
        this.mNoAnimation = noAnimation;
    }
}
