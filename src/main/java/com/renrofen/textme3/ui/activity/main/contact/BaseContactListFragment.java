/*
 * Shows the device's contacts in a RecyclerView, filled from a CursorLoader whose query is chosen
 * by loaderId. Each onResume checks the contacts permission. With the permission it rebuilds the
 * loader, and onLoadFinished passes the cursor to handleCursor, which builds a ContactListAdapter
 * and wires it in setupAdapter. Without the permission, or when the cursor is empty,
 * showPlaceholder swaps the list for a message and hides search. Search text filters the adapter
 * in place. The sort dialog changes sortOrder and restarts the loader. Clicks go to a
 * ContactSelectionListener when one is set, otherwise they are posted on the bus.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.data.local.events.CallStateEvent;
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent;
import com.renrofen.textme3.data.local.event.SearchFilterEvent;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.custom.behavior.list.ItemClickListener;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.CursorRecyclerAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.picker.ContactListAdapter;
import com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuItem;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuListener;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * A fragment representing a list of Items.
 */
public class BaseContactListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "BaseContactListFragment";


    @Subscribe
    public void onSearchFilterFullyMatched(SearchFilterEvent event) {
    }

    public enum DisplayMode {
        SIMPLE, DETAILED;
    }

    @BindView(R.id.permission_container)
    RelativeLayout mPlaceholderContainer;

    /**
     * Sort choice shared by onCreateLoader (query order, used by loader 455 only) and every new
     * ContactListAdapter. It defaults to DISPLAY_NAME and is changed only by the sort dialog.
     */
    CursorRecyclerAdapter.ContactSelectionCallback sortOrder = CursorRecyclerAdapter.ContactSelectionCallback.DISPLAY_NAME;

    public static final String EXTRA_LOADER_ID = "EXTRA_LOADER_ID";

    protected DisplayMode displayMode;

    /**
     * Selects both the query in onCreateLoader and the adapter section mode in handleCursor. It is
     * saved in onSaveInstanceState and restored in onCreate. With the default 0, onCreateLoader
     * takes its final else branch.
     */
    protected int loaderId = 0;

    /**
     * When true, each click appends to contacts and reports the whole list; otherwise only the
     * clicked contact is reported.
     */
    protected boolean isMultiSelect = false;
    protected boolean showToolbar;
    protected boolean showSectionHeaders = false;
    protected boolean showFastScroller = true;
    protected boolean isRefreshing = false;
    protected boolean isDirty = false;

    protected int layoutResId = R.layout.fragment_contact_list;

    protected int menuResId = R.menu.menu_contact_list;
    /**
     * Kept from onCreateOptionsMenu so that handleCursor and showPlaceholder can show or hide the
     * search item later. It stays null until the menu is created, and both callers check for that.
     */
    protected Menu menu;

    /**
     * Set by checkPermissionAndLoad and by permissionCallback. It gates the sort dialog and
     * decides whether showPlaceholder shows the permission message or the no-contact message.
     */
    boolean hasContactPermission = false;


    /**
     * Runs on every onResume and from refreshFirstContact. With READ_CONTACTS granted it forces a
     * fresh query; without it, the placeholder is shown in its no-permission form.
     */
    public void checkPermissionAndLoad() {
        PermissionManager.getInstance();
        if (PermissionManager.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            hasContactPermission = true;
            reloadContacts();
        } else {
            hasContactPermission = false;
            showPlaceholder();
        }
    }

    /**
     * Receives clicks from onContactClicked when set through setListener: a single contact
     * normally, or the growing list when isMultiSelect is true.
     */
    public interface ContactSelectionListener {

        void onContactSelected(DeviceContact contact);

        void onContactsSelected(List<DeviceContact> contacts);

    }

    protected ColorSet colorSet = ColorSet.getDefault();

    protected BaseContactListFragment.ContactSelectionListener listener;

    /**
     * Multi-select accumulator. onContactClicked only appends to it, so the same contact clicked
     * twice appears twice.
     */
    private List<DeviceContact> contacts = new ArrayList<>();
    private int selectedPosition = -1;
    private boolean isLoadPending = false;
    private boolean isSelectable = false;
    private SearchMenuItem searchController;

    private ItemClickListener itemClickListener;

    @BindView(R.id.permission_settings)
    TextView mPermissionSettingsTextView;

    @BindView(R.id.permission_explanation)
    TextView mPermissionExplanationTextView;

    @BindView(R.id.no_permission)
    LinearLayout mNoPermissionView;

    @BindView(R.id.no_content)
    TextView mNoContactTextView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    @BindView(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller mFastScroller;

    @BindView(R.id.fast_scroller_section_title_indicator)
    ContactsSectionIndicator mSectionTitleIndicator;

    @BindView(R.id.progressContainer)
    LinearLayout mProgressContainer;

    private ContactListAdapter adapter;

    /**
     * Both contact permissions are requested together when the settings link is touched.
     */
    public String[] contactPermissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    public int permissionRequestCode = 0;

    /**
     * Handles the results of requestPermissions issued from the settings link's touch listener.
     * Only READ_CONTACTS matters here; a result touching only WRITE_CONTACTS changes nothing.
     */
    public PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public String getRationale(List<String> permissions) {
            Log.d(TAG, "onExplanationRequested");
            return getString(R.string.permission_explanation_contacts);
        }

        @Override
        public void onGranted(List<String> grantedPermissions) {

            Log.d(TAG, "onPermissionsGranted " + grantedPermissions.toString());

            if (grantedPermissions.contains(Manifest.permission.READ_CONTACTS)) {

                // The views can be null if the result arrives before initViews ran. The null check
                // skips the swap but still reloads.
                if (mNoContactTextView != null && mNoPermissionView != null) {
                    mNoPermissionView.setVisibility(View.GONE);
                    mNoContactTextView.setVisibility(View.VISIBLE);
                }

                hasContactPermission = true;
                reloadContacts();
            }

        }

        @Override
        public void onDenied(List<String> deniedPermissions) {

            Log.d(TAG, "onPermissionsDenied " + deniedPermissions.toString());

            // Unlike showPlaceholder's callers, this path hides the progress container itself.
            // mProgressContainer is assumed bound by then.
            if (deniedPermissions.contains(Manifest.permission.READ_CONTACTS)) {
                hasContactPermission = false;
                showPlaceholder();
                mProgressContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds the callbacks for the search menu item. Query changes filter the current adapter.
     * Expand and collapse post a FlaggedLabelEvent tagged with TAG: marked flagged on expand,
     * unmarked on collapse.
     */
    public SearchMenuListener createSearchQueryListener() {
        return new SearchMenuListener() {

            @Override
            public void onQueryChanged(String query) {

                // The filter works on the adapter already built. If no cursor has loaded yet,
                // typing does nothing and is not replayed later.
                if (adapter != null) {
                    adapter.setFilterText(query);

                    // An empty or null query first goes through setFilterText and then clearFilter, so
                    // clearing the search box restores the full list.
                    if (query == null || query != null && query.isEmpty()) {
                        adapter.clearFilter();
                    }
                }
            }

            @Override
            public void onMenuItemExpanded(MenuItem item) {
                TextMeUp.getBus().post(new FlaggedLabelEvent(TAG).markFlagged());
            }

            @Override
            public void onMenuItemCollapsed(MenuItem item) {
                TextMeUp.getBus().post(new FlaggedLabelEvent(TAG));
            }

        };
    }

    /**
     * initLoader alone would reuse an existing loader and hand back its cached cursor. Destroying
     * it first forces onCreateLoader to run again, so each resume re-queries the contacts.
     */
    private void reloadContacts() {
        getLoaderManager().destroyLoader(loaderId);
        getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkPermissionAndLoad();

        // The toolbar is only found in initViews when showToolbar is true, so this event never
        // carries a toolbar that was never looked up.
        if(showToolbar) {
            TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.contacts).withBackButton());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Restores the id saved by onSaveInstanceState. Without the key, the field's current value
        // stays.
        if (bundle != null && bundle.containsKey(EXTRA_LOADER_ID)) {
            loaderId = bundle.getInt(EXTRA_LOADER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(layoutResId, container, false);

        // This fragment has a menu
        setHasOptionsMenu(true);

        // Init views
        initViews(v, R.id.recycler_view);

        // The settings view may be absent from layoutResId's layout, in which case no touch
        // handling is attached.
        if(mPermissionSettingsTextView != null)
        {
            mPermissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // If WRITE_CONTACTS is already held, the permissions are requested again
                    // through permissionCallback; otherwise the app's system settings page is
                    // opened. The handler runs for every MotionEvent it receives.
                    if(PermissionManager.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)){
                        requestPermissions(permissionCallback, permissionRequestCode, contactPermissions);
                    } else {
                        // We don't have the permission, start settings
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getActivity().startActivity(intent);
                    }

                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }
            });
        }

        return v;
    }

    /**
     * Binds the annotated fields with ButterKnife, then applies the same RecyclerView, layout
     * manager, fast scroller and scrollListener setup that initViews does.
     */
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);

        mRecyclerView.setHasFixedSize(true);

        // initialize your RecyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // initialize the fast scroller widget
        mFastScroller.setRecyclerView(mRecyclerView);

        mFastScroller.setSectionIndicator(mSectionTitleIndicator);
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(menuResId, menu);

        // Loader 460 hides the sort entry; for that id the query in onCreateLoader has a fixed
        // sort_key order, which sortOrder does not change.
        if (menu != null && loaderId == 460) {
            MenuItem item = menu.findItem(R.id.menu_sort);
            item.setVisible(false);
        }

        this.menu = menu;

        // Add search menu
        this.searchController = new SearchMenuItem(R.id.menu_search, createSearchQueryListener(), true).setColorId(com.renrofen.textme3.R.color.white);
        // Search needs the Activity to bind to the menu, so this runs only once the menu exists.
        // Its listener comes fresh from createSearchQueryListener.
        searchController.bindMenu(getActivity(), menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the RESUME posted in onDetach, so the call bus sees a PAUSE for as long as
        // this fragment is attached.
        TextMeUp.getCallBus().post(new CallStateEvent(CallStateEvent.CallAction.PAUSE));
    }

    @Override
    public void onDetach() {
        super.onDetach();

        TextMeUp.getCallBus().post(new CallStateEvent(CallStateEvent.CallAction.RESUME));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The loader is only stopped, not destroyed, so the LoaderManager keeps it; the next
        // reloadContacts destroys and recreates it anyway.
        Loader<Cursor> loader = getLoaderManager().getLoader(loaderId);
        if (loader != null) {
            loader.stopLoading();
        }
    }

    protected void initViews(View rootView, @IdRes int recyclerViewId) {

        mRecyclerView = rootView.findViewById(recyclerViewId);

        // The toolbar and app bar are looked up only when showToolbar is set, and the app bar is
        // made visible then. Otherwise toolbar stays null.
        if(showToolbar) {
            toolbar = rootView.findViewById(R.id.toolbar);
            appBarLayout = rootView.findViewById(R.id.toolbar_layout);
            appBarLayout.setVisibility(View.VISIBLE);
        }

        // These fields are filled by findViewById here rather than by ButterKnife, so they are set
        // even though onCreateView never calls ButterKnife.bind.
        mFastScroller = rootView.findViewById(R.id.fast_scroller);
        mSectionTitleIndicator = rootView.findViewById(R.id.fast_scroller_section_title_indicator);
        mPlaceholderContainer = rootView.findViewById(R.id.permission_container);

        mNoContactTextView = rootView.findViewById(R.id.no_content);

        if (mNoContactTextView != null) {
            mNoContactTextView.setText(getString(R.string.no_contact));
        }

        mNoPermissionView = rootView.findViewById(R.id.no_permission);

        mPermissionExplanationTextView = rootView.findViewById(R.id.permission_explanation);

        if (mPermissionExplanationTextView != null) {
            mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_contacts));
        }

        mPermissionSettingsTextView = rootView.findViewById(R.id.permission_settings);
        mProgressContainer = rootView.findViewById(R.id.progressContainer);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A fresh LinearLayoutManager is created per view, since a layout manager cannot be shared
        // between RecyclerViews.
        mRecyclerView.setLayoutManager(layoutManager);

        // initialize the fast scroller widget
        mFastScroller.setRecyclerView(mRecyclerView);
        mFastScroller.setSectionIndicator(mSectionTitleIndicator);
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        // Both scroll listeners are added on each call; calling initViews twice on the same
        // RecyclerView would register them twice.
        mRecyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * Closes the soft keyboard in two cases: a drag begins, or the list moves with positive dy.
     * Either case alone is enough; the two checks do not depend on each other.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                // Scrolling up, close keyboard
                configureKeyboard(new KeyboardConfiguration(getActivity()).withKeyboardClosed());
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Dragging started, close keyboard
                configureKeyboard(new KeyboardConfiguration(getActivity()).withKeyboardClosed());
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The dialer item returns true right away. The sort item shows its dialog and then falls
        // through to the superclass result.
        if (item.getItemId() == R.id.menu_dialer) {
            DialpadFragment dialpadFragment = DialpadFragment.newInstance();
            dialpadFragment.show(getFragmentManager(), DialpadFragment.TAG);
            return true;
        } else if (item.getItemId() == R.id.menu_sort) {
            // Open sort dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
            // The dialog items come from R.array.sortActions by index: 0 chooses DISPLAY_NAME and
            // 1 chooses FAMILY_NAME. Any other index does nothing.
            builder.setItems(R.array.sortActions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {
                        case 0:

                            // Without the permission the choice is ignored, sortOrder stays
                            // unchanged and nothing reloads.
                            if (hasContactPermission == true) {
                                if (searchController != null) {
                                    searchController.collapseSearch();
                                }

                                sortOrder = CursorRecyclerAdapter.ContactSelectionCallback.DISPLAY_NAME;
                                // restartLoader discards the existing loader, so onCreateLoader
                                // runs again with the new sortOrder. handleCursor then builds a
                                // new adapter with it.
                                getLoaderManager().restartLoader(loaderId, null, BaseContactListFragment.this);
                            }
                            break;
                        case 1:

                            if (hasContactPermission == true) {

                                if (searchController != null) {
                                    searchController.collapseSearch();
                                }

                                sortOrder = CursorRecyclerAdapter.ContactSelectionCallback.FAMILY_NAME;
                                getLoaderManager().restartLoader(loaderId, null, BaseContactListFragment.this);
                            }
                            break;
                    }
                }
            });
            builder.show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        // Only the fragment's own loaderId gets a loader; any other id falls through to the null
        // at the end.
        if (id == loaderId) {
            // Each known id picks a URI, a projection, a mimetype-based selection and a sort
            // column. Ids 457 and 458 use PROJECTION; 459, 460 and the default branch use
            // PROJECTION_BASIC_INFO; 455 uses MODIFIED_PROJECTION_BASIC_INFO.
            if (loaderId == 457) {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, "sort_key");
            } else if (loaderId == 461) {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2')",
                        null, "sort_key");
            } else if (loaderId == 455) {
                // Only this branch follows sortOrder. For example, after picking item 1 in the
                // sort dialog (FAMILY_NAME), the query orders by sort_key_alt; with the default
                // DISPLAY_NAME it orders by sort_key.
                String sortColumn = sortOrder == CursorRecyclerAdapter.ContactSelectionCallback.DISPLAY_NAME ? "sort_key" : "sort_key_alt";
                return new CursorLoader(getActivity(),
                        ContactsContract.Data.CONTENT_URI, DeviceContact.Contract.Data.MODIFIED_PROJECTION_BASIC_INFO,
                        "(in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/name') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, sortColumn);
            } else if (loaderId == 458) {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION,
                        "(mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, "sort_key");
            } else if (loaderId == 459) {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'", null, "sort_key");
            } else if (loaderId == 460) {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "(mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, "sort_key");
            } else {
                return new CursorLoader(getActivity(),
                        DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, "sort_key");
            }
        }

        return null;
    }

    public void handleCursor(Loader<Cursor> loader, Cursor cursor) {
        // Cursors from a loader with another id are ignored entirely, including the progress
        // container.
        if (loader.getId() == loaderId) {

            if (cursor != null) {
                Log.d(TAG, "Cursor count:" + cursor.getCount());
                // A null cursor and a zero-row cursor are treated the same way: the placeholder is
                // shown and no adapter is built. Any previous adapter stays in place.
                if (cursor.getCount() > 0) {
                    // The id picks the adapter's multi-section flag: true only for 457, 458 and
                    // 461, false for every other id.
                    if (loaderId == 455 || loaderId == 459 || loaderId == 456 || loaderId == 460) {
                        adapter = new ContactListAdapter(cursor, false /* isMultiSection*/, showSectionHeaders, colorSet, sortOrder);
                    } else if (loaderId == 457 || loaderId == 458 || loaderId == 461) {
                        adapter = new ContactListAdapter(cursor, true /* isMultiSection*/, showSectionHeaders, colorSet, sortOrder);
                    } else {
                        adapter = new ContactListAdapter(cursor, false /* isMultiSection*/, showSectionHeaders, colorSet, sortOrder);
                    }
                    setupAdapter();

                    // Only the container is hidden here. setupAdapter makes the RecyclerView
                    // visible again after showPlaceholder hid it.
                    mPlaceholderContainer.setVisibility(View.GONE);

                    // Search is reshown only when rows arrived, undoing the hide done by
                    // showPlaceholder.
                    MenuItem search = menu != null ? menu.findItem(R.id.menu_search) : null;
                    if (search != null) {
                        search.setVisible(true);
                    }
                } else {
                    showPlaceholder();
                }
            } else {
                showPlaceholder();
            }

            // Runs for both outcomes, so the spinner goes away whether contacts or a placeholder
            // end up shown.
            mProgressContainer.setVisibility(View.GONE);

        }
    }


    /**
     * Hides the list and search, then shows one of two messages. Without the permission it shows
     * the no-permission view with a settings link. With the permission it shows the no-contact
     * text.
     */
    private void showPlaceholder() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }

        if (mPlaceholderContainer != null) {
            mPlaceholderContainer.setVisibility(View.VISIBLE);
        }

        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_search);
            // Search is hidden whenever the placeholder shows; a later load with contacts shows
            // it again.
            item.setVisible(false);
        }

        // The link label depends on WRITE_CONTACTS: enable_permission when it is held,
        // link_settings otherwise. This matches the branch the touch listener takes.
        if (hasContactPermission == false) {
            if (mPermissionSettingsTextView != null) {
                if(PermissionManager.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)){
                    mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
                } else {
                    mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
                }
            }

            if (mNoPermissionView != null) {
                mNoPermissionView.setVisibility(View.VISIBLE);
            }

            if (mNoContactTextView != null) {
                mNoContactTextView.setVisibility(View.GONE);
            }
        } else {
            if (mNoContactTextView != null) {
                mNoContactTextView.setVisibility(View.VISIBLE);
            }

            if (mNoPermissionView != null) {
                mNoPermissionView.setVisibility(View.GONE);
            }
        }

        // Unlike the other views, mProgressContainer is used without a null check, so it must
        // already be bound.
        mProgressContainer.setVisibility(View.GONE);
    }


    protected void setupAdapter() {
        Log.d(TAG, "try setAdapter");

        if (adapter != null) {
            Log.d(TAG, "setAdapter");

            // Filtering republishes the adapter's rows. This listener hides the fast scroller
            // (INVISIBLE) when a filter leaves zero items and shows it otherwise, but only when
            // showFastScroller is set.
            adapter.setResultsListener(new CursorRecyclerAdapter.OnDataChangedListener() {
                @Override
                public void onPublished() {
                    if(showFastScroller) {
                        if (adapter.getItemCount() == 0) {
                            mFastScroller.setVisibility(View.INVISIBLE);
                        } else {
                            mFastScroller.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

            // The handle and the indicator use colorSet's primary color, and the indicator text is
            // white.
            if(showFastScroller) {
                mFastScroller.setVisibility(View.VISIBLE);
                mFastScroller.setHandleColor(getPixelSize(colorSet.getPrimaryColorId()));
                mSectionTitleIndicator.setVisibility(View.VISIBLE);
                mSectionTitleIndicator.setIndicatorBackgroundColor(getPixelSize(colorSet.getPrimaryColorId()));
                mSectionTitleIndicator.setIndicatorTextColor(getPixelSize(com.renrofen.textme3.R.color.white));
            }

            mRecyclerView.setVisibility(View.VISIBLE);

            // Each load creates a new adapter. The old ItemClickListener is swapped out so a click
            // runs onContactClicked only once against the current adapter.
            mRecyclerView.setAdapter(adapter);
            // The previous click listener is removed before a new one is added, so only one is
            // attached at a time.
            if (itemClickListener != null) {
                mRecyclerView.removeOnItemTouchListener(itemClickListener);
            }
            itemClickListener = new ItemClickListener(getActivity(), (view, position) -> {

                onContactClicked(view, position);

            });
            mRecyclerView.addOnItemTouchListener(itemClickListener);

            // This check runs regardless of showFastScroller. For example, an adapter with zero
            // sections sets the scroller to GONE, and one or more sections set it to VISIBLE.
            if (adapter.getSections().length <= 0) {

                mFastScroller.setVisibility(View.GONE);
            } else {

                mFastScroller.setVisibility(View.VISIBLE);
            }

            // Row 0 is posted as the first contact. Unlike refreshFirstContact, this path posts it
            // without checking it for null.
            if (isConnectedAndEnabled()) {
                // Refresh first contact
                Log.d(TAG, "Try to get first contact");
                DeviceContact contact = adapter.getContact(0);
                TextMeUp.getBus().post(new ContactSlot(contact, 0));
            }

            // Refresh the list on the UI thread
            getActivity().runOnUiThread(new Runnable() {
                // runOnUiThread runs the Runnable at once when already on the UI thread, otherwise
                // it posts it.
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * Marks the clicked row as selected in the adapter and records its position, then hands the
     * contact at that position to the listener or to the bus.
     */
    private void onContactClicked(View view, int position) {

        if (adapter != null) {
            adapter.setSelectedPosition(position);
            selectedPosition = position;

            DeviceContact contact = adapter.getContact(position);

            if (listener != null) {
                if (isMultiSelect) {
                    // Multiple selections
                    contacts.add(contact);
                    // The same list instance is passed each time, so the listener sees every
                    // contact clicked so far, in click order.
                    listener.onContactsSelected(contacts);
                } else {
                    listener.onContactSelected(contact);
                }
            } else {
                // Without a listener, the click is posted as a ContactSlot carrying the clicked
                // position instead.
                Log.d(TAG, "Listener is null");
                TextMeUp.getBus().post(new ContactSlot(contact, position));
            }
        } else {
            Log.d(TAG, "Adapter is null");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader,
                               Cursor cursor) {
        // All loader results go through handleCursor, which also filters by loader id.
        handleCursor(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        // The adapter is detached after a reset, so its closed cursor is no longer read.
        loader.getId();
        // The RecyclerView is detached before the field is cleared, so later search queries and
        // clicks see a null adapter and do nothing.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        adapter = null;
    }

    /**
     * Only stores the flag; no other shown method reads isSelectable.
     */
    public void setSelectable(boolean selectable) {
        this.isSelectable = selectable;
    }

    /**
     * A non-null listener replaces the bus post in onContactClicked. Passing null restores it.
     */
    public void setListener(BaseContactListFragment.ContactSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * If the placeholder is showing, the permission is checked again and a load is attempted. The
     * first contact is then reposted when an adapter exists and isConnectedAndEnabled is true.
     */
    public void refreshFirstContact() {
        // mPlaceholderContainer must already be bound, since it is read without a null check.
        if(mPlaceholderContainer.getVisibility() == View.VISIBLE){
            checkPermissionAndLoad();
        }

        if (adapter != null && isConnectedAndEnabled()) {
            // Refresh first contact
            DeviceContact contact = adapter.getContact(0);
            if (contact != null)
                TextMeUp.getBus().post(new ContactSlot(contact, 0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that onCreate restores the same query after the fragment is recreated.
        outState.putInt(EXTRA_LOADER_ID, loaderId);
    }

}
