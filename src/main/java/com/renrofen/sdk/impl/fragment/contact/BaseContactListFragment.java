/*
 * Shows the device's contacts in a RecyclerView with a fast scroller and section indicator,
 * loading them through a LoaderManager CursorLoader whose query is chosen by loaderId. Each
 * onResume checks READ_CONTACTS: if granted, the loader starts; if not, the placeholder shows a
 * link that either requests the permission or opens the app's system settings. onCursorLoaded
 * turns a non-empty cursor into a ContactAdapter and wires touch, scroll and fast-scroll handling
 * in setupAdapter; an empty or null cursor leads to showEmptyState. Taps go to a
 * ContactSelectionListener when one is set, otherwise a ContactSelectedEvent is posted on the
 * TextMeUp bus. loaderId survives recreation through the saved-state bundle, and the sort dialog
 * restarts the loader with a new sortOrder.
 */
package com.renrofen.sdk.impl.fragment.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.SearchFilterEvent;
import com.renrofen.sdk.base.feature.search.ui.menu.SearchListener;
import com.renrofen.sdk.base.feature.search.ui.menu.SearchMenuBuilder;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.core.helper.ActivityHelper;
import com.renrofen.sdk.lifecycle.LifecycleEvent;
import com.renrofen.sdk.impl.fragment.DialerFragment;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.sdk.widget.list.ContactTouchListener;
import com.renrofen.sdk.widget.list.adapter.ContactAdapterBase;
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter;
import com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.fragment.contact.ContactSelectedEvent;
import com.renrofen.textme3.model.InboxScreenEvent;

