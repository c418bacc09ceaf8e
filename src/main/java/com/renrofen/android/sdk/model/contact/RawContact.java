/*
 * Models one device raw contact: it loads the contact from the Contacts Provider data rows, tracks
 * it for server sync, and carries it between components as a Parcelable. `get` queries every data
 * row of one raw contact and folds the rows into a single RawContact, reading the id and lookup
 * key from the first row and names, phones and emails from every row. `getDirtyContacts` and
 * `clearSyncFlags` form a sync pass: the first collects rows the provider flagged as dirty, the
 * second queues and runs one batch that clears those flags. The server sync marker is stored as a
 * decimal string in the account's user data, and the account group and visibility helpers also
 * write to the provider.
 */
package com.renrofen.android.sdk.model.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.model.contact.datatable.DataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTableList;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.android.sdk.model.contact.operation.RawContactOperations;
import com.renrofen.android.sdk.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw Contact is a representation of how the contacts data should be stored in the phone
 */
public class RawContact implements Parcelable {

    /** The Contract class */
    public static final class Contract {

        /**
         * Data rows are queried here rather than raw contact rows, so one raw contact yields one
         * cursor row per stored name, phone or email.
         */
        public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;

        public static final Uri RAW_CONTENT_URI = ContactsContract.RawContacts.CONTENT_URI;

        /**
         * Positions in this array are what the COLUMN_INDEX_* constants below point at: 0 raw
         * contact id, 1 lookup key, 2 data id, 3 mime type, 4 DATA1, 5 DATA2 and so on; reordering
         * it silently shifts every index.
         */
        public static final String[] PROJECTION = new String[]{
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
        };

        /**
         * Bound with the raw contact id as its single argument, so only that contact's data rows
         * match.
         */
        public static final String SELECTION_ARGS_RAW_CONTACT_ID = ContactsContract.Data.RAW_CONTACT_ID + "=?";

        public static final int COLUMN_INDEX_LOOKUP_KEY = 1;

        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;

        public static final int COLUMN_INDEX_DATA_ID = 2;

        /**
         * Index 5 is DATA2, which holds the given name on structured-name rows; it is read only
         * after the mime type has been checked.
         */
        public static final int COLUMN_INDEX_FIRST_NAME = 5;

        /**
         * Index 6 is DATA3, the family name on structured-name rows.
         */
        public static final int COLUMN_INDEX_LAST_NAME = 6;

        /**
         * Phone, email and DATA1 all share index 4 because DATA1 holds the number or the address
         * depending on the row's mime type.
         */
        public static final int COLUMN_INDEX_PHONE_DATA = 4;

        public static final int COLUMN_INDEX_EMAIL_DATA = 4;

        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 3;

        public static final int COLUMN_INDEX_DATA1 = 4;

        public static final int COLUMN_INDEX_DATA2 = 5;

        public static final int COLUMN_INDEX_DATA3 = 6;

        public static final class Entity {

            /**
             * Reads the raw contact entity view, which joins the raw contact's SOURCE_ID with each
             * of its data rows.
             */
            public static final String[] PROJECTION = new String[]{
                    ContactsContract.RawContacts.SOURCE_ID,
                    ContactsContract.RawContacts.Entity.RAW_CONTACT_ID,
                    ContactsContract.RawContacts.Entity.DATA_ID,
                    ContactsContract.RawContacts.Entity.MIMETYPE,
                    ContactsContract.RawContacts.Entity.DATA1,
                    ContactsContract.RawContacts.Entity.DATA2,
                    ContactsContract.RawContacts.Entity.DATA3,
                    ContactsContract.RawContacts.Entity.DATA4,
                    ContactsContract.RawContacts.Entity.DATA5,
            };

            public Entity() {

            }

            /**
             * Appends the entity directory to the given URI, so a raw contact URI ending in
             * /raw_contacts/42 becomes /raw_contacts/42/entity.
             */
            public Uri getUri(Uri contentUri) {
                return Uri.withAppendedPath(contentUri, ContactsContract.RawContacts.Entity.CONTENT_DIRECTORY);
            }

        }

        /**
         * Query settings for raw contacts whose DIRTY flag the provider has set since the last
         * sync.
         */
        public static final class Dirty {

            /**
             * The content:// style URL for this table
             */
            public static final Uri CONTENT_URI = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                    .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                    .build();

