/*
 * Maps contacts kept in the Android contacts provider to AppContact objects and writes new rows
 * for them. findBy picks a selection by LookupType and runs it against the Data table, then
 * fromCursor folds every returned row into one contact through applyDataRow, dispatching on each
 * row's mimetype. The static add and insert methods queue rows on a ContactBatch under the session
 * account and the "TextMe" group, which is created on first use. They then execute the batch and
 * turn its first result URI into a raw contact id, with 0 meaning nothing was created. userName
 * set on a contact is pushed into its data items through the UserNameUpdater data table, and
 * userName plus serverId travel through Parcel after the superclass fields.
 */
package com.renrofen.sdk.model.contact;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.model.contact.data.AccountData;
import com.renrofen.sdk.model.contact.data.CallData;
import com.renrofen.sdk.model.contact.data.DataItem;
import com.renrofen.sdk.model.contact.data.DataItemBase;
import com.renrofen.sdk.model.contact.data.NameDataItem;
import com.renrofen.sdk.model.contact.data.PhoneDataItem;
import com.renrofen.sdk.model.contact.data.TextData;
import com.renrofen.sdk.model.contact.data.VideoCallDataItem;
import com.renrofen.sdk.model.contact.operation.ContactBatch;
import com.renrofen.sdk.model.contact.operation.ContactRowBuilder;

import java.util.List;

public class AppContact extends RawContact {

    private final static String TAG = AppContact.class.getSimpleName();

    /**
     * Chooses which selection findBy builds and which field of the found contact is then set from
     * the looked-up value.
     */
    public enum LookupType {
        USERNAME,
        USER_ID,
        PHONE_NUMBER
    }

    // Data Field
    @Expose
    @SerializedName("username")
    private String userName;

    /**
     * Defaults to -1; it is private, and outside this initializer it is assigned only when read
     * back from a Parcel.
     */
    private long serverId = -1;

    public AppContact() {
    }

    /**
     * Installs a UserNameUpdater so that later setUserName calls reach the data items;
     * fromBaseCursor relies on this for every contact it builds.
     */
    public AppContact(long rawContactId, String displayName) {
        super(rawContactId, displayName);
        this.dataTables = new UserNameUpdater();
    }

    /**
     * Sets userName directly rather than through setUserName, so no propagation runs here; the
     * UserNameUpdater is installed after the field is set and starts with no items to update.
     */
    public AppContact(long rawContactId, String displayName, long userId, String userName) {
        super(rawContactId, displayName);

        // Init field
        this.userName = userName;
        this.userId = userId;
        this.dataTables = new UserNameUpdater();
    }

    // //////////////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////////////

    public AppContact(final Parcel in) {
        // The superclass reads its fields first, so the two reads below must stay in the same
        // order as the writes in writeToParcel.
        super(in);

        // Read userName
        userName = in.readString();

        serverId = in.readLong();

    }

