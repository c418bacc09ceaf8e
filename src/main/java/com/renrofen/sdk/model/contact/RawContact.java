/*
 * Models one device raw contact: ids, lookup key, names, phones, emails and an optional
 * DataItemBase of data rows. Gson-named fields give it a JSON form, and it is also Parcelable.
 * Phones and emails are each kept twice: a normalized list that is exposed to JSON and a transient
 * list of the values as given, each deduplicated on its own. Static helpers work with the Contacts
 * provider: they parse a raw-contact id from a URI, look up or create a group by account and
 * title, and write the account's ungrouped-visible setting. The Parcel form carries six scalar
 * fields; names, lists, group, flags and data tables come back at their initializer defaults.
 */
package com.renrofen.sdk.model.contact;

import android.accounts.Account;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.model.contact.data.DataItem;
import com.renrofen.sdk.model.contact.data.DataItemBase;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.textme3.TextMeUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw Contact
 *
 */
public class RawContact implements Parcelable {

    /**
     * Log tag shared by setDataTables, addDataTable and createGroup.
     */
    final private static String TAG = "RawContact";

    /**
     * Transient, so Gson skips it, but it still travels through writeToParcel and the Parcel
     * constructor.
     */
    protected transient long rawContactId;
    /**
     * Serialized as user_id and stays 0 until setUserId is called.
     */
    @Expose
    @SerializedName("user_id")
    protected long userId = 0;
    @Expose
    @SerializedName("lookup_key")
    protected String lookupKey;
    protected String displayName;
    protected transient String avatarUrl;
    protected transient long dataVersion;
    /**
     * In the shown code this is only set by setGroupId and printed by buildDetails.
     */
    protected transient long groupId;
    protected transient boolean dirty;
    protected transient boolean synced;

    /**
     * Null until setDataTables is called, and addDataTable drops items while it stays null.
     */
    protected DataItemBase dataTables;

    @Expose
    @SerializedName("first_name")
    private String firstName = "";
    @Expose
    @SerializedName("last_name")
    private String lastName = "";
    /**
     * Holds normalized forms only; the raw forms go to phoneNumbers, which getPhoneNumbers and
     * toString read.
     */
    @Expose
    @SerializedName("phones")
    private List<String> phones = new ArrayList<>();
    private transient List<String> phoneNumbers = new ArrayList<String>();
    @Expose
    @SerializedName("emails")
    private List<String> emails = new ArrayList<>();
    private transient List<String> emailAddresses = new ArrayList<String>();

    /**
     * rawContactId stays 0 when this constructor is used alone.
     */
    public RawContact() {
        super();
    }