            // Projection
            public static final String[] PROJECTION = new String[]{
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.SOURCE_ID,
                    ContactsContract.RawContacts.DIRTY,
                    ContactsContract.RawContacts.DELETED,
                    ContactsContract.RawContacts.VERSION,
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY
            };

            // Selection or Where clauses
            public static final String SELECTION = new StringBuilder(ContactsContract.RawContacts.DIRTY + "=1 ").toString();

            // Column indexes
            public static final int COLUMN_RAW_CONTACT_ID = 0;
            public static final int COLUMN_SERVER_ID = 1;
            public static final int COLUMN_DIRTY = 2;
            public static final int COLUMN_DELETED = 3;
            public static final int COLUMN_VERSION = 4;
            public static final int COLUMN_DISPLAY_NAME_PRIMARY = 5;

            private Dirty() {
            }
        }

    }

    /**
     * Rebuilds instances through the Parcel constructor, so its read order must match
     * writeToParcel.
     */
    public static final Creator<RawContact> CREATOR = new Creator<RawContact>() {
        @Override
        public RawContact createFromParcel(Parcel in) {
            return new RawContact(in);
        }

        @Override
        public RawContact[] newArray(int size) {
            return new RawContact[size];
        }
    };

    /**
     * Same value as the -1 returned by extractRawContactId and getAccountGroupId when nothing is
     * found.
     */
    public static final long NO_ID = -1L;
    protected static final String RAW_CONTACT_URI_BASE = "content://com.android.contacts/raw_contacts/";
    /**
     * Key under which the sync marker is stored in the account's user data.
     */
    private static final String SYNC_MARKER_KEY = "com.renrofen.marker";
    private static final String TAG = RawContact.class.getSimpleName();

    @SerializedName("user_id")
    protected long mRemoteUserId = 0;

    @SerializedName("first_name")
    private String mFirstName = "";

    @SerializedName("last_name")
    private String mLastName = "";

    /**
     * Kept in step with mPhoneNumbers by addPhoneNumber; the hashed entry is missing only when
     * hashing threw.
     */
    @SerializedName("phones")
    private List<String> mHashedPhones = new ArrayList<>();
    private List<String> mPhoneNumbers = new ArrayList<>();

    @SerializedName("emails")
    private List<String> mHashedEmails = new ArrayList<>();
    private List<String> mEmails = new ArrayList<>();

    /**
     * Zero by default for the no-arg constructor, so getUri on such an instance ends in /0.
     */
    protected long mRawContactId;
    protected String mLookUpKey;
    protected String mDisplayName;
    protected String mAvatarUrl;
    protected long mGroupMembershipId;
    protected boolean mDeleted;
    protected boolean mDirty;
    protected long mSyncState;
    /**
     * Null until setDataTables is called; addDataTable does nothing while it is null.
     */
    protected DataTableList mDataTableList;


    public RawContact() {

    }

    /**
     * Reads only six fields, in the order writeToParcel writes them; names, phones, emails, flags
     * and data tables are not restored and keep their defaults.
     */
    public RawContact(Parcel in) {
        mRawContactId = in.readLong();
        mRemoteUserId = in.readLong();
        mLookUpKey = in.readString();
        mDisplayName = in.readString();
        mAvatarUrl = in.readString();
        mSyncState = in.readLong();
    }

    public RawContact(long rawContactId) {
        mRawContactId = rawContactId;
    }

    public RawContact(long id, String lookUpKey) {
        this(id);
        mLookUpKey = lookUpKey;
    }

    public RawContact(long id, String lookUpKey, String displayName) {
        this(id);
        mLookUpKey = lookUpKey;
        mDisplayName = displayName;
    }

    /**
     * Carries only the id and the deleted flag; getDirtyContacts may add the display name
     * afterwards.
     */
    public static RawContact createDeletedContact(long rawContactId) {

        RawContact deletedContact = new RawContact(rawContactId);
        deletedContact.setDeleted(true);

        return deletedContact;
    }

    public void setDeleted(boolean isDeleted) {
        mDeleted = isDeleted;
    }

    public void setRemoteUserId(long remoteUserId) {
        mRemoteUserId = remoteUserId;
    }

    public void setLookUpKey(String deviceLookUpKey) {
        mLookUpKey = deviceLookUpKey;
    }

    public void setDirty(boolean isContactDirty) {
        mDirty = isContactDirty;
    }