    /**
     * Takes the source's data tables as they are instead of a new UserNameUpdater. setUserName
     * therefore propagates only if the source already held a UserNameUpdater. userName and
     * serverId are not copied.
     */
    public AppContact(RawContact rawContact) {
        super(rawContact.getRawContactId(), rawContact.getLookupKey());
        setDisplayName(rawContact.getDisplayName());
        addPhones(rawContact.getPhoneNumbers());
        setDirty(rawContact.isDirty());
        setSynced(rawContact.isSynced());
        setDataTables(rawContact.getDataTables());
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the first phone number, or an empty string when the contact has no numbers.
     */
    public String getDisplayName2() {
        String displayName = "";
        if (getPhoneNumbers().size() > 0) {
            displayName = getPhoneNumbers().get(0);
        }

        return displayName;
    }

    /**
     * The field is always updated; propagation runs only when the data tables are a
     * UserNameUpdater, and items added later do not receive this name.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        // Propagate userName to the data items
        if (dataTables != null && dataTables instanceof UserNameUpdater) {
            ((UserNameUpdater) dataTables).propagateUserName(userName);
        }
    }

    @Override
    public void setFirstName(String firstName) {
        super.setFirstName(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        super.setLastName(lastName);
    }

    /**
     * Returns null when the query yields no rows or the cursor is null. A lookupType whose branch
     * is not taken leaves the contact null. For USER_ID and PHONE_NUMBER a null value skips the
     * query entirely.
     */
    @Nullable
    public static AppContact findBy(Context context, LookupType lookupType, String value) {
        AppContact appContact = null;
        Cursor cursor;

        switch (lookupType) {

            case USERNAME:
                // Matches the value against data2 of the app's four custom mimetypes and of
                // structured-name rows, with the value bound as a query argument rather than
                // concatenated.
                String selection = "data2 = ? AND (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account'"
                        + " OR mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'"
                        + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.text'"
                        + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.call'"
                        + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.video')";
                String[] selectionArgs = {value};

                cursor = context.getContentResolver().query(
                        DataQuery.CONTENT_URI,
                        DataQuery.PROJECTION,
                        selection,
                        selectionArgs,
                        null /* sort order */
                );

                appContact = fromCursor(cursor);

                // The looked-up name overrides whatever applyDataRow set from the rows.
                if (appContact != null)
                    appContact.setUserName(value);

                break;

            case USER_ID:

                if (value != null) {

                    // The same value is bound twice: once against data1 of the custom rows and
                    // once against data12 of structured-name rows. For example, "42" finds both an
                    // account row with data1 "42" and a name row with data12 "42".
                    selection = "(data1 = ? AND (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account'"
                            + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.text'"
                            + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.call'"
                            + " OR mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.video'))"
                            + " OR ( mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' AND data12 = ? )";

                    String[] selectArgs = {value, value};

                    cursor = context.getContentResolver().query(
                            DataQuery.CONTENT_URI,
                            DataQuery.PROJECTION,
                            selection,
                            selectArgs,
                            null /* sort order */
                    );

                    appContact = fromCursor(cursor);

                    // value must parse as a decimal long; a non-numeric value that still matched
                    // rows makes Long.parseLong throw NumberFormatException out of findBy.
                    if (appContact != null)
                        appContact.setUserId(Long.parseLong(value));

                }

                break;


            case PHONE_NUMBER:
                if (value != null) {

                    // Matches phone rows whose data1 or data4 equals the value, so the caller must
                    // pass the number in exactly one of the stored forms.
                    selection = "has_phone_number=1  AND mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"
                            + " AND (data1 = ? OR data4 = ? )";

                    String[] selectionArgs2 = {value, value};

                    cursor = context.getContentResolver().query(
                            DataQuery.CONTENT_URI,
                            DataQuery.PROJECTION,
                            selection,
                            selectionArgs2,
                            null /* sort order */
                    );

                    appContact = fromCursor(cursor);

                    if (appContact != null)
                        appContact.addPhone(value);

                }
                break;

        }

        if (appContact != null)
            Log.i(TAG, "get AppContact for: " + lookupType + " = " + value + " -> " + appContact.toString());
        else
            Log.e(TAG, "AppContact not found for " + lookupType + " = " + value);

        return appContact;
    }

    // //////////////////////////////////////////////////////////////////////////
    // Db interaction
    // //////////////////////////////////////////////////////////////////////////


    /**
     * @param cursor returned from Data Query
     * @return AppContact
     */
    private static AppContact fromCursor(Cursor cursor) {
        // Initialised to null so that a null cursor or an empty result both yield null.
        AppContact appContact = null; // so if Cursor is not positioned, we return null
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                appContact = fromBaseCursor(cursor);
                if (appContact != null) {

                    // The first row is applied here because moveToFirst already positioned on it;
                    // the loop below only visits rows two onward, so dropping this step would lose
                    // the first row's data.
                    if (cursor.getType(DataQuery.COLUMN_MIMETYPE) != Cursor.FIELD_TYPE_NULL) {
                        final String type = cursor.getString(DataQuery.COLUMN_MIMETYPE);
                        applyDataRow(type, cursor, appContact);
                    }

                    // Every row is added to the contact built from the first row, so the raw
                    // contact id and lookup key come only from that first row.
                    while (cursor.moveToNext()) {
                        if (cursor.getType(DataQuery.COLUMN_MIMETYPE) != Cursor.FIELD_TYPE_NULL) {
                            final String type = cursor.getString(DataQuery.COLUMN_MIMETYPE);
                            applyDataRow(type, cursor, appContact);
                        }
                    }
                }
            }

            // The cursor is closed here whether or not it had rows, so callers must not reuse it
            // after fromCursor.
            cursor.close();

        }

