/*
 * Reads and writes the app's account contacts in the Android contacts provider, building on
 * RawContact. Lookups in get query the Data table with one of the Contract selections. Each lookup
 * builds the object from the first row's raw contact id and lookup key, then folds every row into
 * it by MIME type through extractDataRow. The add overloads queue insert operations on a
 * BatchOperation after making sure the account group exists; the wrappers execute the batch and
 * turn the first result URI into a raw contact id. AppDataTables keeps username, name and phone
 * changes in step across the data tables held in mDataTableList.
 */
package com.renrofen.android.sdk.model.contact;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.model.contact.datatable.AccountDataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTableList;
import com.renrofen.android.sdk.model.contact.datatable.PhoneNumberDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionTextDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionVideoCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.StructuredNameDataTable;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.android.sdk.model.contact.operation.RawContactOperations;

import hugo.weaving.DebugLog;

import java.util.List;

import static android.database.Cursor.FIELD_TYPE_NULL;

/**
 * Data Holder for a TextMe Contact in the Android Contacts Database.
 */
public class AppContact extends RawContact {

    /**
     * Log tag.
     */
    private static final String TAG = AppContact.class.getSimpleName();

    /**
     * Sentinel for "no raw contact". Passed as rawContactIdToAggregateWith it skips the
     * aggregation step, and it is the default of mLinkedRawContactId.
     */
    public static final int NO_VALUE = -1;

    /**
     * The account's group title
     */
    public static final String ACCOUNT_GROUP_TITLE = "TextMe";

    /**
     * Gson maps the JSON key "username" to this field. It is also written to the Parcel after the
     * RawContact fields.
     */
    @SerializedName("username")
    private String mUserName;

    /**
     * Raw contact this one is linked with, or NO_VALUE when there is none. It travels through the
     * Parcel with the other fields.
     */
    private long mLinkedRawContactId = NO_VALUE;

    /**
     * Parcelable factory. createFromParcel depends on the Parcel constructor reading fields in the
     * same order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AppContact> CREATOR
            = new Parcelable.Creator<AppContact>() {
        @Override
        public AppContact createFromParcel(Parcel in) {
            return new AppContact(in);
        }

        @Override
        public AppContact[] newArray(int size) {
            return new AppContact[size];
        }
    };

    /**
     * Constructor
     */
    public AppContact() {

    }

    /**
     * Constructor
     */
    public AppContact(long id) {
        super(id);
        // Each id-based constructor installs AppDataTables, which is what lets setUserName push a
        // username into the data tables.
        mDataTableList = new AppDataTables();
    }

    /**
     * Constructor
     *
     * @param id        RawContact id.
     * @param lookupKey Contact lookup key.
     */
    public AppContact(long id, String lookupKey) {
        super(id, lookupKey);
        mDataTableList = new AppDataTables();
    }

    /**
     * Constructor
     *
     * @param userName TextMe username.
     * @param userId   TextMe user id.
     * @param id       RawContact id.
     * @param lookupKey   Contact lookup key.
     */
    public AppContact(long id, String lookupKey, long userId, String userName) {
        super(id, lookupKey);
        mUserName = userName;
        mRemoteUserId = userId;
        mDataTableList = new AppDataTables();
    }

    /**
     * Constructor
     *
     * @param id          RawContact id.
     * @param lookupKey   Contact lookup key.
     * @param phoneNumber Contact phone number.
     */
    public AppContact(long id, String lookupKey, String phoneNumber) {
        super(id, lookupKey);
        addPhoneNumber(phoneNumber);
        mDataTableList = new AppDataTables();
    }

    /**
     * Constructor.
     *
     * @param in Parcel.
     */
    public AppContact(Parcel in) {
        // Reads RawContact's part first, then the username and then the linked id, matching
        // writeToParcel exactly. Changing the order on one side only would misread the stream.
        super(in);
        mUserName = in.readString();
        mLinkedRawContactId = in.readLong();
    }

    /**
     * Copy constructor.
     *
     * @param contact
     */
    public AppContact(RawContact contact) {
        // Copies id, lookup key, display name, numbers, flags and data tables. The username and
        // linked id are not copied. Unlike the id-based constructors, this one does not install
        // AppDataTables itself.
        super(contact.getRawContactId(), contact.getLookUpKey());

        setDisplayName(contact.getDisplayName());
        setPhoneNumbers(contact.getPhoneNumbers());
        setDeleted(contact.isDeleted());
        setDirty(contact.isDirty());
        setDataTables(contact.getDataTables());
    }

    /**
     * Get the TextMe user name.
     *
     * @return Textme username.
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * Returns the first entry of getPhoneNumbers(), so at least one number must be present; an
     * empty list has no index 0.
     */
    public String getPhoneNumber() {
        return getPhoneNumbers().get(0);
    }

