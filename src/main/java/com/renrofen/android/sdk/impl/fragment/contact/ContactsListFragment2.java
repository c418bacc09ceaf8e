/*
 * Shows the device's phone contacts in a list fragment, with a dialer button and a search box in
 * its toolbar. On resume, while no list adapter is set, a CursorLoader keyed by a caller-supplied
 * id queries the contacts provider. When its cursor arrives, an inner AsyncTask, which also serves
 * as the loader callbacks, walks the rows off the main thread and builds a list of DeviceContact.
 * It then installs a ContactsArrayAdapter and destroys the loader. Pausing cancels a pending or
 * running task and destroys the loader, so the next resume queries again as long as no adapter has
 * been set.
 */
package com.renrofen.android.sdk.impl.fragment.contact;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.StaleDataException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItemListener;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseListFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.impl.fragment.DialerFragment;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.event.SearchViewStateChangedEvent;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.list.adapter.BaseArrayAdapter;
import com.renrofen.android.sdk.widget.list.adapter.impl.ContactsArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsListFragment2 extends BaseListFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = ContactsListFragment2.class.getName();

    /**
     * Key for the loader id in saved state; onCreate reads it back so a recreated fragment reuses
     * the same loader id.
     */
    private static final String EXTRA_KEY_UNIQUE_ID = "EXTRA_KEY_UNIQUE_ID";

    /**
     * Key checked in onCreateView; when present, the adapter is rebuilt from the parcelable
     * DeviceContact list stored under it.
     */
    private static final String EXTRA_KEY_CONTACTS_LIST = "EXTRA_KEY_CONTACTS_LIST";

    /**
     * Read back in onCreate into mPreviouslySelectedSearchItem, with 0 as the default when the key
     * is absent.
     */
    private static final String STATE_PREVIOUSLY_SELECTED_KEY = "com.renrofen.contactslist.ui.SELECTED_ITEM";

    private ContactsArrayAdapter mContactArrayAdapter;

    private String mSearchTerm;

    private int mPreviouslySelectedSearchItem = 0;

    /**
     * Serves both as the LoaderManager id and as the id handed to each BuildContactListAsyncTask,
     * so the callbacks can recognise their own loader.
     */
    private int mLoaderId;

    /**
     * When true, contacts that fail the enabled check are still eligible to be added to the list
     * in doInBackground.
     */
    private boolean mShowUnTopUpAbleItem = false;

    /**
     * A null or empty enabled list lets every item pass the enabled test; a null disabled list
     * blocks nothing.
     */
    private List<String> mEnabledPrefixes;
    private List<String> mDisabledPrefixes;

    /**
     * Created lazily in onResume and replaced in onLoadFinished once finished, because an
     * AsyncTask instance can execute only once.
     */
    BuildContactListAsyncTask mBuildListAsyncTask;

    /**
     * Values are set directly on the instance, not through an arguments bundle. When the framework
     * recreates the fragment, only what onSaveInstanceState stored comes back, and the prefix
     * lists and show flag keep their field defaults.
     */
    public static ContactsListFragment2 newInstance(int uid, boolean showUnTopUpAble, final List<String> enabledPrefixes, final List<String> disabledPrefixes) {
        Log.d(TAG, "getInstance : UId -> " + uid);
        ContactsListFragment2 contactsListFragment = new ContactsListFragment2();
        contactsListFragment.mLoaderId = uid;
        contactsListFragment.mEnabledPrefixes = enabledPrefixes;
        contactsListFragment.mDisabledPrefixes = disabledPrefixes;
        contactsListFragment.mShowUnTopUpAbleItem = showUnTopUpAble;
        return contactsListFragment;
    }

    /**
     * Reports false in every case.
     */
    public boolean isInSearchMode() {
        return false;
    }

    public void collapseSearchView() {

    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull final Device.Screen.Orientation orientation) {
        // The search listener forwards each term to the list adapter's filter and reports expand
        // and collapse as SearchViewStateChangedEvent.
        return new FragmentDeclaration()
                .withMenu(new MenuDeclaration(R.menu.menu_contact_list)
                        .withMenuItems(
                                new ButtonMenuItem(R.id.menu_dialer, true),
                                new SearchMenuItem(R.id.menu_search, new SearchMenuItemListener() {
                                    @Override
                                    public void onSearchTermChanged(final String term) {
                                        final BaseArrayAdapter adapter = (BaseArrayAdapter) getListAdapter();
                                        if (adapter != null) {
                                            adapter.setFilter(term);
                                        }
                                    }

                                    @Override
                                    public void onMenuItemActionExpand(final MenuItem menuItem) {
                                        onSearchViewStateChanged(new SearchViewStateChangedEvent().expanded());
                                    }

                                    @Override
                                    public void onMenuItemActionCollapse(final MenuItem menuItem) {
                                        onSearchViewStateChanged(new SearchViewStateChangedEvent().collapsed());
                                    }

                                }, true)));
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull final Device.Screen.Orientation orientation) {
        // Binds the toolbar configuration to this fragment.
        return new FragmentConfiguration()
                .withToolBarConfiguration(new ToolBarConfiguration(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The dialer button opens DialerFragment as a dialog tagged DialerFragment.TAG; returning
        // true consumes the event, and every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_dialer) {
            final DialerFragment fragment = DialerFragment.getInstance();
            fragment.show(getFragmentManager(), DialerFragment.TAG);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored loader id replaces the value set in newInstance, so the loader lookup in
        // onResume uses the same id after recreation.
        if (savedInstanceState != null) {
            mSearchTerm = savedInstanceState.getString(SearchManager.QUERY);
            mPreviouslySelectedSearchItem =
                    savedInstanceState.getInt(STATE_PREVIOUSLY_SELECTED_KEY, 0);
            mLoaderId = savedInstanceState.getInt(EXTRA_KEY_UNIQUE_ID);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_KEY_CONTACTS_LIST)) {
            // Restore list
            mContactArrayAdapter = new ContactsArrayAdapter(getActivity(), 0, savedInstanceState.<DeviceContact>getParcelableArrayList(EXTRA_KEY_CONTACTS_LIST));
        }

        // The parent is passed only for layout parameters; false leaves attaching the view to the
        // fragment machinery.
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fast scroll suits long, sorted contact lists; clicks are routed to onItemClick.
        getListView().setFastScrollEnabled(true);
        getListView().setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading runs only while no adapter is installed; an existing task instance is kept
        // rather than replaced.
        if (getListAdapter() == null) {
            if (mBuildListAsyncTask == null) {
                mBuildListAsyncTask = new BuildContactListAsyncTask(mLoaderId);
            }

            // A loader already registered under this id is restarted only if stopped; otherwise
            // initLoader creates one through the task's onCreateLoader.
            Loader<Cursor> loader = getLoaderManager().getLoader(mLoaderId);

            if (loader == null) {
                getLoaderManager().initLoader(mLoaderId, null, mBuildListAsyncTask);
            } else {
                if (!loader.isStarted()) {
                    loader.startLoading();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The loader id is always saved; the search term is saved only when non-empty, so
        // onCreate's getString yields null otherwise.
        outState.putInt(EXTRA_KEY_UNIQUE_ID, mLoaderId);

        if (mContactArrayAdapter != null) {
        }

        if (!TextUtils.isEmpty(mSearchTerm)) {
            outState.putString(SearchManager.QUERY, mSearchTerm);
        }


        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // cancel(true) may interrupt the worker thread; doInBackground also checks isCancelled on
        // each row.
        if (!mBuildListAsyncTask.isCancelled()) {
            mBuildListAsyncTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        // Only a pending or running task is cancelled; a finished task has nothing left to stop.
        AsyncTask.Status status = mBuildListAsyncTask.getStatus();

        if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
            mBuildListAsyncTask.cancel(true);
        }

        // Destroying the loader releases its cursor; the next onResume recreates it through
        // initLoader while the adapter is still unset.
        getLoaderManager().destroyLoader(mLoaderId);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Looks up the clicked DeviceContact by its position in the adapter.
        DeviceContact item = (DeviceContact) mContactArrayAdapter.getItem(position);
    }


    /**
     * Example: enabled ["+1"] and disabled ["+1900"]: "+15551234" passes, "+19001234" matches both
     * and is rejected, and "+4412" matches no enabled prefix and is rejected.
     */
    private boolean isEnabled(String item) {
        // Is in the enabled prefix AND not in the disabled prefixes
        return (mEnabledPrefixes == null || mEnabledPrefixes.size() == 0 || isPrefixEnabled(item)) && !isPrefixDisabled(item);
    }

    /**
     * Requires mEnabledPrefixes to be non-null; isEnabled reaches this only after its null and
     * empty checks. The loop stops at the first matching prefix.
     */
    private boolean isPrefixEnabled(String item) {
        boolean enabled = false;
        for (String prefix : mEnabledPrefixes) {
            if (item.startsWith(prefix)) {
                enabled = true;
                break;
            }
        }
        return enabled;
    }

    /**
     * A null list means no prefix is disabled, so this returns false.
     */
    private boolean isPrefixDisabled(String item) {
        boolean disabled = false;
        if (mDisabledPrefixes != null) {
            for (String prefix : mDisabledPrefixes) {
                if (item.startsWith(prefix)) {
                    disabled = true;
                    break;
                }
            }
        }
        return disabled;
    }

    // ################  ~~Contacts Loader~~ ################ //

    static final String[] CONTACTS_PROJECTION = new String[]{
            ContactsContract.Data._ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Data.SORT_KEY_PRIMARY,
            ContactsContract.CommonDataKinds.Phone.TYPE
    };


    // The selection clause for the CursorLoader query. The search criteria defined here
    // restrict results to contacts that have a display name, are linked to visible groups
    // and have a phone number.
    static final String CONTACTS_SELECTION =
                    // The display name is not empty
                    ContactsContract.Data.DISPLAY_NAME + "<>'' AND "
                    // The contact is in a visible group
                    + ContactsContract.Data.IN_VISIBLE_GROUP + "=1 AND "
                    // The contact has a phone number
                    + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1";


    /**
     * One object both receives the cursor as loader callbacks and processes it as the AsyncTask,
     * which is why onLoadFinished can execute it directly.
     */
    private class BuildContactListAsyncTask extends
            AsyncTask<Cursor, Integer, ArrayList<DeviceContact>> implements
                    android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Shadows the outer mLoaderId and is fixed at construction, so a later change to the outer
         * field does not affect this instance.
         */
        int mLoaderId;

        private BuildContactListAsyncTask(int id) {
            mLoaderId = id;
        }


        @Override
        protected ArrayList<DeviceContact> doInBackground(Cursor... params) {

            // The cursor belongs to the loader that delivered it to onLoadFinished. Rows arrive in
            // SORT_KEY_PRIMARY order, and each row is compared with the previous row's lookup key,
            // so a contact's several numbers are grouped only when their rows are adjacent.
            final Cursor cursor = params[0];
            final ArrayList<DeviceContact> list = new ArrayList<>();

            try {
                if (cursor.moveToFirst()) {
                    // Selects the first-row branch below while it is 0.
                    int columnIndex = 0;
                    String previousName = null;
                    DeviceContact item = null;
                    do {

                        // Stops the walk after onPause or onDestroyView cancels the task; a
                        // cancelled AsyncTask delivers to onCancelled instead of onPostExecute.
                        if (isCancelled()) {
                            break;
                        }
                        // Holds the contact's lookup key rather than its name; equal keys on
                        // consecutive rows mean the same contact.
                        final String currentName =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                        final int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        // getTypeLabel maps the phone type code to a localized label, and the
                        // third argument is the label returned for a custom type. getActivity()
                        // requires the fragment to still be attached.
                        final String label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(getActivity().getResources(), type, "Unknown");

                        final String thumbnail = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI));

                        final boolean enabled = false;

                        if (columnIndex == 0) {
                            if (enabled) {

                            } else if (!enabled && mShowUnTopUpAbleItem) {

                            }

                        } else {

                            // The same key as the previous row means another number for the same
                            // contact. A new key means the previous contact is complete and is
                            // appended if eligible.
                            if (currentName.equals(previousName)) {
                                if (enabled) {

                                } else if (!enabled && mShowUnTopUpAbleItem) {

                                }

                            } else {
                                // Eligible means enabled or mShowUnTopUpAbleItem. With enabled
                                // false and the flag true the item is added; with both false it is
                                // skipped.
                                if (enabled || (!enabled && mShowUnTopUpAbleItem)) {
                                    list.add(item);
                                }
                            }
                        }
                        // Kept for the next row's lookup key comparison.
                        previousName = currentName;


                        // The last row has no following row to trigger the append in the new-key
                        // branch, so the final contact is flushed here.
                        if (cursor.isLast() && (enabled || (!enabled && mShowUnTopUpAbleItem))) {
                            list.add(item);
                        }

                    } while (cursor.moveToNext());


                }
            } catch (StaleDataException e) {
                // Thrown when the cursor is closed or replaced mid-walk, for example by
                // destroyLoader in onPause; cancelling routes the partial list to onCancelled.
                cancel(true);
                // Indicate abort
            }

            // An empty cursor yields an empty list, which onPostExecute still wraps in an adapter.
            return list;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(final ArrayList<DeviceContact> items) {

            // Runs on the main thread, so setting the adapter here is allowed.
            mContactArrayAdapter =
                    new ContactsArrayAdapter(getActivity(),
                            R.layout.list_contact_item, items);

            setListAdapter(mContactArrayAdapter);

            // Once the list is built the loader is no longer needed. Because an adapter now
            // exists, onResume will not start a new one.
            getLoaderManager().destroyLoader(mLoaderId);

        }

        // The following methods are implemented to query on the content provider
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            /*
			 * Takes action based on the ID of the Loader that's being created
			 */
            if (id == mLoaderId) {
                // Returns a new CursorLoader
                return new CursorLoader(
                        getActivity(),   // Parent activity context
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,        // Table to query
                        CONTACTS_PROJECTION,     // Projection to return
                        CONTACTS_SELECTION,            // Selection clause
                        null,            // No selection arguments
                        ContactsContract.Data.SORT_KEY_PRIMARY        // Sort order
                );
            }
            //Ignore
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // Callbacks for any other loader id are ignored.
            int id = loader.getId();
            if (id == mLoaderId) {

                // A build starts only while no adapter exists. getStatus refers to this callbacks
                // object: PENDING runs the task; FINISHED and RUNNING cancel any walk still running
                // on the old cursor and start a fresh task on the newly delivered one, because an
                // AsyncTask executes once.
                if (mContactArrayAdapter == null) {
                    AsyncTask.Status status = getStatus();
                    if (status == AsyncTask.Status.PENDING) {
                        mBuildListAsyncTask.execute(cursor);
                    } else if (status == AsyncTask.Status.FINISHED || status == AsyncTask.Status.RUNNING) {
                        mBuildListAsyncTask.cancel(true);
                        mBuildListAsyncTask = new BuildContactListAsyncTask(mLoaderId);
                        mBuildListAsyncTask.execute(cursor);
                    }

                }


            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // A reset for this id needs no cleanup, since the built list holds DeviceContact
            // objects rather than the cursor.
            int id = loader.getId();
            if (id == mLoaderId) {

            }
        }

    }
}
