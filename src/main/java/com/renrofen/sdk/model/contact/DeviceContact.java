/*
 * Models one device address-book contact and loads it from the Android contacts provider. Static
 * finders check READ_CONTACTS, query the Data table by contact id or lookup key, and hand the
 * cursor to readFirstContact. That method builds the contact from the first row, then dispatches
 * every row by MIME type to readers that fill in phones, emails, names and per-raw-contact
 * records, including app-specific account data and group membership. Results are cached in
 * ContactAggregator under the lookup key, or under the key plus "-basic" for the light variant. A
 * Parcel carries only ids, names, photo and source, and Java serialization carries only the
 * contact id.
 */
package com.renrofen.sdk.model.contact;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Transformation;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.feature.storage.AppStorage;
import com.renrofen.sdk.model.PhoneNumber;
import com.renrofen.sdk.model.contact.cache.ContactAggregator;
import com.renrofen.sdk.model.contact.data.AccountData;
import com.renrofen.sdk.model.contact.data.CallData;
import com.renrofen.sdk.model.contact.data.PhoneDataItem;
import com.renrofen.sdk.model.contact.data.TextData;
import com.renrofen.sdk.model.contact.data.VideoCallDataItem;
import com.renrofen.sdk.util.image.ImageLoader;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.textme3.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Aggregated contact. The provider readers create it through the id constructor, then add phones,
 * emails and names, and collect one RawContact or AppContact per raw contact id into rawContacts.
 */
public class DeviceContact implements Parcelable, Serializable {

    /**
     * Parcelable factory. Both entry points delegate to helpers, so reading goes through the
     * Parcel constructor, which must consume fields in the order writeToParcel writes them.
     */
    public static final Creator<DeviceContact> CREATOR = new Creator<DeviceContact>() {
        @Override
        public DeviceContact createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        public DeviceContact fromParcel(Parcel in) {
            return new DeviceContact(in);
        }

        @Override
        public DeviceContact[] newArray(int size) {
            return newDeviceContactArray(size);
        }

        public DeviceContact[] newDeviceContactArray(int size) {
            return new DeviceContact[size];
        }
    };

    /**
     * Default contactId for contacts not read from the provider, such as those built with the
     * phone-number constructor. It is a mutable static, so assigning it changes the default for
     * instances created afterwards.
     */
    public static int UNSET_ID = -1;

    private static final String TAG = DeviceContact.class.getSimpleName();

    /**
     * The name fields, the lookup key and the normalized email and phone lists carry Gson
     * annotations with snake_case JSON names; the remaining fields have none.
     */
    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("lookup_key")
    private String lookupKey;

    /**
     * Normalized emails as produced by ContactNormalizer in addEmail; rawEmails keeps the
     * addresses as given.
     */
    @Expose
    @SerializedName("emails")
    private List<String> emails;

    /**
     * Normalized phone strings added by addPhone and addPhoneWithType; rawPhones keeps the numbers
     * as they were passed in.
     */
    @Expose
    @SerializedName("phones")
    private List<String> phones;

    /**
     * Transient fields are skipped by default Java serialization, and writeObject below replaces
     * that serialization anyway, storing only contactId.
     */
    private transient List<String> rawPhones;

    private transient List<String> rawEmails;

    /**
     * Per-raw-contact records keyed by raw contact id. Only the four-argument id constructor
     * creates this map, so contacts built from a Parcel or from a phone number have none, and
     * getRawContact and getAppContacts return null for them.
     */
    private transient HashMap<Long, RawContact> rawContacts;

    /**
     * Provider contact id. It stays at UNSET_ID unless the id constructor or a Parcel sets it.
     * findBasicByLookupKey stores -123456 here in a cached marker for a lookup key that matched no
     * rows.
     */
    private transient long contactId = UNSET_ID;

    private transient String displayName;

    /**
     * Provider photo URI string from the PHOTO_URI column. hasPhoto tests only this field, not the
     * local file path built by getPhotoUrl(Context).
     */
    private transient String photoUrl = null;

    /**
     * Set by the phone-number constructor to that number and carried through Parcels; the provider
     * readers in this class never set it.
     */
    private String sourceId;

    /**
     * Set only by the phone-number constructor from its int argument; it is -1 for every other
     * construction path.
     */
    private int type = -1;

    private static final long serialVersionUID = 0L;

    /**
     * PhoneNumber objects keyed by the number string exactly as passed to addPhone or
     * addPhoneWithType, so the first call for a given string decides its type and label.
     */
    private transient HashMap<String, PhoneNumber> phoneNumbers;


    /**
     * Projections and URIs for the contacts provider. Several readers index ROW_COLUMNS and
     * BASIC_COLUMNS by position, so reordering those arrays changes what each reader takes from a
     * row.
     */
    public static final class ContactQueries {

        public static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;


        /**
         * Projections for the PhoneLookup filter URI, which matches contacts by a phone number
         * appended to the URI. lookUpByType queries with COLUMNS, and readContact resolves these
         * columns by name rather than by position.
         */
        public static final class PhoneLookupQueries {

            public static final Uri FILTER_URI = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;

            public static final String[] COLUMNS = {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.LOOKUP_KEY,
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.PHOTO_URI,
            };

            /**
             * Extends COLUMNS with the matched number and its type and label.
             */
            public static final String[] DETAIL_COLUMNS = {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.LOOKUP_KEY,
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.PHOTO_URI,

                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.TYPE,
                    ContactsContract.PhoneLookup.LABEL
            };
        }

        public static final String[] ID_COLUMNS = {
                ContactsContract.Contacts._ID,
        };

        public static final class DataQueries {

            public static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;

            public static final Uri LOOKUP_URI = ContactsContract.Contacts.CONTENT_LOOKUP_URI;

            /**
             * Positions used by the index-based readers: 0 contact id, 1 raw contact id, 2 data
             * row id, 3 lookup key, 4 display name, 5 photo URI, 6 MIME type, and 7 to 11 DATA1 to
             * DATA5. DATA1 at position 7 is the group row id for membership rows, the address for
             * email rows and the number for phone rows. DATA4 at position 10 is the normalized
             * phone number.
             */
            public static final String[] ROW_COLUMNS = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.RAW_CONTACT_ID,

                    ContactsContract.Data._ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Data.MIMETYPE,


                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
                    ContactsContract.Data.DATA4,
                    ContactsContract.Data.DATA5,
            };