    /**
     * Stores the username in the field. Only when the list is an AppDataTables are the account,
     * profile-action and structured-name tables rewritten with it; otherwise just the field
     * changes.
     */
    public void setUserName(String userName) {
        mUserName = userName;

        // Update the username in the DataTables
        if (mDataTableList != null && mDataTableList instanceof AppDataTables) {
            ((AppDataTables) mDataTableList).setUserName(userName);
        }
    }

    /**
     * Only delegates to RawContact. AppDataTables.setFirstName is a separate call and is not made
     * from here.
     */
    @Override
    public void setFirstName(String _first_name) {
        super.setFirstName(_first_name);
    }

    @Override
    public void setLastName(String _last_name) {
        super.setLastName(_last_name);

    }

    /**
     * Plain setter; NO_VALUE means no link.
     */
    public void setLinkedRawContactId(long _linked_raw_contact_id) {
        mLinkedRawContactId = _linked_raw_contact_id;
    }


    /**
     * Chooses which selection get runs and how the searched value is written back onto the result.
     */
    public enum Criteria {

        USERNAME, USER_ID, PHONE_NUMBER

    }

    /**
     * Get an AppContact from criteria.
     *
     * @param context
     * @param criteria
     * @param value    Value to find.
     * @return AppContact if contact found, null otherwise.
     */
    @Nullable
    public static AppContact get(Context context, Criteria criteria, String value) {
        // Stays null when no row matches, when value is null for USER_ID or PHONE_NUMBER, or when
        // the query returns no cursor. extractAppContact closes any cursor it is given.
        AppContact appContact = null;
        Cursor cursor = null;
        switch (criteria) {
            case USERNAME:
                // Search contact with username
                cursor = context.getContentResolver().query(Contract.CONTENT_URI, Contract.PROJECTION_MAIN_DATA, Contract.SELECTION_ACCOUNT_ARGS_USERNAME, new String[]{value}, null);
                appContact = extractAppContact(cursor);
                if (appContact != null) {
                    // The searched username is written back after extraction. It replaces whatever
                    // the rows supplied and, through AppDataTables, reaches the tables already
                    // added.
                    appContact.setUserName(value);
                }
                break;
            case USER_ID:
                // Both placeholders receive the same id. The first is matched against DATA1 of
                // account and action rows, the second against DATA12 of structured-name rows; for
                // example "42" becomes {"42", "42"}.
                if (value != null) {
                    // Search contact with user id
                    cursor = context.getContentResolver().query(Contract.CONTENT_URI, Contract.PROJECTION_MAIN_DATA, Contract.SELECTION_ACCOUNT_ARGS_USER_REMOTE_ID, new String[]{value, value}, null);
                    appContact = extractAppContact(cursor);
                    if (appContact != null) {
                        // Long.parseLong throws NumberFormatException for a non-numeric value, so
                        // the id must be decimal digits, e.g. "42" gives 42L.
                        appContact.setRemoteUserId(Long.parseLong(value));
                    }
                }
                break;
            case PHONE_NUMBER:
                // Search contact with phone number
                if (value != null) {
                    // The same number fills both placeholders. It is compared with DATA1 (the
                    // number as stored) and DATA4 (the normalized number), so either form matches,
                    // but only on standard phone rows of contacts with has_phone_number=1.
                    cursor = context.getContentResolver().query(Contract.CONTENT_URI, Contract.PROJECTION_MAIN_DATA, Contract.SELECTION_WITH_PHONE_NUMBER, new String[]{value, value}, null);
                    appContact = extractAppContact(cursor);
                    if (appContact != null) {
                        // Adds the searched number as given, on top of whatever numbers
                        // extractDataRow took from the phone rows.
                        appContact.addPhoneNumber(value);
                    }
                }
                break;
        }

        if (appContact != null) {
            Log.i(TAG, "get AppContact for: " + criteria + " = " + value + " -> " + appContact.toString());
        } else {
            Log.e(TAG, "AppContact not found for " + criteria + " = " + value);
        }

        return appContact;
    }

