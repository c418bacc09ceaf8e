/*
 * Builds contacts-provider operations for one raw contact and appends them to a caller-supplied
 * BatchOperation, which execute() then runs. The factory or constructor used sets the mode. The
 * two create paths queue the raw contact insert right away and record its batch index, so later
 * data-row inserts can refer to it by back reference. The update path writes a known raw contact
 * id into each data row instead, and the delete path queues nothing until delete(Uri) is called.
 * Every add or update method refills the single shared ContentValues, then passes it to a private
 * helper that wraps it in an insert, update or delete builder and appends it to the batch. When
 * the sync flag is set, every target URI carries the caller-is-sync-adapter query parameter.
 */
package com.renrofen.textme3.data.local.entity.contact.operation;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.renrofen.freetone.R;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.util.connectivity.image.PhotoBytesReader;

import java.util.List;

public class RawContactOperations {

    private static final String TAG = RawContactOperations.class.getSimpleName();

    /**
     * The values to put in ContentProvider operations.
     */
    private final ContentValues mValues = new ContentValues();
    /**
     * Batch shared with the caller; operations are only ever appended, and order matters because
     * back references are indexes into this batch.
     */
    private final BatchOperation mBatchOperation;
    /**
     * Passed to every builder factory call to decide whether the target URI gets the
     * caller-is-sync-adapter parameter.
     */
    private boolean mIsSyncOperation;
    /**
     * Batch index of this contact's raw contact insert, read from the batch size just before that
     * insert is added. It is set only by the two create constructors; otherwise it keeps its
     * default of zero.
     */
    private int mBackReference;
    /**
     * Chooses how addInsertOperation links a data row to its raw contact: by back reference when
     * true, by mRawContactId when false.
     */
    private boolean mIsNewContact;
    /**
     * Set only by the update constructor; it is the RAW_CONTACT_ID written into data rows of an
     * existing contact.
     */
    private long mRawContactId;

    /**
     * Create path that also stores sourceId in the raw contact's SOURCE_ID column; the raw contact
     * insert is queued during construction.
     */
    public static RawContactOperations create(Context context, String accountType,
                                              long sourceId, String accountName, boolean isSyncOperation, BatchOperation batchOperation) {
        Log.d(TAG, "create");
        return new RawContactOperations(context, accountType, accountName,
                sourceId, isSyncOperation, batchOperation);
    }

    /**
     * Create path without a source id; only account type and name go into the raw contact insert.
     */
    public static RawContactOperations create(Context context,
                                              String accountType, String accountName, boolean isSyncOperation, BatchOperation batchOperation) {
        Log.d(TAG, "create");
        return new RawContactOperations(context, accountType, accountName,
                isSyncOperation, batchOperation);
    }

    /**
     * Queues nothing by itself; data rows added later carry rawContactId directly instead of a
     * back reference.
     */
    public static RawContactOperations update(Context context,
                                              long rawContactId, boolean isSyncOperation, BatchOperation batchOperation) {
        Log.d(TAG, "update : RawContact Id -> " + rawContactId);
        return new RawContactOperations(context, rawContactId, isSyncOperation, batchOperation);
    }

    /**
     * Starts with neither a raw contact insert nor an id; follow it with delete(Uri) calls to
     * queue deletions.
     */
    public static RawContactOperations delete(Context context, boolean isSyncOperation, BatchOperation batchOperation) {
        Log.d(TAG, "delete");
        return new RawContactOperations(context, isSyncOperation, batchOperation);
    }

    /**
     * Queues a delete of exactly the given URI with no selection, so the URI alone decides what is
     * removed; calls can be chained.
     */
    public RawContactOperations delete(Uri rawContactsUri) {
        Log.d(TAG, "delete : " + rawContactsUri);
        addDeleteOperation(rawContactsUri, true);
        return this;
    }