            /**
             * Phone-oriented projection. For phone rows DATA1 to DATA3 hold the number, its type
             * and its label.
             */
            public static final String[] PHONE_COLUMNS = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,

                    ContactsContract.Data.MIMETYPE,


                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,

                    ContactsContract.Data.RAW_CONTACT_ID,

            };

            /**
             * For structured name rows, DATA1 is the name's display form and DATA4 its prefix.
             */
            public static final String[] NAME_COLUMNS = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,

                    ContactsContract.Data.MIMETYPE,

                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA4,


            };
            /**
             * DATA2 and DATA3 hold the type and label for typed rows such as phones and emails.
             */
            public static final String[] TYPE_COLUMNS = {

                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.MIMETYPE,

                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,

                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
            };

            /**
             * readBasicRow reads these by position: 0 contact id, 1 lookup key, 2 display name, 3
             * photo URI.
             */
            public static final String[] BASIC_COLUMNS = {

                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,

                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,
            };

        }

        public static final String[] CONTACT_COLUMNS = {



                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,


                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA12,
        };

    }


    /**
     * Used by every provider reader here. It is the only constructor that creates the emails,
     * phones and rawContacts containers, and putRawContact relies on the rawContacts map existing.
     */
    public DeviceContact(long id, String name, String photoUrl, String lookupKey) {
        this.emails = new ArrayList<>();
        this.phones = new ArrayList<>();
        this.rawContacts = new HashMap<>();
        this.contactId = id;
        this.displayName = name;
        this.photoUrl = photoUrl;
        this.lookupKey = lookupKey;
    }

    /**
     * Reads the five fields in writeToParcel order: contactId, displayName, photoUrl, lookupKey,
     * sourceId. Phones, emails, names and raw contacts are not carried, so they are null on the
     * copy.
     */
    public DeviceContact(Parcel in) {
        this.contactId = in.readLong();
        this.displayName = in.readString();
        this.photoUrl = in.readString();
        this.lookupKey = in.readString();
        this.sourceId = in.readString();
    }

    /**
     * Builds a contact from a phone number alone. sourceId holds the number and type holds the int
     * argument, while contactId stays UNSET_ID and no collections are created.
     */
    public DeviceContact(String phoneNumber, String displayName, String photoUrl, int id) {
        this.sourceId = phoneNumber;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.type = id;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public void setLastName(String name) {
        this.lastName = name;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Creates the three phone containers on first use, so it works on contacts from any
     * constructor. The number goes into rawPhones as given, into phones through ContactNormalizer,
     * and into phoneNumbers as a PhoneNumber without type or label.
     */
    public void addPhone(@NonNull String phoneNumber) {
        if (this.rawPhones == null) {
            this.rawPhones = new ArrayList<>();
        }
        if (this.phones == null) {
            this.phones = new ArrayList<>();
        }

        if (this.phoneNumbers == null) {
            this.phoneNumbers = new HashMap<>();
        }

        // rawPhones deduplicates by exact string, so "(555) 010-2000" and "5550102000" are kept as
        // two entries.
        if (!this.rawPhones.contains(phoneNumber)) {
            this.rawPhones.add(phoneNumber);
        }

        if (!this.phones.contains(phoneNumber)) {
            this.phones.add(ContactNormalizer.normalize(phoneNumber));
        }

        if (!this.phoneNumbers.containsKey(phoneNumber)) {
            this.phoneNumbers.put(phoneNumber, new PhoneNumber(phoneNumber));
        }


    }

    /**
     * Same flow as addPhone, but duplicates in phones are detected on the normalized form, and the
     * stored PhoneNumber carries the provider type and label. readPhoneRow calls this once per
     * phone row, so a number repeated across raw contacts is stored once.
     */
    public void addPhoneWithType(@NonNull String phoneNumber, int type, String label) {
        if (this.rawPhones == null) {
            this.rawPhones = new ArrayList<>();
        }
        if (this.phones == null) {
            this.phones = new ArrayList<>();
        }

        if (this.phoneNumbers == null) {
            this.phoneNumbers = new HashMap<>();
        }

        if (!this.rawPhones.contains(phoneNumber)) {
            this.rawPhones.add(phoneNumber);
        }

        // Normalizing before the check lets two spellings that normalize alike share one phones
        // entry, while both spellings stay in rawPhones.
        String normalizedPhone = ContactNormalizer.normalize(phoneNumber);
        if (!this.phones.contains(normalizedPhone)) {
            this.phones.add(normalizedPhone);
        }

        if (!this.phoneNumbers.containsKey(phoneNumber)) {
            this.phoneNumbers.put(phoneNumber, new PhoneNumber(phoneNumber, type, label));
        }


    }


    /**
     * Keeps the address as given in rawEmails and its normalized form in emails, each without
     * duplicates. Both containers are created on first use.
     */
    public void addEmail(@NonNull String email) {
        if (this.rawEmails == null) {
            this.rawEmails = new ArrayList<>();
        }
        if (this.emails == null) {
            this.emails = new ArrayList<>();
        }

        if (!this.rawEmails.contains(email)) {
            this.rawEmails.add(email);
        }

        String normalizedEmail = ContactNormalizer.normalize(email);
        if (!this.emails.contains(normalizedEmail)) {
            this.emails.add(normalizedEmail);
        }
    }

    /**
     * Records an AppContact for the given raw contact id, replacing any record already held for
     * that id. This needs the rawContacts map, which only the id constructor creates.
     */
    public void addAppContact(@NonNull String userName, long rawContactId, long userId, @NonNull String userEmail) {
        AppContact appContact = new AppContact(rawContactId, userName, userId, userEmail);
        this.putRawContact(rawContactId, appContact);

    }

    /**
     * Returns null both when no map exists and when no record is held for the id.
     */
    public RawContact getRawContact(long rawContactId) {
        return this.rawContacts != null ?
                this.rawContacts.get(rawContactId)
                : null;
    }

    /**
     * Filters rawContacts down to its AppContact entries. It returns an empty list when the map
     * exists but holds none, and null when there is no map.
     */
    @Nullable
    public List<AppContact> getAppContacts() {
        if (this.rawContacts == null) {
            return null;
        }

        List<AppContact> output = new ArrayList<>();
        for (RawContact contact : this.rawContacts.values()) {
            if (contact instanceof AppContact) {
                output.add((AppContact) contact);
            }
        }
        return output;
    }

    public boolean hasPhoto() {
        return photoUrl != null;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public long getContactId() {
        return contactId;
    }

    @Nullable
    public List<String> getRawPhones() {
        return rawPhones;
    }

    /**
     * Builds a new list of the PhoneNumber values on each call, so callers can change it without
     * touching the map. Order follows HashMap iteration.
     */
    @Nullable
    public List<PhoneNumber> getPhoneNumbers() {
        if (this.phoneNumbers == null) {
            return null;
        }

        List<PhoneNumber> temp = new ArrayList<>();
        temp.addAll(this.phoneNumbers.values());
        return temp;
    }

    @Nullable
    public String getPhotoUrl() {
        return photoUrl;
    }


    /**
     * lookUpByType handles only PHONE; an EMAIL request reaches the end of its switch and yields
     * null.
     */
    public enum LookupType {
        PHONE, EMAIL
    }

    /**
     * Without READ_CONTACTS, or for EMAIL, it returns null. For PHONE, the number is URI-encoded
     * and appended to the PhoneLookup filter URI. Any RuntimeException from the query or from
     * reading is logged and also gives null; this includes the one raised by a null cursor. A
     * successful query yields one contact per distinct lookup key, and the list may be empty.
     */
    @Nullable
    public static List<DeviceContact> lookUpByType(@NonNull Context context,
                                                   @NonNull LookupType type,
                                                   @NonNull String arg) {

        if (!PermissionManager.hasPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        } else {
            switch (type) {
                case PHONE:

                    Uri uri;
                    try {
                        // Uri.encode escapes characters such as '+' and '#', so a number cannot
                        // change the structure of the URI path.
                        uri = Uri.withAppendedPath(ContactQueries.PhoneLookupQueries.FILTER_URI, Uri.encode(arg));
                        Cursor phoneLookupCursor = context.getContentResolver().query(uri, ContactQueries.PhoneLookupQueries.COLUMNS, null, null, null);
                        return DeviceContact.readContacts(phoneLookupCursor);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Unable to lookUp Contact from phone Number " + arg);
                    }

                    break;

            }

        }

        return null;
    }

    /**
     * Local file path for the contact's cached photo: the app photo directory, then the lookup
     * key, then ".jpg". For example, directory /files/photos and key 3i4 give
     * /files/photos/3i4.jpg. Nothing here checks that the file exists.
     */
    public String getPhotoUrl(Context context) {

        return String.format(Locale.getDefault(), "%s/%s.jpg", AppStorage.getPhotoDirectory(context), lookupKey);
    }

    /**
     * Stores a record under its raw contact id, replacing any earlier one. A null record is only
     * logged; this happens when readNameRow finds no display name for a raw contact not yet seen.
     */
    private void putRawContact(long rawContactId, RawContact rawContact) {

        if (rawContact != null) {
            this.rawContacts.put(rawContactId, rawContact);
        } else {
            Log.e(TAG, "Unable to insert rawContact is null");
        }
    }


    /**
     * Load this contact's avatar into the given view.
     *
     * @param context      {@link Context}
     * @param target       {@link ImageView}
     * @param transform    The transformation to render the bitmap with
     * @param allowFailure Allow loading failure to occur
     */
    public void loadAvatar(@NonNull Context context, @NonNull ImageView target, Transformation transform, boolean allowFailure) {
        // Passes both the provider photo URI and the local file path from getPhotoUrl(Context),
        // plus the default rounded avatar resource, to ImageLoader, tagged with this class name.
        ImageLoader.loadImage(context, TAG, target, null, this.getPhotoUrl(), this.getPhotoUrl(context), R.drawable.avatar_default_rounded, transform, allowFailure);
    }


    /**
     * Returns the lookup key of the first Data row whose raw contact id matches, or null for a
     * null context, no rows, or a null key. The selection embeds the id as a quoted literal: id 42
     * gives raw_contact_id ='42'. No permission check is made, and exceptions from the query
     * itself are not caught; only failures while reading are logged.
     */
    public static String getLookupKeyForRawContact(Context context, long id) {


        if (context == null) {
            return null;
        }
        String[] dataProjection = ContactQueries.DataQueries.BASIC_COLUMNS;
        String dataRawContactId = ContactsContract.Data.RAW_CONTACT_ID + " ='" + Long.toString(id) + "'";
        String lookup = null;

        Cursor dataCursor = context.getContentResolver().query(ContactQueries.DataQueries.DATA_URI,
                dataProjection,
                dataRawContactId,
                null,
                null);

        try {

            if (dataCursor != null && dataCursor.moveToFirst()) {
                if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                    lookup = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                }

            }

        } catch (Exception e) {
            Log.e(TAG, "Cannot add TextMe contact to local");
        } finally {
            // The cursor is closed whether or not reading threw.
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        return lookup;
    }

    /**
     * Collects the non-null lookup keys of every row, in cursor order with duplicates kept, and
     * returns null instead of an empty list. If the first row's key is null, the remaining rows
     * are not read. Any exception is logged through logException and ends the scan with whatever
     * was collected; this includes the NullPointerException from a null cursor. The cursor is not
     * closed here, so the caller keeps ownership of it.
     */
    public static List<String> readLookupKeys(@Nullable Cursor lookUpCursor) {
        List<String> lookUpKeys = new ArrayList<>();
        try {

            if (!lookUpCursor.isClosed() && lookUpCursor.moveToFirst()) {

                if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {

                    lookUpKeys.add(lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));

                    while (lookUpCursor.moveToNext()) {
                        if (!lookUpCursor.isClosed() && lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {

                            lookUpKeys.add(lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
                        }

                    }
                }
            }
        } catch (IllegalStateException e) {
            logException(e);
        } catch (StaleDataException e) {
            logException(e);
        } catch (Exception e) {
            logException(e);
        }

        if (lookUpKeys.size() > 0) {
            return lookUpKeys;
        }
        return null;

    }

    /**
     * Builds one contact per distinct lookup key, keeping the first row seen for each key and
     * skipping later rows with that key or with a null key. It closes the cursor and always
     * returns a list, empty when there were no rows, in HashMap order. For example, rows with keys
     * A, B, A give two contacts, built from the first and second rows.
     */
    private static List<DeviceContact> readContacts(Cursor lookUpCursor) {
        HashMap<String, DeviceContact> tempContacts = new HashMap<>();

        if (lookUpCursor.moveToFirst()) {


            // The first row is read before its key is checked. If that key is null, the contact is
            // dropped and no further rows are read.
            DeviceContact contact = DeviceContact.readContact(lookUpCursor);

            if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                String lookUpKey = lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                tempContacts.put(lookUpKey, contact);
                while (lookUpCursor.moveToNext()) {
                    if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                        lookUpKey = lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                        DeviceContact tempContact = tempContacts.get(lookUpKey);
                        // Later rows of a key already collected are skipped, so the first row
                        // decides that contact's name and photo.
                        if (tempContact != null) {
                            continue;
                        }
                        contact = DeviceContact.readContact(lookUpCursor);
                        tempContacts.put(lookUpKey, contact);
                    }
                }
            }
        }
        lookUpCursor.close();
        Collection<DeviceContact> tempList = tempContacts.values();
        if (tempList.size() > 0) {
            return new ArrayList<>(tempList);
        }
        return new ArrayList<>();
    }

    // ---- ROW reads

    /**
     * Create a {@link DeviceContact} from a {@link #readContacts(Cursor)} {@link Cursor} row.
     */
    private static DeviceContact readContact(@NonNull Cursor lookUpCursor) {


        // Resolves columns by name, so it works with the PhoneLookup COLUMNS projection. The id is
        // read as an int and defaults to 0 when null; each string defaults to null.
        int index = 0;

        if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Contacts._ID)) != Cursor.FIELD_TYPE_NULL) {
            index = lookUpCursor.getInt(lookUpCursor.getColumnIndex(ContactsContract.Contacts._ID));
        }

        String photoUri = null;
        if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
            photoUri = lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
        }

        String lookUpKey = null;
        if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
        }

        String displayName = null;
        if (lookUpCursor.getType(lookUpCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            displayName = lookUpCursor.getString(lookUpCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }

        DeviceContact contact = new DeviceContact(index, displayName, photoUri, lookUpKey);

        return contact;

    }

    /**
     * Requires READ_CONTACTS; without it, it logs and returns null. It queries every Data row of
     * the contact id with ROW_COLUMNS and builds the full contact through readFirstContact. The
     * result is cached under its lookup key, so a later findByLookupKey for that key returns it
     * without a query. Nothing is cached when the id has no rows.
     */
    @Nullable
    public static DeviceContact findByContactId(@NonNull Context context, long contactId) {

        DeviceContact deviceContact = null;

        // test permission

        if (!PermissionManager.hasPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        } else {


            // Query data
            Cursor dataCursor = context.getContentResolver().query(ContactQueries.DataQueries.DATA_URI,
                    ContactQueries.DataQueries.ROW_COLUMNS,
                    ContactsContract.Data.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contactId)},
                    null);

            // readFirstContact closes the cursor.
            deviceContact = readFirstContact(context, dataCursor);

            // Cache the result
            if (deviceContact != null) {
                ContactAggregator.put(deviceContact.getLookupKey(), deviceContact);
            }

        }

        return deviceContact;
    }

    /**
     * Lightweight lookup that reads only BASIC_COLUMNS from the first matching row, with no
     * phones, emails or raw contacts. It caches under the key plus "-basic", so abc becomes
     * abc-basic, kept apart from the full entries of findByLookupKey.
     */
    @Nullable
    public static DeviceContact findBasicByLookupKey(@NonNull Context context, @NonNull String lookupKey) {


        DeviceContact deviceContact = null;

        // test permission

        if (context == null || !PermissionManager.hasPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        } else {

            // test cache first
            String tempKey = lookupKey + "-basic";
            // Unlike findByLookupKey, the cache is consulted only after the permission check
            // passes.
            deviceContact = ContactAggregator.get(tempKey);

            if (deviceContact == null) {

                // Query lookup key
                // select device contact from CP2 for user device
                Cursor dataCursor = context.getContentResolver().query(ContactQueries.DataQueries.DATA_URI,
                        ContactQueries.DataQueries.BASIC_COLUMNS,
                        ContactsContract.Data.LOOKUP_KEY + " = ?",
                        new String[]{lookupKey},
                        null);

                deviceContact = readBasicContact(dataCursor);

                // Cache the result, or a placeholder marking the contact as missing
                if (deviceContact != null) {
                    ContactAggregator.put(tempKey, deviceContact);
                } else {
                    // Negative cache: a marker with contact id -123456 records that the key
                    // matched no rows, so repeat lookups skip the query. This call itself still
                    // returns null, since deviceContact stays null.
                    ContactAggregator.put(tempKey, new DeviceContact(-123456, null, null, lookupKey));
                }

            } else if (deviceContact.getContactId() == -123456) {
                // A cached marker means the key was already found missing, so callers get null
                // rather than the marker object.
                return null;
            }
        }


        return deviceContact;
    }

    /**
     * Checks the cache before the permission test, so a cached contact is returned even without
     * READ_CONTACTS. On a miss with permission, it reads every Data row of the key through
     * readFirstContact and caches the result under the key. With permission, a cached entry whose
     * lookup key is null is treated as absent and yields null.
     */
    @Nullable
    public static DeviceContact findByLookupKey(@NonNull Context context, @NonNull String lookupKey) {


        DeviceContact deviceContact = null;

        // test cache first
        deviceContact = ContactAggregator.get(lookupKey);

        // test permission

        if (!PermissionManager.hasPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        } else {

            if (deviceContact == null) {

                // Query lookup key
                // select device contact from CP2 for user device
                Cursor dataCursor = context.getContentResolver().query(ContactQueries.DataQueries.DATA_URI,
                        ContactQueries.DataQueries.ROW_COLUMNS,
                        ContactsContract.Data.LOOKUP_KEY + " = ?",
                        new String[]{lookupKey},
                        null);

                deviceContact = readFirstContact(context, dataCursor);

                // Cache the result
                if (deviceContact != null) {
                    ContactAggregator.put(lookupKey, deviceContact);
                }

            } else if (deviceContact.getLookupKey() == null) {
                return null;
            }
        }


        return deviceContact;
    }

    private static DeviceContact readBasicContact(Cursor dataCursor) {

        DeviceContact contact = null;
        // A null or empty cursor yields null. A non-null cursor is closed here.
        if (dataCursor != null && dataCursor.moveToFirst()) {
            // Only the first row is used, even when the key matches several data rows.
            contact = readBasicRow(dataCursor);
        }
        if (dataCursor != null) {
            dataCursor.close();
        }

        return contact;


    }

    /**
     * Reads BASIC_COLUMNS by position. The contact id is narrowed to int, and null columns become
     * 0 or null.
     */
    private static DeviceContact readBasicRow(Cursor dataCursor) {


        DeviceContact contact = null;

        int id = 0;
        if (dataCursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
            id = dataCursor.getInt(0);
        }
        String photoUrl = null;
        if (dataCursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = dataCursor.getString(3);
        }

        String lookupKey = null;
        if (dataCursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            lookupKey = dataCursor.getString(1);
        }
        String displayName = null;
        if (dataCursor.getType(2) != Cursor.FIELD_TYPE_NULL) {
            displayName = dataCursor.getString(2);
        }


        contact = new DeviceContact(id, displayName, photoUrl, lookupKey);


        return contact;


    }

    /**
     * Builds the contact from the first row's contact-level columns, then passes every row, the
     * first included, to readDataRow. This merges all data rows of the contact into one object.
     * Returns null for an empty cursor and closes the cursor before returning.
     */
    private static DeviceContact readFirstContact(Context context, Cursor dataCursor) {

        DeviceContact contact = null;
        // The first row supplies the contact-level fields and is still processed below as a data
        // row.
        if (dataCursor.moveToFirst()) {
            contact = readDetailRow(dataCursor);
            readDataRow(context, dataCursor, contact);
            while (dataCursor.moveToNext()) {
                readDataRow(context, dataCursor, contact);
            }
        }

        dataCursor.close();
        return contact;


    }

    /**
     * Create a {@link DeviceContact} from a data {@link Cursor} row.
     */
    private static DeviceContact readDetailRow(Cursor detailCursor) {

        // Reads ROW_COLUMNS positions 0, 3, 4 and 5: contact id, lookup key, display name and
        // photo URI. The id is narrowed to int.
        int index = 0;
        if (detailCursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
            index = detailCursor.getInt(0);
        }

        String photoUri = null;
        if (detailCursor.getType(5) != Cursor.FIELD_TYPE_NULL) {
            photoUri = detailCursor.getString(5);
        }

        String lookUpKey = null;
        if (detailCursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = detailCursor.getString(3);
        }

        String displayName = null;
        if (detailCursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            displayName = detailCursor.getString(4);
        }

        DeviceContact contact = new DeviceContact(index, displayName, photoUri, lookUpKey);

        return contact;

    }

    /**
     * Classifies a row by MIME type and hands it to the matching reader. Rows with a null MIME
     * type, a null raw contact id, or an unrecognized type are ignored, because TYPE then stays
     * TYPE_NONE. The four app-specific MIME types all go to readAppDataRow, which tells them apart
     * again by the MIME string.
     */
    private static void readDataRow(Context context, Cursor dataCursor, DeviceContact contact) {

        // These codes are local to this dispatch and unrelated to the codes of the same names in
        // readAppContact and mergeAppContact.
        final int TYPE_NONE = -1;
        final int TYPE_GROUP = 0;
        final int TYPE_PHONE = 1;
        final int TYPE_EMAIL = 2;
        final int TYPE_NAME = 3;
        final int TYPE_TEXTME_ACCOUNT = 4;
        final int TYPE_TEXTME_CALL = 5;
        final int TYPE_TEXTME_VIDEO = 6;
        final int TYPE_TEXTME_TEXT = 7;

        String mime;

        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != Cursor.FIELD_TYPE_NULL) {

            mime = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        } else {
            return;
        }

        int TYPE = TYPE_NONE;


        // Every reader below looks up the raw contact id, so rows without one are never
        // classified.
        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {

            switch (mime) {
                case ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE:
                    TYPE = TYPE_GROUP;
                    break;
                case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                    TYPE = TYPE_PHONE;
                    break;
                case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                    TYPE = TYPE_EMAIL;
                    break;
                case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                    TYPE = TYPE_NAME;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                    TYPE = TYPE_TEXTME_ACCOUNT;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                    TYPE = TYPE_TEXTME_CALL;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                    TYPE = TYPE_TEXTME_VIDEO;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                    TYPE = TYPE_TEXTME_TEXT;
                    break;
            }
        }


        switch (TYPE) {
            case TYPE_GROUP:
                readAppRow(context, dataCursor, contact);
                break;
            case TYPE_PHONE:
                readPhoneRow(dataCursor, contact);
                break;
            case TYPE_EMAIL:
                readEmailRow(dataCursor, contact);
                break;
            case TYPE_NAME:
                readNameRow(dataCursor, contact);
                break;
            case TYPE_NONE:
                break;
            // TextMe Data
            case TYPE_TEXTME_ACCOUNT:
            case TYPE_TEXTME_CALL:
            case TYPE_TEXTME_VIDEO:
            case TYPE_TEXTME_TEXT:
                readAppDataRow(dataCursor, mime, contact);
                break;
        }

    }

    /**
     * Assumes the column is non-null; readDataRow checks this before any reader runs.
     */
    private static long readRawContactId(Cursor dataCursor) {
        return dataCursor.getLong(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
    }

    /**
     * Compares the membership row's group row id with the app's group id from
     * AppContact.getGroupId. A match marks the raw contact as belonging to the app.
     */
    private static boolean isAppRow(Context context, Cursor dataCursor) {
        long groupId = dataCursor.getLong(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));
        return groupId == AppContact.getGroupId(context);
    }

    /**
     * Handles group membership rows. When the row has a group id, the raw contact is created or
     * updated: app-group rows produce an AppContact, others a plain RawContact. The group id is
     * then stored through applyRawFlags, and the result replaces the map entry for this raw
     * contact id.
     */
    private static void readAppRow(Context context, Cursor dataCursor, DeviceContact deviceContact) {

        RawContact rawContact;

        long rawContactId = readRawContactId(dataCursor);

        // Gets the RawContact, or create
        rawContact = deviceContact.getRawContact(rawContactId);

        // Rows with a null group id leave the raw contact untouched and add nothing.
        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID)) != Cursor.FIELD_TYPE_NULL) {

            if (rawContact == null) {
                if (isAppRow(context, dataCursor)) {
                    rawContact = readAppRawRow(dataCursor);
                } else {
                    rawContact = readRawRow(dataCursor);
                }

            } else {
                if (isAppRow(context, dataCursor)) {
                    // An existing record is wrapped in a new AppContact, so the map entry changes
                    // type once any of its rows shows app-group membership.
                    AppContact appContact = new AppContact(rawContact);
                    rawContact = applyRawFlags(dataCursor, appContact);
                } else {
                    rawContact = applyRawFlags(dataCursor, rawContact);
                }

            }

            deviceContact.putRawContact(rawContactId, rawContact);

        }

    }

    /**
     * Builds a plain raw contact from ROW_COLUMNS positions: raw contact id at 1, display name at
     * 4 and lookup key at 3. The group id is then applied.
     */
    private static RawContact readRawRow(Cursor cursor) {

        RawContact rawContact;

        int id = 0;
        if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getInt(1);
        }
        String displayName = null;
        if (cursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(4);
        }
        String lookUpKey = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(3);
        }

        rawContact = new RawContact(id, displayName, lookUpKey);

        rawContact = applyRawFlags(cursor, rawContact);
        return rawContact;

    }

    /**
     * Builds an AppContact from the raw contact id at position 1 and the string at position 3,
     * then gives it the group id.
     */
    private static RawContact readAppRawRow(Cursor cursor) {

        RawContact rawContact;

        int id = 0;
        if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getInt(1);
        }
        String displayName = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(3);
        }

        AppContact appContact = new AppContact(id, displayName);
        rawContact = applyRawFlags(cursor, appContact);
        return rawContact;

    }

    /**
     * Reads DATA1, position 7 in ROW_COLUMNS, which holds the group row id on membership rows, and
     * stores it on the record; a null value gives 0. Returns the same object so callers can assign
     * the result.
     */
    private static RawContact applyRawFlags(Cursor cursor, RawContact rawContact) {

        int groupId = 0;
        if (cursor.getType(7) != Cursor.FIELD_TYPE_NULL) {
            groupId = cursor.getInt(7);
        }

        rawContact.setGroupId(groupId);


        return rawContact;
    }

    /**
     * Process a {@link #findByLookupKey(Context, String)} cursor row
     */
    private static void readPhoneRow(Cursor dataCursor, DeviceContact deviceContact) {

        // Adds the row's number to both the contact and its raw contact. The normalized number is
        // preferred; otherwise the NUMBER column is used. For example, NUMBER "(555) 010-2000"
        // with normalized "+15550102000" stores +15550102000 with the row's type and label. The
        // raw contact is created through readRawWithPhone or extended through applyPhone, then put
        // back under its id.
        RawContact rawContact;


        String normalizedNumber = null;
        String phoneNumber = null;
        String label = null;
        int type = 0;
        long rawContactId = 0;
        rawContactId = readRawContactId(dataCursor);

        // Gets the RawContact, or create
        rawContact = deviceContact.getRawContact(rawContactId);


        // NORMALIZED_NUMBER is read only on Jelly Bean and later; older versions fall through to
        // the plain number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) != Cursor.FIELD_TYPE_NULL) {
            normalizedNumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
        }


        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != Cursor.FIELD_TYPE_NULL) {
            phoneNumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != Cursor.FIELD_TYPE_NULL) {
            type = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
        }


        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)) != Cursor.FIELD_TYPE_NULL) {
            label = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
        }

        if (normalizedNumber != null) {
            deviceContact.addPhoneWithType(normalizedNumber, type, label);
            if (rawContact == null) {
                rawContact = readRawWithPhone(dataCursor, normalizedNumber);
            } else {
                rawContact = applyPhone(dataCursor, rawContact, normalizedNumber);
            }

        } else {

            if (phoneNumber != null) {
                deviceContact.addPhoneWithType(phoneNumber, type, label);
            } else {
                Log.e(TAG, "unable to addPhoneNumber -> phoneNUmber is null");
            }


            // When both numbers are null, the raw contact is still created or extended, with a
            // null number.
            if (rawContact == null) {
                rawContact = readRawWithPhone(dataCursor, phoneNumber);
            } else {
                rawContact = applyPhone(dataCursor, rawContact, phoneNumber);
            }
        }

        // Always stores the record, replacing the earlier one held for the same id.
        deviceContact.putRawContact(rawContactId, rawContact);

    }

    /**
     * Builds a raw contact with its id from position 1 and name strings from positions 3 and 4,
     * holding the given number.
     */
    private static RawContact readRawWithPhone(Cursor dataCursor, String number) {
        RawContact rawContact;

        int id = 0;
        if (dataCursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = dataCursor.getInt(1);
        }
        String displayName = null;
        if (dataCursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            displayName = dataCursor.getString(3);
        }
        String lookUpKey = null;
        if (dataCursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = dataCursor.getString(4);
        }

        rawContact = new RawContact(id, displayName, lookUpKey);
        rawContact.addPhone(number);
        return rawContact;

    }

    /**
     * Adds the number to an existing raw contact, plus a PhoneDataItem when the row's Phone.TYPE
     * is non-zero. A null type, or a type of 0 (also the provider's custom type), adds no item.
     */
    private static RawContact applyPhone(Cursor cursor, RawContact rawContact, String number) {

        int phoneType = 0;
        int typeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
        if (cursor.getType(typeIndex) != Cursor.FIELD_TYPE_NULL) {
            phoneType = cursor.getInt(typeIndex);
        }

        rawContact.addPhone(number);

        if (phoneType != 0) {
            PhoneDataItem item = new PhoneDataItem(phoneType, number);
            rawContact.addDataItem(item);
        }

        return rawContact;
    }

    /**
     * Process a {@link #findByLookupKey(Context, String)} cursor row
     */
    private static void readEmailRow(Cursor dataCursor, DeviceContact deviceContact) {


        // For email rows with a non-null address, the address is added to the contact and to its
        // raw contact. The raw contact is created through readRawEmail when none exists for the
        // id. Rows with a null address are skipped entirely.
        RawContact rawContact;
        String email = null;
        long rawContactId = 0;

        // Gets the RawContact, or create
        rawContactId = readRawContactId(dataCursor);
        rawContact = deviceContact.getRawContact(rawContactId);

        if (dataCursor.getType(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)) != Cursor.FIELD_TYPE_NULL) {
            email = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));

            if (email != null) {
                deviceContact.addEmail(email);
            } else {
                Log.e(TAG, "unable to addEmail -> email is null");
            }

            if (rawContact == null) {

                rawContact = readRawEmail(dataCursor);
            }

            rawContact.addEmail(email);


            deviceContact.putRawContact(rawContactId, rawContact);
        }
    }

    /**
     * Builds a raw contact with its id from position 1 and name strings from positions 3 and 4.
     * The caller adds the email.
     */
    private static RawContact readRawEmail(Cursor cursor) {
        RawContact rawContact;

        int id = 0;
        if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getInt(1);
        }
        String displayName = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(3);
        }
        String lookUpKey = null;
        if (cursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(4);
        }

        rawContact = new RawContact(id, displayName, lookUpKey);


        return rawContact;

    }

    /**
     * Handles structured name rows. The contact's display name, first name and last name are
     * overwritten by each such row, so the last name row read wins. A raw contact is created only
     * when the row has a display name. If none exists, the first and last names are only logged
     * for that record, and a null record reaches putRawContact.
     */
    private static void readNameRow(Cursor cursor, DeviceContact deviceContact) {

        RawContact rawContact;

        long rawContactId = 0;
        rawContactId = readRawContactId(cursor);
        rawContact = deviceContact.getRawContact(rawContactId);

        // DISPLAY_NAME_PRIMARY resolves to the display_name column present in ROW_COLUMNS, so this
        // is the contact's display name, not the row's DATA1.
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME_PRIMARY)) != Cursor.FIELD_TYPE_NULL) {
            deviceContact.setDisplayName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME_PRIMARY)));
            if (rawContact == null) {
                rawContact = readRawName(cursor);
            }

        }
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)) != Cursor.FIELD_TYPE_NULL) {
            String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            deviceContact.setFirstName(firstName);
            if (rawContact != null) {
                rawContact.setFirstName(firstName);
            } else {
                Log.e(TAG, "RawContact is null");
            }

        }

        if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)) != Cursor.FIELD_TYPE_NULL) {
            String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            deviceContact.setLastName(lastName);
            if (rawContact != null) {
                rawContact.setLastName(lastName);
            } else {
                Log.e(TAG, "RawContact is null");
            }


        }

        // Runs even when no raw contact exists; in that case putRawContact only logs.
        deviceContact.putRawContact(rawContactId, rawContact);
    }

    /**
     * Builds a raw contact from the same positions as readRawEmail. It adds the first and last
     * names when DATA2 (position 8) and DATA3 (position 9), the given and family names, are
     * present.
     */
    private static RawContact readRawName(Cursor cursor) {
        RawContact rawContact;

        int id = 0;
        if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getInt(1);
        }
        String displayName = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(3);
        }
        String lookUpKey = null;
        if (cursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(4);
        }

        rawContact = new RawContact(id, displayName, lookUpKey);
        if (cursor.getType(8) != Cursor.FIELD_TYPE_NULL) {
            String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            rawContact.setFirstName(firstName);
        }

        if (cursor.getType(9) != Cursor.FIELD_TYPE_NULL) {
            String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            rawContact.setLastName(lastName);

        }
        return rawContact;
    }

    /**
     * Handles the app's own MIME rows, but only when DATA1 (position 7) is present. A raw contact
     * id not seen before yields a fresh AppContact from readAppContact, while an existing record
     * is merged. The result replaces the map entry for that id.
     */
    private static void readAppDataRow(Cursor cursor, String mime, DeviceContact deviceContact) {

        AppContact appContact;
        long rawContactId = readRawContactId(cursor);
        RawContact rawContact = deviceContact.getRawContact(rawContactId);

        if (cursor.getType(7) != Cursor.FIELD_TYPE_NULL) {

            if (rawContact == null) {
                appContact = readAppContact(mime, cursor);
            } else {
                // A raw contact already built from an earlier row is merged into: an existing
                // AppContact is kept, and a plain raw contact is wrapped in a new AppContact.
                appContact = mergeAppContact(mime, cursor, rawContact instanceof AppContact
                        ? (AppContact) rawContact : new AppContact(rawContact));
            }

            if (appContact != null) {
                deviceContact.putRawContact(rawContactId, appContact);
            }
        }

    }

    /**
     * Builds an AppContact from an app data row. DATA1 at position 7 is parsed as the numeric user
     * id, DATA2 at position 8 is passed as the email, and position 1 gives the raw contact id. A
     * non-numeric DATA1 throws NumberFormatException, which escapes findByLookupKey and
     * findByContactId.
     */
    private static AppContact readAppContact(String mime, Cursor cursor) {


        int dataType = 0;
        if (cursor.getType(2) != Cursor.FIELD_TYPE_NULL) {
            dataType = cursor.getInt(2);
        }
        String number = null;


        if (cursor.getType(7) != Cursor.FIELD_TYPE_NULL) {
            number = cursor.getString(7);
        }
        String lookup = null;
        if (cursor.getType(8) != Cursor.FIELD_TYPE_NULL) {
            lookup = cursor.getString(8);
        }

        int id = 0;
        if (cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
            id = cursor.getInt(1);
        }
        String displayName = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(3);
        }

        // DATA1 is non-null here because readAppDataRow checks position 7 before calling.
        AppContact appContact = new AppContact(id, displayName, Long.parseLong(number), lookup);

        // A non-zero value at position 2 adds one data item whose class follows the MIME type;
        // zero adds none. The int codes here only drive the inner switch.
        if (dataType != 0) {
            final int TYPE_TEXTME_ACCOUNT = 0;
            final int TYPE_TEXTME_CALL = 2;
            final int TYPE_TEXTME_VIDEO = 3;
            final int TYPE_TEXTME_TEXT = 1;

            int TYPE = -1;
            switch (mime) {
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                    TYPE = TYPE_TEXTME_ACCOUNT;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                    TYPE = TYPE_TEXTME_CALL;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                    TYPE = TYPE_TEXTME_VIDEO;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                    TYPE = TYPE_TEXTME_TEXT;
                    break;
            }
            if (TYPE != -1) {
                switch (TYPE) {
                    case TYPE_TEXTME_ACCOUNT:
                        appContact.addDataItem(new AccountData(dataType, number, lookup));
                        break;
                    case TYPE_TEXTME_TEXT:
                        appContact.addDataItem(new TextData(dataType, number, lookup));
                        break;
                    case TYPE_TEXTME_CALL:
                        appContact.addDataItem(new CallData(dataType, number, lookup));

                        break;
                    case TYPE_TEXTME_VIDEO:
                        appContact.addDataItem(new VideoCallDataItem(dataType, number, lookup));

                        break;

                }
            }
        }
        return appContact;

    }

    /**
     * Overwrites the user id and email on the existing AppContact with this row's values, so the
     * last app row read wins. It then adds a data item the same way readAppContact does.
     */
    private static AppContact mergeAppContact(String mime, Cursor cursor, AppContact appContact) {


        int dataType = 0;
        if (cursor.getType(2) != Cursor.FIELD_TYPE_NULL) {
            dataType = cursor.getInt(2);
        }
        String number = null;


        if (cursor.getType(7) != Cursor.FIELD_TYPE_NULL) {
            number = cursor.getString(7);
        }
        String lookup = null;
        if (cursor.getType(8) != Cursor.FIELD_TYPE_NULL) {
            lookup = cursor.getString(8);
        }

        // The same parse as at 1294, here applied to the AppContact for an existing raw
        // contact. Non-numeric DATA1 throws NumberFormatException out of the whole read.
        appContact.setUserId(Long.parseLong(number));
        appContact.setUserEmail(lookup);


        if (dataType != 0) {

            final int TYPE_TEXTME_ACCOUNT = 0;
            final int TYPE_TEXTME_CALL = 2;
            final int TYPE_TEXTME_VIDEO = 3;
            final int TYPE_TEXTME_TEXT = 1;

            int TYPE = -1;
            switch (mime) {
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account":
                    TYPE = TYPE_TEXTME_ACCOUNT;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                    TYPE = TYPE_TEXTME_CALL;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                    TYPE = TYPE_TEXTME_VIDEO;
                    break;
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                    TYPE = TYPE_TEXTME_TEXT;
                    break;
            }
            if (TYPE != -1) {
                switch (TYPE) {
                    case TYPE_TEXTME_ACCOUNT:
                        appContact.addDataItem(new AccountData(dataType, number, lookup));
                        break;
                    case TYPE_TEXTME_TEXT:
                        appContact.addDataItem(new TextData(dataType, number, lookup));
                        break;
                    case TYPE_TEXTME_CALL:
                        appContact.addDataItem(new CallData(dataType, number, lookup));
                        break;
                    case TYPE_TEXTME_VIDEO:
                        appContact.addDataItem(new VideoCallDataItem(dataType, number, lookup));

                        break;

                }
            }
        }

        return appContact;
    }


    /**
     * Opens the contact's photo through the provider, preferring the high-resolution image, using
     * a lookup URI built from the lookup key. Returns null when the key is null, when the contact
     * has no photo, or when opening fails; a failure is passed to logException. The caller must
     * close any stream returned.
     */
    @Nullable
    public InputStream openPhotoStream(@NonNull Context context) {


        InputStream stream;
        if (lookupKey != null) {
            // The key is appended as given, without Uri.encode, unlike the number in lookUpByType.
            Uri lookUpUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + Uri.parse(lookupKey));
            if (lookUpUri != null) {
                try {
                    stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), lookUpUri, true);
                } catch (Exception e) {
                    DeviceContact.logException(e);
                    stream = null;
                }

            } else {
                stream = null;
                Log.e(TAG, "Cannot openContactPhotoInputStream -> uri is null");
            }
        } else {
            stream = null;
            Log.e(TAG, "Cannot openContactPhotoInputStream -> lookup key is null");
        }
        return stream;

    }


    /**
     * Returns the raw contact id of the first Data row for the lookup key, or -1 for a null
     * cursor, no rows, or a null id. No sort order is given, so with several raw contacts the row
     * that comes first is not fixed.
     */
    public static int findRawContactId(Context context, String lookupKey) {


        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?",
                new String[]{String.valueOf(lookupKey)}, null);

        if (cursor != null) {
            // Only the first row is read, and the long id is narrowed to int.
            if (cursor.moveToFirst() && cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                int rawContactId = cursor.getInt(0);
                cursor.close();
                return rawContactId;
            } else {
                cursor.close();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same query as findRawContactId, using this contact's own lookup key.
     */
    public int findOwnRawContactId(Context context) {


        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?",
                new String[]{String.valueOf(lookupKey)}, null);

        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                int rawContactId = cursor.getInt(0);
                cursor.close();
                return rawContactId;
            } else {
                cursor.close();
                return -1;
            }
        }
        return -1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in the order the Parcel constructor reads them, so adding a field
     * means changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(displayName);
        dest.writeString(photoUrl);
        dest.writeString(lookupKey);
        dest.writeString(this.sourceId);
    }


    /**
     * Custom Java serialization writes only contactId. Every other field, non-transient ones
     * included, keeps its Java default (null or 0) after deserialization, because field
     * initializers do not run then.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeLong(contactId);
    }

    /**
     * Must read exactly what writeObject wrote, a single long.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        contactId = in.readLong();
    }

    /**
     * Multi-line debug dump. Optional lines appear only when their field is non-null or non-empty,
     * and phone numbers and raw contacts print through their own toString.
     */
    @Override
    public String toString() {


        final StringBuilder s = new StringBuilder();
        s.append("\n>>>>>>>>>>>> DeviceContact { \n")
                .append("Id = ").append(this.contactId).append('\n')
                .append("LookUpKey = ").append(this.lookupKey).append('\n')
                .append(this.displayName != null ? "DisplayName = " + this.displayName + '\n' : "")
                .append(this.firstName != null ? "FirstName = " + this.firstName + '\n' : "")
                .append(this.lastName != null ? "LastName = " + this.lastName + '\n' : "")
                .append(this.photoUrl != null ? "PhotoUrl = " + this.photoUrl + '\n' : "")
                .append(this.rawEmails != null && this.rawEmails.size() > 0 ? "Emails = " + this.rawEmails + '\n' : "")
                .append(this.rawPhones != null && this.rawPhones.size() > 0 ? "Phones = " + this.rawPhones + '\n' : "")
                .append(this.phoneNumbers != null && this.phoneNumbers.size() > 0 ? "*********** Phone(s)  *********** \n" + this.phoneNumbers + '\n' + "**********************\n" : "")
                .append(this.rawContacts != null && this.rawContacts.size() > 0 ? "*********** RawContact(s)  *********** \n" + this.rawContacts + '\n' + "**********************\n" : "")
                .append("<<<<<<<<<<<< }").append('\n');
        return s.toString();

    }

    /**
     * Used by readLookupKeys and openPhotoStream to report caught exceptions. The debug log line
     * is written even when the Crashlytics switch is off; only the report and its timing are
     * skipped.
     */
    public static void logException(Throwable e) {
        // Crashlytics call gated by the SafeDK SDK switch and timed by its stats
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.crashlytics",
                "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(e);
        startTimeStats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }
}