    /**
     * Read the cursor and extract AppContact datas.
     *
     * @param cursor
     * @return AppContact instance, null if AppContact not found.
     */
    @DebugLog
    private static AppContact extractAppContact(Cursor cursor) {
        // Returns null for a null or empty cursor. Otherwise the object always comes from the
        // first row, and every row, the first included, is then dispatched by MIME type. Rows
        // whose raw contact id differs from the first are still merged into this one object, and
        // rows with a null MIME type are skipped.
        AppContact appContact = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                appContact = createAppContact(cursor);

                if (appContact != null) {

                    // Appcontact was created from the current cursor record, extract data
                    if (cursor.getType(Contract.COLUMN_INDEX_DATA_MIME_TYPE) != FIELD_TYPE_NULL) {
                        extractDataRow(cursor.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE), cursor, appContact);
                    }

                    while (cursor.moveToNext()) {
                        if (cursor.getType(Contract.COLUMN_INDEX_DATA_MIME_TYPE) != FIELD_TYPE_NULL) {
                            extractDataRow(cursor.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE), cursor, appContact);
                        }
                    }
                }
            }

            // The cursor is closed here whether or not a row was found, so callers never have to
            // close it.
            cursor.close();
        }

        return appContact;
    }

    /**
     * Create the AppContact filled only with the RawContact datas.
     *
     * @param cursor
     * @return AppContact
     */
    @DebugLog
    private static AppContact createAppContact(Cursor cursor) {
        AppContact appContact;
        // First record is appContact raw data
        // RawContactId is checked for null values
        long rawContactId = 0;
        // A null raw contact id becomes 0 and a null lookup key stays null. A row lacking these
        // values still yields an object, with raw contact id 0.
        String lookUpKey = null;
        if (cursor.getType(Contract.COLUMN_INDEX_RAW_CONTACT_ID) != FIELD_TYPE_NULL) {
            rawContactId = cursor.getLong(Contract.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        if (cursor.getType(Contract.COLUMN_INDEX_LOOK_UP_KEY) != FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.COLUMN_INDEX_LOOK_UP_KEY);
        }
        appContact = new AppContact(rawContactId, lookUpKey);
        return appContact;
    }


    /**
     * @param mimeType   AppContact DataTable data mimeType.
     * @param cursor
     * @param appContact
     * @return
     */
    @DebugLog
    private static AppContact extractDataRow(@NonNull String mimeType, @NonNull Cursor cursor, @NonNull AppContact appContact) {
        // dataId stays 0 when the row's _ID is null. The name branch reads 0 as "add no table";
        // the phone branch does not check it.
        int dataId = 0;
        String userRemoteId = null;
        String useName = null;

        // In PROJECTION_MAIN_DATA, index 3 is DATA1 and index 4 is DATA2. The same index is
        // therefore read as remote id, display name or phone number depending on the row's MIME
        // type.
        switch (mimeType) {

            case Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL:
            case Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT:
            case Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL:
            case Contract.MimeType.ACCOUNT:

                // Extract datas from AccountDataTable
                if (cursor.getType(Contract.COLUMN_INDEX_DATA_ID) != FIELD_TYPE_NULL) {
                    dataId = cursor.getInt(Contract.COLUMN_INDEX_DATA_ID);
                }

                if (cursor.getType(Contract.COLUMN_INDEX_USER_REMOTE_ID) != FIELD_TYPE_NULL) {
                    userRemoteId = cursor.getString(Contract.COLUMN_INDEX_USER_REMOTE_ID);
                }

                if (cursor.getType(Contract.COLUMN_INDEX_USER_NAME) != FIELD_TYPE_NULL) {
                    useName = cursor.getString(Contract.COLUMN_INDEX_USER_NAME);
                }

                // A row of any of the four app MIME types with no remote id adds nothing.
                if (userRemoteId != null) {
                    switch (mimeType) {

                        case Contract.MimeType.ACCOUNT:

                            AccountDataTable accountDataTable = new AccountDataTable(dataId, userRemoteId, useName);
                            appContact.addDataTable(accountDataTable);
                            // Only the ACCOUNT row sets the remote id and username; action rows
                            // only add their tables. parseLong throws for a non-numeric DATA1.
                            Log.d(TAG, "UserId found -> " + Long.parseLong(userRemoteId) + " - DataTableId:" + dataId);
                            appContact.setRemoteUserId(Long.parseLong(userRemoteId));
                            Log.d(TAG, "Username found -> " + useName + " - DataTableId:" + dataId);
                            // setUserName runs after addDataTable, so it also rewrites every table
                            // added so far. That includes the display name of any structured-name
                            // table from earlier rows, so row order decides which tables receive
                            // the username.
                            appContact.setUserName(useName);
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL:
                            Log.d(TAG, "Call Action found -> DataTableId:" + dataId);
                            appContact.addDataTable(new ProfileActionCallDataTable(dataId, userRemoteId, useName));
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT:
                            Log.d(TAG, "Text Action found -> DataTableId:" + dataId);
                            appContact.addDataTable(new ProfileActionTextDataTable(dataId, userRemoteId, useName));
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL:
                            Log.d(TAG, "Video Call Action found -> DataTableId:" + dataId);
                            appContact.addDataTable(new ProfileActionVideoCallDataTable(dataId, userRemoteId, useName));
                            break;
                    }
                }
                break;

            case StructuredName.CONTENT_ITEM_TYPE:

                // Extract datas from NameDataTable
                if (cursor.getType(Contract.COLUMN_INDEX_DATA_ID) != FIELD_TYPE_NULL) {
                    dataId = cursor.getInt(Contract.COLUMN_INDEX_DATA_ID);
                }

                // Index 4 is DATA2 of the name row, which becomes the table's username argument.
                // Index 3 is DATA1, the display name.
                if (cursor.getType(Contract.COLUMN_INDEX_USER_NAME) != FIELD_TYPE_NULL) {
                    useName = cursor.getString(Contract.COLUMN_INDEX_USER_NAME);
                }

                // The name row is only used when its display name is set
                if (cursor.getType(Contract.COLUMN_INDEX_DISPLAY_NAME) != FIELD_TYPE_NULL) {
                    Log.d(TAG, "DisplayName found -> " + cursor.getString(Contract.COLUMN_INDEX_DISPLAY_NAME) + " DataTableId:" + dataId);
                    appContact.setDisplayName(cursor.getString(Contract.COLUMN_INDEX_DISPLAY_NAME));
                    // A name row with a display name but a null _ID still sets the contact's
                    // display name, yet adds no table.
                    if (dataId != 0) {
                        appContact.addDataTable(new StructuredNameDataTable(dataId, useName));
                    }
                }
                break;

            case Phone.CONTENT_ITEM_TYPE:
                // Extract datas from PhoneNumberDataTable
                if (cursor.getType(Contract.COLUMN_INDEX_DATA_ID) != FIELD_TYPE_NULL) {
                    dataId = cursor.getInt(Contract.COLUMN_INDEX_DATA_ID);
                }

                // A phone row keeps its number in DATA1, which is why the display-name index is
                // read here: both constants are 3.
                String phoneNumber = null;
                if (cursor.getType(Contract.COLUMN_INDEX_DISPLAY_NAME) != FIELD_TYPE_NULL) {
                    phoneNumber = cursor.getString(Contract.COLUMN_INDEX_DISPLAY_NAME);
                }

                // Null numbers are dropped. A non-null number goes both into a
                // PhoneNumberDataTable, with dataId 0 if _ID was null, and into the phone number
                // list.
                if (phoneNumber != null) {
                    appContact.addDataTable(new PhoneNumberDataTable(dataId, phoneNumber));
                    appContact.addPhoneNumber(phoneNumber);
                }
                break;
        }

        // Returns the same instance it was given, after mutating it.
        return appContact;
    }


    /**
     * Execute the add operation
     *
     * @see #add(android.content.Context, String, String, BatchOperation, long)
     */
    @DebugLog
    public static long add(Context context, String userId, String userName) {
        Log.d(TAG, "add for UserId and Username-> " + userId + " " + userName);
        // Add contact without aggregation.
        BatchOperation bo = AppContact.add(context, userId, userName, new BatchOperation(context), NO_VALUE);
        // Execute operation
        long rawContactId = 0;
        // Only the first result URI is used, and extractRawContactId turns it into the new raw
        // contact id. A null or empty result leaves 0.
        if (bo != null) {
            List<Uri> result = bo.execute();
            if (result != null && result.size() > 0) {
                rawContactId = AppContact.extractRawContactId(result.get(0));
            } else {
                Log.e(TAG, "Operation failed");
            }
        }
        return rawContactId;
    }

    /**
     * Add an AppContact to the Android Contact database.
     *
     * @param context
     * @param userId  TextMe user id.
     * @param userName TextMe username.
     * @param rawContactIdToAggregateWith The new contact will be linked to the raw contact received in parameter.
     * @return Created RawContact id, 0 if the operation failed.
     */
    @DebugLog
    public static long add(Context context, String userId, String userName, long rawContactIdToAggregateWith) {

        // Same flow as the three-argument overload, except that the target raw contact id is
        // passed through so the new contact is aggregated with it.
        Log.d(TAG, "add for UserId and Username-> " + userId + " " + userName + " with aggregation to " + rawContactIdToAggregateWith);

        // Add contact with aggregate.
        BatchOperation bo = AppContact.add(context, userId, userName, new BatchOperation(context), rawContactIdToAggregateWith);

        // Execute operation
        long rawContactId = 0;
        if (bo != null) {
            List<Uri> result = bo.execute();
            if (result != null && result.size() > 0) {
                rawContactId = AppContact.extractRawContactId(result.get(0));
            } else {
                Log.e(TAG, "Operation failed");
            }
        }
        return rawContactId;
    }

    /**
     * Add an AppContact for a phone number.
     *
     * @param context
     * @param phoneNumber                 AppContact phone number.
     * @param rawContactIdToAggregateWith The new contact will be linked to the raw contact received in parameter.
     * @return Created RawContact id, 0 if the operation failed.
     */
    @DebugLog
    public static long add(Context context, String phoneNumber, long rawContactIdToAggregateWith) {

        Log.d(TAG, "add for PhoneNumber -> " + phoneNumber + " aggregate with " + rawContactIdToAggregateWith);
        // Queues the phone-number insert on a fresh batch, then executes it and reads the id from
        // the first result URI; 0 means nothing came back.
        BatchOperation bo = AppContact.add(context, phoneNumber, new BatchOperation(context), rawContactIdToAggregateWith);
        long rawContactId = 0;
        if (bo != null) {
            List<Uri> result = bo.execute();
            if (result != null && result.size() > 0) {
                rawContactId = AppContact.extractRawContactId(result.get(0));
                Log.d(TAG, "Created RawContact result -> " + result.toString());
                Log.d(TAG, "Created RawContact id: " + rawContactId);
            } else {
                Log.e(TAG, "Operation failed");
            }
        }
        return rawContactId;
    }

    /**
     * Add an AppContact for a phone number.
     *
     * @param context
     * @param phoneNumber                 AppContact phone number.
     * @param bo
     * @param rawContactIdToAggregateWith The new contact will be linked to the raw contact received in parameter.
     * @return AppContact add operation.
     */
    @DebugLog
    public static BatchOperation add(Context context, String phoneNumber, BatchOperation bo, long rawContactIdToAggregateWith) {
        Log.d(TAG, "add for PhoneNumber -> " + phoneNumber + " with aggregation to " + rawContactIdToAggregateWith);
        // The group lookup or creation runs before the null checks below. It happens even when
        // nothing is queued, and even with a null account.
        Account account = AuthenticationManager.getAccount(context);
        long accountGroupMembershipId = setAccountContactsVisibility(account, context);

        // With no number or no account, bo comes back unchanged, so a caller assembling a larger
        // batch can keep going.
        if (phoneNumber == null || account == null) {
            return bo;
        }

        RawContactOperations rawContactOperation = RawContactOperations.create(context, account.type, account.name, true, bo);

        // Add the AppContact to the Contact group
        Log.d(TAG, "addGroupMemberShip to " + accountGroupMembershipId);
        // accountGroupMembershipId is 0 when the group could not be created, and it is still
        // passed on.
        rawContactOperation.addGroupMembership(accountGroupMembershipId);

        // Add the AppContact phone number
        Log.d(TAG, "addPhoneNumber" + phoneNumber);
        // The number is stored with type Phone.TYPE_OTHER.
        rawContactOperation.addPhone(phoneNumber, Phone.TYPE_OTHER);

        // Only NO_VALUE (-1) skips aggregation. Any other value, including 0, queues an
        // aggregation step.
        if (rawContactIdToAggregateWith != NO_VALUE) {
            // If AppContact is to be aggregate
            Log.d(TAG, "addAggregation to " + rawContactIdToAggregateWith);
            rawContactOperation.addAggregation(rawContactIdToAggregateWith);
        }

        return bo;
    }

    /**
     * Add an AppContact.
     *
     * @param context
     * @param userId                      TextMe user id.
     * @param userName                    TextMe username.
     * @param bo
     * @param rawContactIdToAggregateWith The new contact will be linked to the raw contact received in parameter.
     * @return BatchOperation to insert the AppContact.
     */
    @DebugLog
    public static BatchOperation add(Context context, String userId, String userName, BatchOperation bo, long rawContactIdToAggregateWith) {

        Account account = AuthenticationManager.getAccount(context);
        long accountGroupMembershipId = setAccountContactsVisibility(account, context);

        if (userId == null || account == null) {
            return bo;
        }

        // Long.valueOf throws NumberFormatException for a non-numeric userId, before anything is
        // queued on bo.
        RawContactOperations rawContactOperation = RawContactOperations.create(context, account.type, Long.valueOf(userId), account.name, true, bo);

        // Add the AppContact to the Contact group
        Log.d(TAG, "addGroupMemberShip to " + accountGroupMembershipId);
        rawContactOperation.addGroupMembership(accountGroupMembershipId);

        Log.d(TAG, "addAccount UserId:" + userId + " Username:" + userName);
        // ACCOUNT_GROUP_TITLE is passed alongside the id and username.
        rawContactOperation.addAccount(userId, userName, ACCOUNT_GROUP_TITLE);

        if (rawContactIdToAggregateWith != NO_VALUE) {
            rawContactOperation.addAggregation(rawContactIdToAggregateWith);
        }

        return bo;
    }

    /**
     * Get the account group id.
     *
     * @param context
     * @return
     */
    public static long getAccountGroupMembershipId(Context context) {
        // Only looks the group up and never creates it. Elsewhere in this class, -1 from
        // getAccountGroupId is treated as "no group".
        Account account = AuthenticationManager.getAccount(context);
        return getAccountGroupId(context, account, ACCOUNT_GROUP_TITLE);
    }


    /**
     * Create the account group and set contacts of the group visible.
     *
     * @param account
     * @param context
     * @return
     */
    private static long setAccountContactsVisibility(Account account, Context context) {
        // -1 means the group is missing, so creation is tried; visibility is switched on only for
        // a newly created group. A failed creation collapses to 0, so callers never see -1 here.
        // For example, lookup -1 and create -1 gives 0, while lookup -1 and create 7 sets
        // visibility and returns 7.
        long accountGroupMembershipId = getAccountGroupId(context, account, ACCOUNT_GROUP_TITLE);
        if (accountGroupMembershipId == -1) {
            accountGroupMembershipId = createAccountGroup(context, account, ACCOUNT_GROUP_TITLE);

            if (accountGroupMembershipId == -1) {
                accountGroupMembershipId = 0;
            } else {
                // Set contacts visible
                setAccountContactsVisibility(context, account, true);
            }
        }

        return accountGroupMembershipId;
    }

    /**
     * Remove aggregation between current AppContact and another contact.
     *
     * @param context
     * @param linkedRawContactId
     */
    public void removeAggregation(Context context, long linkedRawContactId) {
        Log.d(TAG, "removeAggregation between " + mRawContactId + " and " + linkedRawContactId);
        // Identical ids only log, and no batch is built.
        if (mRawContactId != linkedRawContactId) {
            BatchOperation bo = new BatchOperation(context);
            // Update aggregation exception
            RawContactOperations ao = RawContactOperations.update(context, mRawContactId, true, bo);
            // The linked id is passed first and this contact's id second.
            ao.removeAggregation(linkedRawContactId, mRawContactId);

            // Execute aggregation query
            List<Uri> result = bo.execute();

            // Any non-empty result counts as success. The outcome is only logged, so callers
            // cannot detect a failure.
            if (result != null && result.size() >= 1) {
                Log.d(TAG, "removeAggregation result -> " + result.toString());
            } else {
                Log.e(TAG, "Remove aggregation failed");
            }
        } else {
            Log.d(TAG, "You try to remove aggregation between same RawContactIds ");
        }
    }

    /**
     * Update aggregation between current AppContact and another contact.
     *
     * @param context
     * @param linkedRawContactId
     */
    public void updateAggregation(Context context, long linkedRawContactId) {
        Log.d(TAG, "updateAggregation between " + mRawContactId + " and " + linkedRawContactId);
        // Unlike removeAggregation, this has no same-id guard, so it queues the update even when
        // both ids are equal.
        BatchOperation bo = new BatchOperation(context);
        // Update aggregation exception
        RawContactOperations ao = RawContactOperations.update(context, mRawContactId, true, bo);
        ao.updateAggregation(linkedRawContactId, mRawContactId);

        // Execute aggregation query
        List<Uri> result = bo.execute();

        if (result != null && result.size() >= 1) {
            Log.d(TAG, "updateAggregation result -> " + result.toString());
        } else {
            Log.e(TAG, "Update aggregation failed");
        }
    }


    /**
     * Update or insert the AppContact.
     *
     * @param context
     */
    @Override
    public void update(Context context) {
        Log.d(TAG, "Update ????");
        super.update(context);
        if (mLinkedRawContactId != NO_VALUE) {
        }
    }


    /**
     * Delete all RawContacts from account.
     */
    public static void deleteAll(Context context) {
        Log.d(TAG, "Delete all AppContact");
        // The account's name and type are dereferenced directly, so this requires an account to be
        // present.
        Account account = AuthenticationManager.getAccount(context);
        // Delete all contacts
        Uri accountContactsUri = RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type).build();

        // Query raw contact
        Cursor cursor = context.getContentResolver().query(accountContactsUri, Contract.PROJECTION_DELETE_DATA, null, null, null);

        // One batch collects a delete for each raw contact of the account. It runs once, after the
        // cursor is closed.
        BatchOperation bo = new BatchOperation(context);

        // moveToFirst followed by moveToNext visits every row. An empty cursor queues nothing, but
        // execute still runs.
        if (cursor != null && cursor.moveToFirst()) {
            addDeleteOperation(context, cursor, bo);
            while (cursor.moveToNext()) {
                addDeleteOperation(context, cursor, bo);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Do delete contact.
        bo.execute();

    }

    private static void addDeleteOperation(Context context, Cursor cursor, BatchOperation bo) {
        long rawContactId = 0;
        // The column is found by name because PROJECTION_DELETE_DATA holds only _ID. A null id
        // becomes 0 and queues no delete.
        if (cursor.getType(cursor.getColumnIndex(RawContacts._ID)) != FIELD_TYPE_NULL) {
            rawContactId = cursor.getLong(cursor.getColumnIndex(RawContacts._ID));
        }

        // A RawContactOperations is created for every row, even one whose id is 0.
        RawContactOperations dao = RawContactOperations.delete(context, true, bo);
        if (rawContactId != 0) {
            Log.d(TAG, "Add delete contact: " + rawContactId);
            // Same as RawContacts.CONTENT_URI with the id appended; for example, id 15 gives
            // .../raw_contacts/15.
            Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts/" + rawContactId);
            dao.delete(rawContactUri);
        }
    }

    @Override
    public String toString() {
        // The UserId line appears only when the id is nonzero and the UserName line only when the
        // name is non-null; getToString supplies the rest.
        return "\n---------- { AppContact " +
                "\nId = " + mRawContactId + '\n' +
                (mRemoteUserId != 0 ? ("UserId = " + mRemoteUserId + '\n') : "") +
                ((mUserName != null) ? ("UserName = " + mUserName + '\n') : "") +
                "Dirty: " + mDirty + " / Deleted: " + mDeleted + " / SyncState: " + mSyncState + '\n' +
                getToString() + "\n" +
                "---------- }";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, then the username and linked id. The Parcel constructor
        // reads them back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(mUserName);
        dest.writeLong(mLinkedRawContactId);
    }

    /**
     * DataTable list for account contact.
     */
    public class AppDataTables extends DataTableList {

        /**
         * This tag shadows the outer TAG for this class's log lines.
         */
        private final String TAG = AppDataTables.class.getSimpleName();

        /**
         * Set username for account data tables.
         *
         * @param _user_name
         */
        public void setUserName(String _user_name) {
            Log.d(TAG, "setUserName -> " + _user_name);

            if (mDataTables != null) {

                // Set username in Account DataTables
                for (DataTable dataTable : mDataTables) {
                    // Dispatches on getMimeType. Each cast assumes the table's class matches its
                    // MIME type; otherwise it throws ClassCastException.
                    switch (dataTable.getMimeType()) {
                        case Contract.MimeType.ACCOUNT:
                            AccountDataTable accountDataTable = (AccountDataTable) dataTable;
                            accountDataTable.setUserName(_user_name);
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL:
                            ProfileActionCallDataTable profileDataTable = (ProfileActionCallDataTable) dataTable;
                            profileDataTable.setUserName(_user_name);
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL:
                            ProfileActionVideoCallDataTable profileVideoCallDataTable = (ProfileActionVideoCallDataTable) dataTable;
                            profileVideoCallDataTable.setUserName(_user_name);
                            break;

                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT:
                            ProfileActionTextDataTable profileTextDataTable = (ProfileActionTextDataTable) dataTable;
                            profileTextDataTable.setUserName(_user_name);
                            break;

                        case StructuredName.CONTENT_ITEM_TYPE:
                            StructuredNameDataTable structuredNameDataTable = (StructuredNameDataTable) dataTable;
                            // For name tables the username becomes the display name, not a
                            // separate username field.
                            structuredNameDataTable.setDisplayName(_user_name);
                            break;

                    }
                }
            }
        }

        /**
         * Only StructuredNameDataTable entries change; other tables keep their values.
         */
        public void setLastName(String _last_name) {
            Log.d(TAG, "setLastName -> " + _last_name);

            if (mDataTables != null) {

                // Set Lastname in Account DataTables
                for (DataTable dataTable : mDataTables) {
                    if (dataTable instanceof StructuredNameDataTable) {
                        StructuredNameDataTable structuredNameDataTable = (StructuredNameDataTable) dataTable;
                        structuredNameDataTable.setLastName(_last_name);
                    }
                }
            }


        }

        public void setFirstName(String _first_name) {
            Log.d(TAG, "setFirstName -> " + _first_name);
            if (mDataTables != null) {

                // Set Firstname in Account DataTables
                for (DataTable dataTable : mDataTables) {
                    if (dataTable instanceof StructuredNameDataTable) {
                        StructuredNameDataTable structuredNameDataTable = (StructuredNameDataTable) dataTable;
                        structuredNameDataTable.setFirstName(_first_name);
                    }
                }
            }


        }

        /**
         * Every PhoneNumberDataTable receives the same number, so a contact with several phone
         * tables ends up with one value in all of them.
         */
        public void setPhoneNumber(String _phone_number) {
            Log.d(TAG, "setPhoneNumber -> " + _phone_number);
            if(mDataTables!=null){

                // Set Account phone number
                for(DataTable dataTable: mDataTables){
                    if(dataTable instanceof PhoneNumberDataTable){
                        PhoneNumberDataTable phoneNumberDataTable = (PhoneNumberDataTable) dataTable;
                        phoneNumberDataTable.setPhoneNumber(_phone_number);
                    }
                }
            }

        }
    }

    /**
     * AppContact contract.
     */
    public static final class Contract {

        /**
         * Queries run against the Data table, which has one row per data item, so a single contact
         * yields several cursor rows.
         */
        public static final Uri CONTENT_URI = Data.CONTENT_URI;

        /**
         * Mimetypes for AppContact rows.
         */
        public static final class MimeType {
            // Account
            public static final String ACCOUNT = "vnd.android.cursor.item/vnd.com.renrofen.textme3.account";
            // Video call
            public static final String ACCOUNT_PROFILE_ACTION_VIDEO_CALL = "vnd.android.cursor.item/vnd.com.renrofen.textme3.video";
            // Text
            public static final String ACCOUNT_PROFILE_ACTION_TEXT = "vnd.android.cursor.item/vnd.com.renrofen.textme3.text";
            // Call
            public static final String ACCOUNT_PROFILE_ACTION_CALL = "vnd.android.cursor.item/vnd.com.renrofen.textme3.call";

            private MimeType(){}
        }

        public static final String ACTION_CALL = "ACTION_CALL";

        public static final String ACTION_TEXT = "ACTION_TEXT";

        public static final String ACTION_VIDEO = "ACTION_VIDEO";

        /**
         * Several names alias the same generic DATA column, and the meaning depends on the row's
         * MIMETYPE. For example, DATA1 holds the remote id on account rows and the number on phone
         * rows.
         */
        public static final String COLUMN_NAME_USER_REMOTE_ID = Data.DATA1;
        public static final String COLUMN_NAME_PHONE = Data.DATA1;
        public static final String COLUMN_NAME_USER_NAME = Data.DATA2;
        public static final String COLUMN_NAME_ACCOUNT_LABEL = Data.DATA3;
        public static final String COLUMN_NAME_ACTION_SUMMARY_LABEL = Data.DATA3;
        public static final String COLUMN_NAME_ACTION_DETAIL_LABEL = Data.DATA4;
        public static final String COLUMN_NAME_NORMALIZED_PHONE = Data.DATA4;
        public static final String COLUMN_NAME_ACTION_REQUESTED = Data.DATA5;
        public static final String COLUMN_NAME_STRUCTURED_NAME_USER_ID = Data.DATA12;

        /**
         * These indexes must follow PROJECTION_MAIN_DATA: 0 raw contact id, 1 _ID, 2 MIMETYPE, 3
         * DATA1, 4 DATA2, 8 DATA12, 9 lookup key. Reordering the projection silently shifts every
         * read.
         */
        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;
        public static final int COLUMN_INDEX_DATA_ID = 1;
        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 2;
        public static final int COLUMN_INDEX_DISPLAY_NAME = 3;
        public static final int COLUMN_INDEX_USER_NAME = 4;
        /**
         * Same index as COLUMN_INDEX_DISPLAY_NAME, since both refer to DATA1.
         */
        public static final int COLUMN_INDEX_USER_REMOTE_ID = 3;
        public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 8;
        public static final int COLUMN_INDEX_LOOK_UP_KEY = 9;

        /**
         * Indexes 5 to 7 hold DATA3, DATA4 and DATA5. The last entry is the contact lookup key,
         * which Data rows expose from their aggregate contact.
         */
        public static final String[] PROJECTION_MAIN_DATA = new String[]{
                Data.RAW_CONTACT_ID,
                Data._ID,
                Data.MIMETYPE,
                COLUMN_NAME_PHONE,
                COLUMN_NAME_USER_NAME,
                COLUMN_NAME_ACCOUNT_LABEL,
                COLUMN_NAME_NORMALIZED_PHONE,
                COLUMN_NAME_ACTION_REQUESTED,
                COLUMN_NAME_STRUCTURED_NAME_USER_ID,
                ContactsContract.Contacts.LOOKUP_KEY};

        /*
         * SELECT for Account Data with given phoneNumber
         */
        public static final String SELECTION_WITH_PHONE_NUMBER = "has_phone_number=1 " +
                " AND " + Data.MIMETYPE + " = '" + Phone.CONTENT_ITEM_TYPE + "'" +
                " AND (" + Contract.COLUMN_NAME_PHONE + " = ? OR " + Contract.COLUMN_NAME_NORMALIZED_PHONE + " = ? )";

        /*
         * SELECT for Account Data with Username
         */
        public static final String SELECTION_ACCOUNT_ARGS_USERNAME = Contract.COLUMN_NAME_USER_NAME + " = ? AND (" +
                Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT + "'" +
                " OR " + Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL + "'" +
                ")";

        /*
         * SELECT for Account Data with UserRemoteId
         */
        public static final String SELECTION_ACCOUNT_ARGS_USER_REMOTE_ID = "(" + Contract.COLUMN_NAME_USER_REMOTE_ID + " = ? AND (" +
                Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL + "'" +
                ")) OR ( " +
                Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "'" +
                " AND " + COLUMN_NAME_STRUCTURED_NAME_USER_ID + " = ? )";

        /*
         * SELECT for Account Data with Phone number
         */
        public static final String SELECTION_ARGS_PHONE_NUMBER = "(" + Contract.COLUMN_NAME_USER_REMOTE_ID + " = ? AND (" +
                Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL + "'" +
                " OR " + Data.MIMETYPE + " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL + "'" +
                ")) OR ( " +
                Data.MIMETYPE + " = '" + StructuredName.CONTENT_ITEM_TYPE + "'" +
                " AND " + COLUMN_NAME_STRUCTURED_NAME_USER_ID + " = ? )";


        /**
         * Only _ID is needed, because addDeleteOperation builds each raw contact URI from it.
         */
        public static final String[] PROJECTION_DELETE_DATA = new String[]{BaseColumns._ID};

    }

}
