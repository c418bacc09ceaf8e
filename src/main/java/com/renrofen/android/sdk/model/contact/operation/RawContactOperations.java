/*
 * Builds Contacts provider write operations for one raw contact and queues them on a shared
 * BatchOperation, which execute() applies later. A factory or constructor sets the mode. Insert
 * mode queues a RawContacts insert at once and records its batch position, so every data row added
 * afterwards links to the new raw contact by back reference. Update mode stamps each data row with
 * a known raw contact id. Delete mode holds no contact. Every fluent method refills one reused
 * ContentValues, hands it to a private insert, update or delete helper, and returns this for
 * chaining.
 */
package com.renrofen.android.sdk.model.contact.operation;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;
import android.text.TextUtils;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.sync.NetworkUtilities;

import java.util.List;

/**
 * Helper methods helping Contacts sync.
 */
public class RawContactOperations {

    private static final String TAG = RawContactOperations.class.getSimpleName();
    /**
     * This batch may be shared with other RawContactOperations built on it. Operations are
     * appended in call order, and nothing is written until execute().
     */
    private final BatchOperation mBatchOperation;
    private final Context mContext;
    /**
     * Scratch values reused by every method. Each method clears or overwrites it before building
     * its operation, so columns from the previous call do not carry over into the next row.
     */
    private final ContentValues mValues = new ContentValues();
    /**
     * Set true only by the insert constructors. It makes addInsertOperation link rows by back
     * reference instead of using mRawContactId.
     */
    private boolean mIsNewContact;
    /**
     * The batch position of this contact's RawContacts insert, read as the batch size just before
     * that insert is added. For example, if the batch already holds 6 operations, the insert lands
     * at 6 and later rows back-reference 6. It stays 0 in update and delete mode.
     */
    private int mBackReference;
    /**
     * The existing raw contact id, set only in update mode and 0 otherwise.
     */
    private long mRawContactId;
    /**
     * When true, every operation URI built by this instance gets the sync adapter query parameter.
     */
    private boolean mIsSyncOperation;

    /**
     * RawContact constructor used for insert
     */
    public static RawContactOperations create(Context context, String accountType, long userRemoteId, String username, boolean isSync, BatchOperation batchOperations) {
        Log.d(TAG, "create");
        // The arguments are reordered here. userRemoteId reaches the constructor parameter named
        // contactId and becomes SOURCE_ID, and username becomes ACCOUNT_NAME.
        return new RawContactOperations(context, accountType, username, userRemoteId, isSync, batchOperations);
    }

    /**
     * RawContact constructor used for insert
     */
    public static RawContactOperations create(Context context, String accountType, String username, boolean isSync, BatchOperation batchOperations) {
        Log.d(TAG, "create");
        // Same as the other insert factory, but SOURCE_ID is left unset.
        return new RawContactOperations(context, accountType, username, isSync, batchOperations);
    }

    /**
     * RawContact constructor used for update
     */
    public static RawContactOperations update(Context context, long rawContactId, boolean isSync, BatchOperation batchOperations) {
        Log.d(TAG, "update : RawContact Id -> " + rawContactId);
        // Queues nothing. It only fixes the raw contact id that later data inserts name directly.
        return new RawContactOperations(context, rawContactId, isSync, batchOperations);
    }

    /**
     * RawContactOperations constructor used to delete
     */
    public static RawContactOperations delete(Context context, boolean isSyncOperation, BatchOperation batchOperation) {
        Log.d(TAG, "delete");
        // Queues nothing. delete(Uri) then targets rows purely by the URI it is given.
        return new RawContactOperations(context, isSyncOperation, batchOperation);
    }

    /**
     * Delete Contact
     */
    public RawContactOperations delete(Uri contactUri) {
        Log.d(TAG, "delete : " + contactUri);
        // No selection or values are attached, so the URI alone decides which rows are removed.
        addDeleteOperation(contactUri, true);
        return this;
    }