    public long getRawContactId() {
        return mRawContactId;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setGroupMemberShip(long groupId) {
        mGroupMembershipId = groupId;
    }

    /**
     * Each entry goes through addPhoneNumber, so it is hashed and also kept as given, with
     * duplicates in either list skipped.
     */
    public void setPhoneNumbers(List<String> hashedPhones) {
        for (String mPhoneNumber : hashedPhones) {
            addPhoneNumber(mPhoneNumber);
        }
    }

    /**
     * The hash goes to the list sent as "phones" and the raw number to mPhoneNumbers, each only if
     * absent; if hashing throws, the trace is printed and the raw number is still stored.
     * Duplicates are found with a linear contains, so a list of n numbers costs O(n) per add.
     */
    public void addPhoneNumber(String unhashedPhone) {
        try {
            String hashedPhone = StringUtil.hash(unhashedPhone);
            if (!mHashedPhones.contains(hashedPhone)) {
                mHashedPhones.add(hashedPhone);
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!mPhoneNumbers.contains(unhashedPhone)) {
            mPhoneNumbers.add(unhashedPhone);
        }
    }

    /**
     * Same scheme as addPhoneNumber, applied to the hashed "emails" list and mEmails.
     */
    public void addEmail(String mEmail) {
        try {
            String hashedEmail = StringUtil.hash(mEmail);
            if (!mHashedEmails.contains(hashedEmail)) {
                mHashedEmails.add(hashedEmail);
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!mEmails.contains(mEmail)) {
            mEmails.add(mEmail);
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up in this contact.
     */
    public List<String> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    public void setDataTables(DataTableList dataTables) {
        Log.d(TAG,"setDataTables");
        mDataTableList = dataTables;
    }

    /**
     * Must follow setDataTables; until then the table is only logged and then dropped.
     */
    public void addDataTable(DataTable dataTable) {
        Log.d(TAG,"addDataTable " + dataTable.getToString());

        if (mDataTableList != null) {
            mDataTableList.addDataTable(dataTable);
        }
    }

    public void setFirstName(String fName) {
        mFirstName = fName;
    }

    public void setLastName(String lName) {
        mLastName = lName;
    }

    public String getLookUpKey() {
        return mLookUpKey;
    }

    public long getRemoteUserId() {
        return mRemoteUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public long getSyncState() {
        return mSyncState;
    }

    public DataTableList getDataTables() {
        return mDataTableList;
    }

    public void update(Context context) {

    }

    /**
     * Returns the operations unchanged; the three-argument update routes through this method, so
     * overriding it changes what that overload queues.
     */
    public RawContactOperations update(RawContactOperations contactOperations) {

        return contactOperations;
    }

    /**
     * Wraps the context, sync flag and batch in a RawContactOperations; nothing runs until the
     * batch itself is executed.
     */
    public void update(Context context, boolean isSyncOperation, BatchOperation batchOperation) {

        update(new RawContactOperations(context, isSyncOperation, batchOperation));
    }

    /**
     * Queues a delete of the RawContacts row with this id on the caller's operations and returns
     * them for chaining.
     */
    public RawContactOperations delete(RawContactOperations contactOperations) {

        contactOperations.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, mRawContactId));

        return contactOperations;
    }

    /**
     * Loads names, phones and emails from every data row of the raw contact; returns null if the
     * contact has no data rows.
     */
    public static RawContact get(Context context, long rawContactId) {
        Log.d(TAG,"getRawContact : RawContactId -> " + rawContactId);

        Uri rawContactUri = ContentUris.withAppendedId(Contract.RAW_CONTENT_URI, rawContactId);
        @SuppressWarnings("unused")
        Uri dataUri = Uri.withAppendedPath(rawContactUri, ContactsContract.RawContacts.Data.CONTENT_DIRECTORY);

        // Every data row of the contact is returned unsorted; the order does not matter because
        // each row only fills in its own field or adds to a list.
        Cursor mCursor = context.getContentResolver().query(
                Contract.CONTENT_URI,
                Contract.PROJECTION,
                Contract.SELECTION_ARGS_RAW_CONTACT_ID,
                new String[] {String.valueOf(rawContactId)},
                null // No table sort order
        );

        return extractContactCursorData(mCursor);

    }

    /**
     * Only the first row supplies the id and lookup key; every row, the first included, then
     * passes through extractSpecificData. The cursor is closed before returning.
     */
    @Nullable
    private static RawContact extractContactCursorData(Cursor cursor) {

        RawContact entityRawContact = null;

        // An empty cursor skips this block, so the method returns null.
        if (cursor.moveToFirst()) {

            /**
             * Get generic data
             */

            entityRawContact = extractGenericData(cursor);

            /**
             * Get specific data
             */

            entityRawContact = extractSpecificData(cursor, entityRawContact);

            while (cursor.moveToNext()) {

                /**
                 * Get specific data
                 */

                entityRawContact = extractSpecificData(cursor, entityRawContact);

            }

        }

        cursor.close();

        return entityRawContact;
    }

    /**
     * Returns null when the raw contact id column is null; the lookup key is set only when
     * present.
     */
    private static RawContact extractGenericData(Cursor cursor) {

        RawContact entityRawContact = null;

        if (cursor.getType(Contract.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {

            long mRawContactId = cursor.getLong(Contract.COLUMN_INDEX_RAW_CONTACT_ID);
            entityRawContact = new RawContact(mRawContactId);
            if (cursor.getType(Contract.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {

                String mLookUpKey = cursor.getString(Contract.COLUMN_INDEX_LOOKUP_KEY);
                entityRawContact.setLookUpKey(mLookUpKey);
            }

        }

        return entityRawContact;
    }

    /**
     * Chooses the field from the row's mime type: a structured name sets first and last name, an
     * email or phone row adds one entry. Other mime types leave the contact unchanged, and a later
     * name row overwrites an earlier one.
     */
    private static RawContact extractSpecificData(Cursor cursor, RawContact entityRawContact) {

        String mimeType = cursor.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE);

        switch (mimeType) {
            case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:

                if (cursor.getType(Contract.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {
                    entityRawContact.setFirstName(cursor.getString(Contract.COLUMN_INDEX_FIRST_NAME));
                }

                if (cursor.getType(Contract.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {
                    entityRawContact.setLastName(cursor.getString(Contract.COLUMN_INDEX_LAST_NAME));
                }

                break;

            case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:

                if (cursor.getType(Contract.COLUMN_INDEX_EMAIL_DATA) != Cursor.FIELD_TYPE_NULL) {
                    entityRawContact.addEmail(cursor.getString(Contract.COLUMN_INDEX_EMAIL_DATA));
                }

                break;

            case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:

                if (cursor.getType(Contract.COLUMN_INDEX_PHONE_DATA) != Cursor.FIELD_TYPE_NULL) {
                    entityRawContact.addPhoneNumber(cursor.getString(Contract.COLUMN_INDEX_PHONE_DATA));
                }

                break;
        }

        return entityRawContact;
    }

    public static long extractRawContactId(Uri rawContactUri) {
        long id = -1;
        if (rawContactUri != null && rawContactUri.toString().startsWith(RAW_CONTACT_URI_BASE)) {
            id = Long.parseLong(rawContactUri.getPathSegments().get(1));
        }
        return id;
    }


    /**
     * Finds the group whose account name, account type and title all match, and takes the first
     * match's id; it returns -1 if no row matches or the id is null.
     */
    protected static long getAccountGroupId(Context context, Account acc, String grpTitle) {
        long id = -1;
        Cursor grpCur = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] {ContactsContract.Groups._ID},
                ContactsContract.Groups.ACCOUNT_NAME + "=?" + " AND " + ContactsContract.Groups.ACCOUNT_TYPE + "=?" +
                        " AND " + ContactsContract.Groups.TITLE + "=?",
                new String[] {acc.name, acc.type, grpTitle}, null);
        if (grpCur != null) {
            try {
                if (grpCur.moveToFirst()) {
                    // Only _ID is projected, so it is at index 0.
                    int groupIdIdx = 0;
                    if (grpCur.getType(groupIdIdx) != Cursor.FIELD_TYPE_NULL) {
                        id = grpCur.getLong(groupIdIdx);
                    }
                }
            } finally {
                grpCur.close();
            }
        }
        return id;
    }

    /**
     * Inserts a read-only group for the account and returns the id parsed from the new row's URI.
     */
    protected static long createAccountGroup(Context context, Account acc, String grpTitle) {
        long retVal = -1;
        ContentValues values = new ContentValues();
        Log.d(TAG, "NAME=" + acc.name);
        Log.d(TAG, "TYPE=" + acc.type);
        Log.d(TAG, "TITLE=" + grpTitle);

        values.put(ContactsContract.Groups.ACCOUNT_NAME, acc.name);
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, acc.type);
        values.put(ContactsContract.Groups.TITLE, grpTitle);
        values.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, true);

        try {
            // If insert returns null, ContentUris.parseId throws a NullPointerException, which is
            // caught below so the method returns -1.
            Uri groupUri = context.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, values);
            retVal = ContentUris.parseId(groupUri);
        }catch(NullPointerException npe)
        {
            // Insert failed, keep -1
        }

        return retVal;
    }

    /**
     * Inserts a Settings row for the account that turns the visibility of its ungrouped contacts
     * on (1) or off (0).
     */
    public static void setAccountContactsVisibility(Context context, Account acc, boolean visible) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, acc.name);
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, acc.type);
        values.put(ContactsContract.Settings.UNGROUPED_VISIBLE, visible ? 1 : 0);
        context.getContentResolver().insert(ContactsContract.Settings.CONTENT_URI, values);
    }

    /**
     * Builds RawContact objects for rows whose DIRTY flag is 1; for each dirty, non-deleted row,
     * the full contact is loaded from its data rows and marked dirty so clearSyncFlags can reset
     * it later.
     */
    public static List<RawContact> getDirtyContacts(final Context context) {
        Log.i(TAG, "*** Looking for local dirty contacts");
        List<RawContact> dirtyContacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        // Process local contact changes
        Cursor c =
                resolver.query(Contract.Dirty.CONTENT_URI, Contract.Dirty.PROJECTION,
                        Contract.Dirty.SELECTION, null, null);

        if (c != null) {
            try {
                while (c.moveToNext()) {

                    //Extract data from the cursor
                    long rawContactId = 0;
                    if (c.getType(Contract.Dirty.COLUMN_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
                        rawContactId = c.getLong(Contract.Dirty.COLUMN_RAW_CONTACT_ID);
                    }
                    long serverId = 0;
                    if (c.getType(Contract.Dirty.COLUMN_SERVER_ID) != Cursor.FIELD_TYPE_NULL) {
                        serverId = c.getLong(Contract.Dirty.COLUMN_SERVER_ID);
                    }
                    boolean isDirty = false;
                    if (c.getType(Contract.Dirty.COLUMN_DIRTY) != Cursor.FIELD_TYPE_NULL) {
                        // The flags are compared as the string "1", so a null column or any other
                        // value counts as false.
                        isDirty = ("1".equals(c.getString(Contract.Dirty.COLUMN_DIRTY)));
                    }
                    boolean isDeleted = false;
                    if (c.getType(Contract.Dirty.COLUMN_DELETED) != Cursor.FIELD_TYPE_NULL) {
                        isDeleted = ("1".equals(c.getString(Contract.Dirty.COLUMN_DELETED)));
                    }

                    String displayName = null;
                    if (c.getType(Contract.Dirty.COLUMN_DISPLAY_NAME_PRIMARY) != Cursor.FIELD_TYPE_NULL) {
                        displayName = c.getString(Contract.Dirty.COLUMN_DISPLAY_NAME_PRIMARY);
                    }
                    // Version is not used
                    long version = 0;
                    if (c.getType(Contract.Dirty.COLUMN_VERSION) != Cursor.FIELD_TYPE_NULL) {
                        version = c.getLong(Contract.Dirty.COLUMN_VERSION);
                    }

                    RawContact contact = null;

                    // Handle change
                    if (isDeleted) {
                        contact = RawContact.createDeletedContact(rawContactId);
                        if (contact != null && displayName != null) {
                            contact.setDisplayName(displayName);
                        }
                    } else if (isDirty) {

                        // Issues one extra data query per dirty row, so the cost grows with the
                        // number of dirty contacts.
                        contact = RawContact.get(context, rawContactId);
                        if (contact != null) {
                            contact.setDeleted(false);
                            contact.setDirty(true);

                            // Use the display name of the raw contact row
                            if (displayName != null) {
                                contact.setDisplayName(displayName);
                            }
                        }
                    }

                    // Add the local change to dirty contacts
                    if (contact != null) {
                        dirtyContacts.add(contact);
                    }

                }
            } finally {
                // The cursor is closed even if loading a contact throws partway through the loop.
                if (c != null) {
                    c.close();
                }
            }

        }
        return dirtyContacts;
    }


    /**
     * Returns 0 when no marker is stored or the stored value is empty; otherwise the string
     * written by setServerSyncMarker is parsed back, so 1234 round-trips as "1234".
     */
    public static long getServerSyncMarker(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String markerString = accountManager.getUserData(AuthenticationManager.getAccount(context), SYNC_MARKER_KEY);
        if (!TextUtils.isEmpty(markerString)) {
            return Long.parseLong(markerString);
        }
        return 0;
    }

    public static void setServerSyncMarker(Context context, long marker) {
        AccountManager accountManager = AccountManager.get(context);
        // Stored as a decimal string because account user data holds only strings.
        accountManager.setUserData(AuthenticationManager.getAccount(context), SYNC_MARKER_KEY, Long.toString(marker));
    }

    /**
     * Collects the dirty-flag edits for every dirty, non-deleted contact into one batch and runs
     * it once at the end, so the provider sees one batch rather than one call per contact.
     */
    public static void clearSyncFlags(final Context context, List<RawContact> contacts) {

        Log.i(TAG, "*** Clearing Sync-related Flags");
        @SuppressWarnings("unused")
        ContentResolver resolver = context.getContentResolver();

        // Use a BatchOperation
        BatchOperation batchOperation = new BatchOperation(context);

        for (RawContact contact : contacts) {
            // Deleted contacts are only logged
            if (contact.isDeleted()) {
                Log.i(TAG, "Deleting contact: " + Long.toString(contact.getRawContactId()));
            } else if (contact.isDirty()) {
                // If the contact is marked as dirty, clear the dirty flag
                clearDirtyFlag(context, contact.getRawContactId(), batchOperation);
            }
        }
        batchOperation.execute();
    }

    /**
     * Clears the DIRTY flag in a single raw contact row of the Contacts Provider.
     *
     * @param context the context used to build the operation.
     * @param contactLocalId the ID of the contact to change.
     * @param batchOperation the batch operation to execute the edit.
     */
    private static void clearDirtyFlag(Context context, long contactLocalId,
                                       BatchOperation batchOperation) {
        // Only queues an edit on the shared batch; the change takes effect when clearSyncFlags
        // calls execute.
        RawContactOperations op =
                RawContactOperations.update(context, contactLocalId, true, batchOperation);
        Uri rawContactUri =
                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contactLocalId);
        op.updateDirtyFlag(false, rawContactUri);
    }

    /**
     * Builds the URI from RAW_CONTACT_URI_BASE, so extractRawContactId maps it back to this id; id
     * 42 gives /raw_contacts/42.
     */
    public Uri getUri() {
        return Uri.parse(RAW_CONTACT_URI_BASE + mRawContactId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay in step with the Parcel constructor; a field added here must be read
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mRawContactId);
        dest.writeLong(mRemoteUserId);
        dest.writeString(mLookUpKey);
        dest.writeString(mDisplayName);
        dest.writeString(mAvatarUrl);
        dest.writeLong(mSyncState);
    }

    /**
     * Wraps getToString in header and footer lines and puts the id first.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("\n---------- { RawContact ");
        b.append("\nId = ").append(mRawContactId).append('\n');
        b.append(getToString());
        b.append("\n---------- }\n");
        return b.toString();
    }

    /**
     * The lookup key and group are always printed, with null shown as "null"; the other fields
     * appear only when set or non-empty.
     */
    protected String getToString() {

        StringBuilder b = new StringBuilder();

        b.append("LookUpKey = ").append(mLookUpKey).append('\n');

        b.append("Group = ").append(mGroupMembershipId).append('\n');

        if (mDisplayName != null) {
            b.append("DisplayName = ").append(mDisplayName).append('\n');
        }

        if (mFirstName != null && mFirstName.length() > 0) {
            b.append("FirstName = ").append(mFirstName).append('\n');
        }

        if (mLastName != null && mLastName.length() > 0) {
            b.append("LastName = ").append(mLastName).append('\n');
        }

        if (mAvatarUrl != null) {
            b.append("AvatarUrl = ").append(mAvatarUrl).append('\n');
        }

        if (mPhoneNumbers != null && mPhoneNumbers.size() > 0) {
            b.append("PhoneNumbers = ").append(mPhoneNumbers).append('\n');
        }

        if (mEmails != null && mEmails.size() > 0) {
            b.append("Emails = ").append(mEmails).append('\n');
        }

        if (mDataTableList != null) {
            b.append("DataTables -> ").append(mDataTableList.toString());
        }

        return b.toString();

    }
}
