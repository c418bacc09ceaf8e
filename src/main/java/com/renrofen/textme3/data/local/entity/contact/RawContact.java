package com.renrofen.textme3.data.local.entity.contact;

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
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.contact.RawContact.Contract.Dirty;
import com.renrofen.android.sdk.model.contact.datatable.DataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTableList;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.util.ui.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RawContact implements Parcelable {

    /**
     * Tag for logging.
     */
    private static final String TAG = RawContact.class.getSimpleName();

    protected static final String RAW_CONTACT_URI_BASE = "content://com.android.contacts/raw_contacts/";
    /**
     * Key used to store the last synced marker
     */
    private static final String SYNC_MARKER_KEY = "com.renrofen.marker";
    /**
     * Returned in place of an id when a URI cannot be parsed or a group is not found.
     */
    public static final long NO_ID = -1;
    final public static Parcelable.Creator<RawContact> CREATOR = new Parcelable.Creator<RawContact>() {
        public RawContact createFromParcel(final Parcel source) {
            return new RawContact(source);
        }

        public RawContact[] newArray(final int size) {
            return new RawContact[size];
        }
    };

    @Expose
    @SerializedName("lookup_key")
    protected String mLookUpKey;

    @Expose
    @SerializedName("user_id")
    protected long mRemoteUserId = 0;

    @Expose
    @SerializedName("first_name")
    private String mFirstName = "";

    @Expose
    @SerializedName("last_name")
    private String mLastName = "";

    @Expose
    @SerializedName("phones")
    private List<String> mHashedPhones = new ArrayList<String>();
    private transient List<String> mPhoneNumbers = new ArrayList<String>();

    @Expose
    @SerializedName("emails")
    private List<String> mHashedEmails = new ArrayList<String>();
    private transient List<String> mEmails = new ArrayList<String>();

    protected String mDisplayName;

    protected DataTableList mDataTableList;

    protected transient String mAvatarUrl;
    protected transient long mSyncState;
    protected transient long mRawContactId;
    protected transient boolean mDeleted;
    protected transient boolean mDirty;
    protected transient long mGroupMembershipId;

    public RawContact() {

    }

    public RawContact(long rawContactId) {
        mRawContactId = rawContactId;
    }

    /**
     * Parcelable-fied constructor
     *
     * @param source
     */
    public RawContact(Parcel source) {
        // Fields must be read in the same order writeToParcel writes them. Names, phones, emails,
        // flags and data tables are not parcelled, so they come back empty or at their defaults.
        mRawContactId = source.readLong();
        mRemoteUserId = source.readLong();
        mLookUpKey = source.readString();
        mDisplayName = source.readString();
        mAvatarUrl = source.readString();
        mSyncState = source.readLong();
    }

    /**
     * Constructor with required fields
     *
     * @param rawContactId
     */
    public RawContact(long rawContactId, String lookUpKey) {
        this(rawContactId);
        mLookUpKey = lookUpKey;
    }

    /**
     * Constructor with required fields and the most useful ones.
     *
     * @param rawContactId
     * @param displayName
     */
    public RawContact(long rawContactId, String lookUpKey, String displayName) {
        this(rawContactId);
        mLookUpKey = lookUpKey;
        mDisplayName = displayName;
    }

    /**
     * Utility to create a delete contact
     *
     * @param rawContactId
     * @return
     */
    public static RawContact createDeletedContact(long rawContactId) {
        // Only the id and the deleted flag are set, which is all a deletion needs.
        final RawContact contact = new RawContact(rawContactId);
        contact.setDeleted(true);
        return contact;
    }

    /**
     * Set the contact to be deleted on next contact sync.
     *
     * @param deleted Deleted flag state.
     */
    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    /**
     * Set the contact user id on the server.
     *
     * @param userId
     */
    public void setRemoteUserId(long userId) {
        mRemoteUserId = userId;
    }

    /**
     * Set the lookUpKey to fetch the contact back on next contact sync
     *
     * @param lookUpKey
     */
    public void setLookUpKey(String lookUpKey) {
        mLookUpKey = lookUpKey;
    }

    /**
     * Set the contact dirty state
     *
     * @param dirty
     */
    public void setDirty(boolean dirty) {
        this.mDirty = dirty;
    }

    /**
     * Get the contact ID
     *
     * @return RawContactId
     */
    public long getRawContactId() {
        return mRawContactId;
    }

    /**
     * Set contact DisplayName
     *
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Set the group membership when inserting or updating a contact
     *
     * @param groupId
     */
    public void setGroupMemberShip(long groupId) {
        mGroupMembershipId = groupId;
    }

    /**
     * Put all the phone numbers of this contact
     *
     * @param numbers
     */
    public void setPhoneNumbers(List<String> numbers) {
        // Each number goes through addPhoneNumber, so numbers are added to what is already there
        // rather than replacing it, and duplicates are skipped. A null list throws.
        final Iterator<String> iterator = numbers.iterator();
        while (iterator.hasNext()) {
            this.addPhoneNumber(iterator.next());
        }
    }

    /**
     * Add a phone number to this contact
     *
     * @param number
     */
    public void addPhoneNumber(String number) {
        // Phones are stored twice: the SHA-256 hash is the serialized form sent under "phones",
        // and the plain number is transient and stays local. Each list drops its own duplicates,
        // so adding the same number twice keeps one entry in each.
        final String toAdd = StringUtils.sha256(number);
        if (!mHashedPhones.contains(toAdd)) {
            mHashedPhones.add(toAdd);
        }
        if (!mPhoneNumbers.contains(number)) {
            mPhoneNumbers.add(number);
        }
    }

    /**
     * Add an email address to this contact
     *
     * @param email
     */
    public void addEmail(String email) {
        // Same double storage as phone numbers: only the hash is serialized under "emails".
        final String toAdd = StringUtils.sha256(email);
        if (!mHashedEmails.contains(toAdd)) {
            mHashedEmails.add(toAdd);
        }
        if (!mEmails.contains(email)) {
            mEmails.add(email);
        }
    }

    /**
     * Retrieve all the phone number for that contact
     *
     * @return List of phone number
     */
    public List<String> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    /**
     * Add a complete set of DataTable
     *
     * @param mDataTableList
     */
    public void setDataTables(DataTableList mDataTableList) {
        Log.d(TAG, "setDataTables");
        this.mDataTableList = mDataTableList;
    }

    /**
     * Add a DataTable
     *
     * @param table
     */
    public void addDataTable(DataTable table) {
        Log.d(TAG, "addDataTable " + table.getToString());
        // If no list has been set, the table is silently dropped.
        if (null != mDataTableList) {
            mDataTableList.addDataTable(table);
        }
    }

    /**
     * Optional method in case the child class needs to perform some operations prior to the
     * operations being computed and sent.
     *
     * @param context
     */
    public void update(Context context) {

    }

    /**
     * Update the rawContact to the local database
     *
     * @param operations
     * @return RawContactOperations
     */
    public RawContactOperations update(RawContactOperations operations) {

        return operations;
    }

    /**
     * Delete the contact from the local database
     *
     * @param operations
     * @return RawContactOperations
     */
    public RawContactOperations delete(RawContactOperations operations) {
        // The delete is only queued on operations and is applied when the batch runs.
        operations.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, mRawContactId));
        return operations;
    }

    /**
     * Set the first name of the contact
     *
     * @param mFirstName
     */
    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    /**
     * Set the last name of the contact
     *
     * @param mLastName
     */
    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    /**
     * Get the contact look up key.
     *
     * @return String LookUpKey
     */
    public String getLookUpKey() {
        return mLookUpKey;
    }

    /**
     * Get remote user ID
     *
     * @return long
     */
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

    /**
     * Get the dirty flag status of a raw contact
     *
     * @return boolean
     */
    public boolean isDirty() {
        return mDirty;
    }

    public long getSyncState() {
        return mSyncState;
    }

    /**
     * Get the list of datas aggregated in the Contact
     *
     * @return DataTableList
     */
    public DataTableList getDataTables() {
        return mDataTableList;
    }

    /**
     * Helpful when performing a batch update of content operations and that we only want one to be triggered.
     *
     * @param context
     * @param isSyncAdapter
     * @param batchOperation
     */
    public void update(Context context, boolean isSyncAdapter, BatchOperation batchOperation) {
        // The operations share the given batch, so many contacts can be applied in a single
        // execute call.
        update(new RawContactOperations(context, isSyncAdapter, batchOperation));
    }

    public static RawContact get(Context context, long rawContactId) {
        Log.d(TAG, "getRawContact : RawContactId -> " + rawContactId);
        RawContact rawContact = null;

        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        // Any failure in the query or in extraction is logged and reported to the caller as a null
        // contact.
        try {
            c = cr.query(Contract.CONTENT_URI,
                    Contract.PROJECTION,
                    Contract.SELECTION_ARGS_RAW_CONTACT_ID, new String[]{String.valueOf(rawContactId)},
                    null);

            rawContact = extractContactCursorData(c);
        } catch (Exception e) {
            Log.i(TAG, "error getting the raw contact");
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return rawContact;
    }

    // Retrieve all data relatives to a contact id
    private static RawContact extractContactCursorData(Cursor c) {
        RawContact rawContact = null;
        // The Data table returns one row per data item of the raw contact. Generic fields are
        // taken from the first row only, and every row, the first one included, is then handled by
        // MIME type. An empty cursor yields null, and in that case the cursor is left open here.
        if (c != null && c.moveToFirst()) {
            // extract generic data
            rawContact = extractGenericData(c);

            // extract specific data datas
            extractSpecificData(c, rawContact);

            // Later rows add their phones and emails. Name rows overwrite the names, so the last
            // StructuredName row wins.
            while (c.moveToNext()) {
                extractSpecificData(c, rawContact);
            }
            c.close();

        }
        return rawContact;
    }

    private static RawContact extractGenericData(Cursor c) {
        RawContact rawContact = null;

        // extract raw contact id
        if (c.getType(Contract.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            long id = c.getLong(Contract.COLUMN_INDEX_RAW_CONTACT_ID);
            rawContact = new RawContact(id);

            // extract lookupkey
            if (c.getType(Contract.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
                rawContact.setLookUpKey(c.getString(Contract.COLUMN_INDEX_LOOKUP_KEY));
            }
        }
        return rawContact;
    }

    private static RawContact extractSpecificData(Cursor c, RawContact rawContact) {
        String dataType = c.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE);

        // Rows of any other MIME type are ignored. A null MIMETYPE would make this switch throw,
        // and the caller's catch then turns that into a null contact.
        switch (dataType) {
            case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                // extract phone data
                if (c.getType(Contract.COLUMN_INDEX_PHONE_DATA) != Cursor.FIELD_TYPE_NULL) {
                    rawContact.addPhoneNumber(c.getString(Contract.COLUMN_INDEX_PHONE_DATA));
                }

                break;
            case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                // extract firstName and lastName
                if (c.getType(Contract.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {
                    String firstName = c.getString(Contract.COLUMN_INDEX_FIRST_NAME);
                    rawContact.setFirstName(firstName);
                }

                if (c.getType(Contract.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {
                    String lastName = c.getString(Contract.COLUMN_INDEX_LAST_NAME);
                    rawContact.setLastName(lastName);
                }
                break;
            case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                // extract email address
                if (c.getType(Contract.COLUMN_INDEX_EMAIL_DATA) != Cursor.FIELD_TYPE_NULL) {
                    rawContact.addEmail(c.getString(Contract.COLUMN_INDEX_EMAIL_DATA));
                }

                break;
        }
        return rawContact;
    }

    /**
     * Extract the raw contact ID from an Android URI
     * content://com.android.contacts/raw_contacts/{id}
     *
     * @param contactUri
     * @return long
     */
    public static long extractRawContactId(Uri contactUri) {
        if (contactUri != null) {
            if (contactUri.toString().startsWith(RAW_CONTACT_URI_BASE)) {
                return Long.parseLong(contactUri.getPathSegments().get(1));
            } else {
                return NO_ID;
            }
        } else {
            return NO_ID;
        }
    }


    /**
     * Seek the group ID identified with the account and the title.
     * NO_ID is returned if no such group is found.
     *
     * @param account    Account for the group.
     * @param groupTitle Group title.
     * @return long Group ID.
     */
    protected static long getAccountGroupId(Account account, String groupTitle) {
        final ContentResolver resolver = TextMe.getShared().getContentResolver();
        final Cursor groups = resolver.query(
                ContactsContract.Groups.CONTENT_URI,
                new String[]{
                        ContactsContract.Groups._ID
                }, ContactsContract.Groups.ACCOUNT_NAME + "=? AND " +
                        ContactsContract.Groups.ACCOUNT_TYPE + "=? AND " +
                        ContactsContract.Groups.TITLE + "=?",
                new String[]{
                        account.name,
                        account.type,
                        groupTitle
                },
                null);
        try {
            // Only the first matching group is used, and a NULL _ID is treated as not found.
            if (groups != null && groups.moveToFirst() && groups.getType(0) != Cursor.FIELD_TYPE_NULL) {
                return groups.getLong(0);
            } else {
                return NO_ID;
            }
        } finally {
            if (groups != null) {
                groups.close();
            }
        }
    }

    /**
     * Helper to quickly create an account group
     *
     * @param context
     * @param account
     * @param groupTitle
     * @return id of the created group.
     */
    protected static long createAccountGroup(Context context, Account account, String groupTitle) {
        final ContentValues values = new ContentValues();

        Log.d(TAG, "NAME=" + account.name);
        Log.d(TAG, "TYPE=" + account.type);
        Log.d(TAG, "TITLE=" + groupTitle);

        values.put(ContactsContract.Groups.ACCOUNT_NAME, account.name);
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type);
        values.put(ContactsContract.Groups.TITLE, groupTitle);
        // The group is marked read-only so that contacts apps do not let the user edit it.
        values.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, true);
        try {
            // insert may return null, and parseId then throws the NullPointerException caught
            // below, which maps a failed insert to NO_ID.
            final Uri newGroupUri = context.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, values);
            return ContentUris.parseId(newGroupUri);
        } catch (NullPointerException e) {
            return NO_ID;
        }
    }

    /**
     * Utility method to enable account's contacts visibility
     *
     * @param context
     * @param account
     * @param isVisible
     */
    public static void setAccountContactsVisibility(Context context, Account account, boolean isVisible) {
        final ContentValues values = new ContentValues();

        values.put(ContactsContract.Settings.ACCOUNT_NAME, account.name);
        values.put(ContactsContract.Settings.ACCOUNT_TYPE, account.type);
        // UNGROUPED_VISIBLE takes 1 or 0, not a boolean.
        values.put(ContactsContract.Settings.UNGROUPED_VISIBLE, isVisible ? 1 : 0);

        context.getContentResolver().insert(ContactsContract.Settings.CONTENT_URI, values);
    }

    /**
     * Get a list of local contacts which are marked as dirty and not deleted.
     *
     * @param context
     * @return A list of RawContact objects.
     */
    public static List<RawContact> getDirtyContacts(Context context) {
        Log.i(TAG, "*** Looking for local dirty contacts");
        List<RawContact> contactList = new ArrayList<>();

        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            // Build the entity query
            cursor = resolver.query(Dirty.CONTENT_URI, Dirty.PROJECTION, Dirty.SELECTION, null, null);
            if (cursor != null) {

                // A NULL _ID leaves rawId at 0. The DIRTY and DELETED columns count as true only
                // when they read back exactly as "1".
                while (cursor.moveToNext()) {
                    long rawId = 0;
                    boolean isDeleted = false, isDirty = false;
                    String displayName = null;

                    if (cursor.getType(Dirty.COLUMN_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL)
                        rawId = cursor.getLong(Dirty.COLUMN_RAW_CONTACT_ID);

                    // This value is read but never kept.
                    if (cursor.getType(Dirty.COLUMN_SERVER_ID) != Cursor.FIELD_TYPE_NULL)
                        cursor.getLong(Dirty.COLUMN_SERVER_ID);

                    if (cursor.getType(Dirty.COLUMN_DIRTY) != Cursor.FIELD_TYPE_NULL) {
                        isDirty = "1".equals(cursor.getString(Dirty.COLUMN_DIRTY));
                    }

                    if (cursor.getType(Dirty.COLUMN_DELETED) != Cursor.FIELD_TYPE_NULL) {
                        isDeleted = "1".equals(cursor.getString(Dirty.COLUMN_DELETED));
                    }

                    if (cursor.getType(Dirty.COLUMN_DISPLAY_NAME_PRIMARY) != Cursor.FIELD_TYPE_NULL) {
                        displayName = cursor.getString(Dirty.COLUMN_DISPLAY_NAME_PRIMARY);
                    }

                    if (cursor.getType(Dirty.COLUMN_VERSION) != Cursor.FIELD_TYPE_NULL) {
                        cursor.getLong(Dirty.COLUMN_VERSION);
                    }
                    if (isDeleted) {
                        // If a contact is marked for deletion, create a RawContact instance containing only the RawContactId
                        final RawContact delContact = createDeletedContact(rawId);
                        if (delContact != null && displayName != null) {
                            delContact.setDisplayName(displayName);
                        }
                    } else if (isDirty) {
                        // Load the full raw contact corresponding to the raw id
                        final RawContact dirtyContact = RawContact.get(context, rawId);
                        if (dirtyContact != null) {
                            // The flags are set explicitly because get() leaves them at their
                            // default values.
                            dirtyContact.setDeleted(false);
                            dirtyContact.setDirty(true);
                            if (displayName != null) {
                                dirtyContact.setDisplayName(displayName);
                            }
                            contactList.add(dirtyContact);
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Return the server last synchronization marker
     *
     * @param context
     * @return
     */
    public static long getServerSyncMarker(Context context) {
        final AccountManager manager = AccountManager.get(context);
        final String markerStr = manager.getUserData(AuthenticationManager.getAccount(), SYNC_MARKER_KEY);
        // A missing or empty marker means the account has never synced and yields 0. A stored
        // value that is not numeric throws NumberFormatException.
        if (!TextUtils.isEmpty(markerStr)) {
            return Long.parseLong(markerStr);
        }
        return 0;
    }

    /**
     * Save the server sync marker. Server take snapshot in time of contacs updates, we need to query for contacts updates
     * providing this marker.
     *
     * @param context
     * @param marker
     */
    public static void setServerSyncMarker(Context context, long marker) {
        final AccountManager manager = AccountManager.get(context);
        // The marker is stored as a decimal string in the account's user data, and
        // getServerSyncMarker parses it back.
        manager.setUserData(AuthenticationManager.getAccount(), SYNC_MARKER_KEY, Long.toString(marker));
    }

    /**
     * Goes through the given list and clears the "dirty" flag of the dirty contacts.
     * Deleted contacts are only logged.
     *
     * @param context
     * @param dirtyContacts
     */
    public static void clearSyncFlags(Context context, List<RawContact> dirtyContacts) {
        Log.i(TAG, "*** Clearing Sync-related Flags");
        context.getContentResolver();

        BatchOperation batch = new BatchOperation(context);

        // Remove change marker from DB
        for (RawContact rawContact : dirtyContacts) {
            if (rawContact.isDeleted()) {
                Log.i(TAG, "Deleting contact: " + rawContact.getRawContactId());
            } else if (rawContact.isDirty()) {
                clearDirtyFlag(context, rawContact.getRawContactId(), batch);
            }
        }

        batch.execute();
    }

    /**
     * Helper for clearing the dirty flag of a {@link ContactsContract.RawContacts} entry.
     *
     * @param context
     * @param rawContactId
     */
    private static void clearDirtyFlag(Context context, long rawContactId, BatchOperation batch) {
        // The dirty flag is cleared through sync-adapter operations, so the provider does not mark
        // the row dirty again because of this very update.
        RawContactOperations operations = RawContactOperations.update(context, rawContactId, true, batch);
        operations.updateDirtyFlag(false, ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId));
    }

    /**
     * Get the content URI of this RawContact
     *
     * @return Uri
     */
    public android.net.Uri getUri() {
        return Uri.parse(RAW_CONTACT_URI_BASE + "" + mRawContactId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the RawContact(Parcel) constructor.
        dest.writeLong(mRawContactId);
        dest.writeLong(mRemoteUserId);
        dest.writeString(mLookUpKey);
        dest.writeString(mDisplayName);
        dest.writeString(mAvatarUrl);
        dest.writeLong(mSyncState);
    }

    /**
     * Debug method to display the content of the RawContact retrieved from the database
     *
     * @return String
     */
    @Override
    public String toString() {
        return "\n"
                + "---------- { "
                + "RawContact "
                + "\n"
                + "Id = "
                + mRawContactId
                + "\n"
                + getToString()
                + "\n"
                + "---------- }"
                + "\n";
    }

    /**
     * Subclasses can extend this to add their own fields. Empty names and lists are left out of
     * the output.
     */
    protected String getToString() {
        return new StringBuilder()
                .append("LookUpKey = ")
                .append(mLookUpKey)
                .append('\n')
                .append("Group = ")
                .append(mGroupMembershipId)
                .append('\n')
                .append(
                        mDisplayName != null ? "DisplayName = " + mDisplayName + "\n" : "")
                .append(
                        mFirstName != null && mFirstName.length() > 0 ? "FirstName = "
                                + mFirstName + "\n" : "")
                .append(
                        mLastName != null && mLastName.length() > 0 ? "LastName = "
                                + mLastName + "\n" : "")
                .append(mAvatarUrl != null ? "AvatarUrl = " + mAvatarUrl + "\n" : "")
                .append(
                        mPhoneNumbers != null && mPhoneNumbers.size() > 0 ? "PhoneNumbers = "
                                + mPhoneNumbers + "\n"
                                : "")
                .append(
                        mEmails != null && mEmails.size() > 0 ? "Emails = "
                                + mEmails + "\n"
                                : "")
                .append(mDataTableList != null ? "DataTables -> " + mDataTableList.toString() : "")
                .toString();
    }

    /**
     * Class defining the content schema used to create rawcontact obj via raw contact cursor
     */
    public static final class Contract {
        public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;
        public static final Uri RAW_CONTENT_URI = ContactsContract.RawContacts.CONTENT_URI;

        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;
        public static final int COLUMN_INDEX_LOOKUP_KEY = 1;
        public static final int COLUMN_INDEX_DATA_ID = 2;
        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 3;
        public static final int COLUMN_INDEX_DATA1 = 4;
        public static final int COLUMN_INDEX_DATA2 = 5;
        public static final int COLUMN_INDEX_DATA3 = 6;
        /**
         * Emails, phone numbers and given names all share the DATA1 slot, so these indices only
         * make sense after checking the row's MIMETYPE; index 4 is the email for an Email row and
         * the number for a Phone row.
         */
        public static final int COLUMN_INDEX_EMAIL_DATA = 4;
        public static final int COLUMN_INDEX_PHONE_DATA = 4;
        /**
         * For a StructuredName row, DATA2 holds the given name and DATA3 the family name, so the
         * first and last names read from indices 5 and 6. These indices must stay in step with the
         * order of PROJECTION below.
         */
        public static final int COLUMN_INDEX_FIRST_NAME = 5;
        public static final int COLUMN_INDEX_LAST_NAME = 6;

        /**
         * The cursor selection String consisting in a argument placeholder of the raw contact
         * id field.
         */
        public static final String SELECTION_ARGS_RAW_CONTACT_ID = ContactsContract.Data.RAW_CONTACT_ID + "=?";

        /**
         * The cursor projection  consisting in all necessary data to fill a DataTable related
         * object see DataTable.class
         */
        public static final String[] PROJECTION = new String[]{
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1, // phone number or email
                ContactsContract.Data.DATA2, //first name
                ContactsContract.Data.DATA3, //LastName
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
        };

        public static final class Entity {

            public Uri getUri(Uri contentUri) {
                return Uri.withAppendedPath(contentUri, ContactsContract.RawContacts.Entity.CONTENT_DIRECTORY);
            }

            /**
             * The cursor projection with explicite field name.
             */
            public static final String[] PROJECTION = new String[]{
                    ContactsContract.RawContacts.SOURCE_ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    ContactsContract.RawContacts.Entity.DATA_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
                    ContactsContract.Data.DATA4,
                    ContactsContract.Data.DATA5,
            };
        }

        public static final class Dirty {
            private Dirty() {
            }

            /**
             * Appending CALLER_IS_SYNCADAPTER=true makes the provider treat this query as coming
             * from a sync adapter, which lets rows flagged DELETED still come back instead of
             * being hidden.
             */
            public static final Uri CONTENT_URI = ContactsContract.RawContacts.CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                    .build();

            /**
             * The selection of fields and their index in the projection array.
             */
            static public final String SELECTION = ContactsContract.RawContacts.DIRTY + "=1 ";
            /**
             * These indices must match the order of PROJECTION below: for example, VERSION is the
             * fifth entry, so it is index 4.
             */
            static public final int COLUMN_RAW_CONTACT_ID = 0;
            static public final int COLUMN_SERVER_ID = 1;
            static public final int COLUMN_DIRTY = 2;
            static public final int COLUMN_DELETED = 3;
            static public final int COLUMN_VERSION = 4;
            static public final int COLUMN_DISPLAY_NAME_PRIMARY = 5;

            /**
             * The projection to use when querying the raw contacts table to track the
             * raw ID and server ID of dirty contacts.
             */
            static public final String[] PROJECTION = new String[]{
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.SOURCE_ID,
                    ContactsContract.RawContacts.DIRTY,
                    ContactsContract.RawContacts.DELETED,
                    ContactsContract.RawContacts.VERSION,
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY
            };
        }
    }
}
