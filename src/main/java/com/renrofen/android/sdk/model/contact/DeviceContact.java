/*
 * Reads contacts from the Android contacts provider and folds each contact's data rows (phone
 * numbers, emails, structured names, group memberships and app account rows) into one aggregate
 * object, with a RawContact for each raw_contact_id. The static lookups query the Data table
 * through the projections in the nested Contract class. The first cursor row creates the object,
 * and each later row goes by mimetype to a handler that updates both the aggregate and the
 * matching raw contact. Lookups by lookup key check DeviceContactCache first. The basic-info
 * lookup caches under the key plus "-basic" and also caches a placeholder when nothing is found.
 * Parcelling carries the id, names, photo, lookup key and detailed phone numbers, while Java
 * serialization keeps only the contact id.
 */
package com.renrofen.android.sdk.model.contact;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Transformation;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.model.PhoneNumber;
import com.renrofen.android.sdk.model.contact.cache.DeviceContactCache;
import com.renrofen.android.sdk.model.contact.datatable.AccountDataTable;
import com.renrofen.android.sdk.model.contact.datatable.PhoneNumberDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionTextDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionVideoCallDataTable;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Optimized class to represent a Contact from the Contact database
 */
public class DeviceContact implements Parcelable, Serializable {

    /**
     * Used as the log tag and also passed to BitmapUtil as the tag for picture loads.
     */
    private static final String TAG = DeviceContact.class.getSimpleName();

    private static final boolean DEBUG = false;

    private static final int PARCELEABLE_FLAG_PHONE_NUMBER = 0;

    /**
     * Fixed at 0 and paired with writeObject/readObject, which stream only the contact id.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Initial value of mContactId. Both constructors overwrite it, so it stays only if a subclass
     * or reflection skips them.
     */
    public static int NO_VALUE = -1;

    /**
     * Parcelable factory. It delegates to the Parcel constructor, which must read values in
     * exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<DeviceContact> CREATOR = new Parcelable.Creator<DeviceContact>() {
        @Override
        public DeviceContact createFromParcel(Parcel in) {
            return new DeviceContact(in);
        }

        @Override
        public DeviceContact[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new DeviceContact[size];
        }
    };

    /**
     * DeviceContact's Id
     */
    private long mContactId = NO_VALUE;

    /**
     * Contact's display Name
     */
    private String mDisplayName;

    /**
     * Lookup key, i.e, a key reference to the contact in the contacts database
     */
    private String mLookUpKey;

    /**
     * Contact's first name
     */
    @SerializedName("first_name")
    private String mFirstName;

    /**
     * Gson serializes this as last_name next to first_name. The "phones" and "emails" keys below
     * carry the hashed lists, not the display lists, so hashes are what get sent.
     */
    @SerializedName("last_name")
    private String mLastName;

    /**
     * A Map of the detailed Phone Numbers keyed by phone number
     */
    private HashMap<String, PhoneNumber> mDetailedPhoneNumbers;

    /**
     * Array of Phone Number for display
     */
    private List<String> mPhones;

    /**
     * Array of Hashed Phones for API request
     */
    @SerializedName("phones")
    private List<String> mHashedPhones;

    /**
     * Array of Email for display
     */
    private List<String> mEmails;

    /**
     * Array of Hashed Emails for API request
     */
    @SerializedName("emails")
    private List<String> mHashedEmails;

    /**
     * Device Contact may contains more that one Raw Contacts,
     * it can contains also Textme raw contact to add profile action to the contact, etc..
     */
    private HashMap<Long, RawContact> mRawContacts;

    /**
     * The Profile picture's URL
     */
    private String mPhotoUrl = null;

    /**
     * Creates the hashed lists and the raw contact map right away. mPhones, mEmails and
     * mDetailedPhoneNumbers stay null until the first add call, so their getters may return null
     * on a freshly built contact.
     */
    public DeviceContact(long contactId, String displayName, String photo, String lookUpKey) {
        mHashedEmails = new ArrayList<>();
        mHashedPhones = new ArrayList<>();
        // putRawContact calls put on this map without a null check, so every instance built
        // through this constructor must have the map in place before any extraction handler runs.
        mRawContacts = new HashMap<>();
        mContactId = contactId;
        mDisplayName = displayName;
        mPhotoUrl = photo;
        mLookUpKey = lookUpKey;
    }

    /**
     * Reads in writeToParcel's order: id, display name, photo URL, lookup key, then the phone
     * array. First and last names, emails, the hashed lists and the raw contacts are not
     * parcelled, so after unparcelling they are null, mRawContacts included.
     */
    public DeviceContact(Parcel in) {
        mContactId = in.readLong();
        mDisplayName = in.readString();
        mPhotoUrl = in.readString();
        mLookUpKey = in.readString();

        // The class loader lets the PhoneNumber elements be re-created. A null array means the
        // writer had no detailed numbers, and mDetailedPhoneNumbers then stays null.
        Parcelable[] parcelablePhone = in.readParcelableArray(getClass().getClassLoader());

        if (parcelablePhone != null) {

            mDetailedPhoneNumbers = new HashMap<>();

            for (Parcelable parcelable : parcelablePhone) {
                // Non-PhoneNumber elements are skipped. Entries are keyed by getValue(), so two
                // elements with the same value collapse into the later one.
                if (parcelable instanceof PhoneNumber) {
                    PhoneNumber phoneNumber = (PhoneNumber) parcelable;
                    mDetailedPhoneNumbers.put(phoneNumber.getValue(), phoneNumber);
                }
            }
        }
    }

    /**
     * During extraction, every structured-name row calls this, so with several raw contacts the
     * last name row read decides the display name.
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setLookUpKey(String lookUpKey) {
        mLookUpKey = lookUpKey;
    }

    /**
     * Creates the display list, the hashed list and the detailed map on first use, then records
     * the number in all three. If StringUtil.hash throws, the stack trace is printed and no hash
     * is stored, but the display and detailed entries are still added.
     */
    public void addPhoneNumber(@NonNull String phone) {

        if (mPhones == null) {
            mPhones = new ArrayList<>();
        }

        if (mHashedPhones == null) {
            mHashedPhones = new ArrayList<>();
        }

        if (mDetailedPhoneNumbers == null) {
            mDetailedPhoneNumbers = new HashMap<>();
        }

        // Exact string match only, so "+1 555 0100" and "15550100" are kept as two separate
        // display entries.
        if (!mPhones.contains(phone)) {
            mPhones.add(phone);
        }

        addHash(mHashedPhones, phone);

        // The first call for a given string wins. A later call with the same number does not
        // replace the stored PhoneNumber.
        if (!mDetailedPhoneNumbers.containsKey(phone)) {
            mDetailedPhoneNumbers.put(phone, new PhoneNumber(phone));
        }

    }

    /**
     * Same flow as the single-argument overload, but the detailed entry also carries the phone
     * type and custom label. These only take effect when the number is new to the map.
     */
    public void addPhoneNumber(@NonNull String phone, int phoneType, String customLabel) {

        if (mPhones == null) {
            mPhones = new ArrayList<>();
        }

        if (mHashedPhones == null) {
            mHashedPhones = new ArrayList<>();
        }

        if (mDetailedPhoneNumbers == null) {
            mDetailedPhoneNumbers = new HashMap<>();
        }

        if (!mPhones.contains(phone)) {
            mPhones.add(phone);
        }

        addHash(mHashedPhones, phone);

        // For example, a number added first with type 2 and later with type 1 keeps type 2,
        // because the second call finds the key already present.
        if (!mDetailedPhoneNumbers.containsKey(phone)) {
            mDetailedPhoneNumbers.put(phone, new PhoneNumber(phone, phoneType, customLabel));
        }

    }

