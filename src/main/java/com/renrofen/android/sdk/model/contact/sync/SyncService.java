/*
 * Runs a contact sync adapter behind an Android service. The framework binds to the service, gets
 * the binder of one shared SyncAdapterImpl, and calls onPerformSync on a worker thread. Each sync
 * reads a numeric marker kept in the account's user data. A marker of 0 sends every device contact
 * for friend discovery; any other value sends only dirty raw contacts. The server's friend map is
 * then merged into local AppContact records, dirty flags are cleared and the marker is
 * incremented. Static helpers make the account syncable and request, check or cancel syncs, and
 * bus events pause and resume a running fetch.
 */
package com.renrofen.android.sdk.model.contact.sync;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.contact.ContactApiService;
import com.renrofen.android.sdk.api.contact.request.DiscoverFriendsRequest;
import com.renrofen.android.sdk.api.contact.response.DiscoverFriendsResponse;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.textme3.data.local.service.base.AbstractBaseService;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.entity.contact.RawContact;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;
import com.renrofen.android.sdk.sync.SyncEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncService extends AbstractBaseService {

    private static final String TAG = SyncService.class.getName();

    /**
     * Key under which the sync counter is stored in the account's user data, as a decimal string.
     */
    private static final String SYNC_MARKER_KEY = "com.renrofen.marker";

    /**
     * Static, so every bind of any service instance hands out the same adapter and the cancel and
     * pause state lives in one object.
     */
    private static SyncAdapterImpl sSyncAdapter = null;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
        // Registering lets onSyncEvent receive SyncEvent posts. The unregister in onDestroy pairs
        // with it so the bus stops delivering to a destroyed service.
        TextMeUp.getContactApiBus().register(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        TextMeUp.getContactApiBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // The framework drives syncing through this binder. All sync work runs in SyncAdapterImpl,
        // not in the service.
        return getSyncAdapter().getSyncAdapterBinder();
    }

    /**
     * Creates the adapter on first use and returns the same instance afterwards.
     */
    private SyncAdapterImpl getSyncAdapter() {
        Log.d(TAG, "getSyncAdapter");
        if (sSyncAdapter == null)
            sSyncAdapter = new SyncAdapterImpl(this);
        return sSyncAdapter;
    }

    /**
     * Marks the account syncable before enabling automatic sync and optionally requesting one.
     * This undoes the syncable state of 0 that cancelSync leaves behind, which would otherwise
     * keep syncs from running.
     */
    public static void init(Context aContext, boolean performInitialSync) {
        Log.i(TAG, "init");
        setSyncable(aContext, true);
        setSyncAutomatically(aContext, true);
        if (performInitialSync)
            requestSync(aContext);
    }

    public static void requestSync(Context aContext) {
        Log.d(TAG, "requestSync");

        if (aContext != null) {
            // Without READ_CONTACTS the request is only logged and dropped. onPerformSync also
            // requires WRITE_CONTACTS before it does any work.
            if (PermissionManager.isPermissionAlreadyGranted(aContext, Manifest.permission.READ_CONTACTS)) {
                Bundle extras = new Bundle();
                // MANUAL and EXPEDITED ask the framework to run this sync right away, ahead of
                // queued syncs and regardless of the auto-sync setting.
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                ContentResolver.requestSync(AuthenticationManager.getAccount(aContext), aContext.getString(R.string.sync_authority), extras);
            } else {
                Log.i(TAG, "Unable to requestSync - READ_CONTACTS permission not granted yet");
            }
        } else {
            Log.e(TAG, "Unable to requestSync -> context is null");
        }
    }

    public static boolean isSyncActive(Context aContext) {
        return ContentResolver.isSyncActive(AuthenticationManager.getAccount(aContext), aContext.getString(R.string.sync_authority));
    }

    public static void cancelSync(Context aContext) {
        // Acts only while a sync is running. It turns syncable off first and then cancels, which
        // leads the framework to call onSyncCanceled and raise mCanceled. The account stays
        // unsyncable until init or setSyncable(true) is called.
        if (isSyncActive(aContext)) {
            Log.d(TAG, "cancelSync");
            setSyncable(aContext, false);
            ContentResolver.cancelSync(AuthenticationManager.getAccount(aContext), aContext.getString(R.string.sync_authority));
        } else {
            Log.d(TAG, "sync isn't active");
        }
    }

    public static void setSyncable(Context aContext, boolean syncable) {
        Log.i(TAG, "setSyncable");
        // The framework API takes an int rather than a boolean, so true maps to 1 and false to 0.
        int boolSyncable;
        if (syncable)
            boolSyncable = 1;
        else
            boolSyncable = 0;
        Log.d(TAG, "syncable " + boolSyncable);
        ContentResolver.setIsSyncable(AuthenticationManager.getAccount(aContext), aContext.getString(R.string.sync_authority), boolSyncable);
    }

    public static void setSyncAutomatically(Context aContext, boolean b) {
        Log.i(TAG, "setSyncAutomatically");
        ContentResolver.setSyncAutomatically(AuthenticationManager.getAccount(aContext), aContext.getString(R.string.sync_authority), b);
    }

    /**
     * Full discovery, used when the marker is 0, sends every device contact in one request. It
     * returns null when no contacts are found or the call throws. onPerformSync then skips
     * fetchFriends, so the marker stays at 0 and the next sync tries full discovery again.
     */
    @Nullable
    private static DiscoverFriendsResponse discoverAllFriends(@NonNull Context mContext) {
        Log.d(TAG, "discoverAllFriends");
        android.os.Process.setThreadPriority(9);
        List<DeviceContact> contactList = DeviceContact.getAll(mContext);

        try {
            if (contactList != null && contactList.size() > 0) {
                Log.d(TAG, "discover " + contactList.size() + " Friends ");
                return ContactApiService.discoverFriends(new DiscoverFriendsRequest(mContext, TextMeUp.getContactApiBus(), contactList));
            } else {
                Log.d(TAG, "No contacts found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Incremental discovery, used once the marker is non-zero, sends only raw contacts flagged
     * dirty. It returns null when there are none or on an exception. Nothing is fetched in that
     * case, so the dirty flags and the marker stay unchanged. The request constructor takes its
     * arguments in the opposite order from discoverAllFriends.
     */
    @Nullable
    private static DiscoverFriendsResponse discoverDirtyFriends(@NonNull Context mContext) {
        Log.d(TAG, "discoverDirtyFriends");
        android.os.Process.setThreadPriority(9);
        List<RawContact> contactList = RawContact.getDirtyContacts(mContext);

        try {
            if (contactList != null && contactList.size() > 0) {
                Log.d(TAG, "discover " + contactList.size() + " Friends ");
                return ContactApiService.discoverFriends(new DiscoverFriendsRequest(mContext, contactList, TextMeUp.getContactApiBus()));
            } else {
                Log.d(TAG, "no contacts found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Forwards bus events to the shared adapter so PAUSE and RESUME reach the thread running
     * fetchFriends.
     */
    @Subscribe
    public void onSyncEvent(SyncEvent event) {
        getSyncAdapter().onSyncEvent(event);
    }

    public static long getServerSyncMarker(Context context) {
        AccountManager am = AccountManager.get(context);
        String marker = am.getUserData(AuthenticationManager.getAccount(context), SYNC_MARKER_KEY);
        // A missing or empty value counts as 0, which is what selects full discovery.
        // Long.parseLong throws on non-numeric text; setServerSyncMarker writes the value with
        // Long.toString.
        if (!TextUtils.isEmpty(marker))
            return Long.parseLong(marker);
        else
            return 0;
    }

    public static void setServerSyncMarker(Context context, long marker) {
        Log.d(TAG, "set Server SyncMarker : " + marker);
        AccountManager am = AccountManager.get(context);
        am.setUserData(AuthenticationManager.getAccount(context), SYNC_MARKER_KEY, Long.toString(marker));
    }

    /**
     * Builds one dirty-flag update for each contact that is dirty and not deleted, then applies
     * them all as one batch. Deleted contacts are only logged, and null entries are logged and
     * skipped. A null or empty list does nothing, not even an empty batch.
     */
    public static void clearSyncFlags(Context context, List<RawContact> dirtyContacts) {
        Log.i(TAG, "try Clearing Sync Flags");
        if (dirtyContacts != null && dirtyContacts.size() > 0) {

            List<RawContact> localDirtyContacts = dirtyContacts;
            Log.i(TAG, "*** Clearing Sync-related Flags");
            BatchOperation batchOperation = new BatchOperation(context);

            for (RawContact dirtyContact : localDirtyContacts) {

                if (dirtyContact != null) {
                    if (dirtyContact.isDeleted()) {
                        Log.i(TAG, "Deleting contact: " + Long.toString(dirtyContact.getRawContactId()));
                    } else if (dirtyContact.isDirty()) {
                        Log.i(TAG, "Clearing dirty flag for: " + dirtyContact.getDisplayName());
                        clearDirtyFlag(context, dirtyContact.getRawContactId(), batchOperation);
                    }
                } else {
                    Log.wtf(TAG, "RawContact is null");
                }
            }
            // The operations built in clearDirtyFlag are handed this batch and applied only by
            // this call.
            batchOperation.execute();
        }
    }

    /**
     * Builds an update that sets dirty to false on the raw contact's URI; for example, id 42
     * appends /42 to RawContacts.CONTENT_URI. The operation is built against the caller's
     * batchOperation, which clearSyncFlags executes once after its loop.
     */
    private static void clearDirtyFlag(Context context, long rawContactId, BatchOperation batchOperation) {

        Log.i(TAG, "clearDirtyFlag");

        final RawContactOperations rawContactOp = RawContactOperations.update(context, rawContactId, true, batchOperation);

        Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId);

        rawContactOp.updateDirtyFlag(false, rawContactUri);
    }

    /**
     * Shared sync state lives here. mCanceled is raised by the framework's cancel callback and
     * checked between the steps of fetchFriends. mPaused is raised by a PAUSE event and cleared
     * by a RESUME event, which also wakes the wait on the RESUME monitor.
     */
    private static class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        /**
         * Used only as the monitor that onSyncEvent notifies and fetchFriends waits on. The RESUME
         * case label in onSyncEvent refers to the event action, not this field.
         */
        private static final String RESUME = "LOCK";
        private Context mContext;
        private volatile boolean mCanceled = false;
        volatile boolean mPaused = false;

        public SyncAdapterImpl(Context context) {
            // The true argument is autoInitialize: the framework marks the account syncable for
            // this authority when its syncable state is still unknown.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            Log.d(TAG, "onPerformSync");
            mCanceled = false;

            if (mContext != null) {

                if (PermissionManager.isPermissionsAlreadyGranted(mContext, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
                    try {

                        Log.i(TAG, "performSync for account: " + account.toString());

                        DiscoverFriendsResponse response = null;

                        // The marker chooses the path. On the first run it is 0 and
                        // discoverAllFriends runs; after fetchFriends stores 1, later runs take
                        // the dirty-contact path.
                        long syncMarker = getServerSyncMarker(mContext);
                        Log.d(TAG, "getServerSyncMarker " + syncMarker);

                        if (mContext != null) {
                            if (syncMarker == 0) {
                                response = discoverAllFriends(mContext);
                            } else {
                                response = discoverDirtyFriends(mContext);
                            }
                        } else {
                            Log.e(TAG, "Unable to discover friends -> context is null");
                        }

                        if (response != null) {
                            fetchFriends(mContext, response);
                        }

                    } catch (final OperationCanceledException e) {
                        // Resetting the flag lets the next sync on this shared adapter start
                        // uncancelled. The marker is not incremented because fetchFriends threw
                        // before reaching that step.
                        mCanceled = false;
                        Log.i(TAG, "OperationCanceledException "+e);
                    }
                } else {
                    Log.i(TAG, "Permissions READ_CONTACTS or WRITE_CONTACTS not yet granted");
                }
            } else {
                Log.e(TAG, "Unable to check READ_CONTACTS and WRITE_CONTACTS permissions -> context is null");
            }
        }

        @Override
        public void onSyncCanceled() {
            super.onSyncCanceled();
            Log.d(TAG, "onSyncCanceled " + mContext);
            // Only raises a flag. fetchFriends checks it at fixed points and throws, so a cancel
            // takes effect at the next check, not in the middle of a provider call.
            mCanceled = true;
        }

        public void onSyncEvent(SyncEvent event) {
            Log.d(TAG, "onSyncEvent " + event.getAction());
            switch (event.getAction()) {
                case PAUSE:
                    mPaused = true;
                    break;
                case RESUME:
                    // Clears mPaused and wakes the sync thread waiting on this same monitor in
                    // fetchFriends.
                    synchronized (RESUME) {
                        Log.d(TAG, "Notify lock");
                        mPaused = false;
                        RESUME.notifyAll();
                    }
                    break;
            }
        }

        /**
         * @param mContext         mContext the sync service is running in
         * @param pResponse Response with Server's friends
         * @throws OperationCanceledException
         */
        public void fetchFriends(Context mContext, DiscoverFriendsResponse pResponse) throws OperationCanceledException {
            Log.d(TAG, "fetchFriends");


            if (pResponse != null) {
                android.os.Process.setThreadPriority(9);
                // Keys are device contact lookup keys and values are the server's accounts. Each
                // entry is matched to a local AppContact by remote user id and linked to a raw
                // contact id through its lookup key.
                HashMap<String, AppContact> friendList = pResponse.getFriendList();

                if (friendList != null) {
                    for (Map.Entry<String, AppContact> localAppContactEntries : friendList.entrySet()) {
                        String lookUpKey = localAppContactEntries.getKey();
                        AppContact appContactFromServer = friendList.get(lookUpKey);

                        Log.d(TAG, mContext + " Fetch Friend " + appContactFromServer.getUserName());


                        // Check for cancel
                        if (mCanceled) throw new OperationCanceledException("Fetch operation Canceled");

                        // Get the app contact on the local side
                        AppContact appRawContact = AppContact.get(mContext, AppContact.Criteria.USER_ID, String.valueOf(appContactFromServer.getRemoteUserId()));

                        // Get a local ID from the DeviceContact
                        long rawContactId = DeviceContact.retrieveARawContactId(mContext, lookUpKey);


                        // Insert new or update username
                        if (appRawContact == null) {
                            try {
                                // A failed add is only printed. The loop continues, and the entry
                                // still goes to updateLocalDataBase further down.
                                AppContact.add(mContext, String.valueOf(appContactFromServer.getRemoteUserId()), appContactFromServer.getUserName(),
                                        rawContactId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } // add
                        } else {
                            // Compares only the username, so the local record is rewritten only
                            // when the name differs.
                            if (!appRawContact.getUserName().equals(appContactFromServer.getUserName())) { // update only if needed
                                appRawContact.setUserName(appContactFromServer.getUserName());
                                appRawContact.update(mContext);
                            }
                        }

                        // Set Lookup key for the matched contact
                        appContactFromServer.setLookUpKey(lookUpKey);

                        // Check for cancel
                        if (mCanceled) throw new OperationCanceledException("Fetch operation Canceled");

                        // Update the local database with the server contact
                        try {
                            // A failure here is logged and the loop moves on to the next friend,
                            // so one bad entry does not end the sync.
                            TextMeUp.getShared().updateLocalDataBase(appContactFromServer);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception " + e);
                            e.printStackTrace();
                        }

                        // Check for cancel
                        if (mCanceled) throw new OperationCanceledException("Fetch operation Canceled");

                        // When paused, block until a RESUME event notifies the lock
                        if (mPaused) {
                            // Pausing takes effect only after the current entry is fully
                            // processed. The thread blocks until a RESUME notify; an interrupt
                            // also ends the wait, and mPaused is cleared either way.
                            synchronized (RESUME) {
                                try {
                                    while (mPaused) {
                                        Log.d(TAG, "Wait");
                                        RESUME.wait();
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mPaused = false;
                            }
                        }

                    }

                }
                Log.d(TAG, "FetchFriends : Finished");
                // Reread after the loop. A value of 0 means this was the full pass, so there is no
                // dirty list to clear.
                long syncMarker = getServerSyncMarker(mContext);
                Log.d(TAG, "getServerSyncMarker " + syncMarker);

                if (syncMarker != 0) {

                    // Attempt to clear dirty flags
                    clearSyncFlags(mContext, pResponse.getDirtyContacts());
                }

                // The marker counts completed fetches: 0 becomes 1 after the first full pass and 1
                // becomes 2 after the next incremental one. It also advances when the friend list
                // is null. Only whether it is zero affects which discovery path runs.
                syncMarker += 1;

                setServerSyncMarker(mContext, syncMarker);


            } else {
                Log.e(TAG, "response is null");
            }
        }

    }
}
