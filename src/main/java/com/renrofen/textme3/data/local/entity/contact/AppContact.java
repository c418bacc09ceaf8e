/*
 * Wraps a raw contact owned by the signed-in app account and reads, creates, links and deletes
 * such contacts through the Android contacts provider. The static get method runs one of three
 * Data-table queries from Contract, then extractAppContact builds the object from the first row
 * and feeds each row to extractDataRow, which fills data tables, phone numbers, remote user id,
 * username and display name. The add methods queue provider operations on a BatchOperation through
 * RawContactOperations, first making sure the account's contact group exists, and return the new
 * raw contact id or 0. Instances also carry a nested AppDataTables list that pushes username, name
 * and phone changes into the matching data tables, and they survive Parcel round trips.
 */
package com.renrofen.textme3.data.local.entity.contact;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.model.contact.datatable.AccountDataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTable;
import com.renrofen.android.sdk.model.contact.datatable.DataTableList;
import com.renrofen.android.sdk.model.contact.datatable.PhoneNumberDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionTextDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionVideoCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.StructuredNameDataTable;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;

import java.util.List;

public class AppContact extends RawContact {

    private static final String TAG = AppContact.class.getSimpleName();

    /**
     * Title used both to look up or create the account's contact group and as the label written
     * into the account data row by addAccount.
     */
    public static final String ACCOUNT_GROUP_TITLE = "TextMe";

    /**
     * Sentinel meaning no linked contact for the add and link methods and, in
     * setAccountContactsVisibility, a group lookup or creation that found nothing.
     */
    public static final int NO_VALUE = -1;

    /**
     * Starts as NO_VALUE and is changed only through setLinkedRawContactId; it is written to and
     * read from a Parcel right after the username.
     */
    private long mLinkedRawContactId = NO_VALUE;

    /**
     * Serialized by Gson under the key username; kept in step with the account data tables by
     * setUserName.
     */
    @Expose
    @SerializedName("username")
    private String mUserName;

    public AppContact() {

    }


    /**
     * Each id-taking constructor installs a fresh AppDataTables so setUserName can reach the data
     * tables; the RawContact-copying constructor keeps the source's tables instead.
     */
    public AppContact(long id) {
        super(id);
        mDataTableList = new AppDataTables();
    }

    public AppContact(long id, String lookupKey) {
        super(id, lookupKey);
        mDataTableList = new AppDataTables();
    }

    public AppContact(long id, String lookupKey, long remoteUserId, String username) {
        super(id, lookupKey);
        mUserName = username;
        mRemoteUserId = remoteUserId;
        mDataTableList = new AppDataTables();
    }

    /**
     * The number goes into the phone list before the data-table list is replaced, so only the list
     * inherited from the superclass exists at that call.
     */
    public AppContact(long id, String lookUpKey, String phoneNumber) {
        super(id, lookUpKey);
        addPhoneNumber(phoneNumber);
        mDataTableList = new AppDataTables();
    }

    /**
     * Reads the superclass fields first, then the username and the linked id, in the same order
     * writeToParcel writes them.
     */
    public AppContact(Parcel in) {
        super(in);
        this.mUserName = in.readString();
        mLinkedRawContactId = in.readLong();
    }