    /**
     * @param context         Used to access the contact provider
     * @param isSyncOperation True if the operation will be done during sync
     * @param batchOperation  Container for all of the operations so far
     */
    public RawContactOperations(Context context, boolean isSyncOperation, BatchOperation batchOperation) {
        // This base constructor is chained by the others. It queues nothing and leaves the mode
        // flag false and both ids at 0.
        mIsSyncOperation = isSyncOperation;
        mContext = context;
        mBatchOperation = batchOperation;
    }

    /**
     * Used for insert
     */
    public RawContactOperations(Context context, String accountType, String accountName, long contactId, boolean isSyncOperation, BatchOperation batchOperation) {
        this(context, isSyncOperation, batchOperation);

        // This must be read before the insert below is added, so that it equals the index that
        // insert will occupy in the batch.
        mBackReference = mBatchOperation.size();
        mIsNewContact = true;

        // The long id is stored in SOURCE_ID, the column a sync adapter uses to tie a raw contact
        // to its record on the server.
        mValues.put(ContactsContract.RawContacts.SOURCE_ID, contactId);
        mValues.put(RawContacts.ACCOUNT_TYPE, accountType);
        mValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);

        // Yield is allowed on this insert, which lets the provider commit and release its lock
        // between operations in a long batch.
        final ContentProviderOperation.Builder newInsert = RawContactOperations.newInsertContentProviderOperation(ContactsContract.RawContacts.CONTENT_URI, mIsSyncOperation, true).withValues(mValues);
        mBatchOperation.add(newInsert.build());
    }

    /**
     * Used for insert
     */
    public RawContactOperations(Context context, String accountType, String accountName, boolean isSyncOperation, BatchOperation batchOperation) {

        this(context, isSyncOperation, batchOperation);

        // This is read before the add for the same reason as in the other insert constructor.
        mBackReference = mBatchOperation.size();
        mIsNewContact = true;

        mValues.put(RawContacts.ACCOUNT_TYPE, accountType);
        mValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);

        final ContentProviderOperation.Builder builder = newInsertContentProviderOperation(RawContacts.CONTENT_URI, mIsSyncOperation, true).withValues(mValues);
        mBatchOperation.add(builder.build());
    }

    /**
     * Used for update
     */
    public RawContactOperations(Context context, long rawContactId, boolean isSyncOperation, BatchOperation batchOperation) {
        this(context, isSyncOperation, batchOperation);
        mIsNewContact = false;
        mRawContactId = rawContactId;
    }

    /**
     * Add name's operation
     */
    public RawContactOperations addName(String displayName, String firstName, String lastName) {
        Log.d(TAG, "addName : " + displayName);
        // A non-empty display name takes priority, and first and last names are then ignored.
        // Otherwise given and family names are added separately. For example, ("", "Ann", null)
        // yields a row holding only GIVEN_NAME.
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

        // If all three names are empty, no MIMETYPE was put and nothing is queued, so a data row
        // without a type is never inserted.
        if (mValues.size() > 0) {
            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Add phone's operation
     */
    public RawContactOperations addPhone(String phone, int type) {
        Log.d(TAG, "addPhone : " + phone);
        mValues.clear();
        // A null or empty number queues nothing. The type integer is stored as given, without any
        // check.
        if (!TextUtils.isEmpty(phone)) {
            mValues.put(Phone.NUMBER, phone);
            mValues.put(Phone.TYPE, type);
            mValues.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            addInsertOperation(true);
        }
        return this;
    }

    public RawContactOperations addDisplayName(String username, String displayName) {
        Log.d(TAG, "addDisplayName : " + displayName);
        mValues.clear();
        if (!TextUtils.isEmpty(displayName)) {
            // One structured name row holds the display name and also stores the first argument in
            // the generic column DATA12.
            mValues.put(ContactsContract.Contacts.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            mValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
            mValues.put(ContactsContract.Data.DATA12, username);
            addInsertOperation(true);
        }

        return this;
    }


    /**
     * Add group membership operation
     */
    public RawContactOperations addGroupMembership(long favoritesGroupId) {

        Log.d(TAG, "addGroupMembership : " + favoritesGroupId);

        mValues.clear();
        // The row is always queued, with no check on the group id.
        mValues.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, favoritesGroupId);
        mValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        addInsertOperation(true);
        return this;
    }

    /**
     * Add avatar operation
     */
    public RawContactOperations addAvatar(String data15) {
        Log.d(TAG, "addAvatar : " + data15);
        if (data15 != null) {

            // The download runs on the calling thread before anything is queued. A null URL or a
            // null download result queues nothing and leaves mValues untouched.
            final byte[] avatarBuffer = NetworkUtilities.downloadAvatar(data15);

            if (avatarBuffer != null) {
                mValues.clear();

                mValues.put(Photo.PHOTO, avatarBuffer);
                mValues.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                addInsertOperation(true);
            }

        }
        return this;
    }

    /**
     * Keep the new raw contact together with the given raw contact
     */
    public RawContactOperations addAggregation(long aggregateWithId) {

        Log.d(TAG, "addAggregation to : " + aggregateWithId);
        mValues.clear();
        // Aggregation exception rows are written through an update, which is how the Contacts
        // provider accepts them. RAW_CONTACT_ID2 is filled from the result of the raw contact
        // insert at mBackReference, so this relies on an insert constructor.
        mValues.put(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, aggregateWithId);// Contact to Aggregate
        addUpdateOperationWithBackReference(ContactsContract.AggregationExceptions.CONTENT_URI, true, ContactsContract.AggregationExceptions.RAW_CONTACT_ID2);

        return this;
    }

    /**
     * Keep the two raw contacts together
     */
    public RawContactOperations updateAggregation(long contactId1, long contactId2) {
        Log.d(TAG, "updateAggregation between " + contactId1 + " and " + contactId2);
        mValues.clear();
        // Both ids are given explicitly, so unlike addAggregation this does not depend on a back
        // reference.
        mValues.put(ContactsContract.AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, contactId1);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, contactId2);
        addUpdateOperation(ContactsContract.AggregationExceptions.CONTENT_URI, true);

        return this;
    }

    /**
     * Keep the two raw contacts separate
     */
    public RawContactOperations removeAggregation(long contactId1, long contactId2) {
        Log.d(TAG, "removeAggregation between " + contactId1 + " and " + contactId2);
        mValues.clear();
        // Same shape as updateAggregation, but TYPE_KEEP_SEPARATE tells the provider never to join
        // the two raw contacts.
        mValues.put(ContactsContract.AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_SEPARATE);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, contactId1);
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, contactId2);
        addUpdateOperation(ContactsContract.AggregationExceptions.CONTENT_URI, true);

        return this;
    }

    /**
     * Update aggregation with rawContactIdToAggregateWith
     */
    public RawContactOperations updateAggregation(Uri contactUri, int rawContactIdToAggregateWith) {
        Log.d(TAG, "updateAggregation with : " + rawContactIdToAggregateWith);
        mValues.clear();
        // Only RAW_CONTACT_ID1 is written, on whatever URI the caller passes. TYPE is not set
        // here.
        mValues.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, rawContactIdToAggregateWith);// Contact to Aggregate
        addUpdateOperation(contactUri, true);

        return this;
    }

    /**
     * Add account to the RawContacts
     */
    public RawContactOperations addAccount(String remoteId, String username, String label) {

        Log.d(TAG, "addAccount for : " + username);

        // Queues, in order, a structured name row, the account row and the three action rows. Each
        // helper applies its own null or empty check, so some rows may be skipped. remoteId is
        // passed as addDisplayName's username, so it lands in DATA12, and username becomes the
        // display name.
        addDisplayName(remoteId, username);

        addAccountData(remoteId, username, label);

        addProfileActions(remoteId, username);

        return this;

    }

    /**
     * Insert Profile action
     */
    public RawContactOperations addProfileActions(String remoteId, String username) {

        Log.d(TAG, "addProfileActions for : " + username);

        // Each action is a custom MIME type data row. The guards differ: the text action needs a
        // non-null username, while the call and video actions need a non-null id.
        addProfileTextAction(remoteId, username);

        addProfileCallAction(remoteId, username);

        addProfileVideoCallAction(remoteId, username);

        return this;
    }

    /**
     * Insert account info item
     */
    public RawContactOperations addAccountData(String remoteId, String username, String label) {
        Log.d(TAG, "addAccountInfo : " + username);
        mValues.clear();

        if (!TextUtils.isEmpty(remoteId)) {
            // DATA1 holds the remote id, DATA2 the username and DATA3 the label. An empty or null
            // remote id queues nothing.
            mValues.put(Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.renrofen.textme3.account");
            mValues.put(Data.DATA1, remoteId);
            mValues.put(Data.DATA2, username);
            mValues.put(Data.DATA3, label);

            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Insert text action
     */
    public RawContactOperations addProfileTextAction(String remoteId, String username) {

        Log.d(TAG, "addProfileTextAction for : " + username);

        mValues.clear();
        if (username != null) {

            // DATA3 and DATA4 both receive the same formatted string, and DATA5 holds an action
            // tag string. DATA1 may be null, because only username is checked.
            mValues.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.renrofen.textme3.text");
            mValues.put(ContactsContract.Data.DATA1, remoteId);
            mValues.put(ContactsContract.Data.DATA2, username);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.text_username, username));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.text_username, username));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_TEXT");

            addInsertOperation(true);
        }
        return this;
    }

    /**
     * Insert call action
     */
    public RawContactOperations addProfileCallAction(String remoteId, String username) {

        Log.d(TAG, "addProfileCallAction for : " + username);

        mValues.clear();
        if (remoteId != null) {

            // This is guarded on remoteId only. A null username still queues the row, with DATA2
            // null and the string formatted from null.
            mValues.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.renrofen.textme3.call");
            mValues.put(ContactsContract.Data.DATA1, remoteId);
            mValues.put(ContactsContract.Data.DATA2, username);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.call_username, username));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.call_username, username));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_CALL");

            addInsertOperation(true);

        }
        return this;
    }

    /**
     * Insert video call action
     */
    public RawContactOperations addProfileVideoCallAction(String serverId, String username) {
        Log.d(TAG, "addProfileVideoCallAction : " + username);
        mValues.clear();
        if (serverId != null) {

            // Mirrors the call action, but uses the video MIME type, the video string resource and
            // the ACTION_VIDEO tag.
            mValues.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.renrofen.textme3.video");
            mValues.put(ContactsContract.Data.DATA1, serverId);
            mValues.put(ContactsContract.Data.DATA2, username);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.video_call_username, username));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.video_call_username, username));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_VIDEO");

            addInsertOperation(true);

        }
        return this;
    }


    /**
     * Update sourceId field
     */
    public RawContactOperations updateServerId(long serverId, Uri rawContactUri) {
        Log.d(TAG, "updateServerId : " + serverId);
        mValues.clear();
        // SOURCE_ID is written as a number on the raw contact row that the URI names.
        mValues.put(RawContacts.SOURCE_ID, serverId);//Update sourceid
        addUpdateOperation(rawContactUri, true);
        return this;
    }

    /**
     * Update username row when the username changed
     */
    public RawContactOperations updateUsername(String newUserName, String previousUsername, Uri rawContactUri) {
        Log.d(TAG, "updateUsername : " + newUserName);
        // TextUtils.equals treats two nulls as equal, so an unchanged or null-to-null username
        // queues nothing. Only DATA1 of the target row changes.
        if (!TextUtils.equals(previousUsername, newUserName)) {
            mValues.clear();
            mValues.put(ContactsContract.Data.DATA1, newUserName);
            addUpdateOperation(rawContactUri, true);
        }
        return this;
    }

    /**
     * Update Contact's name
     */
    public RawContactOperations updateName(Uri contactUri, String firstName, String lastName, String displayName) {
        Log.d(TAG, "updateName : " + contactUri);
        mValues.clear();

        // Only non-empty parts are written, so an empty argument leaves the stored value as it was
        // rather than clearing it. If all three are empty, nothing is queued.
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
            addUpdateOperation(contactUri, true);
        }

        return this;
    }

    /**
     * Update Contact's name
     */
    public RawContactOperations updateDisplayName(Uri contactUri, String displayName) {
        Log.d(TAG, "updateDisplayName : " + contactUri);
        mValues.clear();

        // An empty or null display name queues nothing.
        if (!TextUtils.isEmpty(displayName)) {
            mValues.put(StructuredName.DISPLAY_NAME, displayName);
            addUpdateOperation(contactUri, true);
        }

        return this;
    }

    /**
     * Update username in account data item
     */
    public RawContactOperations updateAccountData(Uri contactUri, String username) {
        Log.d(TAG, "updateAccountData : " + contactUri);
        mValues.clear();
        // An empty string is still written, and only null is skipped.
        if (username != null) {
            mValues.put(ContactsContract.Data.DATA2, username);
            addUpdateOperation(contactUri, true);
        }

        return this;
    }

    /**
     * Update username in profile text item
     */
    public RawContactOperations updateProfileTextAction(Uri contactUri, String newUserName) {

        Log.d(TAG, "updateProfileTextAction : " + contactUri);

        mValues.clear();
        if (newUserName != null) {

            // MIMETYPE and DATA1 are left as they are. Only the username-derived columns are
            // rewritten, matching what addProfileTextAction inserted.
            mValues.put(ContactsContract.Data.DATA2, newUserName);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.text_username, newUserName));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.text_username, newUserName));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_TEXT");

            addUpdateOperation(contactUri, true);
        }
        return this;
    }

    /**
     * Update VideoCall item
     */
    public RawContactOperations updateProfileVideoCallAction(Uri contactUri, String newUserName) {

        Log.d(TAG, "updateProfileVideoCallAction : " + contactUri);

        mValues.clear();
        if (newUserName != null) {

            // Same rewrite as the text action, using the video string resource and tag.
            mValues.put(ContactsContract.Data.DATA2, newUserName);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.video_call_username, newUserName));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.video_call_username, newUserName));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_VIDEO");

            addUpdateOperation(contactUri, true);
        }
        return this;
    }

    /**
     * Update Call item
     */
    public RawContactOperations updateProfileCallAction(Uri contactUri, String newUserName) {

        Log.d(TAG, "updateProfileCallAction : " + contactUri);

        mValues.clear();
        if (newUserName != null) {

            // Same rewrite as the text action, using the call string resource and tag.
            mValues.put(ContactsContract.Data.DATA2, newUserName);
            mValues.put(ContactsContract.Data.DATA4, mContext.getString(R.string.call_username, newUserName));
            mValues.put(ContactsContract.Data.DATA3, mContext.getString(R.string.call_username, newUserName));
            mValues.put(ContactsContract.Data.DATA5, "ACTION_CALL");

            addUpdateOperation(contactUri, true);
        }
        return this;
    }

    /**
     * This helps marking a specific contact as dirty
     */
    public RawContactOperations updateDirtyFlag(boolean shouldSync, Uri contactUri) {

        // Maps the flag to the integer column: true writes DIRTY = 1 and false writes 0 on the row
        // the URI names.
        int flag = (shouldSync) ? 1 : 0;

        mValues.clear();
        mValues.put(ContactsContract.RawContacts.DIRTY, flag);
        addUpdateOperation(contactUri, true);

        return this;
    }

    /**
     * Update phone number
     */
    public RawContactOperations updatePhone(Uri phoneUri, String existingNumber, String newNumber) {
        Log.d(TAG, "updatePhone : " + existingNumber + " to " + newNumber);
        // The write is skipped when the numbers match, with two nulls counted as equal. Only DATA1
        // changes, so the phone TYPE and label stay.
        if (!TextUtils.equals(newNumber, existingNumber)) {
            mValues.clear();
            mValues.put(ContactsContract.Data.DATA1, newNumber);//Update only phone number
            addUpdateOperation(phoneUri, true);
        }
        return this;
    }

    /**
     * Update avatar operation
     */
    public RawContactOperations updateAvatar(String avatarUrl, Uri avatarUri) {
        Log.d(TAG, "updateAvatar : " + avatarUrl);
        if (avatarUrl != null) {

            // Same download as addAvatar, but the photo row at avatarUri is updated in place
            // instead of a new row being inserted.
            final byte[] avatarBuffer = NetworkUtilities.downloadAvatar(avatarUrl);

            if (avatarBuffer != null) {
                mValues.clear();

                mValues.put(Photo.PHOTO, avatarBuffer);
                mValues.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                addUpdateOperation(avatarUri, true);
            }

        }
        return this;
    }

    /**
     * Execute the batched operations
     */
    public List<Uri> execute() {
        // Applies every operation queued on the batch, including any added by other instances
        // sharing it. The result list comes straight from BatchOperation.
        return mBatchOperation.execute();
    }

    /**
     * Insert data row
     */
    private void addInsertOperation(boolean isYieldAllowed) {
        Log.d(TAG, "add Insert Operation");

        // In update mode the row names its raw contact directly. The constant resolves to the
        // raw_contact_id column of the data row.
        if (!mIsNewContact) {
            mValues.put(RawContactsEntity.RAW_CONTACT_ID, mRawContactId);
        }

        // The insert always targets the generic Data table. The MIMETYPE already in mValues
        // decides what kind of row it becomes.
        final ContentProviderOperation.Builder builder = RawContactOperations.newInsertContentProviderOperation(ContactsContract.Data.CONTENT_URI, mIsSyncOperation, isYieldAllowed);

        builder.withValues(mValues);

        // In insert mode the raw contact id does not exist yet while the batch is built. The
        // provider fills it at apply time from the result of the operation at mBackReference.
        if (mIsNewContact) {
            builder.withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, mBackReference);
        }

        mBatchOperation.add(builder.build());
    }

    /**
     * Update contact
     */
    private void addUpdateOperation(Uri baseUri, boolean isYieldAllowed) {
        Log.d(TAG, "addUpdateOperation : " + baseUri);

        // Updates carry no selection, so the URI must identify the rows. mValues is applied to
        // every row the URI matches.
        final ContentProviderOperation.Builder builder = RawContactOperations.newUpdateContentProviderOperation(baseUri, mIsSyncOperation, isYieldAllowed).withValues(mValues);
        mBatchOperation.add(builder.build());
    }

    /**
     * Add update operation for aggregation
     */
    private void addUpdateOperationWithBackReference(Uri baseUri, boolean isYieldAllowed, String backReferenceKey) {
        Log.d(TAG, "addUpdateOperationWithBackReference : " + baseUri);

        // The column named by backReferenceKey receives the id returned by the operation at
        // mBackReference.
        final ContentProviderOperation.Builder builder = RawContactOperations.newUpdateContentProviderOperation(baseUri, mIsSyncOperation, isYieldAllowed).withValues(mValues).withValueBackReference(backReferenceKey, mBackReference);
        mBatchOperation.add(builder.build());
    }

    /**
     * Delete contact
     */
    private void addDeleteOperation(Uri baseUri, boolean isYieldAllowed) {
        Log.d(TAG, "add Delete Operation : " + baseUri);
        // A delete needs no values. The URI and the sync flag are all it uses.
        final ContentProviderOperation.Builder builder = RawContactOperations.newDeleteContentProviderOperation(baseUri, mIsSyncOperation, isYieldAllowed);
        mBatchOperation.add(builder.build());
    }

    /**
     * Load new insert content provider's operation
     */
    public static ContentProviderOperation.Builder newInsertContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        // The insert, update and delete builders all route through the same URI helper, so the
        // sync adapter flag is applied the same way to every operation.
        return ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Load new update content provider's operation
     */
    public static ContentProviderOperation.Builder newUpdateContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        return ContentProviderOperation.newUpdate(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Load new delete content provider's operation
     */
    public static ContentProviderOperation.Builder newDeleteContentProviderOperation(Uri uri, boolean isSyncOperation, boolean isYieldAllowed) {
        return ContentProviderOperation.newDelete(addCallerIsSyncAdapterParameter(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed);
    }

    /**
     * Add Sync's extras parameter
     */
    private static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
        // Appends caller_is_syncadapter=true, which makes the Contacts provider treat the write as
        // coming from the sync adapter rather than marking rows dirty for upload. Otherwise the
        // URI is returned unchanged.
        if (isSyncOperation)
            return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        return uri;
    }
}
