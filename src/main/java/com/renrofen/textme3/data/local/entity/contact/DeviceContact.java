/*
 * Models one contact from Android's contacts provider and loads it by contact id, lookup key or
 * phone number. The loaders query the Data table or the PhoneLookup filter URI. The first cursor
 * row creates the DeviceContact, and each row is then dispatched on its mimetype to add phone
 * numbers, emails, names, group memberships or custom account rows, grouped into RawContact
 * entries keyed by raw contact id. Loaded contacts are cached in DeviceContactCache under the
 * lookup key, or under the key plus "-basic" for the lighter basic-info load. The object moves
 * between components in three ways: as a Parcelable with five scalar fields, as Gson JSON with
 * SHA-256 hashed phones and emails, and through Java serialization, which writes only the contact
 * id. It also supplies profile pictures through the image loaders and a bitmap cache.
 */
package com.renrofen.textme3.data.local.entity.contact;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.R;
import com.renrofen.android.sdk.model.contact.cache.DeviceContactCache;
import com.renrofen.android.sdk.model.contact.datatable.AccountDataTable;
import com.renrofen.android.sdk.model.contact.datatable.PhoneNumberDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionCallDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionTextDataTable;
import com.renrofen.android.sdk.model.contact.datatable.ProfileActionVideoCallDataTable;
import com.renrofen.android.sdk.model.contact.operation.BatchOperation;
import com.renrofen.textme3.data.local.entity.number.PhoneNumber;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.bitmap.BitmapCache;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.bitmap.ImageLoader2;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.StringUtils;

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
 * A contact read from the device contacts provider, identified by its lookup key.
 */

public class DeviceContact implements Parcelable, Serializable {

    /**
     * Holds the projections, selection strings and column positions the queries use. Each index
     * constant only has meaning against the projection it was written for, so reordering or
     * inserting a column in a projection array shifts the index constants that describe it.
     */
    public static final class Contract {

        /**
         * Data column index used while running a query on the Data table
         */
        public static final int COLUMN_INDEX_RAW_CONTACT_ID = 0;
        /**
         * Like the raw contact index above, these are positions in PROJECTION_MAIN_DATA: 1 is the
         * data row _ID and 2 is its MIMETYPE.
         */
        public static final int COLUMN_INDEX_DATA_ID = 1;
        public static final int COLUMN_INDEX_DATA_MIME_TYPE = 2;

        /**
         * Entity column index used while running a query on the entity table
         */
        public static final int COLUMN_INDEX_USER_REMOTE_ID = 3;
        public static final int COLUMN_INDEX_DISPLAY_NAME = 3;
        /**
         * Position 4 is DATA2 in PROJECTION_MAIN_DATA, and position 8 below is DATA12, the ninth
         * and last entry of that array.
         */
        public static final int COLUMN_INDEX_USER_NAME = 4;
        public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 8;

        /**
         * Data column's name used while running a query on the Data table
         */
        public static final String COLUMN_NAME_USER_REMOTE_ID = ContactsContract.Data.DATA1;
        public static final String COLUMN_NAME_USER_NAME = ContactsContract.Data.DATA2;
        /**
         * Account label and action summary label both name DATA3, so they read the same column.
         * Which meaning applies depends on the mimetype of the row being read.
         */
        public static final String COLUMN_NAME_ACCOUNT_LABEL = ContactsContract.Data.DATA3;
        public static final String COLUMN_NAME_ACTION_SUMMARY_LABEL = ContactsContract.Data.DATA3;
        public static final String COLUMN_NAME_ACTION_DETAIL_LABEL = ContactsContract.Data.DATA4;
        public static final String COLUMN_NAME_ACTION_VIDEO_REQUESTED = ContactsContract.Data.DATA5;
        public static final String COLUMN_NAME_STRUCTURED_NAME_USER_ID = ContactsContract.Data.DATA12;

        /**
         * Filled with the decimal contact id by get(Context, long). The lookup-key variant below
         * is private and is used by the loaders that take a lookup key.
         */
        public static final String SELECTION_ARGS_CONTACT_ID = "contact_id = ?";
        private static final String SELECTION_ARGS_LOOKUP_KEY = "lookup = ?";

        public static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

        /**
         * Nine columns, in the order the COLUMN_INDEX_* constants above assume: raw contact id,
         * data id, mimetype, then DATA1, DATA2, DATA3, DATA4, DATA5 and DATA12.
         */
        public static final String[] PROJECTION_MAIN_DATA = {
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                COLUMN_NAME_USER_REMOTE_ID,
                COLUMN_NAME_USER_NAME,
                COLUMN_NAME_ACCOUNT_LABEL,
                COLUMN_NAME_ACTION_DETAIL_LABEL,
                COLUMN_NAME_ACTION_VIDEO_REQUESTED,
                COLUMN_NAME_STRUCTURED_NAME_USER_ID,
        };

        public static final String[] PROJECTION_CONTACT_ID = {ContactsContract.Contacts._ID};

        /**
         * Describes reads from a single contact's entity directory, which returns that contact's
         * raw contacts and data rows together.
         */
        public static final class Entity {

            public static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

            public static final String[] PROJECTION = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Contacts.Entity.DATA_ID,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
                    ContactsContract.Data.DATA4,
                    ContactsContract.Data.DATA5,
                    ContactsContract.Data.DATA12};

            private Entity(){};

            /**
             * Appends the id to the Contacts content URI and then the entity directory segment.
             * For id 42 the result is the contact URI ending in "/42" followed by the entities
             * directory.
             */
            public static Uri getContentUri(long contactId){
                Uri uri = ContentUris.withAppendedId(CONTENT_URI,contactId);
                return Uri.withAppendedPath(uri, ContactsContract.Contacts.Entity.CONTENT_DIRECTORY);
            }
        }

        /**
         * Platform content item types that extractDataRow matches against each row's MIMETYPE.
         * They are compile-time string constants, which is why they can serve as switch case
         * labels.
         */
        public static final class MimeType {

            public static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
            public static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
            public static final String STRUCTURED_NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
            public static final String GROUP_MEMBERSHIP = ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE;
            private MimeType(){};
        }

        /**
         * The COLUMN_INDEX_* values are positions 0 to 11 in Data.PROJECTION below. Positions 7 to
         * 11 are DATA1 to DATA5, and several constants share them because those columns hold
         * different fields per mimetype. For a phone row, 7 is the entered number, 8 the type and
         * 10 the normalized number. For an email row, 7 is the address. For a structured name, 8
         * and 9 are the given and family names. For a group membership row, 7 is the group row id.
         */
        public static final class Data {


            public static final int COLUMN_INDEX_CONTACT_ID = 0;
            public static final int COLUMN_INDEX_RAW_CONTACT_ID = 1;
            public static final int COLUMN_INDEX_DATA_ID = 2;
            public static final int COLUMN_INDEX_LOOKUP_KEY = 3;
            public static final int COLUMN_INDEX_DISPLAY_NAME = 4;
            public static final int COLUMN_INDEX_PHOTO_URI = 5;
            public static final int COLUMN_INDEX_DATA_MIME_TYPE = 6;