    /**
     * Copies id, lookup key, display name, phone numbers, flags and data tables; the username and
     * remote user id are not copied, and the tables are whatever list the source holds.
     */
    public AppContact(RawContact rawContact) {
        super(rawContact.getRawContactId(), rawContact.getLookUpKey());
        setDisplayName(rawContact.getDisplayName());
        setPhoneNumbers(rawContact.getPhoneNumbers());
        setDeleted(rawContact.isDeleted());
        setDirty(rawContact.isDirty());
        setDataTables(rawContact.getDataTables());
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * @return {@link String} the main phone number of the contact
     */
    public String getPhoneNumber() {
        // Returns an empty string, not null, when the contact has no numbers; otherwise the first
        // entry of the list.
        String phoneNumber = "";
        if (getPhoneNumbers().size() > 0) {
            phoneNumber = getPhoneNumbers().get(0);
        }
        return phoneNumber;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
        // The instanceof check also rejects null, and skips lists that did not come from an
        // AppDataTables constructor, in which case only the field changes.
        if (mDataTableList != null && mDataTableList instanceof AppDataTables) {
            ((AppDataTables) mDataTableList).setUserName(userName);
        }
    }

    @Override
    public void setFirstName(String value) {
        super.setFirstName(value);
    }

    @Override
    public void setLastName(String value) {
        super.setLastName(value);
    }

    public void setLinkedRawContactId(long mLinkedRawContactId) {
        this.mLinkedRawContactId = mLinkedRawContactId;
    }

    /**
     * @param context  {@link Context} to retrieve {@link android.content.ContentResolver}
     * @param criteria {@link Criteria} criteria used to get the {@link AppContact}
     * @param value    {@link String} value to compare in the WHERE clause
     * @return {@link AppContact} related to the given criteria
     */
    public static AppContact get(Context context, Criteria criteria, final String value) {
        // Every criteria path hands its cursor to extractAppContact, which closes it; the result
        // is null when no row matched or the query returned no cursor.
        AppContact appContact = null;
        Cursor cursor;

        switch (criteria) {
            case PHONE_NUMBER:
                // A null phone number skips the query entirely and the method returns null.
                if (value != null) {

                    // Same value for the phone number and the normalized phone number
                    cursor = context.getContentResolver().query(AppContact.Contract.CONTENT_URI,
                            AppContact.Contract.PROJECTION_MAIN_DATA, AppContact.Contract.SELECTION_WITH_PHONE_NUMBER, new String[]{value, value}, null);

                    // The searched number is added to the result after extraction, in addition to
                    // any numbers read from the Phone rows.
                    appContact = extractAppContact(cursor);
                    if (appContact != null) {
                        appContact.addPhoneNumber(value);
                    }
                }
                break;
            case USERNAME:



                // The username is bound to Data.DATA2 of the account, name and action rows; the
                // contact found gets the searched username set afterwards.
                cursor = context.getContentResolver().query(
                        Contract.CONTENT_URI,
                        Contract.PROJECTION_MAIN_DATA,
                        Contract.SELECTION_ACCOUNT_ARGS_USERNAME,
                        new String[]{value},
                        null);

                appContact = extractAppContact(cursor);
                if (appContact != null) {
                    appContact.setUserName(value);
                }

                break;

            case USER_ID:

                if (value != null) {
                    // The same value fills both placeholders: Data.DATA1 of the app rows and
                    // Data.DATA12 of structured-name rows.
                    cursor = context.getContentResolver().query(
                            Contract.CONTENT_URI,
                            Contract.PROJECTION_MAIN_DATA,
                            Contract.SELECTION_ACCOUNT_ARGS_USER_REMOTE_ID,
                            new String[]{value, value},
                            null);

                    appContact = extractAppContact(cursor);
                    if (appContact != null) {
                        // Long.parseLong throws NumberFormatException unless value is a decimal
                        // long, so USER_ID lookups need a numeric string.
                        appContact.setRemoteUserId(Long.parseLong(value));
                    }
                }

                break;

        }

        if (appContact != null) {
            // Found and missing results are both logged with the criteria and the searched value.
            Log.i(TAG, "get AppContact for: " + criteria + " = " + value + " -> " + appContact.toString());
        } else {
            Log.e(TAG, "AppContact not found for " + criteria + " = " + value);
        }

        return appContact;
    }

    /**
     * Selects which selection string and which bound value get uses.
     */
    public enum Criteria {
        USERNAME, USER_ID, PHONE_NUMBER
    }

    /**
     * @param cursor {@link Cursor} to extract values
     * @return {@link AppContact} extracted from {@link Cursor}
     */
    private static AppContact extractAppContact(Cursor cursor) {
        // Null cursor or empty cursor both give null; the cursor is closed in every non-null case,
        // found or not.
        AppContact appContact = null;
        String mimeType;

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                // The first row decides the raw contact id and lookup key; later rows are
                // attributed to this same object without checking their raw contact id.
                appContact = createAppContact(cursor);

                if (appContact != null) {

                    // Rows with a null mime type carry no data item and are skipped, both here and
                    // in the loop below.
                    if (cursor.getType(Contract.COLUMN_INDEX_DATA_MIME_TYPE) != Cursor.FIELD_TYPE_NULL) {
                        mimeType = cursor.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE);
                        extractDataRow(mimeType, cursor, appContact);
                    }

                    // Continues from the second row, so together with the block above each row is
                    // parsed exactly once.
                    while (cursor.moveToNext()) {
                        if (cursor.getType(Contract.COLUMN_INDEX_DATA_MIME_TYPE) != Cursor.FIELD_TYPE_NULL) {
                            mimeType = cursor.getString(Contract.COLUMN_INDEX_DATA_MIME_TYPE);
                            extractDataRow(mimeType, cursor, appContact);
                        }
                    }
                }
            }