    /**
     * Creates both email lists on first use, appends the address to the display list once and
     * appends its StringUtil.hash value to the hashed list. A hashing exception is printed and
     * that hash is left out.
     */
    public void addEmail(@NonNull String email) {

        if (mEmails == null) {
            mEmails = new ArrayList<>();
        }

        if (mHashedEmails == null) {
            mHashedEmails = new ArrayList<>();
        }

        if (!mEmails.contains(email)) {
            mEmails.add(email);
        }

        addHash(mHashedEmails, email);

    }

    /**
     * Appends the value's StringUtil.hash to the list unless the list holds it already. A hashing
     * exception is printed and that hash is left out.
     */
    private static void addHash(List<String> hashes, String value) {
        try {
            String hashed = StringUtil.hash(value);
            if (!hashes.contains(hashed)) {
                hashes.add(hashed);
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the account in an AppContact and stores it under rawContactId, replacing any raw
     * contact already stored under that id. The given lookUpKey goes to the AppContact and does
     * not change this contact's own key.
     */
    public void addAccount(@NonNull String lookUpKey, long rawContactId, long remoteUserId, @NonNull String username) {

        RawContact accountContact = new AppContact(rawContactId, lookUpKey, remoteUserId, username);

        putRawContact(rawContactId, accountContact);
    }

    /**
     * Returns null both when the map is absent (as on an unparcelled or deserialized instance) and
     * when no raw contact has this id.
     */
    public RawContact getRawContact(long rawContactId) {
        return mRawContacts != null ? mRawContacts.get(rawContactId) : null;
    }

    /**
     * Returns null only when the raw contact map is absent. Otherwise it returns a new list,
     * possibly empty, of the entries that are AppContact instances, in HashMap iteration order.
     */
    @Nullable
    public List<AppContact> getAppAccounts() {

        List<AppContact> appAccounts = null;

        if (mRawContacts != null) {

            appAccounts = new ArrayList<>();

            for (RawContact rawContact : mRawContacts.values()) {

                if (rawContact instanceof AppContact) {
                    appAccounts.add((AppContact) rawContact);
                }

            }
        }

        return appAccounts;
    }

    /**
     * True whenever photo_uri was non-null in the row that created this contact. Nothing checks
     * that the URI still resolves.
     */
    public boolean hasPhoto() {
        return mPhotoUrl != null;
    }

    public String getLookUpKey() {
        return mLookUpKey;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public long getContactId() {
        return mContactId;
    }

    /**
     * Returns the internal list itself, not a copy. It is null until addPhoneNumber has run at
     * least once.
     */
    @Nullable
    public List<String> getPhones() {
        return mPhones;
    }

    /**
     * Copies the map's values into a fresh list on each call, in HashMap order rather than
     * insertion order. Returns null when no number was ever added.
     */
    @Nullable
    public List<PhoneNumber> getDetailedPhoneNumbers() {

        List<PhoneNumber> detailedPhoneNumbers = null;

        if (mDetailedPhoneNumbers != null) {
            detailedPhoneNumbers = new ArrayList<>();
            detailedPhoneNumbers.addAll(mDetailedPhoneNumbers.values());
        }

        return detailedPhoneNumbers;
    }

    /**
     * Returns the internal list, which is null until addEmail has run at least once.
     */
    @Nullable
    public List<String> getEmails() {
        return mEmails;
    }

    @Nullable
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * Builds "<contact directory>/<lookup key>.jpg". For example, key "abc" gives ".../abc.jpg". A
     * null key is formatted as the text "null", so every keyless contact shares the same file
     * name.
     */
    public String getLocalProfilePicturePath(Context context) {
        return String.format(Locale.getDefault(), "%s/%s.jpg", StorageManager.getContactDirectoryPath(context), mLookUpKey);
    }

    /**
     * A null raw contact is logged and dropped, leaving any earlier entry under the same id in
     * place.
     */
    private void putRawContact(long rawContactId, RawContact rawContact) {
        if (rawContact != null) {
            mRawContacts.put(rawContactId, rawContact);
        } else {
            Log.e(TAG, "Unable to insert rawContact is null");
        }
    }

    /**
     * Load the Contact's profile picture
     *
     * @param context
     * @param imageView
     * @param transformation
     * @param forceDownload
     */
    public void loadProfilePictureInto(@NonNull Context context, @NonNull ImageView imageView, Transformation transformation, boolean forceDownload) {
        // Passes the remote photo URL, the local cache path from getLocalProfilePicturePath, the
        // default rounded avatar resource, the transformation and the force flag to BitmapUtil,
        // which decides when to download and when to reuse the cached file.
        BitmapUtil.downloadAndCacheInto(context, TAG, imageView,
                null, getPhotoUrl(), getLocalProfilePicturePath(context),
                R.drawable.avatar_default_rounded, transformation, forceDownload);
    }

    /**
     * Only PHONE is handled. EMAIL falls out of the switch and returns null, and so does a missing
     * READ_CONTACTS permission.
     */
    @Nullable
    @DebugLog
    public static List<DeviceContact> get(@NonNull Context context, @NonNull Criteria criteria, @NonNull String value) {

        if (!PermissionManager.isPermissionsAlreadyGranted(context, Manifest.permission.READ_CONTACTS)) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
            return null;
        }

        switch (criteria) {

            case PHONE:

                try {

                    Uri contactUri = null;

                    // Build the URI
                    contactUri = Uri.withAppendedPath(Contract.PhoneLookUp.CONTENT_FILTER_URI, Uri.encode(value));

                    // The number is URI-encoded and appended to the PhoneLookup filter URI. The
                    // projection holds the four columns that extractLookUpContact reads by name.
                    Cursor cursor = context.getContentResolver().query(contactUri, Contract.PhoneLookUp.PROJECTION_WITHOUT_PHONE_NUMBERS, null, null, null);

                    // Always a list, possibly empty, when the query works. Any RuntimeException
                    // raised while querying or reading the cursor is caught below, and the method
                    // then returns null.
                    return extractLookUpContactListCursorData(cursor);

                } catch (RuntimeException e) {

                    Log.e(TAG, "Unable to lookUp Contact from phone Number " + value);

                }

                // Reached only after a caught exception, and falls through to the null return.
                break;

        }

        return null;
    }

    /**
     * Runs the same PhoneLookup query and extraction as get(context, criteria, value) and gives
     * the same result. Neither method uses DeviceContactCache.
     */
    @Nullable
    @DebugLog
    public static List<DeviceContact> getForBasicInfo(@NonNull Context context, @NonNull Criteria criteria, @NonNull String value) {

        if (!PermissionManager.isPermissionsAlreadyGranted(context, Manifest.permission.READ_CONTACTS)) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
            return null;
        }

        switch (criteria) {

            case PHONE:

                try {

                    Uri contactUri = null;

                    // Build the URI
                    contactUri = Uri.withAppendedPath(Contract.PhoneLookUp.CONTENT_FILTER_URI, Uri.encode(value));

                    Cursor cursor = context.getContentResolver().query(contactUri, Contract.PhoneLookUp.PROJECTION_WITHOUT_PHONE_NUMBERS, null, null, null);

                    return extractLookUpContactListCursorData(cursor);

                } catch (RuntimeException e) {

                    Log.e(TAG, "Unable to lookUp Contact from phone Number " + value);

                }

                break;

        }

        return null;
    }

    /**
     * Removes duplicate PhoneLookup rows by lookup key: the first row for each key creates the
     * contact and later rows with that key are ignored. If the first row has a null lookup key,
     * the loop is never entered and an empty list comes back.
     */
    private static List<DeviceContact> extractLookUpContactListCursorData(Cursor cursor) {

        HashMap<String, DeviceContact> contacts = new HashMap<>();

        DeviceContact contact;
        String lookUpKey;

        // An empty cursor skips straight to close, so the caller gets an empty list.
        if (cursor.moveToFirst()) {

            contact = extractLookUpContact(cursor);

            if (cursor.getType(cursor.getColumnIndex("lookup")) != Cursor.FIELD_TYPE_NULL) {

                lookUpKey = cursor.getString(cursor.getColumnIndex("lookup"));
                contacts.put(lookUpKey, contact);

                while (cursor.moveToNext()) {

                    if (cursor.getType(cursor.getColumnIndex("lookup")) != Cursor.FIELD_TYPE_NULL) {

                        lookUpKey = cursor.getString(cursor.getColumnIndex("lookup"));
                        // PhoneLookup can return several rows for one contact, for example one per
                        // matching number. This check keeps one object for each key.
                        contact = contacts.get(lookUpKey);

                        if (contact == null) {

                            contact = extractLookUpContact(cursor);
                            contacts.put(lookUpKey, contact);

                        }

                    }

                }

            }

        }

        cursor.close();

        Collection<DeviceContact> deviceContacts = contacts.values();

        // Always a new ArrayList and never null. Its order comes from HashMap iteration, not from
        // the cursor.
        return deviceContacts.size() > 0 ? new ArrayList<>(deviceContacts) : new ArrayList<DeviceContact>();

    }

    /**
     * Reads the four columns by name, so it works with any projection that includes _id,
     * photo_uri, lookup and display_name. Null columns leave id 0 and null strings.
     */
    private static DeviceContact extractLookUpContact(@NonNull Cursor cursor) {

        long contactId = 0;
        String photoUrl = null;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(cursor.getColumnIndex("_id")) != Cursor.FIELD_TYPE_NULL) {
            // The id is read with getInt and widened to long, so ids beyond the int range would
            // not survive intact.
            contactId = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        if (cursor.getType(cursor.getColumnIndex("photo_uri")) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(cursor.getColumnIndex("photo_uri"));
        }

        if (cursor.getType(cursor.getColumnIndex("lookup")) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(cursor.getColumnIndex("lookup"));
        }

        if (cursor.getType(cursor.getColumnIndex("display_name")) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        }

        return new DeviceContact(contactId, displayName, photoUrl, lookUpKey);
    }

    /**
     * Returns one contact per lookup key. It covers phone rows of visible contacts that have a
     * name and a phone number, plus every email row, so a contact with only an email address still
     * appears.
     */
    public static List<DeviceContact> getAll(@NonNull Context context) {

        Cursor contactCursor = context.getContentResolver().query(Contract.Data.CONTENT_URI,
                Contract.Data.PROJECTION, Contract.Data.SELECTION_WITH_EMAIL_OR_PHONE_NUMBER,
                null, null);

        return extractContactListCursorData(context, contactCursor);
    }

    /**
     * Groups Data rows by lookup key. The first row for each key creates the contact through
     * extractCurrentContact, and every row, including that first one, is then applied through
     * extractDataRow. A null or empty cursor gives an empty list.
     */
    private static List<DeviceContact> extractContactListCursorData(@NonNull Context context, Cursor contactCursor) {

        HashMap<String, DeviceContact> contacts = new HashMap<>();

        DeviceContact contact;
        String lookUpKey;

        if (contactCursor != null && contactCursor.moveToFirst()) {

            contact = extractCurrentContact(contactCursor);
            // The first row's data is applied before its lookup key is checked. If that key is
            // null, the object is built but never stored, and no further rows are read.
            contact = extractDataRow(context, contactCursor, contact);

            if (contactCursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {

                lookUpKey = contactCursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
                contacts.put(lookUpKey, contact);

                while (contactCursor.moveToNext()) {

                    if (contactCursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {

                        lookUpKey = contactCursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
                        contact = contacts.get(lookUpKey);

                        if (contact != null) {
                            contact = extractDataRow(context, contactCursor, contact);
                        } else {

                            contact = extractCurrentContact(contactCursor);
                            contact = extractDataRow(context, contactCursor, contact);
                        }

                        // For an existing key this re-puts the same object. The put only changes
                        // the map when the key is new.
                        contacts.put(lookUpKey, contact);
                    }

                }

            }

        }

        if (contactCursor != null) {
            contactCursor.close();
        }

        Collection<DeviceContact> deviceContacts = contacts.values();

        // Always a new list, in HashMap order. The cursor is already closed at this point.
        return deviceContacts.size() > 0 ? new ArrayList<>(deviceContacts) : new ArrayList<DeviceContact>();

    }

    /**
     * Reads by fixed position in Data.PROJECTION: 0 contact_id, 5 photo_uri, 3 lookup and 4
     * display_name. Reordering that projection requires changing these indices.
     */
    private static DeviceContact extractCurrentContact(@NonNull Cursor cursor) {

        long contactId = 0;
        String photoUrl = null;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactId = cursor.getInt(Contract.Data.COLUMN_INDEX_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_PHOTO_URI) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(Contract.Data.COLUMN_INDEX_PHOTO_URI);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        return new DeviceContact(contactId, displayName, photoUrl, lookUpKey);
    }

    /**
     * Retrieve a Device Contact from its contact id and cache it by its lookup key
     *
     * @param context
     * @param contactId
     * @return
     */
    @Nullable
    @DebugLog
    public static DeviceContact get(@NonNull Context context, long contactId) {

        // Requires READ_CONTACTS and never reads the cache. Every call queries all Data rows whose
        // contact_id matches, and a non-null result overwrites the cache entry for its lookup key.
        DeviceContact contact = null;

        if (!PermissionManager.isPermissionsAlreadyGranted(context, Manifest.permission.READ_CONTACTS)) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
            return contact;
        }

        // Query every data row of the contact
        Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI,
                Contract.Data.PROJECTION, Contract.SELECTION_ARGS_CONTACT_ID, new String[]{String.valueOf(contactId)}, null);

        // All rows belong to one contact, so no grouping by lookup key is needed. The header
        // columns of the first row describe the contact.
        contact = extractContactCursorData(context, cursor);

        if (contact != null) {
            // Refreshing the entry lets a later get(context, lookUpKey) for the same contact
            // return this object without querying again.
            DeviceContactCache.add(contact.getLookUpKey(), contact);
        }

        return contact;
    }

    /**
     * Retrieve a Device Contact with its basic info from it's LookUp key, using the cache first
     *
     * @param context
     * @param lookUpKey
     * @return
     */
    @Nullable
    @DebugLog
    public static DeviceContact getForBasicInfo(@NonNull Context context, @NonNull String lookUpKey) {

        // Basic-only objects have no phones, emails or raw contacts, so they are cached under a
        // separate key, for example "abc" becomes "abc-basic", to avoid being mistaken for full
        // entries cached under the bare key.
        DeviceContact contact = null;

        if (!PermissionManager.isPermissionsAlreadyGranted(context, Manifest.permission.READ_CONTACTS)) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
            return contact;
        }

        // Find that contact from the cache first
        contact = DeviceContactCache.get(lookUpKey + "-basic");

        if (contact == null) {

            // Query the basic info of the contact
            Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI,
                    Contract.Data.PROJECTION_BASIC_INFO, Contract.SELECTION_ARGS_LOOKUP_KEY, new String[]{lookUpKey}, null);

            // Only the first row is used. Each Data row repeats the same contact-level columns, so
            // any row gives the same basic info.
            contact = extractContactBasicInfoCursorData(cursor);

            if (contact != null) {
                DeviceContactCache.add(lookUpKey + "-basic", contact);
            } else {
                // A miss is cached as a placeholder with id -123456. Later calls for the same key
                // then skip the query, and the branch below turns the placeholder back into null.
                DeviceContactCache.add(lookUpKey + "-basic", new DeviceContact(-123456, null, null, lookUpKey));
            }

        } else if (contact.getContactId() == -123456) {

            // The database didn't return anything for this contact
            contact = null;

        }

        // Null means one of three things: permission was denied, a cached placeholder was hit, or
        // a first-time query found nothing.
        return contact;

    }