            /**
             * For the custom account mimetypes, position 7 holds the remote user id, later parsed
             * as a long, and position 8 holds the user name.
             */
            public static final int COLUMN_INDEX_USER_REMOTE_ID = 7;
            public static final int COLUMN_INDEX_USER_NAME = 8;
            public static final int COLUMN_INDEX_USER_NAME_LABEL = 9;
            public static final int COLUMN_INDEX_EMAIL_DATA = 7;
            public static final int COLUMN_INDEX_ENTERED_BY_USER_PHONE_NUMBER_DATA = 7;
            public static final int COLUMN_INDEX_PHONE_TYPE = 8;
            public static final int COLUMN_INDEX_NORMALIZED_PHONE_NUMBER_DATA = 10;
            public static final int COLUMN_INDEX_GROUP_MEMBERSHIP_DATA = 7;

            public static final int COLUMN_INDEX_FIRST_NAME = 8;
            public static final int COLUMN_INDEX_LAST_NAME = 9;
            public static final int COLUMN_INDEX_STRUCTURED_NAME_USER_REMOTE_ID = 11;

            public static final int COLUMN_INDEX_DATA1 = 7;
            public static final int COLUMN_INDEX_DATA2 = 8;
            public static final int COLUMN_INDEX_DATA3 = 9;
            public static final int COLUMN_INDEX_DATA4 = 10;
            public static final int COLUMN_INDEX_DATA5 = 11;

            /**
             * These four positions match PROJECTION_BASIC_INFO only.
             * MODIFIED_PROJECTION_BASIC_INFO inserts MIMETYPE at position 2, which shifts the
             * display name to 3 and the photo URI to 4.
             */
            public static final int BASIC_INFO_COLUMN_INDEX_CONTACT_ID = 0;
            public static final int BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY = 1;
            public static final int BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME = 2;
            public static final int BASIC_INFO_COLUMN_INDEX_PHOTO_URI = 3;

            /**
             * Sort keys for ordering contacts by their primary or alternative display name form.
             */
            public static final String SORT_KEY = ContactsContract.Contacts.SORT_KEY_PRIMARY;
            public static final String SORT_KEY_ALTERNATIVE = ContactsContract.Contacts.SORT_KEY_ALTERNATIVE;
            public static final Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;
            public static final Uri CONTENT_LOOKUP_URI = ContactsContract.Contacts.CONTENT_LOOKUP_URI;


            /**
             * Because of the OR, email rows match with no further condition. Phone rows must also
             * belong to a visible contact that has a non-empty display name and at least one phone
             * number.
             */
            public static final String SELECTION_WITH_EMAIL_OR_PHONE_NUMBER =
                    "(" +
                            ContactsContract.Data.DISPLAY_NAME + "<>''" + " AND " +
                            ContactsContract.Data.IN_VISIBLE_GROUP + "=" + "1" + " AND " +
                            ContactsContract.Data.HAS_PHONE_NUMBER + "=" + "1" + " " +
                            " AND " + "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                            ")" + " OR " + "(" + "mimetype = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'" + ")";

            /**
             * Keeps phone rows of contacts that have a phone number, with no display-name or
             * visibility filter.
             */
            public static final String SELECTION_WITH_PHONE_NUMBER =
                    ContactsContract.Data.HAS_PHONE_NUMBER + "=" + "1" + " " +
                            " AND " + "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"
                            + "";

            /**
             * The phone half of SELECTION_WITH_EMAIL_OR_PHONE_NUMBER on its own. Only phone rows
             * of visible, named contacts with a phone number match.
             */
            public static final String SELECTION_WITH_DETAIL_PHONE_NUMBER =
                    "(" +
                            ContactsContract.Data.DISPLAY_NAME + "<>''" + " AND " +
                            ContactsContract.Data.IN_VISIBLE_GROUP + "=" + "1" + " AND " +
                            ContactsContract.Data.HAS_PHONE_NUMBER + "=" + "1" + " " +
                            " AND " + "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                            ")";


            /**
             * Matches only rows of the custom account mimetype, whatever contact they belong to.
             */
            public static final String SELECTION_WITH_USERNAME = "(" +
                    "mimetype = " + "'" + "vnd.android.cursor.item/vnd.com.renrofen.textme3.account" + "'" + ")";

            /**
             * Structured-name rows of visible contacts that have a phone number, plus every custom
             * account row. No display-name check is applied here.
             */
            public static final String SELECTION_WITH_FULLNAME_USERNAME_AND_PHONE_NUMBER =
                    "(" +
                            ContactsContract.Data.IN_VISIBLE_GROUP + "=" + "1" + " AND " +
                            ContactsContract.Data.HAS_PHONE_NUMBER + "=" + "1" + " " +
                            " AND " + "mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'" +
                            ")" +
                            " OR " +
                            "(" +
                            "mimetype = " + "'" + "vnd.android.cursor.item/vnd.com.renrofen.textme3.account" + "'" +
                            ")";