            cursor.close();
        }
        return appContact;

    }

    /**
     * First one to be called to extract values from DB
     */
    private static AppContact createAppContact(Cursor cursor) {
        // Null columns leave id at 0 and lookup key at null rather than failing, so a row without
        // a raw contact id still yields a contact with id 0.
        long id = 0;
        String lookUpKey = null;

        if (cursor.getType(Contract.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getLong(Contract.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.COLUMN_INDEX_LOOK_UP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.COLUMN_INDEX_LOOK_UP_KEY);
        }

        return new AppContact(id, lookUpKey);
    }

    /**
     * Extract data items from DB results for the main Data table
     */
    private static AppContact extractDataRow(String mimeType, Cursor cursor, AppContact appContact) {

        // dataTableId stays 0 when the row has no data id; the structured-name case uses that 0 to
        // skip adding its data table.
        int dataTableId = 0;
        String userRemoteId = null;
        String userName = null;
        String phoneNumber;

        // Phone number row
        if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {

            // Data Id -> DataTable Id
            if (cursor.getType(Contract.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
                dataTableId = cursor.getInt(Contract.COLUMN_INDEX_DATA_ID);
            }

            // Column 3 is Data.DATA1 in PROJECTION_MAIN_DATA, which for Phone rows holds the
            // number itself.
            if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
                phoneNumber = cursor.getString(3);
                if (phoneNumber != null) {
                    // Each Phone row produces both a PhoneNumberDataTable and an entry in the
                    // plain phone-number list.
                    appContact.addDataTable(new PhoneNumberDataTable(dataTableId, phoneNumber));
                    // Refresh phone number commodity array based on parsed data result
                    appContact.addPhoneNumber(phoneNumber);
                }
            }
        }

        // UserID / Account type
        if (mimeType.equals(AppContact.Contract.MimeType.ACCOUNT) ||
                mimeType.equals(AppContact.Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL) ||
                mimeType.equals(AppContact.Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL) ||
                mimeType.equals(AppContact.Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT) ||
                mimeType.equals(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {


            // Data Table Id
            if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
                // Column 1 is Data._ID, the same column as COLUMN_INDEX_DATA_ID used for Phone
                // rows.
                dataTableId = cursor.getInt(1);
            }


            // For app account and action rows DATA1 (column 3) holds the remote user id and DATA2
            // (column 4) the username; for structured-name rows the same columns hold the name
            // fields.
            if (cursor.getType(Contract.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
                userRemoteId = cursor.getString(Contract.COLUMN_INDEX_USER_REMOTE_ID);
            }

            // Username
            if (cursor.getType(Contract.COLUMN_INDEX_USER_NAME) != Cursor.FIELD_TYPE_NULL) {
                userName = cursor.getString(Contract.COLUMN_INDEX_USER_NAME);
            }

            // Rows of these mime types with a null DATA1 add nothing, including structured-name
            // rows without a display name.
            if (userRemoteId != null) {

                switch (mimeType) {
                    case Contract.MimeType.ACCOUNT:

                        appContact.addDataTable(new AccountDataTable(dataTableId, userRemoteId, userName));

                        // Once RemoteContactId found
                        Log.d(TAG, "UserId found -> " + Long.parseLong(userRemoteId) + " - DataTableId:" + dataTableId);
                        // Long.parseLong requires the stored remote id to be a decimal long; the
                        // same parse is also done inside the debug log just above.
                        appContact.setRemoteUserId(Long.parseLong(userRemoteId));

                        // Once Username found
                        Log.d(TAG, "Username found -> " + userName + " - DataTableId:" + dataTableId);
                        // Goes through setUserName, so any account and action tables already added
                        // earlier in this cursor also get this username.
                        appContact.setUserName(userName);


                        break;
                    case Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL:
                        Log.d(TAG, "Call Action found -> DataTableId:" + dataTableId);
                        appContact.addDataTable(new ProfileActionCallDataTable(dataTableId, userRemoteId, userName));
                        break;
                    case Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT:
                        Log.d(TAG, "Text Action found -> DataTableId:" + dataTableId);
                        appContact.addDataTable(new ProfileActionTextDataTable(dataTableId, userRemoteId, userName));
                        break;
                    case Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL:
                        Log.d(TAG, "Video Call Action found -> DataTableId:" + dataTableId);
                        appContact.addDataTable(new ProfileActionVideoCallDataTable(dataTableId, userRemoteId, userName));
                        break;
                    case CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
                            Log.d(TAG, "DisplayName found -> " + cursor.getString(3) + " DataTableId:" + dataTableId);
                        }
                        // Display name is read from DATA1 again; the StructuredNameDataTable is
                        // added only when the row had a non-zero data id.
                        appContact.setDisplayName(cursor.getString(3));
                        if (dataTableId != 0) {
                            appContact.addDataTable(new StructuredNameDataTable(dataTableId, userName));
                        }
                        break;
                }

            }

        }

        // Returns the same object it was given, after mutation; callers here ignore the return
        // value.
        return appContact;
    }

    // ------------------------------------------------------------------------------------------ //
    // Add contact //
    // ------------------------------------------------------------------------------------------ //

    /**
     * Adds an {@link AppContact} for the given remote user id and username
     *
     * @param context {@link Context} to retrieve {@link android.content.ContentResolver}
     * @return long contact id created (0 if failed)
     */
    public static long add(Context context, String remoteUserId, String username) {

        // Returns 0 without touching the provider when WRITE_CONTACTS is not granted.
        Log.d(TAG, "add for UserId and Username-> " + remoteUserId + " " + username);

        // Prerequisite
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            return 0;
        }

        long rawContactId = 0;
        List<Uri> result;

        BatchOperation batchOperation = new BatchOperation(context);
        // NO_VALUE means no aggregation is queued.
        batchOperation = add(context, remoteUserId, username, batchOperation, NO_VALUE);

        if (batchOperation != null) {
            // The first Uri in the result is converted by extractRawContactId; a null or empty
            // result leaves the return at 0.
            result = batchOperation.execute();
            if (result != null && result.size() > 0) {
                rawContactId = extractRawContactId(result.get(0));
            } else {
                Log.e(TAG, "Operation failed");
            }
        }

        return rawContactId;
    }

    /**
     * Same flow as the two-argument add, but the new raw contact is queued for aggregation with
     * linkContactId unless it equals NO_VALUE.
     */
    public static long add(Context context, String remoteUserId, String username, long linkContactId) {

        // Prerequisite
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            return 0;
        }

        Log.d(TAG, "add for UserId and Username-> " + remoteUserId + " " + username + " with aggregation to " + linkContactId);

        long rawContactId = 0;
        List<Uri> result;
        BatchOperation batchOperation = new BatchOperation(context);

        batchOperation = add(context, remoteUserId, username, batchOperation, linkContactId);

        if (batchOperation != null) {
            result = batchOperation.execute();

            if (result != null && result.size() > 0) {
                rawContactId = extractRawContactId(result.get(0));
            } else {
                Log.e(TAG, "Operation failed");
            }
        }

        return rawContactId;
    }

    /**
     * Adds an {@link AppContact} for the given phone number, aggregated to the given contact id if any.
     *
     * @param phoneNumber
     * @param context     {@link Context} to retrieve {@link android.content.ContentResolver}
     * @return long contact id created (0 if failed)
     */
    public static long add(Context context, String phoneNumber, long linkContactId) {

        // The phone number is logged before the permission check, so it is logged even when the
        // method then returns 0.
        Log.d(TAG, "add for PhoneNumberUtil -> " + phoneNumber + " aggregate with " + linkContactId);

        // Prerequisite
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            return 0;
        }

        long rawContactId = 0;
        List<Uri> result = null;

        BatchOperation batchOperation = new BatchOperation(context);
        // The builder below queues the insert, group membership, phone row and optional
        // aggregation on this batch; nothing reaches the provider until execute.
        batchOperation = add(context, phoneNumber, batchOperation, linkContactId);

        if (batchOperation != null) {


            result = batchOperation.execute();

            if (result != null && result.size() > 0) {
                // Only the first returned Uri is used as the raw contact id; the full list is
                // logged for inspection.
                rawContactId = extractRawContactId(result.get(0));
                Log.d(TAG, "Created RawContact result -> " + result.toString());
                Log.d(TAG, "Created RawContact id: " + rawContactId);
            } else {
                Log.e(TAG, "Operation failed");
            }
        }

        return rawContactId;
    }

    /**
     * Only queues operations; the caller owns the batch and must execute it.
     */
    public static BatchOperation add(Context context, String phoneNumber, BatchOperation batchOperation, long aggregateContactId) {

        Log.d(TAG, "add for PhoneNumberUtil -> " + phoneNumber + " with aggregation to " + aggregateContactId);

        Account account = AuthenticationManager.getAccount();
        RawContactOperations operations;
        long groupId;

        // Get or create the account group
        groupId = setAccountContactsVisibility(account, context);

        // With a null number or no account, no operation is added here and the batch comes back
        // exactly as passed in.
        if (phoneNumber != null && account != null) {

            operations = RawContactOperations.create(context, account.type, account.name, true, batchOperation);

            Log.d(TAG, "addGroupMemberShip to " + groupId);
            // Mark this RawContact as member of the TextMe group
            operations.addGroupMembership(groupId);

            Log.d(TAG, "addPhoneNumber" + phoneNumber);
            // The number is stored with the Phone type TYPE_OTHER.
            operations.addPhone(phoneNumber, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

            if (aggregateContactId != NO_VALUE) {
                Log.d(TAG, "addAggregation to " + aggregateContactId);
                operations.addAggregation(aggregateContactId);
            }
        }

        return batchOperation;
    }

    /**
     * Only queues operations; the caller owns the batch and must execute it.
     */
    public static BatchOperation add(Context context, String userId, String username, BatchOperation batchOperation, long linkRawContactId) {

        RawContactOperations operations;
        Account account = AuthenticationManager.getAccount();
        long groupId;

        // Get or create the account group
        groupId = setAccountContactsVisibility(account, context);

        // With a null user id or no account, no operation is added and the batch is returned
        // unchanged.
        if (userId != null && account != null) {
            // Create the RawContact for the account with the remote user id
            operations = RawContactOperations.create(context, account.type, Long.valueOf(userId), account.name, true, batchOperation);

            Log.d(TAG, "addGroupMemberShip to " + groupId);
            // Mark this RawContact as member of the TextMe group
            operations.addGroupMembership(groupId);

            Log.d(TAG, "addAccount UserId:" + userId + " Username:" + username);
            // Add the account data row with the remote user id and the username
            operations.addAccount(userId, username, ACCOUNT_GROUP_TITLE);

            if (linkRawContactId != NO_VALUE) {
                operations.addAggregation(linkRawContactId);
            }
        }

        return batchOperation;
    }

    /**
     * @param context {@link Context} to retrieve {@link android.content.ContentResolver}
     * @return long for the account group id
     */
    public static long getAccountGroupMembershipId(Context context) {
        // Only looks the group up for the current account; unlike the add path it never creates
        // the group.
        return (getAccountGroupId(AuthenticationManager.getAccount(), ACCOUNT_GROUP_TITLE));
    }


    /**
     * Returns an existing group id as is; when lookup yields NO_VALUE it tries to create the group
     * and turns its contacts visible, returning 0 when creation also fails.
     */
    private static long setAccountContactsVisibility(Account account, Context context) {

        long groupId;

        groupId = getAccountGroupId(account, ACCOUNT_GROUP_TITLE);

        // Create the group if missing and make its contacts visible
        if (groupId == NO_VALUE) {
            groupId = createAccountGroup(context, account, ACCOUNT_GROUP_TITLE);
            if (groupId != NO_VALUE) {
                setAccountContactsVisibility(context, account, true);
            } else {
                // Avoid error = -1
                groupId = 0;
            }
        }

        return groupId;
    }

    // ------------------------------------------------------------------------------------------ //
    // Remove contact //
    // ------------------------------------------------------------------------------------------ //

    /**
     * Remove {@link AppContact} with the same aggregation of the main {@link RawContact}
     *
     * @param context {@link Context} for {@link android.content.ContentResolver}
     */
    public void removeAggregation(Context context, long aggregateContactId) {

        Log.d(TAG, "removeAggregation between " + mRawContactId + " and " + aggregateContactId);

        // Equal ids are only logged, so no operation is built and the provider is never called.
        if (mRawContactId != aggregateContactId) {

            BatchOperation batchOperation = new BatchOperation(context);
            RawContactOperations operations = RawContactOperations.update(context, this.mRawContactId, true, batchOperation);
            // The aggregate id comes first and this contact's raw id second.
            operations.removeAggregation(aggregateContactId, this.mRawContactId);

            // A null or empty result is logged as failure; nothing is thrown or returned to the
            // caller.
            List<Uri> result = batchOperation.execute();

            if (result == null || result.size() < 1) {
                Log.e(TAG, "Remove aggregation failed");
            } else {
                Log.d(TAG, "removeAggregation result -> " + result.toString());
            }
        } else {
            Log.d(TAG, "You try to remove aggregation between same RawContactIds ");
        }
    }

    /**
     * Update {@link AppContact} with the same aggregation of the main {@link RawContact}
     *
     * @param context {@link Context} for {@link android.content.ContentResolver}
     */
    public void updateAggregation(Context context, long aggregateContactId) {

        Log.d(TAG, "updateAggregation between " + mRawContactId + " and " + aggregateContactId);


        // Unlike removeAggregation there is no check for equal ids here, so the update is always
        // queued and executed.
        BatchOperation batchOperation = new BatchOperation(context);
        RawContactOperations operations = RawContactOperations.update(context, this.mRawContactId, true, batchOperation);

        operations.updateAggregation(aggregateContactId, this.mRawContactId);
        List<Uri> result = batchOperation.execute();

        if (result == null || result.size() < 1) {
            Log.e(TAG, "Update aggregation failed");
        } else {
            Log.d(TAG, "updateAggregation result -> " + result.toString());
        }


    }

    @Override
    public void update(Context context) {
        Log.d(TAG, "Update ????");

        // Only logs, then defers entirely to RawContact.update.
        super.update(context);
    }

    /**
     * Delete all AppContact from the app account
     *
     * @param context
     */
    public static void deleteAll(Context context) {

        Log.d(TAG, "Delete all AppContact");

        // AuthenticationManager.getAccount() must return an account here, since its name and type
        // are read directly.
        Account account = AuthenticationManager.getAccount();
        // Filtering raw contacts by ACCOUNT_NAME and ACCOUNT_TYPE query parameters limits the
        // query to contacts owned by the app account.
        Uri url = RawContacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(RawContacts.ACCOUNT_TYPE,account.type)
                .build();

        Cursor cursor = context.getContentResolver().query(url, Contract.PROJECTION_DELETE_DATA, null, null, null);

        BatchOperation batchOperation = new BatchOperation(context);


        // Every returned row queues one delete into a single batch, so all deletions run in one
        // execute call below.
        if (cursor != null && cursor.moveToFirst()) {

            addDeleteOperation(context, cursor, batchOperation);

            while (cursor.moveToNext()) {
                addDeleteOperation(context, cursor, batchOperation);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Executed even when the cursor was null or empty; the result is not checked.
        batchOperation.execute();
    }

    private static void addDeleteOperation(Context context, Cursor cursor, BatchOperation batchOperation) {

        long rawContactId = 0;

        // getColumnIndex resolves _ID to column 0, the only column of PROJECTION_DELETE_DATA.
        if (cursor.getType(cursor.getColumnIndex(BaseColumns._ID)) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        }

        // RawContactOperations.delete is called for every row, but a delete is queued only when
        // the row had a non-zero id.
        RawContactOperations operations = RawContactOperations.delete(context, true, batchOperation);

        if (rawContactId != 0) {
            Log.d(TAG, "Add delete contact: " + rawContactId);
            operations.delete(Uri.parse("content://com.android.contacts/raw_contacts/" + rawContactId));
        }

    }

    // ------------------------------------------------------------------------------------------ //
    // Class //
    // ------------------------------------------------------------------------------------------ //

    public static final class Contract {

        /**
         * Custom Data mime types for the app's own rows: the account row and the three profile
         * action rows.
         */
        public static final class MimeType {

            public static final String ACCOUNT = "vnd.android.cursor.item/vnd.com.renrofen.textme3.account";
            public static final String ACCOUNT_PROFILE_ACTION_CALL = "vnd.android.cursor.item/vnd.com.renrofen.textme3.call";
            public static final String ACCOUNT_PROFILE_ACTION_TEXT = "vnd.android.cursor.item/vnd.com.renrofen.textme3.text";
            public static final String ACCOUNT_PROFILE_ACTION_VIDEO_CALL = "vnd.android.cursor.item/vnd.com.renrofen.textme3.video";


            private MimeType() {
            }


        }

        /**
         * All lookups in get query the Data table, one row per data item.
         */
        public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;

        public static final String COLUMN_NAME_USER_REMOTE_ID = ContactsContract.Data.DATA1;
        public static final String COLUMN_NAME_USER_NAME = ContactsContract.Data.DATA2;
        public static final String COLUMN_NAME_ACCOUNT_LABEL = ContactsContract.Data.DATA3;
        /**
         * Action rows reuse DATA3, the same column as the account label.
         */
        public static final String COLUMN_NAME_ACTION_SUMMARY_LABEL = COLUMN_NAME_ACCOUNT_LABEL;
        public static final String COLUMN_NAME_PHONE = ContactsContract.CommonDataKinds.Phone.NUMBER;
        public static final String COLUMN_NAME_NORMALIZED_PHONE = ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER;
        /**
         * Action rows reuse the Phone normalized-number column as their detail label.
         */
        public static final String COLUMN_NAME_ACTION_DETAIL_LABEL = COLUMN_NAME_NORMALIZED_PHONE;
        public static final String COLUMN_NAME_ACTION_REQUESTED = ContactsContract.Data.DATA5;
        public static final String COLUMN_NAME_STRUCTURED_NAME_USER_ID = ContactsContract.Data.DATA12;

        /**
         * Column indexes follow the order of PROJECTION_MAIN_DATA; reordering that array shifts
         * every value here.
         */
        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;
        public static final int COLUMN_INDEX_DATA_ID  = 1;
        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 2;
        /**
         * DISPLAY_NAME and USER_REMOTE_ID are both 3 because DATA1 means a display name in
         * structured-name rows and a remote user id in app rows.
         */
        public static final int COLUMN_INDEX_DISPLAY_NAME = 3;
        public static final int COLUMN_INDEX_USER_REMOTE_ID = 3;
        public static final int COLUMN_INDEX_USER_NAME = 4;
        public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 8;
        public static final int COLUMN_INDEX_LOOK_UP_KEY = 9;

        public static final String ACTION_CALL = "ACTION_CALL";
        public static final String ACTION_VIDEO = "ACTION_VIDEO";
        public static final String ACTION_TEXT = "ACTION_TEXT";


        /**
         * Takes two arguments: the first matches DATA1 on the app account and action rows, the
         * second matches DATA12 on structured-name rows.
         */
        public static final String SELECTION_ARGS_PHONE_NUMBER = "("
                + ContactsContract.Data.DATA1 + " = ? "
                + "AND ("
                + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL + "'"
                + ")) OR ( "
                + ContactsContract.Data.MIMETYPE+ " = '" + CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' "
                + "AND "
                + ContactsContract.Data.DATA12 + " = ? "
                + ")";

        /**
         * Takes one argument matched against DATA2 across the account, structured-name and three
         * action mime types.
         */
        public static final String SELECTION_ACCOUNT_ARGS_USERNAME = ContactsContract.Data.DATA2 + " = ? "
                + "AND ("
                + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT + "' "
                + "OR "
                + ContactsContract.Data.MIMETYPE+ " = '" + CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL + "' "
                + "OR " + ContactsContract.Data.MIMETYPE+ " = '" + Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL + "'"
                + ")";

        /**
         * Same shape as SELECTION_ARGS_PHONE_NUMBER written as a literal; its mime type strings
         * match the MimeType constants, and it takes the remote id twice.
         */
        public static final String SELECTION_ACCOUNT_ARGS_USER_REMOTE_ID = "(data1 = ? AND (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account' OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.text' OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.call' OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.video')) OR ( mimetype = 'vnd.android.cursor.item/name' AND data12 = ? )";

        /**
         * Limits to Phone rows of contacts marked with a phone number, matching either the raw or
         * the normalized number, so get binds the same value to both.
         */
        public static final String SELECTION_WITH_PHONE_NUMBER = "" +
                                    "has_phone_number=1  " +
                                    "AND " + ContactsContract.Data.MIMETYPE + " = '" + CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' " +
                                    "AND (" + COLUMN_NAME_PHONE + " = ? " +
                                    "OR "+ COLUMN_NAME_NORMALIZED_PHONE+ " = ? )";

        /**
         * Order is fixed by the COLUMN_INDEX constants: raw contact id, data id, mime type, DATA1,
         * DATA2, DATA3, normalized number, DATA5, DATA12 and lookup key.
         */
        public static final String[] PROJECTION_MAIN_DATA = {
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                // Data1 / Data2 / Data3
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                COLUMN_NAME_ACCOUNT_LABEL,
                COLUMN_NAME_ACTION_DETAIL_LABEL,
                COLUMN_NAME_ACTION_REQUESTED,
                COLUMN_NAME_STRUCTURED_NAME_USER_ID,
                ContactsContract.Contacts.LOOKUP_KEY
        };
        /**
         * Only the raw contact id is needed to build each delete Uri.
         */
        public static final String[] PROJECTION_DELETE_DATA = {
                BaseColumns._ID
        };


    }

    /**
     * Inner class, so each instance is created from an AppContact; the setters push values into
     * the data tables already collected and do nothing when the list is null.
     */
    public class AppDataTables extends DataTableList {

        private final String TAG = AppDataTables.class.getSimpleName();

        public void setUserName(String userName) {

            Log.d(TAG, "setUserName -> " + userName);

            if (mDataTables != null) {
                String mimeType;
                for (DataTable dataTable : mDataTables) {
                    mimeType = dataTable.getMimeType();
                    // Each data table with one of these mime types must be of the matching class,
                    // or the cast throws ClassCastException; other mime types are left alone.
                    switch (mimeType) {
                        case AppContact.Contract.MimeType.ACCOUNT:
                            ((AccountDataTable) dataTable).setUserName(userName);
                            break;
                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_CALL:
                            ((ProfileActionCallDataTable) dataTable).setUserName(userName);
                            break;
                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_TEXT:
                            ((ProfileActionTextDataTable) dataTable).setUserName(userName);
                            break;
                        case Contract.MimeType.ACCOUNT_PROFILE_ACTION_VIDEO_CALL:
                            ((ProfileActionVideoCallDataTable) dataTable).setUserName(userName);
                            break;
                        case CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                            ((StructuredNameDataTable) dataTable).setDisplayName(userName);
                            break;
                    }
                }
            }
        }

        public void setLastName(String lastName) {
            Log.d(TAG, "setLastName -> " + lastName);
            if (mDataTables != null) {
                for (DataTable dataTable : mDataTables) {
                    // Type checks rather than mime types choose the tables, so every
                    // StructuredNameDataTable in the list is changed.
                    if (dataTable instanceof StructuredNameDataTable) {
                        ((StructuredNameDataTable) dataTable).setLastName(lastName);
                    }
                }
            }
        }

        public void setFirstName(String firstName) {
            Log.d(TAG, "setFirstName -> " + firstName);
            if (mDataTables != null) {
                for (DataTable dataTable : mDataTables) {
                    if (dataTable instanceof StructuredNameDataTable) {
                        ((StructuredNameDataTable) dataTable).setFirstName(firstName);
                    }
                }
            }
        }

        public void setPhoneNumber(String phoneNumber) {
            Log.d(TAG, "setPhoneNumber -> " + phoneNumber);
            if (mDataTables != null) {
                for (DataTable dataTable : mDataTables) {
                    // Every PhoneNumberDataTable gets the same number, so a contact with several
                    // phone tables ends up with one value in all of them.
                    if (dataTable instanceof PhoneNumberDataTable) {
                        ((PhoneNumberDataTable) dataTable).setPhoneNumber(phoneNumber);
                    }
                }
            }
        }

    }

    @Override
    public String toString() {
        // The user id line is left out when it is 0 and the username line when it is null; the
        // rest comes from RawContact.getToString.
        return "\n---------- { AppContact " +
                "\nId = " + mRawContactId + '\n' +
                (mRemoteUserId != 0 ? "UserId = " + mRemoteUserId + '\n' : "") +
                (mUserName != null ? "UserName = " + mUserName + '\n' : "") +
                "Dirty: " + mDirty + " / Deleted: " + mDeleted + " / SyncState: " + mSyncState + '\n' +
                super.getToString() + '\n' +
                "---------- }";
    }

    // ------------------------------------------------------------------------------------------ //
    // Parcelable //
    // ------------------------------------------------------------------------------------------ //


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first; the username and linked id must follow in this
        // order to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mUserName);
        dest.writeLong(mLinkedRawContactId);
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AppContact> CREATOR = new Parcelable.Creator<AppContact>() {
        @Override
        public AppContact createFromParcel(Parcel in) {
            return new AppContact(in);
        }

        @Override
        public AppContact[] newArray(int size) {
            return new AppContact[size];
        }
    };
}