import java.util.ArrayList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class BaseContactListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    public final static String TAG = BaseContactListFragment.class.getSimpleName();

    /**
     * The raw LoaderCallbacks interface delivers an Object, so it is cast to Cursor here and
     * handed to onCursorLoaded, which ignores results from loaders other than loaderId.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;
        if (this != null) {
            onCursorLoaded(loader, cursor);
        }
    }

    public enum DisplayMode {
        SIMPLE,
        DETAILED
    }

    protected DisplayMode viewMode;
    /**
     * Read by findViews during onCreateView and by onResume, so a subclass must set it before the
     * view is created for the toolbar and app bar to be found and shown.
     */
    protected boolean hasToolbar;
    /**
     * Passed to every ContactAdapter, and for loader 455 it also picks the sort column; the sort
     * dialog changes it and then restarts the loader.
     */
    ContactAdapterBase.SortOrder sortOrder = ContactAdapterBase.SortOrder.DISPLAY_NAME;

    /**
     * Re-checking on every resume lets the list appear after the user grants the permission in the
     * settings screen opened from the placeholder link.
     */
    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();

            if (this != null) {
                updatePermissionState();
            }

        } else {
            updatePermissionState();
        }

        // Posted after the permission check; toolbar is only assigned when hasToolbar is true, so
        // this guard keeps a null toolbar out of the builder.
        if(hasToolbar)
            safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new ToolbarBuilder().withToolbar(toolbar).withTitle(R.string.contacts).build());

    }

    /**
     * The flag is set before showEmptyState runs because showEmptyState reads
     * hasContactsPermission to choose between the no-permission and the no-contact message.
     */
    public void updatePermissionState() {
        PermissionManager permissionManager = PermissionManager.getInstance();
        if (permissionManager.isGranted(getActivity(), android.Manifest.permission.READ_CONTACTS)) {
            hasContactsPermission = true;
            if(this != null)
                startLoader();
        } else {
            hasContactsPermission = false;
            if(this != null)
                showEmptyState();
        }
    }

    /**
     * The listener is created anew each time the options menu is built, and it reads the adapter
     * field at event time, so it filters whichever adapter is current.
     */
    public SearchListener createSearchListener() {
        return new SearchListener() {

            @Override
            public void onQueryTextChanged(String query) {
                if(adapter != null) {
                    adapter.setFilter(query);
                    // A null or empty query is first passed to setFilter and then cleared with
                    // resetFilter, so clearing the search box restores the full list.
                    if(query == null || query != null && query.isEmpty()) {
                        adapter.resetFilter();
                    }
                }
            }

            @Override
            public void onSearchExpanded(MenuItem menuItem) {
                safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new InboxScreenEvent(TAG).build());
            }

            @Override
            public void onSearchCollapsed(MenuItem menuItem) {
                // Collapse posts the InboxScreenEvent builder itself, while expand at the previous
                // callback posts the result of build().
                safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new InboxScreenEvent(TAG));
            }
        };
    }


    @Subscribe
    public void onSearchFilterFullyMatched(SearchFilterEvent event) {
    }

    /**
     * initLoader reuses an existing loader with this id and redelivers its last cursor; it calls
     * onCreateLoader only when no such loader exists, so a repeated onResume does not run the
     * query again.
     */
    private void startLoader() {
        Loader loader = getLoaderManager().getLoader(loaderId);
        getLoaderManager().initLoader(loaderId, null, this);
    }

    /**
     * Selects the query in onCreateLoader and the adapter mode in onCursorLoaded; the default 0
     * falls into the final else branch of both, and 460 also hides the sort menu item.
     */
    protected int loaderId = 0;
    protected boolean multiSelect = false;
    protected boolean hasSections = false;
    protected boolean fastScrollEnabled = true;
    protected boolean placeholderShown = false;
    protected boolean searchActive = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        // Restores the id written in onSaveInstanceState so a recreated fragment reattaches to the
        // same loader and query.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRA_LOADER_ID")) {
            loaderId = savedInstanceState.getInt("EXTRA_LOADER_ID");
        }
    }

    /**
     * Protected so subclasses can swap in another layout or menu; any replacement layout must
     * contain the recycler, fast-scroller, indicator and progress ids that findViews dereferences
     * without null checks.
     */
    protected int layoutId = R.layout.fragment_contact_list;
    protected int menuId = R.menu.menu_contact_list;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        if (this != null) {
            setHasOptionsMenu(true);
        }
        KeyboardHandler.setSoftInputMode(KeyboardHandler.SoftInputMode.NOTHING);

        if (this != null) {
            // Views are assigned by hand through findViews here, not through bindViews and
            // ButterKnife.
            findViews(view, R.id.recycler_view);
        }

        if (this.mPermissionSettingsTextView != null) {

            // Returns false, so the touch is not consumed and the TextView keeps its normal
            // handling. canRequest on WRITE_CONTACTS decides between asking for both contact
            // permissions at runtime and sending the user to the system settings screen.
            this.mPermissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (PermissionManager.getInstance().canRequest(getActivity(), android.Manifest.permission.WRITE_CONTACTS)) {
                        requestPermissions(permissionCallback, permissionRequestCode, permissions);
                    } else {
                        // The three flags start the app-details settings screen in a new task,
                        // without history and outside recents, so it is not kept in the back
                        // stack; the addFlags wrapper's return value is not needed because
                        // Intent.addFlags changes the intent in place.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(i, Intent.FLAG_ACTIVITY_NEW_TASK);
                        safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(i, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(i, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        safedk_FragmentActivity_startActivity_40452baa28d8dc50ba21494cbf588cce(getActivity(), i);
                    }
                    return false;
                }
            });
        }

        return view;
    }

    /**
     * The dialer branch returns true at once. The sort branch only shows a dialog and then still
     * falls through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dialer) {
            DialerFragment dialerFragment = DialerFragment.newInstance();
            if (dialerFragment != null) {
                dialerFragment.show(getFragmentManager(), DialerFragment.TAG);
            }
            return true;
        }
        else if(item.getItemId() == R.id.menu_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setItems(R.array.sortActions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 picks DISPLAY_NAME and item 1 picks FAMILY_NAME; any other index does
                    // nothing. restartLoader drops the current loader and calls onCreateLoader
                    // again, so the new sortOrder reaches both the 455 query and the new adapter.
                    switch(which) {
                        case 0:
                            if(searchHelper != null)
                                searchHelper.collapse();
                            sortOrder = ContactAdapterBase.SortOrder.DISPLAY_NAME;
                            getLoaderManager().restartLoader(loaderId, null, BaseContactListFragment.this);
                            break;
                        case 1:
                            if(searchHelper != null)
                                searchHelper.collapse();
                            sortOrder = ContactAdapterBase.SortOrder.FAMILY_NAME;
                            getLoaderManager().restartLoader(loaderId, null, BaseContactListFragment.this);
                            break;
                    }
                }
            });
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (this != null) {
            super.onCreateOptionsMenu(menu, inflater);
        }
        inflater.inflate(menuId, menu);

        // Loader 460 hides the sort action; its query in onCreateLoader does not read sortOrder.
        if (menu != null && loaderId == 460) {
            MenuItem sort = menu.findItem(R.id.menu_sort);
            sort.setVisible(false);
        }

        // The menu is kept so onCursorLoaded and showEmptyState can later show or hide the search
        // item; the search helper is rebuilt and attached on every menu creation.
        this.menu = menu;
        searchHelper = new SearchMenuBuilder(R.id.menu_search, createSearchListener(), true).setColor(R.color.white);
        searchHelper.attachTo(getActivity(), menu);
    }

    protected Menu menu;
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    @Override
    public void onAttach(Context context) {
        if (this != null) {
            super.onAttach(context);
        }
        // Attaching posts a PAUSE lifecycle event and detaching posts RESUME, both through the
        // Otto wrapper, so both are skipped when Otto is disabled.
        safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getLifecycleBus(), new LifecycleEvent(LifecycleEvent.State.PAUSE));
    }

    @Override
    public void onDetach() {
        if (this != null) {
            super.onDetach();
        }
        safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getLifecycleBus(), new LifecycleEvent(LifecycleEvent.State.RESUME));
    }

    /**
     * Written by updatePermissionState and by the permission callbacks; showEmptyState reads it to
     * pick which placeholder message to show.
     */
    boolean hasContactsPermission = false;
    /**
     * Starts empty; its primary color is applied to the fast-scroll handle and the section
     * indicator background in setupAdapter.
     */
    protected ColorSet colorSet = ColorSet.createEmpty();
    private ContactAdapter adapter;

    /**
     * Only grows in multi-select mode: every tap appends, so tapping the same row twice adds that
     * contact twice, and nothing here removes entries.
     */
    private List<DeviceContact> selectedContacts = new ArrayList<>();

    /**
     * Position of the last tapped row, or -1 before any tap.
     */
    private int selectedPosition = -1;

    private boolean pendingLoad = false;

    public interface ContactSelectionListener {
        void onContactSelected(DeviceContact contact);
        void onContactsSelected(List<DeviceContact> contacts);
    }

    private boolean selectable = false;
    protected ContactSelectionListener listener;

    @Override
    public void onDestroyView() {
        if (this != null) {
            super.onDestroyView();
        }
        // Stopping the current loader keeps it from delivering a cursor to views that this
        // callback has just torn down.
        Loader loader = getLoaderManager().getLoader(loaderId);
        if (loader != null) {
            loader.stopLoading();
        }
    }

    /**
     * These annotations are read by the ButterKnife binder used in bindViews; findViews assigns
     * the same fields by hand.
     */
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller mFastScroller;

    @Bind(R.id.fast_scroller_section_title_indicator)
    ContactsSectionIndicator mSectionTitleIndicator;

    @Bind(com.renrofen.freetone.R.id.permission_container)
    RelativeLayout mPlaceholderContainer;

    @Bind(com.renrofen.freetone.R.id.no_content)
    TextView mNoContactTextView;

    @Bind(com.renrofen.freetone.R.id.permission_settings)
    TextView mPermissionSettingsTextView;

    @Bind(com.renrofen.freetone.R.id.no_permission)
    LinearLayout mNoPermissionView;

    @Bind(com.renrofen.freetone.R.id.permission_explanation)
    TextView mPermissionExplanationTextView;

    @Bind(R.id.progressContainer)
    LinearLayout mProgressContainer;

    private SearchMenuBuilder searchHelper;

    private ContactTouchListener contactTouchListener;

    /**
     * The recycler id comes from the caller while all other ids are fixed. The layout manager is
     * set before any adapter, and the fast scroller is linked to the recycler before its scroll
     * listener is added.
     */
    protected void findViews(View view, int recyclerViewHolderId) {
        mRecyclerView = (RecyclerView) view.findViewById(recyclerViewHolderId);

        if(hasToolbar) {
            // The toolbar id comes from com.facebook.ads.R, and appBarLayout is dereferenced
            // without a check, so a layout that sets hasToolbar must contain toolbar_layout.
            toolbar = (Toolbar) view.findViewById(com.facebook.ads.R.id.toolbar);
            appBarLayout = (AppBarLayout) view.findViewById(R.id.toolbar_layout);
            appBarLayout.setVisibility(View.VISIBLE);
        }
        mFastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fast_scroller);
        mSectionTitleIndicator = (ContactsSectionIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);
        mPlaceholderContainer = (RelativeLayout) view.findViewById(com.renrofen.freetone.R.id.permission_container);
        mNoContactTextView = (TextView) view.findViewById(com.renrofen.freetone.R.id.no_content);

        if (mNoContactTextView != null) {
            mNoContactTextView.setText(getString(R.string.no_contact));
        }

        mNoPermissionView = (LinearLayout) view.findViewById(com.renrofen.freetone.R.id.no_permission);
        mPermissionExplanationTextView = (TextView) view.findViewById(com.renrofen.freetone.R.id.permission_explanation);

        if (mPermissionExplanationTextView != null) {
            mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_contacts));
        }

        mPermissionSettingsTextView = (TextView) view.findViewById(com.renrofen.freetone.R.id.permission_settings);
        mProgressContainer = (LinearLayout) view.findViewById(R.id.progressContainer);
        // Both mRecyclerView and mFastScroller are used here without null checks, so the inflated
        // layout must provide them.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        mFastScroller.setRecyclerView(mRecyclerView);
        // Connect the section indicator to the scroller
        mFastScroller.setSectionIndicator(mSectionTitleIndicator);
        // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        // scrollListener is added after the fast scroller's listener, so the handle position is
        // updated before applyHelper runs on each scroll.
        mRecyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Does the same RecyclerView and scroller setup as findViews, but fills the fields through
     * ButterKnife; if butterknife is disabled the bind wrapper returns without assigning, and the
     * calls below then see whatever the fields already held.
     */
    protected void bindViews(View view) {
        safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(this, view);

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        mFastScroller.setRecyclerView(mRecyclerView);
        // Connect the section indicator to the scroller
        mFastScroller.setSectionIndicator(mSectionTitleIndicator);
        // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        mRecyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * Returns null for any id other than the current loaderId. The other branches differ in row
     * filter, projection and sort: 457 returns phone rows with a non-empty name in a visible
     * group, plus every account-mimetype row; 461 returns the same phone rows without the account
     * rows; 458 and 460 return only account rows; 459 returns phone rows for contacts with a phone
     * number, without the name and visibility filters; any other id uses the 457 filter with
     * BASIC_COLUMNS.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Called when a new Loader needs to be created
        if (id != this.loaderId) {
            return null;
        }
        CursorLoader cursorLoader = null;
        if (id == 457) {

            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.ROW_COLUMNS,
                    "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                    null, "sort_key");
        } else if (id == 461) {

            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.ROW_COLUMNS,
                    "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2')",
                    null, "sort_key");
        } else if (id == 455) {

            // For example, with sortOrder FAMILY_NAME the alternative sort key is kept, and with
            // DISPLAY_NAME it switches to the primary key; only this branch queries name rows on
            // ContactsContract.Data.CONTENT_URI.
            String sortKey = ContactsContract.Data.SORT_KEY_ALTERNATIVE;
            if(sortOrder == ContactAdapterBase.SortOrder.DISPLAY_NAME)
                sortKey = ContactsContract.Data.SORT_KEY_PRIMARY;

            cursorLoader = new CursorLoader(getActivity(), ContactsContract.Data.CONTENT_URI, DeviceContact.ContactQueries.DataQueries.TYPE_COLUMNS,
                    "(in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/name') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                    null, sortKey);
        }
        else if (id == 458) {
            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.ROW_COLUMNS,
                    "(mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                    null, "sort_key");
        }
        else if(id == 459) {
            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.BASIC_COLUMNS,
                    "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'",
                    null, "sort_key");
        }
        else if(id == 460) {
            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.BASIC_COLUMNS,
                    "(mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                     null, "sort_key");
        } else {

            // default
            cursorLoader = new CursorLoader(getActivity(), DeviceContact.ContactQueries.DataQueries.DATA_URI, DeviceContact.ContactQueries.DataQueries.BASIC_COLUMNS,
                    "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                    null, "sort_key");
        }
        return cursorLoader;

    }

    /**
     * Results from any loader other than loaderId are ignored entirely, including the progress
     * container update.
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == this.loaderId) {
            if (cursor != null) {
                Log.d(TAG, "Cursor count:" + cursor.getCount());

                if (cursor.getCount() > 0 ) {

                    // The second adapter argument is true for 457, 458 and 461 and false for 455,
                    // 459, 456, 460 and every other id; for example, loaderId 458 builds the
                    // adapter with true.
                    if(loaderId == 455 || loaderId == 459 || loaderId == 456 || loaderId == 460) {
                        adapter = new ContactAdapter(cursor, false, hasSections, colorSet, sortOrder);
                        if(this != null)
                        setupAdapter();
                    }
                    else if(loaderId == 457 || loaderId == 458 || loaderId == 461) {
                        adapter = new ContactAdapter(cursor, true, hasSections, colorSet, sortOrder);
                        setupAdapter();
                    }
                    else {
                        adapter = new ContactAdapter(cursor,false, hasSections, colorSet, sortOrder);
                        setupAdapter();
                    }
                    // Unlike in showEmptyState, mPlaceholderContainer is used here without a null
                    // check, so it must be present in the layout.
                    mPlaceholderContainer.setVisibility(View.GONE);

                    if (menu != null) {
                        MenuItem search = menu.findItem(R.id.menu_search);
                        search.setVisible(true);
                    }

                } else
                    showEmptyState();
            } else {
                // cursor is null
                showEmptyState();
            }
            // Runs after both the loaded and the empty outcome, so the spinner is hidden once a
            // cursor or null arrives for this loader.
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and search item and shows the placeholder; the permission flag then chooses
     * between the permission prompt and the no-contact message. Also called from
     * updatePermissionState and the denial callback, so it must cope with views not yet found,
     * hence the null checks.
     */
    private void showEmptyState() {

        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.GONE);

        if (mPlaceholderContainer != null)
            mPlaceholderContainer.setVisibility(View.VISIBLE);

        if (menu != null) {
            MenuItem search = menu.findItem(R.id.menu_search);
            search.setVisible(false);
        }


        if (!hasContactsPermission) {

            if (mPermissionSettingsTextView != null) {

                // Uses the same canRequest test as the touch listener in onCreateView, so the
                // label matches the action a tap will take: a permission request or the settings
                // screen. The text is wrapped in anchor markup so it renders as a link.
                if (PermissionManager.getInstance().canRequest(getActivity(), android.Manifest.permission.WRITE_CONTACTS)) {
                    mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
                } else {
                    mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
                }
            }

            if (mNoPermissionView != null)
                mNoPermissionView.setVisibility(View.VISIBLE);

            if (mNoContactTextView != null)
                mNoContactTextView.setVisibility(View.GONE);

        } else {
            if (mNoContactTextView != null)
                mNoContactTextView.setVisibility(View.VISIBLE);

            if (mNoPermissionView != null)
                mNoPermissionView.setVisibility(View.GONE);
        }

        // mProgressContainer is the only view here used without a null check.
        mProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Wires a freshly created adapter into the list: fast-scroll visibility and colors, the touch
     * listener, the optional first-contact event, then a refresh on the UI thread.
     */
    protected void setupAdapter() {
        Log.d(TAG, "try setAdapter");
        if (this != null && adapter != null) {
            Log.d(TAG, "setAdapter");
            // After each data change, with fast scroll enabled, the scroller is hidden when the
            // filtered list is empty and shown otherwise; for example, a search matching nothing
            // gives 0 items and hides it.
            adapter.setDataChangeListener(new ContactAdapterBase.DataChangeListener() {
                @Override
                public void onDataChanged() {

                    if (fastScrollEnabled) {
                        if (adapter.getItemCount() == 0)
                            mFastScroller.setVisibility(View.INVISIBLE);
                        else
                            mFastScroller.setVisibility(View.VISIBLE);
                    }
                }
            });

            if (fastScrollEnabled) {
                mFastScroller.setVisibility(View.VISIBLE);
                mFastScroller.setHandleColor(getColor(colorSet.getPrimaryColor()));

                // Indicator
                mSectionTitleIndicator.setVisibility(View.VISIBLE);
                mSectionTitleIndicator.setIndicatorBackgroundColor(getColor(colorSet.getPrimaryColor()));
                mSectionTitleIndicator.setIndicatorTextColor(getColor(R.color.white));
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(adapter);
            final BaseContactListFragment fragment = this;
            // The previous touch listener is removed before a new one is added, so only one is
            // attached to the RecyclerView at a time.
            if (contactTouchListener != null) {
                mRecyclerView.removeOnItemTouchListener(contactTouchListener);
            }
            contactTouchListener = new ContactTouchListener(getActivity(), (View, position) -> {
                if(fragment != null) {
                    fragment.onContactClicked(View, position);
                }
            });
            mRecyclerView.addOnItemTouchListener(contactTouchListener);

            // Runs whether or not fastScrollEnabled is set: an adapter with no sections hides the
            // scroller, and any sections show it.
            if (adapter.getSections().length <= 0) {
                mFastScroller.setVisibility(View.GONE);
            } else
                mFastScroller.setVisibility(View.VISIBLE);

            // shouldSelectFirstContact is not defined here; when it returns true, the contact at
            // position 0 is announced as a ContactSelectedEvent.
            if (shouldSelectFirstContact()) {
                Log.d(TAG, "Try to get first contact");
                DeviceContact contact = adapter.getContact(0);
                safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new ContactSelectedEvent(contact, 0));
            }

            // The refresh is posted through the activity's UI thread; getActivity() must be
            // non-null at this point.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Marks the row in the adapter and records the position. A set listener receives either the
     * growing multi-select list or the single contact; without a listener, the selection goes out
     * as a ContactSelectedEvent carrying the position.
     */
    private void onContactClicked(View view, int position) {
        if (adapter != null) {
            adapter.select(position);
            selectedPosition = position;
            DeviceContact contact = adapter.getContact(position);
            if (listener != null) {
                if (multiSelect) {
                    selectedContacts.add(contact);
                    listener.onContactsSelected(selectedContacts);
                } else
                    listener.onContactSelected(contact);
            } else {
                Log.d(TAG, "Listener is null");
                safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new ContactSelectedEvent(contact, position));
            }
        } else {
            Log.d(TAG, "Adapter is null");
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.d(TAG, "onLoaderReset");
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Once set, taps are delivered to this listener and no ContactSelectedEvent is posted for
     * them.
     */
    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }

    // ===========================================================
    // Permissions
    // ===========================================================
    public String[] permissions = new String[]{android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS};
    /**
     * Used with permissionCallback and the permissions array when the settings link is tapped and
     * the permission can still be requested.
     */
    public int permissionRequestCode = 0;

    public PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public String onExplanationRequested(List<String> permissions) {
            Log.d(TAG, "onExplanationRequested");
            return getString(R.string.permission_explanation_contacts);
        }

        @Override
        public void onPermissionsGranted(List<String> permissions) {
            Log.d(TAG, "onPermissionsGranted " + permissions.toString());

            // Only READ_CONTACTS matters; a grant of WRITE_CONTACTS alone changes nothing. The
            // no-permission view is swapped for the no-contact text until the loader result
            // arrives.
            if (permissions.contains(android.Manifest.permission.READ_CONTACTS)) {

                if (mNoContactTextView != null && mNoPermissionView != null) {
                    mNoPermissionView.setVisibility(View.GONE);
                    mNoContactTextView.setVisibility(View.VISIBLE);
                }
                hasContactsPermission = true;
                startLoader();
            }
        }

        @Override
        public void onPermissionsDenied(List<String> permissions) {
            Log.d(TAG, "onPermissionsDenied " + permissions.toString());

            // A denial of READ_CONTACTS shows the permission placeholder again.
            if (permissions.contains(android.Manifest.permission.READ_CONTACTS)) {
                hasContactsPermission = false;
                showEmptyState();
                mProgressContainer.setVisibility(View.GONE);
            }
        }
    };

    // ===========================================================
    // Scroll listener
    // ===========================================================

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (dy > 0) {
                ActivityHelper activityHelper = new ActivityHelper(getActivity());
                applyHelper(activityHelper.getHelper());
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:

                    ActivityHelper activityHelper = new ActivityHelper(getActivity());
                    applyHelper(activityHelper.getHelper());

                    break;
            }
        }
    };

    /**
     * Re-checks the permission only while the placeholder is showing, which can start the loader
     * after a grant. It then re-announces the first contact if shouldSelectFirstContact allows and
     * the adapter has one; mPlaceholderContainer must already be found.
     */
    public void refresh() {

        if (mPlaceholderContainer.getVisibility() == View.VISIBLE && this != null) {
            updatePermissionState();
        }

        if(adapter != null && shouldSelectFirstContact()) {
            DeviceContact contact = adapter.getContact(0);
            if(contact != null) {
                safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(TextMeUp.getBus(), new ContactSelectedEvent(contact, 0));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this != null) {
            super.onSaveInstanceState(outState);
        }
        // Pairs with onCreate, which reads the same key back.
        outState.putInt("EXTRA_LOADER_ID", loaderId);
    }

    /**
     * When butterknife is disabled, it returns before binding, so no field is assigned and no
     * timing is recorded.
     */
    public static void safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            ButterKnife.bind(target, source);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Every event in this fragment goes through this wrapper to bus.c; when Otto is disabled the
     * event is dropped without any error.
     */
    public static void safedk_b_c_ede2a76b4376d4ac7d53a5f477deca8e(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
            bus.c(event);

        StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    public static void safedk_FragmentActivity_startActivity_40452baa28d8dc50ba21494cbf588cce(FragmentActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * A null intent yields a generated empty Intent; callers ignore the return value and rely on
     * addFlags changing the passed intent in place.
     */
    public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

}