            /**
             * Same phone clause as SELECTION_WITH_DETAIL_PHONE_NUMBER, widened by OR to every
             * custom account row.
             */
            public static final String SELECTION_WITH_USERNAME_AND_PHONE_NUMBER =
                    "(" +
                            ContactsContract.Data.DISPLAY_NAME + "<>''" + " AND " +
                            ContactsContract.Data.IN_VISIBLE_GROUP + "=" + "1" + " AND " +
                            ContactsContract.Data.HAS_PHONE_NUMBER + "=" + "1" + " " +
                            " AND " + "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                            ")" +
                            " OR " +
                            "(" +
                            "mimetype = " + "'" + "vnd.android.cursor.item/vnd.com.renrofen.textme3.account" + "'" +
                            ")";

            /**
             * Takes one selection argument, which is compared with DATA1 of the custom account
             * rows, so the argument must be the value stored in that column.
             */
            public static final String SELECTION_WITH_USERNAME_ARGS_USERNAME = ContactsContract.Data.DATA1 + " =? AND  mimetype = '" + "vnd.android.cursor.item/vnd.com.renrofen.textme3.account" + "'";


            /**
             * The column order here is what every Data.COLUMN_INDEX_* constant relies on.
             * createDeviceContact and the extract* helpers read these positions directly.
             */
            public final static String[] PROJECTION = {ContactsContract.Data.CONTACT_ID,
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
                    ContactsContract.Data.DATA5,};


            /**
             * RAW_CONTACT_ID comes last at position 8 and no _ID is included, so the Data index
             * constants do not fit this projection.
             */
            public final static String[] PROJECTION_WITH_EXTRA_DATA = {ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3,
                    ContactsContract.Data.RAW_CONTACT_ID};

            /**
             * DATA1 carries the phone number as entered and DATA4 its normalized form for phone
             * rows.
             */
            public final static String[] PROJECTION_PHONES = {ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA4};

            /**
             * The projection used by getForBasicInfo and getLookUpKeyForRawContactId. Its order is
             * the one the BASIC_INFO_* indices assume.
             */
            public final static String[] PROJECTION_BASIC_INFO = {ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI};

            public final static String[] MODIFIED_PROJECTION_BASIC_INFO = {
                    ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.LOOKUP_KEY,
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3};

            private Data() {
            }

            ;

        }

        /**
         * Columns and positions for the PhoneLookup filter URI. The number to search for is
         * URI-encoded and appended to CONTENT_FILTER_URI as a path segment, as get(Context,
         * Criteria, String) does.
         */
        public static final class PhoneLookUp {

            public static final Uri CONTENT_FILTER_URI = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;

            public static final String[] PROJECTION_WITH_PHONE_NUMBERS = {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.LOOKUP_KEY,
                    ContactsContract.PhoneLookup.DISPLAY_NAME_PRIMARY,
                    ContactsContract.PhoneLookup.PHOTO_URI,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.TYPE,
                    ContactsContract.PhoneLookup.LABEL};

            public static final String[] PROJECTION_WITHOUT_PHONE_NUMBERS = {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.LOOKUP_KEY,
                    ContactsContract.PhoneLookup.DISPLAY_NAME_PRIMARY,
                    ContactsContract.PhoneLookup.PHOTO_URI};

            /**
             * Positions 0 to 3 hold for both projections. Positions 4 to 6 exist only in
             * PROJECTION_WITH_PHONE_NUMBERS.
             */
            public static final int COLUMN_INDEX_CONTACT_ID = 0;
            public static final int COLUMN_INDEX_LOOKUP_KEY = 1;
            public static final int COLUMN_INDEX_DISPLAY_NAME_PRIMARY = 2;
            public static final int COLUMN_INDEX_PHOTO_URI = 3;
            public static final int COLUMN_NUMBER = 4;
            public static final int COLUMN_NUMBER_TYPE = 5;
            public static final int COLUMN_NUMBER_LABEL = 6;

            private PhoneLookUp() {
            }

            ;
        }
    }

    /**
     * The value mContactId keeps when a contact is built without a contact id. The field is public
     * and not final.
     */
    public static int NO_VALUE = -1;
    private static final long serialVersionUID = 0L;
    /**
     * Rebuilds a contact through the Parcel constructor, which reads the five fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<DeviceContact> CREATOR = new Creator<DeviceContact>() {
        @Override
        public DeviceContact createFromParcel(Parcel parcel) {
            return new DeviceContact(parcel);
        }

        @Override
        public DeviceContact[] newArray(int size) {
            return new DeviceContact[size];
        }
    };
    private static final int PARCELEABLE_FLAG_PHONE_NUMBER = 0;

    private static final boolean DEBUG = false;
    private static final String TAG = "DeviceContact";

    /**
     * In the criteria lookups only PHONE leads to a provider query; EMAIL falls through and the
     * result stays null.
     */
    public enum Criteria {
        PHONE,
        EMAIL
    }

    @SerializedName("first_name")
    @Expose
    private String mFirstName;

    @SerializedName("last_name")
    @Expose
    private String mLastName;

    @SerializedName("lookup_key")
    @Expose
    private String mLookUpKey;
    /**
     * Transient fields are skipped by Java serialization and by Gson's default exclusion of
     * transient fields. They therefore exist only in memory or in the Parcel form.
     */
    private transient String mDisplayName;
    private transient List<String> mEmails;
    /**
     * Holds SHA-256 digests that addEmail adds alongside each plain address, so the JSON "emails"
     * entry carries digests only.
     */
    @SerializedName("emails")
    @Expose
    private List<String> mHashedEmails;
    /**
     * Stays NO_VALUE until set by the four-argument constructor, the Parcel constructor or
     * readObject.
     */
    private transient long mContactId = NO_VALUE;
    private transient String mPhotoUrl = null;
    private transient List<String> mPhones;
    /**
     * Holds SHA-256 digests of each added number. The "phones" JSON entry is built from these.
     */
    @SerializedName("phones")
    @Expose
    private List<String> mHashedPhones;
    /**
     * Keyed by the exact number string. The first PhoneNumber stored for a string is kept,
     * together with its type and label.
     */
    private transient HashMap<String, PhoneNumber> mDetailedPhoneNumbers;
    /**
     * Keyed by raw contact id when filled from data rows, and by remote user id when filled
     * through addAccount. Only the four-argument constructor creates this map.
     */
    private transient HashMap<Long, RawContact> mRawContacts;

    /**
     * the phone number used to match this device contact
     */
    private String mPhoneNumber;
    /**
     * Stays -1 unless the four-argument cursorId constructor sets it. It is neither parcelled nor
     * written by writeObject.
     */
    private int cursorId = -1;

    /**
     * Creates the hashed lists and the raw contact map up front. The plain phone and email lists
     * and the detailed-number map are created lazily by the add methods.
     */
    public DeviceContact(long contactId, String displayName, String photoUrl, String lookUpKey) {
        this.mHashedEmails = new ArrayList<>();
        this.mHashedPhones = new ArrayList<>();
        this.mRawContacts = new HashMap<>();
        this.mContactId = contactId;
        this.mDisplayName = displayName;
        this.mPhotoUrl = photoUrl;
        this.mLookUpKey = lookUpKey;
    }

    /**
     * Leaves the contact id at NO_VALUE and the lookup key and every collection null. On such a
     * contact getRawContact and getAppAccounts return null.
     */
    public DeviceContact(String phoneNumber, String displayName, String photoUrl) {
        this.mPhoneNumber = phoneNumber;
        this.mDisplayName = displayName;
        this.mPhotoUrl = photoUrl;
    }

    /**
     * Same as the three-argument constructor, plus a caller-supplied cursor position.
     */
    public DeviceContact(String phoneNumber, String displayName, String photoUrl, int cursorId) {
        this.mPhoneNumber = phoneNumber;
        this.mDisplayName = displayName;
        this.mPhotoUrl = photoUrl;
        this.cursorId = cursorId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, display name, photo URL, lookup
     * key, phone number. Collections are not carried, so the raw contact map is null afterwards.
     */
    public DeviceContact(Parcel in) {
        this.mContactId = in.readLong();
        this.mDisplayName = in.readString();
        this.mPhotoUrl = in.readString();
        this.mLookUpKey = in.readString();
        this.mPhoneNumber = in.readString();
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setLookUpKey(String lookUpKey) {
        this.mLookUpKey = lookUpKey;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Adds the number to three collections, creating each one on first use. Each skips a number
     * already present. The hashed list stores SHA-256 digests for the "phones" JSON field.
     */
    public void addPhoneNumber(String phoneNumber) {
        if (mPhones == null) {
            mPhones = new ArrayList<>();
        }

        if (mHashedPhones == null) {
            mHashedPhones = new ArrayList<>();
        }

        if (mDetailedPhoneNumbers == null) {
            mDetailedPhoneNumbers = new HashMap<>();
        }

        if (!mPhones.contains(phoneNumber)) {
            mPhones.add(phoneNumber);
        }

        // The digest is taken over the exact string, so "+1 555 0100" and "+15550100" give
        // different hashes and are both kept.
        String hashed = StringUtils.sha256(phoneNumber);
        if (!mHashedPhones.contains(hashed)) {
            mHashedPhones.add(hashed);
        }

        if (!mDetailedPhoneNumbers.containsKey(phoneNumber)) {
            mDetailedPhoneNumbers.put(phoneNumber, new PhoneNumber(phoneNumber));
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Same bookkeeping as addPhoneNumber(String), but the detailed entry records type and label.
     * If the number was already added, the earlier entry and its type and label stay. For example,
     * adding "+15550100" as type 2 and then again as type 1 keeps type 2.
     */
    public void addPhoneNumber(String phoneNumber, int type, String label) {
        if (mPhones == null) {
            mPhones = new ArrayList<>();
        }

        if (mHashedPhones == null) {
            mHashedPhones = new ArrayList<>();
        }

        if (mDetailedPhoneNumbers == null) {
            mDetailedPhoneNumbers = new HashMap<>();
        }

        if (!mPhones.contains(phoneNumber)) {
            mPhones.add(phoneNumber);
        }

        String hashed = StringUtils.sha256(phoneNumber);
        if (!mHashedPhones.contains(hashed)) {
            mHashedPhones.add(hashed);
        }
        if (!mDetailedPhoneNumbers.containsKey(phoneNumber)) {
            mDetailedPhoneNumbers.put(phoneNumber, new PhoneNumber(phoneNumber, type, label));
        }
    }

    /**
     * Keeps a plain list and a SHA-256 list, each deduplicated on its own. Emails get no detailed
     * map.
     */
    public void addEmail(String email) {
        if (mEmails == null) {
            mEmails = new ArrayList<>();
        }

        if (mHashedEmails == null) {
            mHashedEmails = new ArrayList<>();
        }

        if (!mEmails.contains(email)) {
            mEmails.add(email);
        }

        String hashed = StringUtils.sha256(email);
        if (!mHashedEmails.contains(hashed)) {
            mHashedEmails.add(hashed);
        }
    }

    /**
     * Stores the new AppContact under the remote user id rather than a raw contact id. The raw
     * contact map must already exist, which only the four-argument constructor guarantees.
     */
    public void addAccount(String phoneNumber, long remoteId, long contactId, String userName) {
        AppContact appContact = new AppContact(remoteId, phoneNumber, contactId, userName);
        putRawContact(remoteId, appContact);
    }

    /**
     * Returns null both when no entry has this id and when the map was never created.
     */
    public RawContact getRawContact(long localContactId) {
        if (mRawContacts != null) {
            return mRawContacts.get(localContactId);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the map is absent. Otherwise returns a new list, possibly empty, of the
     * AppContact entries in HashMap iteration order.
     */
    public List<AppContact> getAppAccounts() {
        if (mRawContacts == null) {
            return null;
        }
        List<AppContact> appContacts = new ArrayList<>();
        for (RawContact rawContact : mRawContacts.values()) {
            if (rawContact instanceof AppContact) {
                appContacts.add((AppContact) rawContact);
            }
        }

        return appContacts;
    }

    /**
     * Only checks that a photo URI was read from the provider. It does not check that the image
     * can be opened.
     */
    public boolean hasPhoto() {
        return mPhotoUrl != null;
    }

    /**
     * The app user name of the contact's first app account; null when it has none.
     */
    public String getUsername() {
        // "First" here follows HashMap iteration over the raw contact map, not the order in which
        // rows were read.
        List<AppContact> accounts = getAppAccounts();
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        return accounts.get(0).getUserName();
    }

    public String getLookUpKey() {
        return mLookUpKey;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getCursorId() {
        return cursorId;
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

    public List<String> getPhones() {
        return mPhones;
    }

    public List<PhoneNumber> getDetailedPhoneNumbers() {

        if (mDetailedPhoneNumbers == null) {
            return null;
        }

        List<PhoneNumber> phoneNumbers = new ArrayList<>();
        phoneNumbers.addAll(mDetailedPhoneNumbers.values());

        return phoneNumbers;
    }

    public List<String> getEmails() {
        return mEmails;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * Builds "<contacts cache dir>/<lookupKey>.jpg". For lookup key "abc" the file is abc.jpg in
     * that directory, and a null key formats as "null.jpg".
     */
    public String getLocalProfilePicturePath(Context context) {

        return String.format(Locale.getDefault(), "%s/%s.jpg", StorageUtils.getContactsCacheDir(context), getLookUpKey());
    }

    /**
     * A null raw contact is logged and not stored, so any entry already under that id stays
     * unchanged.
     */
    private void putRawContact(long id, RawContact rawContact) {
        if (rawContact != null) {
            mRawContacts.put(id, rawContact);
        } else {
            Log.e(TAG, "Unable to insert rawContact is null");
        }
    }


    /**
     * Hands ImageLoader2 both the provider photo URI and the local cache path, with the
     * placeholder drawable and the circle-border choice.
     */
    public void loadProfilePictureInto(Context context, ImageView imageView, boolean circleBorder) {
        ImageLoader2.loadImage(
                context,
                TAG,
                imageView,
                null,
                getPhotoUrl(),
                getLocalProfilePicturePath(context),
                R.drawable.profile_picture_placeholder,
                circleBorder);
    }

    /**
     * Requires READ_CONTACTS. Without it the method logs and returns null. With PHONE it runs a
     * PhoneLookup for the encoded number and returns one contact per lookup key, possibly an empty
     * list. Any RuntimeException, including one from a null cursor, is logged and leaves the
     * result null. EMAIL always returns null.
     */
    public static List<DeviceContact> get(Context context, Criteria criteria, String phoneOrEmail) {

        List<DeviceContact> deviceContacts = null;
        if (PermissionManager.hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            switch (criteria) {
                case PHONE: {
                    try {
                        Uri queryLookUp = Uri.withAppendedPath(Contract.PhoneLookUp.CONTENT_FILTER_URI, Uri.encode(phoneOrEmail));
                        Cursor cursor = context.getContentResolver().query(
                                queryLookUp,
                                Contract.PhoneLookUp.PROJECTION_WITHOUT_PHONE_NUMBERS,
                                null,
                                null,
                                null);
                        deviceContacts = extractLookUpContactListCursorData(cursor);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Unable to lookUp Contact from phone Number " + phoneOrEmail);
                    }

                    break;
                }
                case EMAIL:
                default: {
                    break;
                }
            }
        } else {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        }
        return deviceContacts;
    }

    /**
     * Runs the same PhoneLookup query with the same projection and extraction as get(Context,
     * Criteria, String), so both return the same contacts.
     */
    public static List<DeviceContact> getForBasicInfo(Context context, Criteria criteria, String phoneOrEmail) {
        List<DeviceContact> deviceContacts = null;
        if (PermissionManager.hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            switch (criteria) {
                case PHONE: {
                    try {
                        Uri queryLookUp = Uri.withAppendedPath(Contract.PhoneLookUp.CONTENT_FILTER_URI, Uri.encode(phoneOrEmail));
                        Cursor cursor = context.getContentResolver().query(
                                queryLookUp,
                                Contract.PhoneLookUp.PROJECTION_WITHOUT_PHONE_NUMBERS,
                                null,
                                null,
                                null);
                        deviceContacts = extractLookUpContactListCursorData(cursor);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Unable to lookUp Contact from phone Number " + phoneOrEmail);
                    }

                    break;
                }
                case EMAIL:
                default: {
                    break;
                }
            }
        } else {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        }
        return deviceContacts;
    }

    /**
     * Reads only the first Data row of the raw contact. It returns null when the context is null,
     * there are no rows, the key column is null, or reading fails. The raw id is inserted into the
     * selection text as a quoted literal.
     */
    public static String getLookUpKeyForRawContactId(Context context, long rawContactId) {
        if (context == null) {
            return null;
        }
        String lookUpKey = null;
        Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI,
                Contract.Data.PROJECTION_BASIC_INFO,
                ContactsContract.Data.RAW_CONTACT_ID + " ='" + rawContactId + "'", null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                        lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot add TextMe contact to local");
            } finally {
                cursor.close();
            }
        }
        return lookUpKey;
    }

    /**
     * Collects the lookup key of each row in cursor order and keeps duplicates, so three data rows
     * of one contact yield the key three times. A null key in the first row stops the scan at
     * once. Rows read before an exception are kept. The cursor is not closed here, and an empty
     * result returns null rather than an empty list.
     */
    public static List<String> extractCursorDataReturnLookUpKey(Cursor cursor) {
        List<String> contactsLookUpKey = new ArrayList<>();
        try {
            if (!cursor.isClosed() && cursor.moveToFirst()
                    && cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                contactsLookUpKey.add(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
                while (cursor.moveToNext()) {
                    if (!cursor.isClosed() && cursor.getType(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                        String lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
                        contactsLookUpKey.add(lookUpKey);
                    }
                }
            }
        } catch (IllegalStateException exception) {
            AppLogger.LogWriter.log(exception);
        } catch (StaleDataException exception) {
            AppLogger.LogWriter.log(exception);
        } catch (Exception exception) {
            AppLogger.LogWriter.log(exception);
        }
        if (contactsLookUpKey.size() > 0) {
            return contactsLookUpKey;
        } else {
            return null;
        }
    }

    /**
     * Reads the cursor into a map keyed by lookup key and always closes it. If the first row has a
     * null key, no rows are read and the result is empty. Later rows with a null key are skipped.
     * The returned list is never null, and its order follows HashMap iteration.
     */
    private static List<DeviceContact> extractLookUpContactListCursorData(Cursor cursor) {

        HashMap<String, DeviceContact> map = new HashMap<>();

        if (cursor.moveToFirst()) {

            DeviceContact deviceContact = extractLookUpContact(cursor);
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                String lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                map.put(lookUpKey, deviceContact);
                // Keep only the first row of each contact
                while (cursor.moveToNext()) {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
                        lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                        DeviceContact mergeContact = map.get(lookUpKey);
                        if (mergeContact == null) {
                            deviceContact = extractLookUpContact(cursor);
                            map.put(lookUpKey, deviceContact);
                        }
                    }
                }
            }
        }

        cursor.close();
        Collection<DeviceContact> deviceContacts = map.values();

        if (deviceContacts.size() > 0) {
            return new ArrayList<>(deviceContacts);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Columns are found by name, so either PhoneLookUp projection works. The lookup row's _ID is
     * the contact id, read as an int, and 0 is used when it is null.
     */
    private static DeviceContact extractLookUpContact(Cursor cursor) {

        int contactID = 0;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID)) != Cursor.FIELD_TYPE_NULL) {
            contactID = cursor.getInt(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
        }
        String photoUrl = null;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
        }
        String lookUpKey = null;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
        }

        String displayName = null;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME_PRIMARY)) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME_PRIMARY));
        }

        return new DeviceContact(contactID, displayName, photoUrl, lookUpKey);
    }


    /**
     * Reads fixed positions: 0 as the id, 3 as the lookup key, 4 as the display name and 5 as the
     * photo URI. A failure reading position 5 is logged and leaves the photo null, while failures
     * at the other positions propagate.
     */
    private static DeviceContact extractCurrentContact(Cursor cursor) {

        int contactID = 0;
        if (cursor.getType(Contract.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactID = cursor.getInt(Contract.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String photoUrl = null;
        try {
            if (cursor.getType(5) != Cursor.FIELD_TYPE_NULL) {
                photoUrl = cursor.getString(5);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        String lookUpKey = null;
        if (cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(3);
        }

        String displayName = null;
        if (cursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(4);
        }

        return new DeviceContact(contactID, displayName, photoUrl, lookUpKey);
    }

    /**
     * @return the device contact or null if not existent in device or if missing permission
     */
    public static DeviceContact get(Context context, long contactID) {
        // Always queries the provider and never reads the cache first. A contact found this way is
        // then cached under its own lookup key, so a later get(Context, String) with that key can
        // return it without a query.
        DeviceContact deviceContact = null;
        if (PermissionManager.hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI, Contract.Data.PROJECTION, Contract.SELECTION_ARGS_CONTACT_ID, new String[]{String.valueOf(contactID)}, null);
            deviceContact = extractContactCursorData(context, cursor);
            if (deviceContact != null) {
                DeviceContactCache.add(deviceContact.getLookUpKey(), deviceContact);
            }
        } else {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        }
        return deviceContact;
    }

    /**
     * Caches under the lookup key plus "-basic"; for key "abc" the cache key is "abc-basic". A
     * miss stores either the found contact or a placeholder whose contact id is -123456. The miss
     * call itself returns null when nothing was found, and later calls return null as soon as they
     * meet the placeholder, without querying again. A null context or a missing permission also
     * yields null.
     */
    public static DeviceContact getForBasicInfo(Context context, String lookUpKey) {
        DeviceContact deviceContact = null;
        if (context != null && PermissionManager.hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            deviceContact = DeviceContactCache.get(lookUpKey + "-basic");
            if (deviceContact == null) {
                Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI, Contract.Data.PROJECTION_BASIC_INFO, Contract.SELECTION_ARGS_LOOKUP_KEY, new String[]{lookUpKey}, null);
                deviceContact = extractContactBasicInfoCursorData(cursor);
                if (deviceContact != null) {
                    DeviceContactCache.add(lookUpKey + "-basic", deviceContact);
                } else {
                    DeviceContactCache.add(lookUpKey + "-basic", new DeviceContact(-123456, null, null, lookUpKey));
                }
            } else if (deviceContact.getContactId() == -123456) {
                return null;
            }
        } else {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        }

        return deviceContact;
    }

    /**
     * @return the device contact or null if not existent in device or if missing permission
     */
    public static DeviceContact get(Context context, String lookUpKey) {
        // The cache is read before the permission check, so without READ_CONTACTS a cached contact
        // is still returned. Only a fresh query depends on the permission. A cached entry with a
        // null lookup key is treated as absent and yields null.
        DeviceContact deviceContact = DeviceContactCache.get(lookUpKey);
        if (PermissionManager.hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            if (deviceContact == null) {
                Cursor cursor = context.getContentResolver().query(Contract.Data.CONTENT_URI, Contract.Data.PROJECTION, Contract.SELECTION_ARGS_LOOKUP_KEY, new String[]{lookUpKey}, null);
                deviceContact = extractContactCursorData(context, cursor);
                if (deviceContact != null) {
                    DeviceContactCache.add(lookUpKey, deviceContact);
                }
            } else if (deviceContact.getLookUpKey() == null) {
                return null;
            }
        } else {
            Log.e(TAG, "Cannot get a Device Contact without READ_CONTACTS permission");
        }
        return deviceContact;
    }

    /**
     * Uses only the first row, because every data row of one contact carries the same basic
     * fields. The cursor is always closed here when it is not null.
     */
    private static DeviceContact extractContactBasicInfoCursorData(Cursor cursor) {
        DeviceContact topContact = null;
        if (cursor != null && cursor.moveToFirst()) {
            // A cursor with no rows leaves the result null, which the caller turns into a -123456
            // placeholder in the cache.
            topContact = createBasicInfoDeviceContact(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return topContact;
    }

    /**
     * Reads the BASIC_INFO positions, so the cursor must come from PROJECTION_BASIC_INFO. Each
     * null column falls back to 0 or null.
     */
    private static DeviceContact createBasicInfoDeviceContact(Cursor cursor) {
        int contactID = 0;
        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactID = cursor.getInt(Contract.Data.BASIC_INFO_COLUMN_INDEX_CONTACT_ID);
        }
        String photoUrl = null;
        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_PHOTO_URI) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_PHOTO_URI);
        }
        String displayName = null;
        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_DISPLAY_NAME);
        }

        String lookUpKey = null;
        if (cursor.getType(Contract.Data.BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.BASIC_INFO_COLUMN_INDEX_LOOKUP_KEY);
        }
        return new DeviceContact(contactID, displayName, photoUrl, lookUpKey);
    }

    /**
     * The first row both creates the contact and is processed as a data row; every later row adds
     * to that same contact. The cursor must not be null, and it is closed once all rows are read.
     * A cursor with no rows returns null.
     */
    private static DeviceContact extractContactCursorData(Context context, Cursor cursor) {
        DeviceContact topContact = null;
        if (cursor.moveToFirst()) {
            topContact = createDeviceContact(cursor);
            extractDataRow(context, cursor, topContact);

            while (cursor.moveToNext()) {
                extractDataRow(context, cursor, topContact);
            }

        }
        cursor.close();
        return topContact;
    }

    /**
     * Reads the contact-level columns of Data.PROJECTION from the current row. The contact id is
     * read as an int, and 0 is used when it is null.
     */
    private static DeviceContact createDeviceContact(Cursor cursor) {
        int contactID = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            contactID = cursor.getInt(Contract.Data.COLUMN_INDEX_CONTACT_ID);
        }
        String photoUrl = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_PHOTO_URI) != Cursor.FIELD_TYPE_NULL) {
            photoUrl = cursor.getString(Contract.Data.COLUMN_INDEX_PHOTO_URI);
        }
        String displayName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }

        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }
        return new DeviceContact(contactID, displayName, photoUrl, lookUpKey);
    }

    /**
     * Routes one data row by its mimetype. Each branch first requires a non-null RAW_CONTACT_ID
     * because the handlers key raw contacts by it. Rows with a null mimetype or an unlisted
     * mimetype are ignored, and the same contact is returned.
     */
    private static DeviceContact extractDataRow(Context context, Cursor cursor, DeviceContact deviceContact) {
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_MIME_TYPE) != Cursor.FIELD_TYPE_NULL) {
            final String mimeType = cursor.getString(Contract.Data.COLUMN_INDEX_DATA_MIME_TYPE);
            switch (mimeType) {
                case Contract.MimeType.PHONE: {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                        extractPhoneNumberDataRow(cursor, deviceContact);
                    }
                    break;
                }

                case Contract.MimeType.EMAIL: {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                        extractEmailDataRow(cursor, deviceContact);
                    }
                    break;
                }


                case Contract.MimeType.STRUCTURED_NAME: {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                        extractStructuredNameDataRow(cursor, deviceContact);
                    }
                    break;
                }

                case Contract.MimeType.GROUP_MEMBERSHIP: {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                        extractGroupMemberShipDataRow(context, cursor, deviceContact);
                    }
                    break;
                }


                // The custom text, video, call and account mimetypes all go to
                // extractAccountDataRow, which chooses the data table type from the mimetype.
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text":
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video":
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call":
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account": {
                    if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) != Cursor.FIELD_TYPE_NULL) {
                        extractAccountDataRow(cursor, mimeType, deviceContact);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return deviceContact;
    }

    /**
     * Looks the column up by name rather than by position, so it works with any projection that
     * includes RAW_CONTACT_ID.
     */
    private static long getRawContactId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
    }

    /**
     * A membership row counts as internal when its group row id at position 7 equals the group id
     * that AppContact reports for the app's account.
     */
    private static boolean isAnInternalRow(Context context, Cursor cursor) {
        return cursor.getLong(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA) == AppContact.getAccountGroupMembershipId(context);
    }

    /**
     * Rows with a null group id are skipped. For a new raw contact, an internal membership creates
     * an AppContact and any other membership creates a plain RawContact. For an existing one, an
     * internal membership replaces it with a new AppContact built from it before the group id is
     * set. The result always replaces the map entry.
     */
    private static void extractGroupMemberShipDataRow(Context context, Cursor cursor, DeviceContact deviceContact) {
        long rawContactId = getRawContactId(cursor);
        RawContact rawContact = deviceContact.getRawContact(rawContactId);
        if (cursor.getType(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA) != Cursor.FIELD_TYPE_NULL) {
            if (rawContact == null) {
                if (isAnInternalRow(context, cursor)) {
                    rawContact = createAppContactFromGroupMembershipDataRow(cursor);
                } else {
                    rawContact = createRawContactFromGroupMembershipDataRow(cursor);

                }
            } else {
                if (isAnInternalRow(context, cursor)) {
                    rawContact = new AppContact(rawContact);
                    rawContact = extractGroupMembership(cursor, rawContact);
                } else {
                    rawContact = extractGroupMembership(cursor, rawContact);
                }
            }
            deviceContact.putRawContact(rawContactId, rawContact);
        }
    }

    /**
     * Builds a plain RawContact from the raw id, lookup key and display name of Data.PROJECTION,
     * then records the group id. The raw id is read as an int.
     */
    private static RawContact createRawContactFromGroupMembershipDataRow(Cursor cursor) {
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        String displayName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }
        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);
        return extractGroupMembership(cursor, rawContact);
    }

    /**
     * Like the plain variant, but the AppContact is built from raw id and lookup key only, with no
     * display name.
     */
    private static RawContact createAppContactFromGroupMembershipDataRow(Cursor cursor) {
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }
        RawContact appContact = new AppContact(rawContactId, lookUpKey);
        return extractGroupMembership(cursor, appContact);
    }

    /**
     * Reads the group row id as an int, using 0 when it is null, and stores it on the raw contact.
     */
    private static RawContact extractGroupMembership(Cursor cursor, RawContact rawContact) {
        int groupMemberShipId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA) != Cursor.FIELD_TYPE_NULL) {
            groupMemberShipId = cursor.getInt(Contract.Data.COLUMN_INDEX_GROUP_MEMBERSHIP_DATA);
        }
        rawContact.setGroupMemberShip(groupMemberShipId);
        return rawContact;
    }


    /**
     * Each phone row adds its number both to the DeviceContact and to the raw contact it belongs
     * to, creating that raw contact on first sight.
     */
    private static void extractPhoneNumberDataRow(Cursor cursor, DeviceContact deviceContact) {
        long rawContactId = getRawContactId(cursor);
        RawContact externalContact = deviceContact.getRawContact(rawContactId);
        String normalizedNumber = null;
        // The normalized-number column is only read on API level 16 or higher; below that the
        // entered number is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (cursor.getType(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) != Cursor.FIELD_TYPE_NULL) {
                normalizedNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
            }
        }
        String phoneNumber = null;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA1)) != Cursor.FIELD_TYPE_NULL) {
            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
        }
        int phoneNumberType = 0;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA1)) != Cursor.FIELD_TYPE_NULL) {
            // The type comes from DATA2, read as an int, and defaults to 0.
            phoneNumberType = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA2));
        }
        String phoneNumberLabel = null;
        if (cursor.getType(cursor.getColumnIndex(ContactsContract.Data.DATA3)) != Cursor.FIELD_TYPE_NULL) {
            phoneNumberLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3));
        }
        // The normalized number wins when present. For example, a row entered as "(555) 010-0000"
        // whose normalized column holds "+15550100000" is stored as "+15550100000".
        if (normalizedNumber != null) {
            deviceContact.addPhoneNumber(normalizedNumber, phoneNumberType, phoneNumberLabel);
            if (externalContact == null) {
                externalContact = createRawContactFromPhoneNumberDataRow(cursor, normalizedNumber);
            } else {
                externalContact = extractPhoneNumber(cursor, externalContact, normalizedNumber);
            }
        } else {
            // Without a normalized number the entered number is used. If that is null too, nothing
            // is added to the DeviceContact, but the raw contact is still created or updated with
            // the null number.
            if (phoneNumber != null) {
                deviceContact.addPhoneNumber(phoneNumber, phoneNumberType, phoneNumberLabel);
            } else {
                Log.e(TAG, "unable to addPhoneNumber -> phoneNUmber is null");
            }
            if (externalContact == null) {
                externalContact = createRawContactFromPhoneNumberDataRow(cursor, phoneNumber);
            } else {
                externalContact = extractPhoneNumber(cursor, externalContact, phoneNumber);
            }
        }
        deviceContact.putRawContact(rawContactId, externalContact);
    }

    /**
     * Builds a new plain RawContact from the raw id, lookup key and display name, then adds the
     * number to it.
     */
    private static RawContact createRawContactFromPhoneNumberDataRow(Cursor cursor, String phoneNumber) {
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        String displayName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }
        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);
        return extractPhoneNumber(cursor, rawContact, phoneNumber);
    }

    /**
     * The data row _ID at position 2 is read as an int. A PhoneNumberDataTable is attached only
     * when that id is non-zero, while the number itself is always added.
     */
    private static RawContact extractPhoneNumber(Cursor cursor, RawContact rawContact, String phoneNumber) {
        int dataId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }
        rawContact.addPhoneNumber(phoneNumber);
        if (dataId != 0) {
            PhoneNumberDataTable phoneNumberDataTable = new PhoneNumberDataTable(dataId, phoneNumber);
            rawContact.addDataTable(phoneNumberDataTable);
        }
        return rawContact;
    }


    /**
     * Rows whose address column is null are skipped entirely. Otherwise the address goes to the
     * DeviceContact, and the raw contact is created if needed, given the address and stored back.
     */
    private static void extractEmailDataRow(Cursor cursor, DeviceContact deviceContact) {
        long rawContactId = getRawContactId(cursor);
        RawContact externalContact = deviceContact.getRawContact(rawContactId);
        if (cursor.getType(Contract.Data.COLUMN_INDEX_EMAIL_DATA) != Cursor.FIELD_TYPE_NULL) {
            String emailValue = cursor.getString(Contract.Data.COLUMN_INDEX_EMAIL_DATA);
            if (emailValue != null) {
                deviceContact.addEmail(emailValue);
            } else {
                Log.e(TAG, "unable to addEmail -> email is null");
            }

            if (externalContact == null) {
                externalContact = createRawContact(cursor);

            }
            externalContact.addEmail(emailValue);
            deviceContact.putRawContact(rawContactId, externalContact);
        }
    }

    /**
     * Builds a raw contact from the raw id, lookup key and display name only; the caller adds the
     * row-specific data.
     */
    private static RawContact createRawContact(Cursor cursor) {
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        String displayName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }
        return new RawContact(rawContactId, lookUpKey, displayName);
    }

    /**
     * Position 4 is the display name that the provider joins onto every data row, and it replaces
     * the DeviceContact's display name. The raw contact is created only when that column is
     * non-null.
     */
    private static void extractStructuredNameDataRow(Cursor cursor, DeviceContact deviceContact) {
        long rawContactId = getRawContactId(cursor);
        RawContact externalContact = deviceContact.getRawContact(rawContactId);
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            String displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
            deviceContact.setDisplayName(displayName);
            if (externalContact == null) {
                externalContact = createRawContactFromStructuredNameDataRow(cursor);

            }
        }
        // The given and family names are copied to the DeviceContact even when no raw contact
        // exists. In that case the raw contact copy is skipped and an error is logged.
        if (cursor.getType(Contract.Data.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {
            String firstName = cursor.getString(Contract.Data.COLUMN_INDEX_FIRST_NAME);
            deviceContact.setFirstName(firstName);
            if (externalContact != null) {
                externalContact.setFirstName(firstName);
            } else {
                Log.e(TAG, "RawContact is null");
            }
        }
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {
            String lastName = cursor.getString(Contract.Data.COLUMN_INDEX_LAST_NAME);
            deviceContact.setLastName(lastName);
            if (externalContact != null) {
                externalContact.setLastName(lastName);
            } else {
                Log.e(TAG, "RawContact is null");
            }
        }
        // If no raw contact exists or was created, this stores null, which putRawContact logs and
        // ignores.
        deviceContact.putRawContact(rawContactId, externalContact);
    }

    /**
     * Builds a plain RawContact from the raw id, lookup key and display name and sets the given
     * and family names (positions 8 and 9) when present.
     */
    private static RawContact createRawContactFromStructuredNameDataRow(Cursor cursor) {
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        String displayName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DISPLAY_NAME) != Cursor.FIELD_TYPE_NULL) {
            displayName = cursor.getString(Contract.Data.COLUMN_INDEX_DISPLAY_NAME);
        }
        RawContact rawContact = new RawContact(rawContactId, lookUpKey, displayName);
        if (cursor.getType(Contract.Data.COLUMN_INDEX_FIRST_NAME) != Cursor.FIELD_TYPE_NULL) {
            String firstName = cursor.getString(Contract.Data.COLUMN_INDEX_FIRST_NAME);
            rawContact.setFirstName(firstName);
        }
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LAST_NAME) != Cursor.FIELD_TYPE_NULL) {
            String lastName = cursor.getString(Contract.Data.COLUMN_INDEX_LAST_NAME);
            rawContact.setLastName(lastName);
        }

        return rawContact;
    }

    /**
     * Rows whose remote user id column is null are skipped. A raw contact not yet seen becomes a
     * full AppContact from this row.
     */
    private static void extractAccountDataRow(Cursor cursor, String mimeType, DeviceContact deviceContact) {
        long externalContactId = getRawContactId(cursor);
        RawContact externalContact = deviceContact.getRawContact(externalContactId);
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
            if (externalContact == null) {
                externalContact = createAppContactFromAccountRow(mimeType, cursor);
            } else {
                // A raw contact already in the map is replaced by a fresh AppContact built from
                // just its raw id and lookup key. That includes one built from an earlier account
                // row, so only this row's fields and data table end up on the new entry.
                externalContact = extractAccountData(mimeType, cursor, new AppContact(externalContactId, externalContact.getLookUpKey()));
            }
            if (externalContact != null) {
                deviceContact.putRawContact(externalContactId, externalContact);
            }
        }
    }

    /**
     * Reads the data id, remote id (DATA1), user name (DATA2), raw id and lookup key from
     * Data.PROJECTION positions.
     */
    private static AppContact createAppContactFromAccountRow(String mimeType, Cursor cursor) {
        int dataId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }
        String remoteUserIdStr = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
            remoteUserIdStr = cursor.getString(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID);
        }
        String userName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_NAME) != Cursor.FIELD_TYPE_NULL) {
            userName = cursor.getString(Contract.Data.COLUMN_INDEX_USER_NAME);
        }
        int rawContactId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID) != Cursor.FIELD_TYPE_NULL) {
            rawContactId = cursor.getInt(Contract.Data.COLUMN_INDEX_RAW_CONTACT_ID);
        }
        String lookUpKey = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_LOOKUP_KEY) != Cursor.FIELD_TYPE_NULL) {
            lookUpKey = cursor.getString(Contract.Data.COLUMN_INDEX_LOOKUP_KEY);
        }

        // Long.parseLong throws NumberFormatException for a remote id that is not a decimal long,
        // and nothing in this call chain catches it.
        AppContact appContact = new AppContact(rawContactId, lookUpKey, Long.parseLong(remoteUserIdStr), userName);
        // A data table is attached only for a non-zero data id. Its type follows the mimetype:
        // account, text, video call or call.
        if (dataId != 0) {
            switch (mimeType) {
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account": {
                    appContact.addDataTable(new AccountDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text": {
                    appContact.addDataTable(new ProfileActionTextDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video": {
                    appContact.addDataTable(new ProfileActionVideoCallDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call": {
                    appContact.addDataTable(new ProfileActionCallDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
            }
        }
        return appContact;
    }

    /**
     * Fills an existing AppContact from an account row: it sets the remote id and user name and
     * attaches the data table matching the mimetype.
     */
    private static AppContact extractAccountData(String mimeType, Cursor cursor, AppContact appContact) {
        int dataId = 0;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_DATA_ID) != Cursor.FIELD_TYPE_NULL) {
            dataId = cursor.getInt(Contract.Data.COLUMN_INDEX_DATA_ID);
        }
        String remoteUserIdStr = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID) != Cursor.FIELD_TYPE_NULL) {
            remoteUserIdStr = cursor.getString(Contract.Data.COLUMN_INDEX_USER_REMOTE_ID);
        }
        String userName = null;
        if (cursor.getType(Contract.Data.COLUMN_INDEX_USER_NAME) != Cursor.FIELD_TYPE_NULL) {
            userName = cursor.getString(Contract.Data.COLUMN_INDEX_USER_NAME);
        }

        // Parsed the same way as in createAppContactFromAccountRow, so a non-numeric value throws
        // here too.
        appContact.setRemoteUserId(Long.parseLong(remoteUserIdStr));
        appContact.setUserName(userName);

        if (dataId != 0) {
            switch (mimeType) {
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.account": {
                    appContact.addDataTable(new AccountDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.text": {
                    appContact.addDataTable(new ProfileActionTextDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.video": {
                    appContact.addDataTable(new ProfileActionVideoCallDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
                case "vnd.android.cursor.item/vnd.com.renrofen.textme3.call": {
                    appContact.addDataTable(new ProfileActionCallDataTable(dataId, remoteUserIdStr, userName));
                    break;
                }
            }
        }
        return appContact;
    }


    /**
     * Returns null when there is no lookup key or when opening fails. The caller owns the stream
     * and must close it.
     */
    public InputStream openContactPhotoInputStream(Context context) {
        if (mLookUpKey != null) {
            // Builds the lookup URI by appending the key as a path segment to the Contacts lookup
            // URI. The true argument asks the provider for the high-resolution photo when one
            // exists.
            Uri contactUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + Uri.parse(mLookUpKey));
            if (contactUri != null) {
                try {
                    return ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri, true);
                } catch (Exception exception) {
                    AppLogger.LogWriter.log(exception);
                }
            } else {
                Log.e(TAG, "Cannot openContactPhotoInputStream -> uri is null");
            }
        } else {
            Log.e(TAG, "Cannot openContactPhotoInputStream -> lookup key is null");
        }
        return null;
    }

    /**
     * Returns the raw contact id of the first RawContacts row for the contact, or -1 when there is
     * none. The id is read as an int.
     */
    private int retrieveARawContactId(Context context, long contactId) {
        int rawContactId = -1;
        Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    rawContactId = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return rawContactId;
    }

    /**
     * Takes the raw contact id from the first Data row with the lookup key, or returns -1.
     * String.valueOf turns a null key into the text "null", which is then used as the argument.
     */
    public static int retrieveARawContactId(Context context, String lookUpKey) {
        int rawContactId = -1;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.RAW_CONTACT_ID}, ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{String.valueOf(lookUpKey)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    rawContactId = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return rawContactId;
    }

    /**
     * Same query as the static lookup-key variant, using this contact's own lookup key.
     */
    public int retrieveARawContactId(Context context) {
        int rawContactId = -1;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.RAW_CONTACT_ID}, ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{String.valueOf(mLookUpKey)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    rawContactId = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return rawContactId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order. Names from structured rows,
     * phone lists, emails and raw contacts are not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mContactId);
        out.writeString(mDisplayName);
        out.writeString(mPhotoUrl);
        out.writeString(mLookUpKey);
        out.writeString(mPhoneNumber);
    }


    /**
     * Java serialization writes only the contact id. After reading, every other field has its
     * default value because the constructors and field initializers do not run; cursorId is
     * therefore 0, not -1.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeLong(mContactId);
    }

    /**
     * Restores only the contact id written by writeObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        mContactId = in.readLong();
    }


    @Override
    public String toString() {
        // Produces a multi-line dump. Null names and photo are left out, as are empty or absent
        // lists and maps.
        return '\n' + ">>>>>>>>>>>> DeviceContact { " + '\n' +
                "Id = " + mContactId + '\n' +
                "LookUpKey = " + mLookUpKey + '\n' +
                (mDisplayName != null ? "DisplayName = " + mDisplayName + '\n' : "") +
                (mFirstName != null ? "FirstName = " + mFirstName + '\n' : "") +
                (mLastName != null ? "LastName = " + mLastName + '\n' : "") +
                (mPhotoUrl != null ? "PhotoUrl = " + mPhotoUrl + '\n' : "") +
                ((mEmails != null && mEmails.size() > 0) ? "Emails = " + mEmails + '\n' : "") +
                ((mPhones != null && mPhones.size() > 0) ? "Phones = " + mPhones + '\n' : "") +
                ((mDetailedPhoneNumbers != null && mDetailedPhoneNumbers.size() > 0) ? "*********** Phone(s)  *********** \n" + mDetailedPhoneNumbers + '\n' + "**********************" + '\n' : "") +
                ((mRawContacts != null && mRawContacts.size() > 0) ? "*********** RawContact(s)  *********** \n" + mRawContacts + '\n' + "**********************" + '\n' : "") +
                "<<<<<<<<<<<< }" + '\n';
    }

    /**
     * Returns the batch unchanged and adds no operations.
     */
    public BatchOperation update(Context context, BatchOperation batch) {
        return batch;
    }

    /**
     * Returns a circle-bordered square bitmap of the contact photo, reusing the cached bitmap when
     * one exists. The result is cached only when non-null.
     */
    public Bitmap getConversationProfilePicture(Context context, int outputSizeDimenResId, int circleBorderWidth, int circleBorderColor) {

        String picturePath = mLookUpKey;
        // The key combines lookup key and border width; for key "abc" and width 2 it ends in
        // "-abc-2". The border color is not part of the key, so a cached bitmap is returned
        // whatever color is passed.
        String cacheKey = "conversation-device-contact-profile-picture-" + picturePath + "-" + circleBorderWidth;

        Bitmap outputBitmap = BitmapCache.getBitmap(cacheKey);
        if (outputBitmap != null) {
            Log.d(TAG, cacheKey + " found in cache");
            return outputBitmap;
        } else {
            Log.d(TAG, cacheKey + " NOT found in cache");
        }

        final int outputSize = DimensionUtils.dpToPx(context.getResources(), outputSizeDimenResId);

        int amount = 3;
        // Load the photo at three times the output size, then crop it to a square thumbnail
        int requestedImageSize = outputSize * amount;
        // With an output size of 48 px, the photo is requested at 144 by 144 px.
        Bitmap source = BitmapLoader.loadContactPhotoScaled(context, this,  requestedImageSize, requestedImageSize);
        // extractThumbnail scales the loaded image and center-crops it to exactly outputSize by
        // outputSize, so non-square photos lose their edges.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, outputSize, outputSize);

        // Draws the border of the given width and color around the thumbnail.
        outputBitmap = ImageLoader2.createCircleBorderedBitmap(context, thumbnail, circleBorderWidth, circleBorderColor);

        if (outputBitmap != null) {
            Log.d(TAG, cacheKey + " ADDED to cache");
            BitmapCache.putBitmap(cacheKey, outputBitmap);
        }
        return outputBitmap;
    }
}