    /**
     * Return the Device Contact from it's LookUp key, using the cache first
     *
     * @param context
     * @param lookUpKey
     * @return
     */
    @Nullable
    @DebugLog
    public static DeviceContact get(@NonNull Context context, @NonNull String lookUpKey) {

        // Reads the cache before checking permission, so a cached contact is still returned
        // without READ_CONTACTS. On a miss it queries every Data row for the key. A miss is not
        // cached, so each later call for an unknown key queries again.
        DeviceContact contact = null;

        // Find that contact from the cache first
        contact = DeviceContactCache.get(lookUpKey);

        if (!PermissionManager.isPermissionsAlreadyGranted(context, Manifest.permission.READ_CONTACTS)) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
            return contact;
        }

        if (contact == null) {

            // Query every data row of the contact
            Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI,
                    Contract.Data.PROJECTION, Contract.SELECTION_ARGS_LOOKUP_KEY, new String[]{lookUpKey}, null);


            // All rows share the lookup key, so extractContactCursorData folds them into one
            // object without grouping.
            contact = extractContactCursorData(context, cursor);

            if (contact != null) {
                // Cached under the requested key, which is also the key the cache check at the top
                // of this method uses.
                DeviceContactCache.add(lookUpKey, contact);
            }

        } else if (contact.getLookUpKey() == null) {

            // The database didn't return anything for this contact
            contact = null;

        }

        // A cached entry whose lookup key is null counts as not found and comes back as null.
        return contact;
    }

    @DebugLog
    private static DeviceContact extractContactBasicInfoCursorData(Cursor cursor) {

        // Builds the contact from the first row only and closes the cursor. It returns null for an
        // empty cursor, which the caller records as a placeholder.
        DeviceContact contact = null;

        if (cursor.moveToFirst()) {

            contact = createBasicInfoDeviceContact(cursor);

        }

        cursor.close();

        return contact;
    }

    @DebugLog
    private static DeviceContact createBasicInfoDeviceContact(Cursor cursor) {
        // Indices here follow PROJECTION_BASIC_INFO (0 contact_id, 1 lookup, 2 display_name, 3
        // photo_uri). They differ from Data.COLUMN_INDEX_*, which would read the wrong columns
        // from this four-column cursor.
        int contactId = 0;
        String photoUrl = null;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactId = cursor.getInt(Contract.Data.BASIC_INFO_COLUMN_INDEX_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_PHOTO_URI) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_PHOTO_URI);
        }

        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME);
        }

        return new DeviceContact(contactId, displayName, photoUrl, lookUpKey);
    }

    /**
     * Extract Contact Cursor Data
     *
     * @param context
     * @param cursor
     * @return
     */
    private static DeviceContact extractContactCursorData(Context context, Cursor cursor) {

        // The first row both creates the contact and is applied as data, and each later row is
        // only applied. Returns null for an empty cursor and always closes the cursor before
        // returning.
        DeviceContact contact = null;

        if (cursor.moveToFirst()) {

            contact = createDeviceContact(cursor);
            contact = extractDataRow(context, cursor, contact);

            while (cursor.moveToNext()) {

                // The return value is ignored because extractDataRow mutates and returns the same
                // object it receives.
                extractDataRow(context, cursor, contact);

            }

        }

        cursor.close();

        return contact;
    }

    private static DeviceContact createDeviceContact(Cursor cursor) {
        // Uses the same Data.PROJECTION positions as extractCurrentContact, with the id read as
        // int.
        int contactId = 0;
        String photoUrl = null;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactId = cursor.getInt(Contract.Data.COLUMN_INDEX_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_PHOTO_URI) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(Contract.Data.COLUMN_INDEX_PHOTO_URI);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        return new DeviceContact(contactId, displayName, photoUrl, lookUpKey);
    }

    /**
     * Extract the current data row of the Cursor into the Contact
     *
     * @param context
     * @param cursor
     * @param contact
     */
    private static DeviceContact extractDataRow(Context context, Cursor cursor, DeviceContact contact) {

        // Rows whose mimetype or raw_contact_id is null are skipped. Mimetypes not listed here,
        // such as photo or organization rows, are ignored. The same contact is returned so callers
        // can chain the call.
        String mimetype;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_MIME_TYPE) != Cursor.FIELD_TYPE_NULL) {

            // Retrieve the mimeType of the data row
            mimetype = cursor.getString(Contract.Data.COLUMN_INDEX_DATA_MIME_TYPE);

            // Retrieve the raw contact id
            if (cursor.getType(cursor.getColumnIndex("raw_contact_id")) != Cursor.FIELD_TYPE_NULL) {

                // Switching on a String is safe here because the null check above guarantees a
                // value. The case labels must be compile-time constants, which is why the MimeType
                // fields are static final literals.
                switch (mimetype) {

                    case Contract.MimeType.GROUP_MEMBERSHIP:

                        // Needs the context so isAnInternalRow can compare the row's group id with
                        // the app's account group.
                        extractGroupMemberShipDataRow(context, cursor, contact);

                        break;

                    case Contract.MimeType.PHONE:

                        extractPhoneNumberDataRow(cursor, contact);

                        break;

                    case Contract.MimeType.EMAIL:

                        extractEmailDataRow(cursor, contact);

                        break;

                    case Contract.MimeType.STRUCTURED_NAME:

                        extractStructuredNameDataRow(cursor, contact);

                        break;

                    // All four app-specific mimetypes share one handler, which uses the mimetype
                    // to choose which data table to attach.
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                    case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":

                        extractAccountDataRow(cursor, mimetype, contact);

                        break;
                }

            }

        }

        return contact;
    }

    /**
     * Read by column name. Callers reach this only after extractDataRow has confirmed the column
     * is not null.
     */
    private static long getRawContactId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("raw_contact_id"));
    }

    /**
     * On a group membership row, Data position 7 (data1) holds the group's row id. When it equals
     * AppContact's account group id, the raw contact counts as the app's own.
     */
    private static boolean isAnInternalRow(Context context, Cursor cursor) {

        long dataGroupId;
        long accountGroupId;

        dataGroupId = cursor.getLong(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA);
        accountGroupId = AppContact.getAccountGroupMembershipId(context);

        return dataGroupId == accountGroupId;

    }

    /**
     * When the raw contact is new, it is created as an AppContact or a plain RawContact depending
     * on the group. When it already exists and the group is the app's, it is rewrapped as an
     * AppContact so later account rows can cast it. Rows with a null group id store nothing.
     */
    private static void extractGroupMemberShipDataRow(Context context, Cursor cursor, DeviceContact contact) {

        long rawContactId = getRawContactId(cursor);
        RawContact rawContact = contact.getRawContact(rawContactId);

        // Retrieve the group ID
        if (cursor.getType(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA) != Cursor.FIELD_TYPE_NULL) {

            // Populate the account contact with it's groupId
            if (rawContact == null) {

                if (isAnInternalRow(context, cursor)) {
                    rawContact = createAppContactFromGroupMembershipDataRow(cursor);
                } else {
                    rawContact = createRawContactFromGroupMembershipDataRow(cursor);
                }

            } else {

                if (isAnInternalRow(context, cursor)) {
                    // Replaces the stored entry with an AppContact built from the existing one,
                    // which extractAccountDataRow's cast relies on.
                    rawContact = extractGroupMembership(cursor, new AppContact(rawContact));
                } else {
                    rawContact = extractGroupMembership(cursor, rawContact);
                }

            }

            contact.putRawContact(rawContactId, rawContact);
        }

    }

    /**
     * Builds a plain RawContact from the row's raw id, lookup key and display name, then records
     * the group id on it.
     */
    private static RawContact createRawContactFromGroupMembershipDataRow(Cursor cursor) {
        int rawContactId = 0;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        return extractGroupMembership(cursor, new RawContact(rawContactId, lookUpKey, displayName));
    }

    /**
     * An AppContact gets only the raw id and lookup key. No display name is passed.
     */
    private static RawContact createAppContactFromGroupMembershipDataRow(Cursor cursor) {
        int rawContactId = 0;
        String lookUpKey = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        return extractGroupMembership(cursor, new AppContact(rawContactId, lookUpKey));
    }

    /**
     * A null group column is recorded as 0. The id is read as int.
     */
    private static RawContact extractGroupMembership(Cursor cursor, RawContact rawContact) {
        int groupMembership = 0;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA) != Cursor.FIELD_TYPE_NULL) {
            groupMembership = cursor.getInt(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA);
        }

        rawContact.setGroupMemberShip(groupMembership);

        return rawContact;
    }

    /**
     * Prefers data4 (the normalized number) over data1 (the number as typed). For example, if
     * data1 is "(555) 010-0199" and data4 is "+15550100199", the normalized form is stored in both
     * the aggregate and the raw contact. The raw contact is created or updated even when both
     * values are null.
     */
    private static void extractPhoneNumberDataRow(Cursor cursor, DeviceContact contact) {
        long rawContactId = getRawContactId(cursor);
        RawContact rawContact = contact.getRawContact(rawContactId);

        String normalizedPhoneNumber = null;
        String enteredByUserPhoneNumber = null;
        String phoneLabel = null;
        int phoneType = 0;

        // Below API 16, data4 is never read, so the entered number is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (cursor.getType(cursor.getColumnIndex("data4")) != Cursor.FIELD_TYPE_NULL) {
                normalizedPhoneNumber = cursor.getString(cursor.getColumnIndex("data4"));
            }
        }

        if (cursor.getType(cursor.getColumnIndex("data1")) != Cursor.FIELD_TYPE_NULL) {
            enteredByUserPhoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
        }

        // The phone type stays 0 unless this row has a data1 value.
        if (cursor.getType(cursor.getColumnIndex("data1")) != Cursor.FIELD_TYPE_NULL) {
            phoneType = cursor.getInt(cursor.getColumnIndex("data2"));
        }

        // data3 carries the custom label and is passed on to PhoneNumber together with the type.
        if (cursor.getType(cursor.getColumnIndex("data3")) != Cursor.FIELD_TYPE_NULL) {
            phoneLabel = cursor.getString(cursor.getColumnIndex("data3"));
        }

        if (normalizedPhoneNumber != null) {

            contact.addPhoneNumber(normalizedPhoneNumber, phoneType, phoneLabel);

            if (rawContact == null) {
                rawContact = createRawContactFromPhoneNumberDataRow(cursor, normalizedPhoneNumber);
            } else {
                rawContact = extractPhoneNumber(cursor, rawContact, normalizedPhoneNumber);
            }

        } else {

            if (enteredByUserPhoneNumber != null) {
                contact.addPhoneNumber(enteredByUserPhoneNumber, phoneType, phoneLabel);
            } else {
                // With no number at all, the aggregate gets nothing, but the raw contact branch
                // below still runs with a null number.
                Log.e(TAG, "unable to addPhoneNumber -> phoneNUmber is null");
            }

            if (rawContact == null) {
                rawContact = createRawContactFromPhoneNumberDataRow(cursor, enteredByUserPhoneNumber);
            } else {
                rawContact = extractPhoneNumber(cursor, rawContact, enteredByUserPhoneNumber);
            }

        }

        // Stores the created or updated raw contact under its id. A later row for the same raw
        // contact will find it.
        contact.putRawContact(rawContactId, rawContact);

    }

    /**
     * Creates the raw contact and adds the number through extractPhoneNumber, which also attaches
     * a PhoneNumberDataTable when the row's _id is non-zero.
     */
    private static RawContact createRawContactFromPhoneNumberDataRow(Cursor cursor, String number) {
        int rawContactId = 0;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);
        return extractPhoneNumber(cursor, rawContact, number);
    }

    /**
     * Adds the number and, when the row's _id is non-zero, a PhoneNumberDataTable tying that data
     * row id to the number.
     */
    private static RawContact extractPhoneNumber(Cursor cursor, RawContact rawContact, String number) {

        int dataId = 0;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }

        rawContact.addPhoneNumber(number);

        if (dataId != 0) {
            rawContact.addDataTable(new PhoneNumberDataTable(dataId, number));
        }

        return rawContact;
    }

    /**
     * For email rows, Data position 7 is data1, the address. Rows where it is null are ignored
     * entirely. Otherwise the address is added to the aggregate and to the raw contact, which is
     * created if needed.
     */
    private static void extractEmailDataRow(Cursor cursor, DeviceContact contact) {
        long rawContactId = getRawContactId(cursor);
        RawContact rawContact = contact.getRawContact(rawContactId);

        String email = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_EMAIL_DATA) != Cursor.FIELD_TYPE_NULL) {
            email = cursor.getString(Contract.Data.COLUMN_INDEX_EMAIL_DATA);

            if (email != null) {
                contact.addEmail(email);
            } else {
                Log.e(TAG, "unable to addEmail -> email is null");
            }

            if (rawContact == null) {
                rawContact = createRawContact(cursor);
            }

            rawContact.addEmail(email);
            contact.putRawContact(rawContactId, rawContact);
        }
    }

    /**
     * Plain raw contact with only the raw id, lookup key and display name from the row. Null
     * columns give 0 or null.
     */
    private static RawContact createRawContact(Cursor cursor) {
        int rawContactId = 0;
        String lookUpKey = null;
        String displayName = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);
        return rawContact;
    }


    /**
     * Data positions 4, 8 and 9 give display_name, data2 (given name) and data3 (family name).
     * Each row overwrites the aggregate's names, so the last row read wins. A missing raw contact
     * is created only when display_name is present, and otherwise the names go only to an existing
     * one.
     */
    private static void extractStructuredNameDataRow(Cursor cursor, DeviceContact contact) {
        long rawContactId = getRawContactId(cursor);
        RawContact rawContact = contact.getRawContact(rawContactId);

        String displayName;
        String firstName;
        String lastName;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {

            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
            // The aggregate's display name is replaced even if a previous raw contact already set
            // it.
            contact.setDisplayName(displayName);

            if (rawContact == null) {
                rawContact = createRawContactFromStructuredNameDataRow(cursor);
            }

        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {

            firstName = cursor.getString(Contract.Data.COLUMN_INDEX_FIRST_NAME);
            contact.setFirstName(firstName);

            if (rawContact != null) {
                rawContact.setFirstName(firstName);
            } else {
                Log.e(TAG, "RawContact is null");
            }

        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {

            lastName = cursor.getString(Contract.Data.COLUMN_INDEX_LAST_NAME);

            contact.setLastName(lastName);

            if (rawContact != null) {
                rawContact.setLastName(lastName);
            } else {
                Log.e(TAG, "RawContact is null");
            }

        }

        // When no raw contact exists and display_name was null, rawContact is still null here, so
        // putRawContact just logs.
        contact.putRawContact(rawContactId, rawContact);

    }

    /**
     * Builds a raw contact already carrying the first and last names. The caller then sets the
     * same values again, which changes nothing.
     */
    private static RawContact createRawContactFromStructuredNameDataRow(Cursor cursor) {
        int rawContactId = 0;
        String lookUpKey = null;
        String displayName = null;
        String firstName;
        String lastName;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);

        if (cursor.getType(Contract.Data.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {

            firstName = cursor.getString(Contract.Data.COLUMN_INDEX_FIRST_NAME);
            rawContact.setFirstName(firstName);

        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {

            lastName = cursor.getString(Contract.Data.COLUMN_INDEX_LAST_NAME);
            rawContact.setLastName(lastName);

        }
        return rawContact;
    }

    /**
     * Extract the account data rows
     *
     * @param cursor
     */
    private static void extractAccountDataRow(Cursor cursor, String mimetype, DeviceContact contact) {

        // Rows whose data1, the remote user id, is null are ignored. A raw contact already stored
        // under this id is reused, and a plain RawContact is first wrapped in an AppContact.
        long rawContactId = getRawContactId(cursor);
        RawContact accountContact = contact.getRawContact(rawContactId);

        AppContact rawContact;

        // In Contract.Data, COLUMN_INDEX_USER_REMOTE_ID is position 7, which is data1.
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {

            if (accountContact == null) {
                rawContact = createAppContactFromAccountRow(mimetype, cursor);
            } else {
                rawContact = extractAccountData(mimetype, cursor, accountContact instanceof AppContact
                        ? (AppContact) accountContact : new AppContact(accountContact));
            }

            if (rawContact != null) {
                contact.putRawContact(rawContactId, rawContact);
            }

        }
    }

    /**
     * Reads data1 as the remote id, data2 as the username and _id as the data id. The remote id is
     * parsed with Long.parseLong, so a non-numeric value throws NumberFormatException.
     */
    private static AppContact createAppContactFromAccountRow(String mimetype, Cursor cursor) {
        int dataId = 0;
        String userRemoteId = null;
        String username = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
            userRemoteId = cursor.getString(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_NAME) != Cursor.FIELD_TYPE_NULL) {
            username = cursor.getString(Contract.Data.COLUMN_INDEX_USER_NAME);
        }

        int rawContactId = 0;
        String lookUpKey = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        // Built before the data table is chosen, so an AppContact is returned even when _id is 0
        // and no table is attached.
        AppContact rawContact = new AppContact(rawContactId, lookUpKey, Long.parseLong(userRemoteId), username);

        if (dataId != 0) {

            // The mimetype chooses the data table class. Each table receives the data row id,
            // remote id and username.
            switch (mimetype) {

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":

                    rawContact.addDataTable(new AccountDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":

                    rawContact.addDataTable(new ProfileActionTextDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":

                    rawContact.addDataTable(new ProfileActionCallDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":

                    rawContact.addDataTable(new ProfileActionVideoCallDataTable(dataId, userRemoteId, username));

                    break;

            }

        }
        return rawContact;
    }

    /**
     * Overwrites the remote id and username on the existing AppContact and, when _id is non-zero,
     * appends one more data table. For example, a raw contact with account, text, call and video
     * rows ends up with four tables.
     */
    private static AppContact extractAccountData(String mimetype, Cursor cursor, AppContact rawContact) {
        int dataId = 0;
        String userRemoteId = null;
        String username = null;

        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
            userRemoteId = cursor.getString(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID);
        }

        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_NAME) != Cursor.FIELD_TYPE_NULL) {
            username = cursor.getString(Contract.Data.COLUMN_INDEX_USER_NAME);
        }

        // The remote id is parsed the same way as in createAppContactFromAccountRow. The caller
        // has already checked that it is not null.
        rawContact.setRemoteUserId(Long.parseLong(userRemoteId));

        rawContact.setUserName(username);

        if (dataId != 0) {
            switch (mimetype) {

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":

                    rawContact.addDataTable(new AccountDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":

                    rawContact.addDataTable(new ProfileActionTextDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":

                    rawContact.addDataTable(new ProfileActionCallDataTable(dataId, userRemoteId, username));

                    break;

                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":

                    rawContact.addDataTable(new ProfileActionVideoCallDataTable(dataId, userRemoteId, username));

                    break;

            }

        }
        return rawContact;
    }

    /**
     * Prepare a batchOperation to update the Device Contact
     *
     * @param context
     * @param batchOperation
     */
    public BatchOperation update(Context context, BatchOperation batchOperation) {

        // Returns the batch unchanged. No operation for this contact is added to it.
        return batchOperation;
    }

    /**
     * Retrieve the profile picture from the contact
     *
     * @param context
     * @return return the contact FULL_RESOLUTION profile picture or the thumbnail if not present
     */
    @Nullable
    public InputStream openContactPhotoInputStream(@NonNull Context context) {

        // Builds the lookup URI "<Contacts.CONTENT_LOOKUP_URI>/<lookup key>" and asks the provider
        // for the high-resolution photo, which the platform replaces with the thumbnail when none
        // exists. Returns null when the key or the photo is missing. The caller must close the
        // stream.
        InputStream photoInputStream = null;

        if (mLookUpKey != null) {

            Uri profileUri;

            profileUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + Uri.parse(mLookUpKey));

            if (profileUri != null) {

                photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), profileUri, true);

            } else {
                Log.e(TAG, "Cannot openContactPhotoInputStream -> uri is null");
            }

        } else {
            Log.e(TAG, "Cannot openContactPhotoInputStream -> lookup key is null");
        }

        return photoInputStream;
    }

    /**
     * Returns the id of the first RawContacts row for this contact_id, read as int. It returns -1
     * when the query gives no cursor, no rows or a null id.
     */
    private int retrieveARawContactId(Context context, long contactId) {

        Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int rawContactColumnIndex = 0;

                if (cursor.getType(rawContactColumnIndex) != Cursor.FIELD_TYPE_NULL) {
                    int rawContactId = cursor.getInt(rawContactColumnIndex);
                    cursor.close();
                    return rawContactId;
                }
            }

            cursor.close();

        }

        return -1;
    }

    /**
     * Queries Data rather than RawContacts and returns the raw_contact_id of the first data row
     * with this lookup key. No sort order is given, so which raw contact comes first is up to the
     * provider. Returns -1 when nothing is found.
     */
    public static int retrieveARawContactId(Context context, String lookUpKey) {

        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{String.valueOf(lookUpKey)}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int rawContactColumnIndex = 0;
                if (cursor.getType(rawContactColumnIndex) != Cursor.FIELD_TYPE_NULL) {
                    int rawContactId = cursor.getInt(rawContactColumnIndex);
                    cursor.close();
                    return rawContactId;
                }
            }

            cursor.close();

        }

        return -1;
    }

    /**
     * Same query as the static overload but with this contact's own key. A null key is bound as
     * the text "null" because String.valueOf turns a null reference into that string.
     */
    public int retrieveARawContactId(Context context) {

        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{String.valueOf(getLookUpKey())}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int rawContactColumnIndex = 0;

                if (cursor.getType(rawContactColumnIndex) != Cursor.FIELD_TYPE_NULL) {
                    int rawContactId = cursor.getInt(rawContactColumnIndex);
                    cursor.close();
                    return rawContactId;
                }
            }

            cursor.close();

        }

        return -1;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are included in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: long id, three strings, then the phone
        // array.
        dest.writeLong(mContactId);
        dest.writeString(mDisplayName);
        dest.writeString(mPhotoUrl);
        dest.writeString(mLookUpKey);

        if (mDetailedPhoneNumbers != null && mDetailedPhoneNumbers.size() > 0) {

            int i = 0;
            // The array is sized to the map and filled from its values in iteration order. The
            // Parcel constructor rebuilds the map by value, so the order does not matter.
            PhoneNumber[] phoneNumbers = new PhoneNumber[mDetailedPhoneNumbers.size()];

            for (Map.Entry<String, PhoneNumber> entry : mDetailedPhoneNumbers.entrySet()) {
                phoneNumbers[i++] = mDetailedPhoneNumbers.get(entry.getKey());
            }

            // Each element's class name is written along with it, which is why the reader needs a
            // class loader that can see PhoneNumber.
            dest.writeParcelableArray(phoneNumbers, 0);

        } else {

            // Always write the array so the reading constructor stays aligned
            dest.writeParcelableArray(null, 0);

        }

    }

    /**
     * Only PHONE is handled by the list lookups above. Passing EMAIL makes them return null.
     */
    public enum Criteria {
        PHONE, EMAIL
    }

    /**
     * Custom Java serialization writes only the contact id. After deserialization, names, lookup
     * key, phones, emails and raw contacts are all null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeLong(mContactId);

    }

    /**
     * Must read exactly what writeObject wrote: one long.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        mContactId = in.readLong();

    }

    /**
     * Multi-line dump in which optional fields and collections appear only when they are non-null
     * and non-empty. The raw contacts are printed with their own toString.
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        return stringBuilder
                .append('\n').append(">>>>>>>>>>>> DeviceContact { ").append('\n')
                .append("Id = " + this.mContactId).append('\n')
                .append("LookUpKey = " + this.mLookUpKey).append('\n')
                .append(mDisplayName != null ? "DisplayName = " + this.mDisplayName + '\n' : "")
                .append(mFirstName != null ? "FirstName = " + this.mFirstName + '\n' : "")
                .append(mLastName != null ? "LastName = " + this.mLastName + '\n' : "")
                .append(mPhotoUrl != null ? "PhotoUrl = " + this.mPhotoUrl + '\n' : "")
                .append(mEmails != null && mEmails.size() > 0 ? "Emails = " + this.mEmails + '\n' : "")
                .append(mPhones != null && mPhones.size() > 0 ? "Phones = " + this.mPhones + '\n' : "")
                .append(mDetailedPhoneNumbers != null && mDetailedPhoneNumbers.size() > 0 ? "*********** Phone(s)  *********** " + '\n' + this.mDetailedPhoneNumbers + '\n' + "**********************" + '\n' : "")
                .append(mRawContacts != null && mRawContacts.size() > 0 ? "*********** RawContact(s)  *********** " + '\n' + this.mRawContacts + '\n' + "**********************" + '\n' : "")

                .append("<<<<<<<<<<<< }").append('\n')
                .toString();
    }

    // ------------------- DATABASE

    public final static class Contract {

        /**
         * These top-level indices are positions in PROJECTION_MAIN_DATA below (0 raw_contact_id, 1
         * _id, 2 mimetype, 3 data1, 4 data2). They are separate from the Contract.Data indices the
         * extraction methods use.
         */
        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;

        public static final int COLUMN_INDEX_DATA_ID = 1;

        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 2;

        public static final int COLUMN_INDEX_DISPLAY_NAME = 3;

        public static final int COLUMN_INDEX_USER_NAME = 4;

        /**
         * Position 3 of PROJECTION_MAIN_DATA, which is data1.
         */
        public static final int COLUMN_INDEX_USER_REMOTE_ID = 3;

        /**
         * Position 8 of PROJECTION_MAIN_DATA, which is data12.
         */
        public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 8;

        public static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

        /**
         * The app's custom data rows reuse the generic dataN columns: data1 for the remote id,
         * data2 for the username, data3 for the account and summary labels, data4 for the detail
         * label, data5 for the video flag and data12 for the structured-name user id.
         */
        public static final String COLUMN_NAME_USER_REMOTE_ID = "data1";

        public static final String COLUMN_NAME_USER_NAME = "data2";

        public static final String COLUMN_NAME_ACTION_DETAIL_LABEL = "data4";

        public static final String COLUMN_NAME_ACTION_VIDEO_REQUESTED = "data5";

        public static final String COLUMN_NAME_ACTION_SUMMARY_LABEL = "data3";

        public static final String COLUMN_NAME_STRUCTURED_NAME_USER_ID = "data12";

        /**
         * Same column as COLUMN_NAME_ACTION_SUMMARY_LABEL. Which one applies depends on the row's
         * mimetype.
         */
        public static final String COLUMN_NAME_ACCOUNT_LABEL = "data3";

        /**
         * The order fixes the top-level COLUMN_INDEX_* constants. Position comments mark each
         * slot.
         */
        public static final String[] PROJECTION_MAIN_DATA = {
                // 0
                "raw_contact_id",
                // 1
                "_id",
                // 2
                "mimetype",
                // 3
                COLUMN_NAME_USER_REMOTE_ID,
                // 4
                COLUMN_NAME_USER_NAME,
                // 5
                COLUMN_NAME_ACCOUNT_LABEL,
                // 6
                COLUMN_NAME_ACTION_DETAIL_LABEL,
                // 7
                COLUMN_NAME_ACTION_VIDEO_REQUESTED,
                // 8
                COLUMN_NAME_STRUCTURED_NAME_USER_ID
        };

        public static final String[] PROJECTION_CONTACT_ID = {
                // 0
                "_id"
        };

        /**
         * Bound with the contact id as a string in get(context, contactId).
         */
        public static final String SELECTION_ARGS_CONTACT_ID = "contact_id = ?";

        /**
         * Bound with the lookup key in get(context, lookUpKey) and getForBasicInfo(context,
         * lookUpKey).
         */
        private static final String SELECTION_ARGS_LOOKUP_KEY = "lookup = ?";

        /**
         * These strings are the standard content item types for phone, structured name, group
         * membership and email data rows. As constants they can serve as switch case labels in
         * extractDataRow.
         */
        public static final class MimeType {

            public static final String PHONE = "vnd.android.cursor.item/phone_v2";

            public static final String STRUCTURED_NAME = "vnd.android.cursor.item/name";

            public static final String GROUP_MEMBERSHIP = "vnd.android.cursor.item/group_membership";

            public static final String EMAIL = "vnd.android.cursor.item/email_v2";

            private MimeType() {
            }
        }

        /**
         * Helpers for the Contacts entity view, which returns a contact together with its raw
         * contacts and data rows in one cursor.
         */
        public final static class Entity {

            public static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

            // Provider projection contact
            public static final String[] PROJECTION = {
                    "contact_id", // 0
                    "display_name", // 1
                    "lookup", // 2
                    "photo_uri", // 3
                    "photo_uri", // 4
                    "data_id", // 5
                    "mimetype", // 6
                    "data1", // 7
                    "data2", // 8
                    "data3", // 9
                    "data4", // 10
                    "data5", // 11
                    "data12" // 12
            };

            private Entity() {
            }

            /**
             * Appends the id and the entity directory. For example, id 42 gives
             * "<Contacts.CONTENT_URI>/42/entities".
             */
            public static Uri getContentUri(long contactId) {
                return Uri.withAppendedPath(ContentUris.withAppendedId(CONTENT_URI, contactId),
                        ContactsContract.Contacts.Entity.CONTENT_DIRECTORY);
            }

        }

        public final static class Data {

            /**
             * Column name for the provider's sort key.
             */
            public static final String SORT_KEY = "sort_key";

            public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;

            public static final Uri CONTENT_LOOKUP_URI = ContactsContract.Contacts.CONTENT_LOOKUP_URI;

            /**
             * The order fixes the Data.COLUMN_INDEX_* constants below. Position 7 (data1), for
             * example, holds an email address, a phone number, a group row id or a remote user id
             * depending on the row's mimetype.
             */
            public static final String[] PROJECTION = {
                    // 0
                    "contact_id",
                    // 1
                    "raw_contact_id",
                    // 2
                    "_id",
                    // 3
                    "lookup",
                    // 4
                    "display_name",
                    // 5
                    "photo_uri",
                    // 6
                    "mimetype",
                    // 7
                    "data1",
                    // 8
                    "data2",
                    // 9
                    "data3",
                    // 10
                    "data4",
                    // 11
                    "data5"
            };

            // Provider projection contact
            public static final String[] PROJECTION_WITH_EXTRA_DATA = {
                    // 0
                    "contact_id",
                    // 1
                    "lookup",
                    // 2
                    "display_name",
                    // 3
                    "photo_uri",
                    // 4
                    "mimetype",
                    // 5
                    "data1",
                    // 6
                    "data2",
                    // 7
                    "data3",
                    // 8
                    "raw_contact_id"
            };

            /**
             * Narrow projection for phone rows, where data1 is the entered number and data4 the
             * normalized one.
             */
            public static final String[] PROJECTION_PHONES = {
                    "contact_id",
                    "lookup",
                    "display_name",
                    "photo_uri",
                    "mimetype",
                    "data1",
                    "data4"
            };
            /**
             * Four contact-level columns. The BASIC_INFO_COLUMN_INDEX_* constants below are
             * positions in this array.
             */
            public static final String PROJECTION_BASIC_INFO[] = {
                    "contact_id",
                    "lookup",
                    "display_name",
                    "photo_uri"
            };
            /**
             * Matches PROJECTION_BASIC_INFO: 0 contact_id, 1 lookup, 2 display_name, 3 photo_uri.
             */
            public static final int BASIC_INFO_COLUMN_INDEX_CONTACT_ID = 0;
            public static final int BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY = 1;
            public static final int BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME = 2;
            public static final int BASIC_INFO_COLUMN_INDEX_PHOTO_URI = 3;
            /**
             * Selection argument to filter and select contact having only a phone number
             */
            public static final String SELECTION_WITH_PHONE_NUMBER = "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'";
            /**
             * Visible contacts with a display name and a phone number, or email rows
             */
            public static final String SELECTION_WITH_EMAIL_OR_PHONE_NUMBER = "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/email_v2')";
            /**
             * Selects every app account data row, regardless of contact.
             */
            public static final String SELECTION_WITH_USERNAME = "mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account'";
            /**
             * Takes one bound argument that is matched against data1 on account rows.
             */
            public static final String SELECTION_WITH_USERNAME_ARGS_USERNAME = "data1 =? AND  mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account'";
            /**
             * Phone rows of visible, named contacts that have a number, plus all app account rows.
             */
            public static final String SELECTION_WITH_USERNAME_AND_PHONE_NUMBER = "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')";
            /**
             * Positions in Data.PROJECTION. Changing that array's order means updating every index
             * here.
             */
            public static final int COLUMN_INDEX_CONTACT_ID = 0;
            public static final int COLUMN_INDEX_RAW_CONTACT_ID = 1;
            public static final int COLUMN_INDEX_DATA_ID = 2;
            public static final int COLUMN_INDEX_LOOKUP_KEY = 3;
            public static final int COLUMN_INDEX_DISPLAY_NAME = 4;
            public static final int COLUMN_INDEX_PHOTO_URI = 5;
            public static final int COLUMN_INDEX_DATA_MIME_TYPE = 6;
            /**
             * Several constants share position 7 because data1 carries different values per
             * mimetype: email address, group row id, remote id or entered phone number.
             */
            public static final int COLUMN_INDEX_EMAIL_DATA = 7;
            /**
             * Position 11 is data5.
             */
            public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 11;
            public static final int COLUMN_INDEX_GROUP_MEMBERSHIP_DATA = 7;

            // CommonDataKinds.Phone.TYPE = data2
            public static final int COLUMN_INDEX_PHONE_TYPE = 8;

            // CommonDataKinds.Phone.LABEL = data3
            public static final int COLUMN_INDEX_USER_NAME_LABEL = 9;
            public static final int COLUMN_INDEX_USER_REMOTE_ID = 7;
            public static final int COLUMN_INDEX_USER_NAME = 8;
            public static final int COLUMN_INDEX_ENTERED_BY_USER_PHONE_NUMBER_DATA = 7;
            public static final int COLUMN_INDEX_NORMALIZED_PHONE_NUMBER_DATA = 10;
            public static final int COLUMN_INDEX_DATA1 = 7;
            public static final int COLUMN_INDEX_DATA2 = 8;
            public static final int COLUMN_INDEX_DATA3 = 9;
            public static final int COLUMN_INDEX_DATA4 = 10;
            public static final int COLUMN_INDEX_DATA5 = 11;
            /**
             * On structured-name rows, data2 and data3 are the given and family names. They share
             * positions 8 and 9 with the phone type and label used on phone rows.
             */
            public static final int COLUMN_INDEX_FIRST_NAME = 8;
            public static final int COLUMN_INDEX_LAST_NAME = 9;

            private Data() {
            }

        }

        /**
         * Phone lookup helpers. A number is appended to CONTENT_FILTER_URI, and the provider
         * returns the contacts that match it.
         */
        public final static class PhoneLookUp {

            public static final Uri CONTENT_FILTER_URI = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;

            /**
             * Contact-level columns only, read by name in extractLookUpContact.
             */
            public static final String PROJECTION_WITHOUT_PHONE_NUMBERS[] = {
                    "_id",
                    "lookup",
                    "display_name",
                    "photo_uri"
            };
            /**
             * Adds the matched number, its type and its label at positions 4, 5 and 6 after the
             * four contact columns.
             */
            public static final String PROJECTION_WITH_PHONE_NUMBERS[] = {
                    "_id",
                    "lookup",
                    "display_name",
                    "photo_uri",
                    "number",
                    "type",
                    "label"
            };
            /***
             * The user known as phone number label used when phone is custom
             */
            public static final int COLUMN_NUMBER_LABEL = 6;
            // _ID column
            public static final int COLUMN_INDEX_CONTACT_ID = 0;
            // LOOKUP_KEY column
            public static final int COLUMN_INDEX_LOOKUP_KEY = 1;
            // DISPLAY_NAME column
            public static final int COLUMN_INDEX_DISPLAY_NAME_PRIMARY = 2;
            // PHOTO_URI
            public static final int COLUMN_INDEX_PHOTO_URI = 3;
            // PhoneLookup.NUMBER
            public static final int COLUMN_NUMBER = 4;
            // The user known as number type
            public static final int COLUMN_NUMBER_TYPE = 5;

            /**
             * Private so this holder of constants cannot be instantiated.
             */
            private PhoneLookUp() {
            }
        }
    }
}