    /**
     * Base constructor that only records the flag and batch. The other constructors chain to it
     * first, so mBatchOperation is set before they read its size.
     */
    public RawContactOperations(Context context, boolean isSyncOperation, BatchOperation batchOperation) {
        mIsSyncOperation = isSyncOperation;
        mBatchOperation = batchOperation;
    }

    public RawContactOperations(Context context, String accountType, String accountName,
                                long serverId, boolean isSyncOperation, BatchOperation batchOperation) {
        this(context, isSyncOperation, batchOperation);
        // The size is read before the insert is added, so it equals the index the insert will
        // take. For example, a batch already holding 4 operations gives mBackReference 4, and the
        // raw contact insert lands at index 4.
        mBackReference = mBatchOperation.size();
        mIsNewContact = true;
        mValues.put(ContactsContract.RawContacts.SOURCE_ID, serverId);
        mValues.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType);
        mValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);

        // The raw contact row goes through the public builder factory, not addInsertOperation,
        // because that helper targets the Data table and adds RAW_CONTACT_ID.
        Builder builder = newInsertContentProviderOperation(RawContacts.CONTENT_URI, mIsSyncOperation, true)
                .withValues(mValues);
        mBatchOperation.add(builder.build());
    }

    public RawContactOperations(Context context, String accountType,
                                String accountName, boolean isSyncOperation, BatchOperation batchOperation) {
        this(context, isSyncOperation, batchOperation);
        // Same ordering as the other create constructor: the size is captured before the raw
        // contact insert is appended.
        mBackReference = mBatchOperation.size();
        mIsNewContact = true;
        mValues.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType);
        mValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);

        Builder builder = newInsertContentProviderOperation(RawContacts.CONTENT_URI, mIsSyncOperation, true)
                .withValues(mValues);
        mBatchOperation.add(builder.build());
    }

    public RawContactOperations(Context context, long rawContactId,
                                boolean isSyncOperation, BatchOperation batchOperation) {
        this(context, isSyncOperation, batchOperation);
        // No raw contact insert is queued here, so data rows must use the supplied id rather than
        // a back reference.
        mIsNewContact = false;
        mRawContactId = rawContactId;
    }

    /**
     * A non-empty display name wins, and first and last names are used only when it is empty. For
     * example, ("", "Ana", null) queues one structured-name row with GIVEN_NAME only. If all three
     * are empty, mValues stays empty and nothing is queued.
     */
    public RawContactOperations addName(String displayName, String firstName,
                                        String lastName) {
        Log.d(TAG, "addName : " + displayName);
        mValues.clear();
        if (!TextUtils.isEmpty(displayName)) {
            mValues.put(StructuredName.DISPLAY_NAME, displayName);
            mValues.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        } else {
            if (!TextUtils.isEmpty(firstName)) {
                mValues.put(StructuredName.GIVEN_NAME, firstName);
                mValues.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            }
            if (!TextUtils.isEmpty(lastName)) {
                mValues.put(StructuredName.FAMILY_NAME, lastName);
                mValues.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            }
        }

        if (mValues.size() > 0) {
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Stores id in the DATA12 column of the structured-name row next to the display name. An empty
     * display name queues nothing, even when an id is given.
     */
    public RawContactOperations addDisplayName(String id, String displayName) {
        Log.d(TAG, "addDisplayName : " + displayName);
        mValues.clear();
        if (!TextUtils.isEmpty(displayName)) {
            mValues.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            mValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                    displayName);

            mValues.put(ContactsContract.CommonDataKinds.StructuredName.DATA12,
                    id);
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * phoneType is written as Phone.TYPE. An empty or null number queues nothing.
     */
    public RawContactOperations addPhone(String newPhoneNumber, int phoneType) {
        Log.d(TAG, "addPhone : " + newPhoneNumber);
        mValues.clear();
        if (!TextUtils.isEmpty(newPhoneNumber)) {
            mValues.put(Phone.NUMBER, newPhoneNumber);
            mValues.put(Phone.TYPE, phoneType);
            mValues.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Always queues a membership row; the group row id is not checked.
     */
    public RawContactOperations addGroupMembership(long id) {
        Log.d(TAG, "addGroupMembership : " + id);
        mValues.clear();
        mValues.put(GroupMembership.GROUP_ROW_ID, id);
        mValues.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
        addInsertOperation(true);
        return this;
    }

    /**
     * mValues is cleared only once bytes were read. A null path or a null buffer from
     * PhotoBytesReader queues nothing and leaves mValues as it was.
     */
    public RawContactOperations addAvatar(String avatar) {
        Log.d(TAG, "addAvatar : " + avatar);
        if (avatar != null) {
            byte[] buffer = PhotoBytesReader.read(avatar);
            if (buffer != null) {
                mValues.clear();
                mValues.put(ContactsContract.CommonDataKinds.Photo.PHOTO, buffer);
                mValues.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                addInsertOperation(true);
            }
        }
        return this;
    }

    /**
     * Queues a KEEP_TOGETHER aggregation exception. aggregateContactId goes into RAW_CONTACT_ID1,
     * and RAW_CONTACT_ID2 is filled when the batch is applied, from the result of the operation at
     * mBackReference. That index is this contact's insert only after a create path.
     */
    public RawContactOperations addAggregation(long aggregateContactId) {
        Log.d(TAG, "addAggregation to : " + aggregateContactId);
        mValues.clear();
        mValues.put(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, aggregateContactId);
        addUpdateOperationWithBackReference(ContactsContract.AggregationExceptions.CONTENT_URI, true, ContactsContract.AggregationExceptions.RAW_CONTACT_ID2);
        return this;
    }

    /**
     * Both raw contact ids are given explicitly and no back reference is used, so this works for
     * contacts that already exist.
     */
    public RawContactOperations updateAggregation(long aggregateContactId1, long aggregateContactId2) {
        Log.d(TAG, "updateAggregation between " + aggregateContactId1 + " and " + aggregateContactId2);
        mValues.clear();
        mValues.put(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, aggregateContactId1);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, aggregateContactId2);

        addUpdateOperation(ContactsContract.AggregationExceptions.CONTENT_URI, true);
        return this;
    }

    /**
     * Mirror of updateAggregation with TYPE_KEEP_SEPARATE, which asks the provider not to join the
     * two raw contacts.
     */
    public RawContactOperations removeAggregation(long aggregateContactId1, long aggregateContactId2) {
        Log.d(TAG, "removeAggregation between " + aggregateContactId1 + " and " + aggregateContactId2);
        mValues.clear();
        mValues.put(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_SEPARATE);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, aggregateContactId1);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, aggregateContactId2);

        addUpdateOperation(ContactsContract.AggregationExceptions.CONTENT_URI, true);
        return this;
    }


    /**
     * Writes only RAW_CONTACT_ID1, to whatever URI the caller supplies; no exception type is set
     * here.
     */
    public RawContactOperations updateAggregation(Uri uri, int aggregationId) {
        Log.d(TAG, "updateAggregation with : " + aggregationId);
        mValues.clear();
        mValues.put(AggregationExceptions.RAW_CONTACT_ID1, aggregationId);
        addUpdateOperation(uri, true);
        return this;
    }

    /**
     * Queues up to five data rows in this order: the structured-name row (account stored in
     * DATA12), the account row, then the text, call and video action rows. Each step applies its
     * own empty or null check, so some rows may be skipped.
     */
    public RawContactOperations addAccount(String account, String name, String emailOrPhone) {
        Log.d(TAG, "addAccount for : " + name);
        addDisplayName(account, name);
        addAccountData(account, name, emailOrPhone);
        addProfileActions(account, name);
        return this;
    }

    /**
     * Queues the text, call and video action rows in that order, each subject to its own guard.
     */
    public RawContactOperations addProfileActions(String account, String name) {
        Log.d(TAG, "addProfileActions for : " + name);
        addProfileTextAction(account, name);
        addProfileCallAction(account, name);
        addProfileVideoCallAction(account, name);
        return this;
    }

    /**
     * Custom-MIME data row with DATA1 account, DATA2 name and DATA3 emailOrPhone. It is skipped
     * when account is empty; name and emailOrPhone may be null.
     */
    public RawContactOperations addAccountData(String account, String name,
                                               String emailOrPhone) {
        Log.d(TAG, "addAccountInfo : " + name);
        mValues.clear();
        if (!TextUtils.isEmpty(account)) {
            mValues.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/vnd.com.renrofen.textme3.account");
            mValues.put(ContactsContract.Data.DATA1, account);
            mValues.put(ContactsContract.Data.DATA2, name);
            mValues.put(ContactsContract.Data.DATA3, emailOrPhone);
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Guarded on name being non-null, while account may be null. DATA3 and DATA4 both get the same
     * label, formatted from the text_username resource with name, and DATA5 holds the action tag.
     */
    public RawContactOperations addProfileTextAction(String account,
                                                     String name) {
        Log.d(TAG, "addProfileTextAction for : " + name);

        mValues.clear();
        // The label needs the application context, so TextMe.getShared() must be available
        // whenever this runs.
        if (name != null) {
            mValues.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/vnd.com.renrofen.textme3.text");
            mValues.put(ContactsContract.Data.DATA1, account);
            mValues.put(ContactsContract.Data.DATA2, name);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.text_username,
                                    name));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.text_username,
                                    name));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_TEXT");
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Guarded on account being non-null, while name may be null and is passed as it is into the
     * call_username format.
     */
    public RawContactOperations addProfileCallAction(String account,
                                                     String name) {
        Log.d(TAG, "addProfileCallAction for : " + name);
        mValues.clear();

        if (account != null) {
            mValues.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/vnd.com.renrofen.textme3.call");
            mValues.put(ContactsContract.Data.DATA1, account);
            mValues.put(ContactsContract.Data.DATA2, name);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.call_username,
                                    name));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.call_username,
                                    name));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_CALL");
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Same layout as the call action, with the video_call_username label and the ACTION_VIDEO tag
     * in DATA5; it is skipped when account is null.
     */
    public RawContactOperations addProfileVideoCallAction(String account,
                                                          String name) {
        Log.d(TAG, "addProfileVideoCallAction : " + name);
        mValues.clear();
        if (account != null) {
            mValues.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/vnd.com.renrofen.textme3.video");
            mValues.put(ContactsContract.Data.DATA1, account);
            mValues.put(ContactsContract.Data.DATA2, name);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.video_call_username,
                                    name));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.video_call_username,
                                    name));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_VIDEO");
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Writes SOURCE_ID on the given URI without any check, so a null or wrong URI is only caught
     * when the batch runs.
     */
    public RawContactOperations updateServerId(long serverId, Uri uri) {
        Log.d(TAG, "updateServerId : " + serverId);
        mValues.clear();
        mValues.put(RawContacts.SOURCE_ID, serverId);
        addUpdateOperation(uri, true);
        return this;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so only a real change queues an update of DATA1.
     */
    public RawContactOperations updateUsername(String account, String oldAccount, Uri uri) {
        Log.d(TAG, "updateUsername : " + account);
        if (!TextUtils.equals(oldAccount, account)) {
            mValues.clear();
            mValues.put(ContactsContract.Data.DATA1, account);
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Each non-empty name part is written, and absent parts keep their stored values. No MIME type
     * is set because the row addressed by the URI already exists. With all three empty, nothing is
     * queued.
     */
    public RawContactOperations updateName(Uri uri, String firstName,
                                           String lastName, String displayName) {
        Log.d(TAG, "updateName : " + uri);
        mValues.clear();
        if (displayName != null && !TextUtils.isEmpty(displayName)) {
            mValues.put(StructuredName.DISPLAY_NAME, displayName);
        }

        if (firstName != null && !TextUtils.isEmpty(firstName)) {
            mValues.put(StructuredName.GIVEN_NAME, firstName);
        }

        if (lastName != null && !TextUtils.isEmpty(lastName)) {
            mValues.put(StructuredName.FAMILY_NAME, lastName);
        }

        if (mValues.size() > 0) {
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Updates only DISPLAY_NAME on the addressed row; an empty or null name queues nothing.
     */
    public RawContactOperations updateDisplayName(Uri uri, String displayName) {
        Log.d(TAG, "updateDisplayName : " + uri);
        mValues.clear();
        if (!TextUtils.isEmpty(displayName)) {
            mValues.put(
                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                    displayName);
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Only null skips the update, so an empty string is still written into DATA2.
     */
    public RawContactOperations updateAccountData(Uri uri, String emailOrPhone) {
        Log.d(TAG, "updateAccountData : " + uri);
        mValues.clear();
        if (emailOrPhone != null) {
            mValues.put(ContactsContract.Data.DATA2, emailOrPhone);
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Rewrites DATA2 with info and regenerates both label columns from text_username, so the
     * stored labels stay in step with the new value; DATA5 is rewritten with the same tag.
     */
    public RawContactOperations updateProfileTextAction(Uri uri, String info) {
        Log.d(TAG, "updateProfileTextAction : " + uri);
        mValues.clear();
        if (info != null) {
            mValues.put(ContactsContract.Data.DATA2, info);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.text_username,
                                    info));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.text_username,
                                    info));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_TEXT");
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Video counterpart of updateProfileTextAction; a null info queues nothing.
     */
    public RawContactOperations updateProfileVideoCallAction(Uri uri,
                                                             String info) {
        Log.d(TAG, "updateProfileVideoCallAction : " + uri);
        mValues.clear();
        if (info != null) {
            mValues.put(ContactsContract.Data.DATA2, info);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.video_call_username,
                                    info));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.video_call_username,
                                    info));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_VIDEO");
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Call counterpart of updateProfileTextAction, using the call_username label and the
     * ACTION_CALL tag.
     */
    public RawContactOperations updateProfileCallAction(Uri uri, String info) {
        Log.d(TAG, "updateProfileCallAction : " + uri);
        mValues.clear();
        if (info != null) {
            mValues.put(ContactsContract.Data.DATA2, info);
            mValues.put(
                    ContactsContract.Data.DATA4,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.call_username,
                                    info));
            mValues.put(
                    ContactsContract.Data.DATA3,
                    TextMe
                            .getShared()
                            .getApplicationContext()
                            .getString(
                                    R.string.call_username,
                                    info));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_CALL");
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * DIRTY is stored as 1 or 0; the update is always queued.
     */
    public RawContactOperations updateDirtyFlag(boolean dirty, Uri uri) {
        mValues.clear();
        // With the sync flag set, the caller-is-sync-adapter parameter lets the provider apply
        // this value instead of setting the flag on its own.
        mValues.put(ContactsContract.RawContacts.DIRTY, dirty ? 1 : 0);
        addUpdateOperation(uri, true);
        return this;
    }

    /**
     * Only Phone.NUMBER changes, and the phone type is left as it is. Equal numbers, including two
     * nulls, queue nothing; a null new number with a non-null old one queues NUMBER set to null.
     */
    public RawContactOperations updatePhone(Uri uri, String oldPhoneNumber,
                                            String newPhoneNumber) {
        Log.d(TAG, "updatePhone : " + oldPhoneNumber + " to " + newPhoneNumber);
        if (!TextUtils.equals(newPhoneNumber, oldPhoneNumber)) {
            mValues.clear();
            mValues.put(Phone.NUMBER, newPhoneNumber);
            addUpdateOperation(uri, true);
        }
        return this;
    }

    /**
     * Same byte reading and skip rules as addAvatar, but it updates the row at the given URI
     * instead of inserting one.
     */
    public RawContactOperations updateAvatar(String avatar, Uri uri) {
        Log.d(TAG, "updateAvatar : " + avatar);
        if (avatar != null) {
            byte[] buffer = PhotoBytesReader.read(avatar);
            if (buffer != null) {
                mValues.clear();
                mValues.put(ContactsContract.CommonDataKinds.Photo.PHOTO, buffer);
                mValues.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                addUpdateOperation(uri, true);
            }
        }
        return this;
    }

    /**
     * Delegates to the batch given at construction, so the result list is whatever that
     * BatchOperation returns.
     */
    public List<Uri> execute() {
        return mBatchOperation.execute();
    }

    /**
     * Adds an insert operation for a data row of this raw contact into the batch. Do not use it for the raw contact itself; that row is
     * inserted by the constructor. For a new contact the row references the raw contact insert through a back reference.
     */
    private void addInsertOperation(boolean isYieldAllowed) {
        Log.d(TAG, "add Insert Operation");

        // An existing contact's id is already known, so it is written straight into the row
        // values.
        if (!mIsNewContact) {
            mValues.put(ContactsContract.Data.RAW_CONTACT_ID, mRawContactId);
        }
        Builder builder = newInsertContentProviderOperation(Data.CONTENT_URI, mIsSyncOperation, isYieldAllowed);
        builder.withValues(mValues);
        if (mIsNewContact) {
            // For a new contact, the provider replaces RAW_CONTACT_ID with the id returned by the
            // operation at mBackReference. This only holds if the whole batch is applied together
            // and that index still points at the raw contact insert.
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, mBackReference);
        }

        mBatchOperation.add(builder.build());
    }

    /**
     * The update has no selection, so the URI alone decides which rows change. Each caller passes
     * true for isYieldAllowed.
     */
    private void addUpdateOperation(Uri uri, boolean isYieldAllowed) {
        Log.d(TAG, "addUpdateOperation : " + uri);
        Builder builder = newUpdateContentProviderOperation(uri, mIsSyncOperation, isYieldAllowed)
                .withValues(mValues);
        mBatchOperation.add(builder.build());
    }

    /**
     * Like addUpdateOperation, but the key column's value is taken at apply time from the result
     * at mBackReference, after the fixed values from mValues.
     */
    private void addUpdateOperationWithBackReference(Uri uri, boolean isYieldAllowed, String key) {
        Log.d(TAG, "addUpdateOperationWithBackReference : " + uri);
        Builder builder = newUpdateContentProviderOperation(uri, mIsSyncOperation, isYieldAllowed)
                .withValues(mValues)
                .withValueBackReference(key, mBackReference);
        mBatchOperation.add(builder.build());
    }

    /**
     * Deletes are built without values or selection, so mValues is neither read nor changed here.
     */
    private void addDeleteOperation(Uri uri, boolean isYieldAllowed) {
        Log.d(TAG, "add Delete Operation : " + uri);
        Builder builder = newDeleteContentProviderOperation(uri, mIsSyncOperation, isYieldAllowed);
        mBatchOperation.add(builder.build());
    }

    /**
     * Returns an insert operation builder for the given URI, adding the {@link ContactsContract#CALLER_IS_SYNCADAPTER} query parameter
     * for sync operations.
     */
    public static ContentProviderOperation.Builder newInsertContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        return ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Update counterpart of newInsertContentProviderOperation; it applies the same URI rewriting
     * and yield flag.
     */
    public static ContentProviderOperation.Builder newUpdateContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        return ContentProviderOperation.newUpdate(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Delete counterpart of newInsertContentProviderOperation.
     */
    public static ContentProviderOperation.Builder newDeleteContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        return ContentProviderOperation.newDelete(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Appends caller_is_syncadapter=true only for sync operations. The contacts provider then
     * treats the change as coming from a sync adapter, for example not marking raw contacts dirty.
     * Otherwise the URI is returned unchanged.
     */
    private static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
        if (isSyncOperation) {
            return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        }
        return uri;
    }
}