    public RawContact(long id) {
        this();
        this.rawContactId = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the two must change together.
     */
    public RawContact(Parcel source) {
        this.rawContactId = source.readLong();
        this.userId = source.readLong();
        this.lookupKey = source.readString();
        this.displayName = source.readString();
        this.avatarUrl = source.readString();
        this.dataVersion = source.readLong();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public RawContact(long id, String lookupKey) {
        this(id);
        this.lookupKey = lookupKey;
    }

    public RawContact(long id, String lookupKey, String displayName) {
        this(id);
        this.lookupKey = lookupKey;
        this.displayName = displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Each number goes through addPhone, so deduplication applies per element; passing a null list
     * throws NullPointerException on iteration.
     */
    public void addPhones(final List<String> phoneNumbers) {
        for (String phone : phoneNumbers) {
            addPhone(phone);
        }
    }

    /**
     * The duplicate check on phones compares normalized values, so a number whose normalized
     * form is already present is not added twice.
     */
    public void addPhone(String phone) {
        // The two lists are deduplicated separately. Adding the same raw string twice leaves both
        // unchanged the second time, but two different raw strings that normalize to the same
        // value add two entries to phoneNumbers and only one to phones.
        String normalizedPhone = ContactNormalizer.normalize(phone);
        if (!phones.contains(normalizedPhone)) {
            this.phones.add(normalizedPhone);
        }
        if (!this.phoneNumbers.contains(phone)) {
            this.phoneNumbers.add(phone);
        }

    }

    /**
     * Follows the same two-list rule as addPhone, with emails holding normalized values and
     * emailAddresses holding raw ones.
     */
    public void addEmail(String email) {
        String normalizedEmail = ContactNormalizer.normalize(email);
        if (!emails.contains(normalizedEmail)) {
            this.emails.add(normalizedEmail);
        }
        if (!emailAddresses.contains(email)) {
            this.emailAddresses.add(email);
        }
    }

    /**
     * Returns the field itself, so changes made by the caller alter this contact's raw list.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setDataTables(DataItemBase dataTables) {
        Log.d(TAG, "setDataTables");
        this.dataTables = dataTables;
    }

    public void addDataTable(DataItem dataItem) {
        // getTableName is called before the null check, so dataItem must be non-null even when
        // nothing will be stored.
        Log.d(TAG, "addDataTable " + dataItem.getTableName());
        if (this.dataTables != null) {
            this.dataTables.addDataItem(dataItem);
        }
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSynced() {
        return synced;
    }

    public DataItemBase getDataTables() {
        return dataTables;
    }

    public static long parseRawContactId(Uri rawContactUri) {
        if (rawContactUri != null && rawContactUri.toString().startsWith("content://com.android.contacts/raw_contacts/")) {
            return Long.parseLong(rawContactUri.getPathSegments().get(1));
        }
        return -1;
    }

    /**
     * Query a group id for a given account and title.
     *
     * @return the group id, or -1 if none was found
     */
    protected static long queryGroupId(final Account account, final String groupName) {
        // Stays -1 when there is no matching row or when its id column is null.
        long groupId = -1;

        // Uses the resolver from TextMeUp.getInstance() rather than a passed Context; a row must
        // match the account name, the account type and the title.
        Cursor groupCursor = TextMeUp
                .getInstance()
                .getContentResolver()
                .query(ContactsContract.Groups.CONTENT_URI,
                        new String[]{ContactsContract.Groups._ID},
                        ContactsContract.Groups.ACCOUNT_NAME + "=? AND "
                                + ContactsContract.Groups.ACCOUNT_TYPE + "=? AND "
                                + ContactsContract.Groups.TITLE + "=?",
                        new String[]{
                                account.name, account.type, groupName},
                        null);

        if (groupCursor != null) {
            try {
                // Checking the type keeps a null id from being read as 0, and only the first
                // matching row is used.
                if (groupCursor.moveToFirst()
                        && groupCursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    groupId = groupCursor.getLong(0);
                }
            } finally {
                // Closing in finally releases the cursor even if reading the row throws.
                groupCursor.close();
                groupCursor = null;
            }
        }

        return groupId;
    }

    /**
     * Create a group and returns its group id.
     *
     * @return the new group id, or -1 on failure
     */
    protected static long createGroup(Context context, Account account, String groupName) {
        long groupId = -1;
        ContentValues groupValues = new ContentValues();
        Log.d(TAG, "NAME=" + account.name);
        Log.d(TAG, "TYPE=" + account.type);
        Log.d(TAG, "TITLE=" + groupName);
        // Name of local user/account
        groupValues.put(ContactsContract.Groups.ACCOUNT_NAME,
                account.name);
        // Type of account
        groupValues.put(ContactsContract.Groups.ACCOUNT_TYPE,
                account.type);
        // Group Name
        groupValues.put(ContactsContract.Groups.TITLE, groupName);
        // All contacts in this group are read only
        groupValues.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, true);

        // If insert returns null, ContentUris.parseId throws NullPointerException, which is caught
        // so the method returns -1; other exceptions propagate. The group is written as read-only.
        try {
            Uri groupUri = context.getContentResolver()
                    .insert(ContactsContract.Groups.CONTENT_URI, groupValues);
            groupId = ContentUris.parseId(groupUri);
        } catch (NullPointerException e) {
            groupId = -1;
        }

        return groupId;
    }

    /**
     * Sets whether ungrouped contacts of the account are visible.
     */
    public static void setUngroupedVisible(final Context context, Account account, final boolean ungroupedVisible) {
        // Inserts a Settings row for the account and stores ungroupedVisible as 1 or 0.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Settings.ACCOUNT_NAME, account.name);
        values.put(ContactsContract.Settings.ACCOUNT_TYPE, account.type);
        values.put(ContactsContract.Settings.UNGROUPED_VISIBLE, ungroupedVisible ? 1 : 0);
        context.getContentResolver().insert(ContactsContract.Settings.CONTENT_URI, values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here must match the Parcel constructor.
        out.writeLong(this.rawContactId);
        out.writeLong(this.userId);
        out.writeString(this.lookupKey);
        out.writeString(this.displayName);
        out.writeString(this.avatarUrl);
        out.writeLong(this.dataVersion);
    }

    @Override
    public String toString() {
        // Wraps buildDetails between start and end marker lines and puts the raw-contact id first.
        return "\n---------- { RawContact \n" +
                "Id = " + this.rawContactId + "\n" +
                this.buildDetails() + '\n' +
                "---------- }" + '\n';
    }

    /**
     * Optional fields are appended only when set. Names must be non-empty, while displayName and
     * avatarUrl only need to be non-null, so an empty display name is still printed. The lists
     * printed are the raw forms, not the normalized ones.
     */
    protected String buildDetails() {
        String details = "LookUpKey = " + this.lookupKey + '\n' +
                "Group = " + this.groupId + '\n';
        if (this.displayName != null) {
            details += "DisplayName = " + this.displayName + '\n';
        }
        if (this.firstName != null && this.firstName.length() > 0) {
            details += "FirstName = " + this.firstName + '\n';
        }
        if (this.lastName != null && this.lastName.length() > 0) {
            details += "LastName = " + this.lastName + '\n';
        }
        if (this.avatarUrl != null) {
            details += "AvatarUrl = " + this.avatarUrl + '\n';
        }
        if (this.phoneNumbers != null && this.phoneNumbers.size() > 0) {
            details += "PhoneNumbers = " + this.phoneNumbers + '\n';
        }
        if (this.emailAddresses != null && this.emailAddresses.size() > 0) {
            details += "Emails = " + this.emailAddresses + '\n';
        }
        if (this.dataTables != null) {
            details += "DataTables -> " + this.dataTables.toString();
        }
        return details;
    }

    public void onAttached(Context context) {

    }

    /**
     * Rebuilds instances through the Parcel constructor, so only the six parcelled fields survive.
     */
    public static final Parcelable.Creator<RawContact> CREATOR
            = new Parcelable.Creator<RawContact>() {
        public RawContact createFromParcel(Parcel in) {
            return new RawContact(in);
        }

        public RawContact[] newArray(int size) {
            return new RawContact[size];
        }
    };
}