        return appContact;
    }

    /**
     * Parse Base Cursor Row
     */
    private static AppContact fromBaseCursor(Cursor cursor) {

        // A null raw contact id column leaves the id at 0.
        long rawContactId = 0;
        if (cursor.getType(DataQuery.COLUMN_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL)
            rawContactId = cursor.getLong(DataQuery.COLUMN_RAW_CONTACT_ID);

        String lookupKey = null;
        if (cursor.getType(DataQuery.COLUMN_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL)
            lookupKey = cursor.getString(DataQuery.COLUMN_LOOKUP_KEY);

        // The lookup key is passed as the second constructor argument, and this constructor
        // installs the UserNameUpdater.
        AppContact appContact = new AppContact(rawContactId, lookupKey);

        return appContact;

    }

    /**
     * Adds the data of the current cursor row to the contact, depending on its mimetype.
     */
    private static AppContact applyDataRow(@NonNull final String mimeType, @NonNull final Cursor cursor, @NonNull AppContact basecontact) {

        // Phone rows are matched first; rows of any mimetype not listed in either branch are
        // ignored and the contact is returned unchanged.
        if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
            int dataId = 0;
            if (cursor.getType(DataQuery.COLUMN_DATA_ID) != Cursor.FIELD_TYPE_NULL)
                dataId = cursor.getInt(DataQuery.COLUMN_DATA_ID);


            String number = null;
            if (cursor.getType(DataQuery.COLUMN_DATA1) != Cursor.FIELD_TYPE_NULL)
                number = cursor.getString(DataQuery.COLUMN_DATA1);

            // A phone row with a null number adds nothing, not even a data item, although its
            // dataId was read.
            if (number != null) {
                // Add to data tables
                basecontact.addDataItem(new PhoneDataItem(dataId, number));
                // Add to phone numbers
                basecontact.addPhone(number);
            }


        } else if (mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")
                || mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.call")
                || mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.video")
                || mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.text")
                || mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
            int dataId = 0;
            if (cursor.getType(DataQuery.COLUMN_DATA_ID) != Cursor.FIELD_TYPE_NULL)
                dataId = cursor.getInt(DataQuery.COLUMN_DATA_ID);

            String data1 = null;
            if (cursor.getType(DataQuery.COLUMN_DATA1) != Cursor.FIELD_TYPE_NULL)
                data1 = cursor.getString(DataQuery.COLUMN_DATA1);

            String data2 = null;
            if (cursor.getType(DataQuery.COLUMN_DATA2) != Cursor.FIELD_TYPE_NULL)
                data2 = cursor.getString(DataQuery.COLUMN_DATA2);


            // A row whose data1 is null contributes nothing for any of the five mimetypes,
            // including structured-name rows.
            if (data1 != null) {

                // Converts the mimetype string to a small index for the switch below. For example,
                // the call mimetype becomes 1 and leads to a CallData item. The default -1 cannot
                // occur, because the enclosing condition already limits mimetype to these five.
                final int item;
                switch (mimeType) {
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                        item = 0;
                        break;
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                        item = 1;
                        break;
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                        item = 2;
                        break;
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                        item = 3;
                        break;
                    case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                        item = 4;
                        break;

                    default:
                        item = -1;
                }

                switch (item) {
                    // Account data
                    case 0:
                        // Add to data tables
                        basecontact.addDataItem(new AccountData(dataId, data1, data2));
                        // data1 of an account row must be a decimal long, or Long.parseLong
                        // throws. The AccountData item is added before setUserName runs, so the
                        // name can reach that item through the UserNameUpdater.
                        Log.d(TAG, "UserId found -> " + Long.parseLong(data1) + " - DataTableId:" + dataId);
                        basecontact.setUserId(Long.parseLong(data1));
                        Log.d(TAG, "Username found -> " + data2 + " - DataTableId:" + dataId);
                        basecontact.setUserName(data2);

                        break;

                    // Call data
                    case 1:
                        Log.d(TAG, "Call Action found -> DataTableId:" + dataId);
                        // Add to data tables
                        basecontact.addDataItem(new CallData(dataId, data1, data2));

                        break;
                    // Video call data
                    case 2:
                        Log.d(TAG, "Video Call Action found -> DataTableId:" + dataId);
                        // Add to data tables
                        basecontact.addDataItem(new VideoCallDataItem(dataId, data1, data2));

                        break;

                    // Text data
                    case 3:
                        Log.d(TAG, "Text Action found -> DataTableId:" + dataId);
                        // Add to data tables
                        basecontact.addDataItem(new TextData(dataId, data1, data2));

                        break;

                    // Name data
                    case 4:
                        if (cursor.getType(DataQuery.COLUMN_DATA1) != Cursor.FIELD_TYPE_NULL)
                            Log.d(TAG, "DisplayName found -> " + cursor.getString(DataQuery.COLUMN_DATA1) + " DataTableId:" + dataId);

                        // Display name comes from data1 of the structured-name row. A NameDataItem
                        // is kept only when the row has a non-zero data id, and it stores data2,
                        // not data1.
                        basecontact.setDisplayName(cursor.getString(DataQuery.COLUMN_DATA1));
                        if (dataId != 0)
                            basecontact.addDataItem(new NameDataItem(dataId, data2));

                        break;

                }

            }

        }
        return basecontact;
    }


    /**
     * Returns 0 when WRITE_CONTACTS is not granted or the batch produced no results. Otherwise it
     * returns the id parsed from the first result URI. Passing -1 to insertAccountData means no
     * aggregation row is added.
     */
    public static long addContact(Context context, String userId, String userName) {
        Log.d(TAG, "add for UserId and Username-> " + userId + " " + userName);

        long rawContactId = 0;

        // CHECK_PERMISSION
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS))
            return rawContactId;

        ContactBatch batchOperation = new ContactBatch(context);
        insertAccountData(context, userId, userName, batchOperation, -1);

        List<Uri> results = batchOperation.execute();

        // Only the first result is used, so the raw contact insert must be the first operation the
        // builder queues.
        if (results != null && results.size() > 0) {

            Uri result = results.get(0);
            rawContactId = parseRawContactId(result);

        } else

            Log.e(TAG, "Operation failed");

        return rawContactId;

    }

    /**
     * Same flow as addContact, except aggregateTo is forwarded; -1 still means no aggregation.
     */
    public static long addContactWithAggregation(Context context, String userId, String userName, long aggregateTo) {

        // CHECK_PERMISSION
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS))
            return 0;

        long rawContactId = 0;
        Log.d(TAG, "add for UserId and Username-> " + userId + " " + userName + " with aggregation to " + aggregateTo);
        ContactBatch batchOperation = new ContactBatch(context);
        insertAccountData(context, userId, userName, batchOperation, aggregateTo);
        List<Uri> results = batchOperation.execute();

        if (results != null && results.size() > 0) {

            Uri result = results.get(0);
            rawContactId = parseRawContactId(result);

        } else

            Log.e(TAG, "Operation failed");

        return rawContactId;

    }

    /**
     * Returns 0 when permission is missing or the batch is empty. A null number or a missing
     * session account queues nothing, so the batch returns no URI to parse.
     */
    public static long addPhoneContact(Context context, String number, long aggregateTo) {

        Log.d(TAG, "add for PhoneNumber -> " + number + " aggregate with " + aggregateTo);

        long rawContactId = 0;

        // CHECK_PERMISSION
        if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_CONTACTS))
            return rawContactId;

        ContactBatch batchOperation = new ContactBatch(context);
        insertPhoneNumber(context, number, batchOperation, aggregateTo);
        List<Uri> results = batchOperation.execute();

        if (results != null && results.size() > 0) {

            Uri result = results.get(0);
            rawContactId = parseRawContactId(result);
            Log.d(TAG, "Created RawContact result -> " + results.toString());
            Log.d(TAG, "Created RawContact id: " + rawContactId);

        } else

            Log.e(TAG, "Operation failed");

        return rawContactId;

    }

    /**
     * Only queues operations on the given batch and returns that same batch, so several inserts
     * can be chained before one execute.
     */
    public static ContactBatch insertPhoneNumber(Context context, String number, ContactBatch batchOperation, long aggregation) {

        Log.d(TAG, "add for PhoneNumber -> " + number + " with aggregation to " + aggregation);

        // The group is looked up, or created, before the null checks, so it happens even when
        // nothing is inserted.
        Account account = AccountSessionManager.getAccount();
        long groupId = getOrCreateGroupId(account, context);


        // With a null number or null account the batch is returned untouched.
        if (number != null && account != null) {

            ContactRowBuilder builder = ContactRowBuilder.newInsert(context, account.type, account.name, true, batchOperation);

            Log.d(TAG, "addGroupMemberShip to " + groupId);
            builder.addGroupMembership(groupId);

            Log.d(TAG, "addPhoneNumber" + number);
            builder.addPhoneNumber(number, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

            // If you need to aggregate current contact to another one
            if (aggregation != -1) {
                // An aggregation value of -1 skips this step; any other value, including 0, adds
                // an aggregation row.
                Log.d(TAG, "addAggregation to " + aggregation);
                builder.addAggregation(aggregation);
            }

        }

        return batchOperation;

    }

    /**
     * userId must parse as a decimal long because Long.valueOf is applied to it; a null userId or
     * a missing session account leaves the batch unchanged.
     */
    public static ContactBatch insertAccountData(Context context, String userId, String userName, ContactBatch batchOperation, long aggregateTo) {

        Account account = AccountSessionManager.getAccount();
        long groupId = getOrCreateGroupId(account, context);

        if (userId != null && account != null) {

            ContactRowBuilder builder = ContactRowBuilder.newInsertForUser(context, account.type, Long.valueOf(userId), account.name, true, batchOperation);

            Log.d(TAG, "addGroupMemberShip to " + groupId);
            builder.addGroupMembership(groupId);

            Log.d(TAG, "addAccount UserId:" + userId + " Username:" + userName);
            // Group membership is queued before the account row, and the account row carries
            // userId, userName and the label "TextMe".
            builder.addAccount(userId, userName, "TextMe");

            // If you need to aggregate current contact to another one
            if (aggregateTo != -1) {
                // Any value other than -1 is treated as a raw contact id to aggregate with.
                builder.addAggregation(aggregateTo);
            }

        }

        return batchOperation;

    }


    /**
     * Only queries the group and never creates it; the result is whatever queryGroupId returns,
     * including -1.
     */
    public static long getGroupId(Context context) {
        Account account = AccountSessionManager.getAccount();
        return queryGroupId(account, "TextMe");
    }

    /**
     * queryGroupId returns -1 when the group is missing, and creation is tried then. If creation
     * also returns -1, this method returns 0, which callers still pass to addGroupMembership.
     */
    private static long getOrCreateGroupId(Account account, Context context) {
        // Look up the app's group
        long groupId = queryGroupId(account, "TextMe");

        // Create the group if it was not found
        if (groupId == -1) {

            groupId = createGroup(context, account, "TextMe");

            if (groupId == -1) {

                return 0;

            } else {

                // Runs only right after the group is newly created, not when an existing group was
                // found.
                setUngroupedVisible(context, account, true);

            }

        }
        return groupId;
    }

    /**
     * Acts on this contact's rawContactId, which must already be set. Asking to separate a contact
     * from itself only logs and queues nothing.
     */
    public void removeAggregation(Context context, long rawContactIdToAggregate) {

        Log.d(TAG, "removeAggregation between " + rawContactId + " and " + rawContactIdToAggregate);

        if (rawContactId != rawContactIdToAggregate) {

            // Create batch
            ContactBatch batchOperation = new ContactBatch(context);
            // The other id is passed first and this contact's id second, both to removeAggregation
            // and to updateAggregation below.
            ContactRowBuilder.newUpdate(context, rawContactId, true, batchOperation).removeAggregation(rawContactIdToAggregate, rawContactId);
            List<Uri> results = batchOperation.execute();

            if (results != null && results.size() >= 1) {
                Log.d(TAG, "removeAggregation result -> " + results.toString());
            } else
                Log.e(TAG, "Remove aggregation failed");

        } else
            Log.d(TAG, "You try to remove aggregation between same RawContactIds ");
    }

    /**
     * Unlike removeAggregation there is no same-id check, so an equal id is passed on to the
     * builder.
     */
    public void updateAggregation(Context context, long rawContactIdToAggregate) {

        Log.d(TAG, "updateAggregation between " + rawContactId + " and " + rawContactIdToAggregate);

        // Create batch
        ContactBatch batchOperation = new ContactBatch(context);
        ContactRowBuilder.newUpdate(context, rawContactId, true, batchOperation).updateAggregation(rawContactIdToAggregate, rawContactId);
        List<Uri> results = batchOperation.execute();

        if (results != null && results.size() >= 1) {
            Log.d(TAG, "updateAggregation result -> " + results.toString());
        } else
            Log.e(TAG, "Update aggregation failed");

    }

    @Override
    public void onAttached(Context context) {
        Log.d(TAG, "Update ????");
        super.onAttached(context);
        long serverId = this.serverId;
    }

    /**
     * The session account must be present, because its name and type are read directly to build
     * the query URI. Every raw contact found is queued for deletion, and the batch runs once at
     * the end.
     */
    public static void deleteAll(Context context) {

        Log.d(TAG, "Delete all AppContact");

        // Create batch
        ContactBatch batchOperation = new ContactBatch(context);

        Account account = AccountSessionManager.getAccount();


        // The account name and type are added as query parameters, so the provider returns only
        // raw contacts of the session account.
        Uri uri = ContactsContract.RawContacts.CONTENT_URI
                .buildUpon()
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .build();

        // Create query with uri
        Cursor cursor = context.getContentResolver().query(uri, DataQuery.ID_PROJECTION, null, null, null);

        // Add operation to batch for every row
        if (cursor != null && cursor.moveToFirst()) {

            deleteRow(context, cursor, batchOperation);

            while (cursor.moveToNext()) {

                deleteRow(context, cursor, batchOperation);

            }
        }

        if (cursor != null)
            cursor.close();

        // Executes even when no rows were queued; the results are not checked.
        batchOperation.execute();

    }

    /**
     * Reads the _ID column by name because ID_PROJECTION differs from PROJECTION, so the DataQuery
     * index constants do not apply here.
     */
    private static void deleteRow(Context context, Cursor cursor, ContactBatch batchOperation) {

        long rawContactId = 0;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.RawContacts._ID)) != Cursor.FIELD_TYPE_NULL)
            rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID));

        ContactRowBuilder builder = ContactRowBuilder.newBuilder(context, true, batchOperation);

        if (rawContactId != 0) {
            Log.d(TAG, "Add delete contact: " + rawContactId);
            builder.delete(Uri.parse("content://com.android.contacts/raw_contacts/" + rawContactId));
        }

    }


    // //////////////////////////////////////////////////////////////////////////
    // Parcelable
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int flags) {

        // Write order here must mirror the Parcel constructor: superclass fields, then userName,
        // then serverId.
        super.writeToParcel(parcel, flags);

        parcel.writeString(this.userName);
        parcel.writeLong(this.serverId);

    }

    /**
     * Parcel recreation goes through the Parcel constructor, which restores userName and serverId
     * but does not install a UserNameUpdater.
     */
    public static final Parcelable.Creator<AppContact> CREATOR = new Parcelable.Creator<AppContact>() {
        @Override
        public AppContact createFromParcel(final Parcel source) {
            return new AppContact(source);
        }

        @Override
        public AppContact[] newArray(int size) {
            return new AppContact[size];
        }

    };

    @Override
    public String toString() {
        // UserId is printed only when non-zero and UserName only when non-null; the remaining
        // details come from the superclass buildDetails.
        String contact = "\n"
                + "---------- { AppContact " + '\n'

                + "Id = " + rawContactId + "\n"

                + (userId != 0 ? "UserId = " + userId + "\n" : "")
                + (userName != null ? "UserName = " + userName + "\n" : "")

                + "Dirty: " + synced + " / Deleted: " + dirty + " / SyncState: " + dataVersion + '\n'

                + super.buildDetails() + '\n'
                + "---------- }";

        return contact;
    }

    /**
     * Data tables that propagate the user name to their items
     */
    public class UserNameUpdater extends DataItemBase {

        private final String TAG = UserNameUpdater.class.getSimpleName();

        public UserNameUpdater() {
            super();
        }

        /**
         * Maps each item's mimetype to an index and casts the item to the matching class. Each of
         * the five mimetypes must therefore be carried only by its own item class, or the cast
         * fails. Phone items and other mimetypes are skipped.
         */
        public void propagateUserName(String userName) {

            Log.d(TAG, "setUserName -> " + userName);

            if (dataItems != null) {
                for (DataItem item : dataItems) {

                    final int itemInt;

                    switch (item.getMimeType()) {
                        case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                            itemInt = 0;
                            break;
                        case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                            itemInt = 1;
                            break;
                        case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                            itemInt = 2;
                            break;
                        case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                            itemInt = 3;
                            break;
                        case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                            itemInt = 4;
                            break;
                        default:
                            itemInt = -1;
                    }

                    switch (itemInt) {
                        case 0:
                            ((AccountData) item).setUserName(userName);

                            break;

                        case 1:
                            ((CallData) item).setUserName(userName);
                            break;

                        case 2:
                            ((VideoCallDataItem) item).setUserName(userName);
                            break;

                        case 3:
                            ((TextData) item).setUserName(userName);

                            break;

                        case 4:
                            ((NameDataItem) item).setUserName(userName);
                            break;

                    }

                }
            }
        }
    }

    /**
     * Internal interface to Data table content
     */
    public static final class DataQuery {

        public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;

        /**
         * Column order in this projection fixes the index constants below, so adding or moving a
         * column means updating them together.
         */
        public static final String[] PROJECTION = {
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA12,
                ContactsContract.Data.LOOKUP_KEY,
        };

        public static final String[] ID_PROJECTION = new String[]{
                ContactsContract.RawContacts._ID
        };

        /**
         * These indexes match positions in PROJECTION; position 8 holds DATA12, which only appears
         * in the USER_ID selection and is never read here.
         */
        public static final int COLUMN_RAW_CONTACT_ID = 0;
        public static final int COLUMN_DATA_ID = 1;
        public static final int COLUMN_MIMETYPE = 2;
        public static final int COLUMN_DATA1 = 3;
        public static final int COLUMN_DATA2 = 4;
        /**
         * LOOKUP_KEY is the tenth projection entry, hence index 9; the columns from DATA3 through
         * DATA12 have no constants here.
         */
        public static final int COLUMN_LOOKUP_KEY = 9;

    }


}
