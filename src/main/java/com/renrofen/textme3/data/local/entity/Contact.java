/*
 * Keeps one stored contact that can be known by a remote account id, a username, a phone number, a
 * device address-book lookup key, or several of these at once, and turns it into a name and a
 * picture for the UI. The static getOrCreate family finds the matching row through a ContactDao or
 * inserts one. Those that take a single identifier also keep the result in ContactCache under a
 * prefixed key. The instance methods work out a display name, which is cached in displayNameCache.
 * They also find the device contact once per instance and cache it in mDeviceContact. Pictures are
 * tried in order: the local cache file, then the device photo, then a text placeholder, and
 * failing all of those a background download into the cache file. Methods that write to the
 * database (update, delete, refresh, the participant list, and getDeviceContact when it finds a
 * new key) need __setDaoSession to have been called first.
 */
package com.renrofen.textme3.data.local.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.CallDao;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.model.contact.cache.DeviceContactCache;
import com.renrofen.textme3.data.local.entity.image.ImageTarget;
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;
import com.renrofen.textme3.ui.custom.view.HeadView;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.bitmap.BitmapCache;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.bitmap.ImageLoader2;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * daoSession and myDao are transient, so a serialized and restored copy is detached, and its
 * active-entity calls throw DaoException until a session is set again.
 */
public class Contact implements Serializable {

    private static final boolean DEBUG = false;

    static final String TAG = Contact.class.getSimpleName();
    private Long id;

    @Expose()
    @SerializedName(value = "username")
    private String username;
    @Expose()
    @SerializedName(value = "user_id")
    private String remoteId;
    private String lookUpKey;
    @Expose()
    @SerializedName(value = "phone")
    private String phoneNumber;
    @Expose()
    @SerializedName(value = "lastname")
    private String lastName;
    @Expose()
    @SerializedName(value = "firstname")
    private String firstName;
    /**
     * Set to 0L rather than null whenever the lookup key is dropped; toString treats both 0 and
     * null as absent.
     */
    private Long rawContactId;

    /**
     * Holds the first non-empty name computed by getDisplayName and is returned from then on; none
     * of the setters clear it, so changing a name field on the same instance does not change the
     * name shown.
     */
    private String displayNameCache = null;

    private List<ConversationParticipant> conversationParticipantList;
    private String metadata;
    private DeviceContact mDeviceContact; // cache the device contact for the current session
    /**
     * Filled only by getOrCreate(ContactDao, UserInfoResponse) and read only by toString; picture
     * downloads build their URL from remoteId instead.
     */
    private String mPictureUrl;
    /**
     * Replaced with a new client on each download that passes the guard in downloadPictureInto.
     */
    private OkHttpClient httpClient;
    /**
     * Set to true before a download request is made, so each instance tries to download at most
     * once unless setPictureAlreadyDownloaded(false) is called.
     */
    boolean mPictureAlreadyDownloaded;
    /**
     * Checked by the guard in downloadPictureInto and set back to false when a response or failure
     * arrives.
     */
    boolean mPictureDownloadInProgress;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient ContactDao myDao;

    public Contact() {
    }

    public Contact(Long id) {
        this.id = id;
    }

    /**
     * The userId argument is stored as remoteId, which is the field that all of the user-id
     * queries match on.
     */
    public Contact(Long id, String username, String userId, String lookUpKey, String phoneNumber, String lastName, String firstName, Long rawContactId, String metadata) {
        this.id = id;
        this.username = username;
        this.remoteId = userId;
        this.lookUpKey = lookUpKey;
        this.phoneNumber = phoneNumber;
        this.lastName = lastName;
        this.firstName = firstName;
        this.rawContactId = rawContactId;
        this.metadata = metadata;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update and refresh then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getContactDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(Long rawContactId) {
        this.rawContactId = rawContactId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ConversationParticipant> getConversationParticipantList() {
        if (conversationParticipantList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationParticipantDao targetDao = daoSession.getConversationParticipantDao();
            // The query runs outside the lock, so two threads making the first call at the same
            // time may both query the database.
            List<ConversationParticipant> conversationParticipantListNew = targetDao._queryContact_ConversationParticipantList(id);
            // The second null check keeps whichever list was stored first, so callers never see
            // the field swapped for a different list after it has been set.
            synchronized (this) {
                if (conversationParticipantList == null) {
                    conversationParticipantList = conversationParticipantListNew;
                }
            }
        }
        return conversationParticipantList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetConversationParticipantList() {
        conversationParticipantList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;

        // Dropping the key also drops the cached device contact and sets rawContactId to 0. A
        // non-null key leaves the cached device contact as it is, so the old one is still returned
        // until the object is discarded.
        if (lookUpKey == null) {
            mDeviceContact = null;
            rawContactId = 0L;
        }
    }

    public void deleteDeviceContact() {
        // The cache entry is removed under the old key before the key is cleared, because it could
        // not be found afterwards. Nothing is written to the database here; call update() to
        // persist the change.
        DeviceContactCache.remove(lookUpKey);
        this.lookUpKey = null;
        rawContactId = 0L;
        mDeviceContact = null;
    }

    /**
     * Looks up the stored row by remote id if newContact has one, otherwise by phone number, and
     * inserts newContact when nothing matches. Otherwise it merges any differing non-null
     * username, first name or last name into the stored row and into its AppContact, then writes
     * both. The row that is returned is the stored one, not newContact.
     */
    public static Contact getOrCreate(final ContactDao contactDao, Context context, Contact newContact) throws Exception {

        // At least one lookup key is required; if both are null the method throws before touching
        // the database.
        if (newContact.getRemoteId() == null && newContact.phoneNumber == null) {
            throw new Exception("Contact is null or RemoteId and Phone number is null");
        }

        Contact contact = null;

        // Fetch existing Contact entity
        if (newContact.getRemoteId() != null) {
            // unique() gives null when there is no match and throws DaoException when more than
            // one row has the same remote id.
            contact = (Contact) contactDao.queryBuilder()
                    .where(ContactDao.Properties.RemoteId.eq(newContact.getRemoteId()))
                    .unique();
        } else if (newContact.getPhoneNumber() != null) {
            contact = (Contact) contactDao.queryBuilder()
                    .where(ContactDao.Properties.PhoneNumber.eq(newContact.getPhoneNumber()))
                    .unique();
        }

        // After the insert, the row is read back using the same key that chose the lookup, so the
        // object returned is the one the DAO loads.
        if (contact == null) {
            // No such contact in database, create it
            contactDao.insert(newContact);

            // Fetch again
            if (newContact.getRemoteId() != null) {
                contact = (Contact) contactDao.queryBuilder()
                        .where(ContactDao.Properties.RemoteId.eq(newContact.getRemoteId()))
                        .unique();
            } else {
                contact = (Contact) contactDao.queryBuilder()
                        .where(ContactDao.Properties.PhoneNumber.eq(newContact.getPhoneNumber()))
                        .unique();
            }


        } else {

            AppContact appContact = null;

            // The account-side AppContact is looked up only for contacts that have a remote id;
            // phone-only contacts update just the database row.
            if (contact.getRemoteId() != null) {
                // Try to get the account contact by the remote user id
                appContact = AppContact.get(context, AppContact.Criteria.USER_ID, contact.getRemoteId());
            }

            boolean updateNeeded = false;
            // A field is copied over only when the incoming value is non-null and differs, so null
            // in newContact never erases a stored name. For example, an incoming username "bob2"
            // replaces a stored "bob", but an incoming null keeps "bob".
            if (newContact.getUsername() != null && !newContact.getUsername().equals(contact.getUsername())) {
                contact.setUsername(newContact.getUsername());
                // update app contact if exists

                if (appContact != null) {
                    appContact.setUserName(newContact.getUsername());
                }

                updateNeeded = true;
            }

            if (newContact.getFirstName() != null && !newContact.getFirstName().equals(contact.getFirstName())) {
                contact.setFirstName(newContact.getFirstName());
                updateNeeded = true;


                if (appContact != null) {
                    appContact.setFirstName(newContact.getFirstName());
                }
            }

            if (newContact.getLastName() != null && !newContact.getLastName().equals(contact.getLastName())) {
                contact.setLastName(newContact.getLastName());
                updateNeeded = true;

                if (appContact != null) {
                    appContact.setLastName(newContact.getLastName());
                }
            }


            if (updateNeeded) {
                // update() needs the stored contact to be attached to a DAO session; the
                // AppContact is written only after the database row has been written.
                contact.update();
                if (appContact != null) {
                    appContact.update(context);
                }
            }
        }

        return contact;
    }

    /**
     * Get / Create and initialize new Contact object from database using user info response
     */
    public static Contact getOrCreate(ContactDao contactDao, UserInfoResponse userInfoResponse) {
        // Matched by the response's user id only. An existing row is returned as stored; the
        // names, picture URL and number in the response are used only when a new row is created.
        Contact contact = (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.RemoteId.eq(userInfoResponse.getUserId()))
                .unique();

        if (contact == null) {
            contact = new Contact();
            contact.remoteId = String.valueOf(userInfoResponse.getUserId());
            contact.username = userInfoResponse.getUsername();
            contact.firstName = userInfoResponse.getFirstName();
            contact.lastName = userInfoResponse.getLastName();
            contact.mPictureUrl = userInfoResponse.getProfilePictureUrl();
            contact.phoneNumber = userInfoResponse.getSmsNumber();
            contactDao.insertOrReplace(contact);
        }

        return contact;
    }

    /**
     * Get / Create and initialized  Contact object from database using appContact model information
     */

    public static Contact getOrCreate(ContactDao contactDao, AppContact appContact) {
        Contact contact = null;

        // A non-null username selects the remote-id query, even though the match is made on
        // getRemoteUserId; otherwise the phone number is used, and with neither set the lookup is
        // skipped and a new row is inserted.
        if (appContact.getUserName() != null) {
            contact = (Contact) contactDao.queryBuilder()
                    .where(ContactDao.Properties.RemoteId.eq(appContact.getRemoteUserId()))
                    .unique();
        } else if (appContact.getPhoneNumber() != null) {
            contact = (Contact) contactDao.queryBuilder()
                    .where(ContactDao.Properties.PhoneNumber.eq(appContact.getPhoneNumber()))
                    .unique();
        }

        if (contact == null) {

            // Entirely new Contact
            contact = new Contact();

            if (appContact.getUserName() != null) {
                contact.remoteId = String.valueOf(appContact.getRemoteUserId());
                contact.username = appContact.getUserName();
                contact.lookUpKey = appContact.getLookUpKey();
            } else if (appContact.getPhoneNumber() != null) {
                contact.phoneNumber = appContact.getPhoneNumber();
                contact.lookUpKey = appContact.getLookUpKey();
            }

            // The new row gets the remote id, username and lookup key, or the phone number and
            // lookup key, depending on which branch chose the lookup; it can have both neither.
            contactDao.insertOrReplace(contact);

        } else {


            boolean updateNeeded = false;
            // The username is replaced only when the stored one is non-null as well, so a
            // phone-only row never gains a username here.
            if (contact.getUsername() != null && appContact.getUserName() != null && !appContact.getUserName().equals(contact.getUsername())) {
                contact.setUsername(appContact.getUserName());
                updateNeeded = true;
            }

            if (appContact.getLookUpKey() != null && !appContact.getLookUpKey().equals(contact.getLookUpKey())) {
                // This goes through setLookUpKey, so the new key keeps rawContactId and the cached
                // device contact as they are.
                contact.setLookUpKey(appContact.getLookUpKey());
                updateNeeded = true;
            }

            // As with the username, the phone number is replaced only when both sides have one.
            if (contact.getPhoneNumber() != null && appContact.getPhoneNumber() != null && !appContact.getPhoneNumber().equals(contact.getPhoneNumber())) {
                contact.setPhoneNumber(appContact.getPhoneNumber());
                updateNeeded = true;
            }

            if (updateNeeded) {
                contact.update();
            }

        }

        return contact;
    }

    public static Contact getOrCreateByUsername(ContactDao contactDao, String username) {
        // The prefixes keep the three identifier kinds apart in the shared ContactCache. For
        // example, username "42" is cached as "username_42", while user id 42 is cached as "#42".
        // A cached hit is returned without a database query.
        final String cacheKey = "username_" + username;
        Contact mContact = ContactCache.get(cacheKey);
        if (mContact != null) {
            return mContact;
        }
        List<Contact> list = contactDao.queryBuilder()
                .where(ContactDao.Properties.Username.eq(username))
                .list();

        // list() is used instead of unique(), so several rows with the same username do not throw.
        // The first row is kept and every later one is deleted.
        if (list == null || list.size() == 0) {
            mContact = new Contact();
            mContact.username = username;
            contactDao.insertOrReplace(mContact);
        } else if (list.size() > 0) {
            mContact = list.get(0);
            for (int index = 1; index < list.size(); ++index) {
                Contact removeContact = list.get(index);
                contactDao.delete(removeContact);
            }
        }

        // Both found and newly inserted contacts are cached, so later calls with the same username
        // skip the database.
        ContactCache.add(cacheKey, mContact);

        return mContact;
    }

    public static Contact getOrCreateByUserId(ContactDao contactDao, String userId) {
        // The key reads "#" plus the user id, the same form that getFormattedRemoteId produces and
        // that getOrCreate(ContactDao, String) accepts.
        final String cacheKey = "#" + userId;
        Contact contact = ContactCache.get(cacheKey);
        if (contact != null) {
            return contact;
        }
        contact = (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.RemoteId.eq(userId))
                .unique();

        // unique() throws DaoException if several rows share this remote id; the new row carries
        // only the remote id.
        if (contact == null) {
            contact = new Contact();
            contact.remoteId = userId;
            contactDao.insertOrReplace(contact);
        }
        ContactCache.add(cacheKey, contact);
        return contact;
    }

    public static Contact getOrCreateByPhoneNumber(ContactDao contactDao, String phoneNumber) {
        // The phone number is matched and cached exactly as given, so "+15550100" and "15550100"
        // are different contacts.
        final String cacheKey = "phone_" + phoneNumber;
        Contact contact = ContactCache.get(cacheKey);
        if (contact != null) {
            return contact;
        }
        contact = (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.PhoneNumber.eq(phoneNumber))
                .unique();

        if (contact == null) {
            contact = new Contact();
            contact.phoneNumber = phoneNumber;
            contactDao.insertOrReplace(contact);
        }
        ContactCache.add(cacheKey, contact);
        return contact;
    }

    public static Contact getOrCreate(ContactDao contactDao, String identifier) {

        // Dispatches on the first character: "#42" looks up user id "42" with the "#" removed,
        // "+15550100" looks up that phone number with the "+" kept, and anything else, including
        // the empty string, is treated as a username.
        if (identifier.length() > 0 && identifier.charAt(0) == '#') {
            return getOrCreateByUserId(contactDao, identifier.substring(1));
        } else if (identifier.length() > 0 && identifier.charAt(0) == '+') {
            return getOrCreateByPhoneNumber(contactDao, identifier);
        } else {
            return getOrCreateByUsername(contactDao, identifier);
        }

    }

    public static Contact get(ContactDao contactDao, String identifier) {
        // Uses the same prefix rules as getOrCreate but never inserts or caches, and returns null
        // when no row matches.
        if (identifier.length() > 0 && identifier.charAt(0) == '#') {
            return getByUserId(contactDao, identifier.substring(1));
        } else if (identifier.length() > 0 && identifier.charAt(0) == '+') {
            return getByPhoneNumber(contactDao, identifier);
        } else {
            return getByUsername(contactDao, identifier);
        }
    }

    private static Contact getByUsername(ContactDao contactDao, String username) {
        return (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.Username.eq(username))
                .unique();
    }

    private static Contact getByPhoneNumber(ContactDao contactDao, String phoneNumber) {
        return (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.PhoneNumber.eq(phoneNumber))
                .unique();
    }

    private static Contact getByUserId(ContactDao contactDao, String contactUserId) {
        return (Contact) contactDao.queryBuilder()
                .where(ContactDao.Properties.RemoteId.eq(contactUserId))
                .unique();
    }


    /**
     * The name the contact has on the service, from its account fields: "first last", else first
     * name, else username; null for a contact without an account (no remote id).
     */
    public String getTextMeName() {
        if (getRemoteId() == null || getRemoteId().length() == 0) {
            return null;
        }
        if (firstName != null) {
            return lastName != null ? firstName + " " + lastName : firstName;
        }
        return username;
    }

    public String getDisplayName(Context context) {

        // A null context falls back to the application context, so callers that have none can
        // still get a name.
        if (context == null) {
            context = TextMe.getShared().getApplicationContext();
        }

        // An empty cached value counts as not cached, so an empty result is computed again on
        // every call.
        if (!TextUtils.isEmpty(displayNameCache)) {
            return displayNameCache;
        }

        // This fixed string resource is returned before anything is cached and takes precedence
        // over every other source.
        if (isTextMe()) {
            return context.getString(R.string.textme_up_contact_name);
        }

        // An account contact is named from its own fields in the same order as getTextMeName:
        // "first last", then first name, then username. Device contacts are not consulted for it.
        if (getRemoteId() != null && getRemoteId().length() > 0) {
            if (firstName != null) {
                if (lastName != null) {
                    displayNameCache = firstName + " " + lastName;
                } else {
                    displayNameCache = firstName;
                }
            } else {
                displayNameCache = this.username;
            }
            return displayNameCache;
        }

        // getDeviceContact fills mDeviceContact as a side effect, which is why the next line can
        // read the field directly.
        if (getDeviceContact(context) != null) {
            displayNameCache = mDeviceContact.getDisplayName();
            return displayNameCache;
        }

        try {
            // Phone number formatting
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phoneNumber, Locale.getDefault().getCountry());
            displayNameCache = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            // Because the formatted text starts with "+", the regex that strips one leading digit
            // removes nothing, so the test is simply on the full length. For example, "+1 5550100"
            // has 10 characters, so it is rewritten as "5550100" and then as "555-0100"; "+1
            // 650-555-0100" has 15 characters and is kept in international form.
            if (displayNameCache != null && displayNameCache.startsWith("+1") && displayNameCache.replaceAll("^\\d", "").length() < 11) {
                displayNameCache = displayNameCache.replace(" ", "").replace("+1", "");
                // A result shorter than 3 characters makes substring throw; that is caught below,
                // and the raw number is shown instead.
                displayNameCache = displayNameCache.substring(0, 3) + (displayNameCache.length() > 3 ? "-" + displayNameCache.substring(3) : "");
            }
        } catch (NumberParseException e) {
            AppLogger.logWriter.logException(e);
            e.printStackTrace();
            // Every failure falls back to the stored phoneNumber, which is null for a contact that
            // has no number.
            displayNameCache = phoneNumber;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AppLogger.logWriter.logException(e);
            displayNameCache = phoneNumber;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logWriter.logException(e);
            displayNameCache = phoneNumber;
        }


        return displayNameCache;
    }

    public String getDeviceContactPhotoUrl(Context context) {
        // Resolves and caches the device contact as a side effect; without one the result is null.
        if (getDeviceContact(context) != null) {
            return mDeviceContact.getPhotoUrl();
        }

        return null;
    }

    public String getLocalProfilePicturePath(Context context) {
        // Contacts without a remote id have no cached app picture, so every caller treats null as
        // "no local picture".
        if (getRemoteId() == null) {
            return null;
        }

        if (isTextMe()) {
            try {
                // For isTextMe() the picture is a bundled drawable addressed as an
                // android.resource URI built from the drawable's package, type and entry names.
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(context.getResources().getResourcePackageName(R.drawable.textmeup_splash))
                        .appendPath(context.getResources().getResourceTypeName(R.drawable.textmeup_splash))
                        .appendPath(context.getResources().getResourceEntryName(R.drawable.textmeup_splash))
                        .build();
                return uri.toString();
            } catch (Exception e) {
                // If building the URI fails, the method falls through to the normal cache-file
                // path.
                AppLogger.logWriter.logException(e);
            }
        }

        // For example, remote id "42" maps to "<contacts cache dir>/42.jpg"; the download writes
        // to this path and hasLocalAppPicture checks it.
        return String.format("%s/%s.jpg", FileDirectories.getContactsCacheDir(context), getRemoteId());
    }

    public String getProcessedLocalProfilePicturePath(Context context, String suffix) {
        // The suffix goes after ".jpg", so "42.jpg" with suffix "_round" gives "42.jpg_round"; a
        // null base path yields a string starting with "null".
        return getLocalProfilePicturePath(context) + suffix;
    }

    public DeviceContact getDeviceContact(Context context) {
        // Once found, the device contact is kept for the life of this instance; only
        // setLookUpKey(null) or deleteDeviceContact clear it.
        if (mDeviceContact != null) {
            return mDeviceContact;
        }

        if (lookUpKey != null) {
            String remoteUserId = this.remoteId;
            // The stored lookup key is tried first; it may no longer match any address-book entry.
            mDeviceContact = DeviceContact.getForBasicInfo(context, lookUpKey);
        }

        // The phone search runs at most once per instance, and only when the key failed or was
        // missing.
        if (mDeviceContact == null && phoneNumber != null && mAddressbookLookupNotPerformedYet) {

            // Clean erroneous entry
            this.lookUpKey = null;
            // The key is cleared in memory before searching, so a stale key is dropped even when
            // the search finds nothing; in that case the change is not persisted.
            mAddressbookLookupNotPerformedYet = false;

            List<DeviceContact> deviceContacts = DeviceContact.getForBasicInfo(context, DeviceContact.Criteria.PHONE, phoneNumber);

            // Update lookUpKey field with different lookUpKey retrieved
            if (deviceContacts != null && deviceContacts.size() > 0) {
                mDeviceContact = deviceContacts.get(0);
                String newLookupKey = mDeviceContact.getLookUpKey();
                this.lookUpKey = newLookupKey;
                // Persisting the new key needs an attached DAO; on a detached contact this throws
                // DaoException after mDeviceContact and lookUpKey are already set.
                update();
            }
        }
        return mDeviceContact;
    }

    /**
     * Starts true and is set to false by the phone search in getDeviceContact, which limits that
     * search to one attempt per instance.
     */
    private boolean mAddressbookLookupNotPerformedYet = true;

    public boolean isCurrentUser(Context context) {
        User currentUser = User.getShared(context);
        if (currentUser != null) {
            // The current user's numeric id is compared as text, so a contact without a remote id
            // never matches.
            return String.valueOf(currentUser.getUserId()).equals(remoteId);
        }
        return false;
    }

    public boolean hasDevicePicture(Context context) {
        // This resolves the device contact first, so after a true result mDeviceContact can be
        // used directly.
        boolean hasDevicePictureAssociated = (getDeviceContact(context) != null && this.mDeviceContact.hasPhoto());
        return hasDevicePictureAssociated;
    }

    public boolean hasLocalAppPicture(Context context) {
        // The bundled drawable always counts as a local picture, without any file check.
        if (isTextMe()) {
            return true;
        }

        String localFilePath = getLocalProfilePicturePath(context);
        return localFilePath != null && new File(localFilePath).exists();
    }

    public boolean isTextMe() {
        // The username is compared ignoring case, and a null username gives false.
        return "textme".equalsIgnoreCase(username);
    }

    public boolean loadPictureInto(final Context context, final ImageTarget target) {

        boolean localFilePicture = false;
        // View targets pass their current size, which may be 0 before layout.
        // onLoadLocalPictureFile replaces the size with 52dp either way.
        if (target instanceof View) {
            View tempView = (View) target;
            localFilePicture = onLoadLocalPictureFile(context, target, tempView.getHeight(), tempView.getWidth());
        } else {
            localFilePicture = onLoadLocalPictureFile(context, target, -1, -1);
        }

        // Returns true when a local or device picture was handed to the target, and false after
        // starting a download, whose result arrives later through the target's callbacks.
        if (!localFilePicture) {
            downloadPictureInto(context, target);
        } else {
            return true;
        }

        return false;
    }


    public Bitmap getProfileBitmap(final Context context, int width, int height) {
        BitmapResult result = null;
        if (hasLocalAppPicture(context)) {
            // A non-positive width or height means the file is decoded at full size instead of
            // scaled.
            if (width <= 0 || height <= 0) {
                result = BitmapLoader.loadFromPath(getLocalProfilePicturePath(context));
            } else {
                result = BitmapLoader.loadFromPathScaled(getLocalProfilePicturePath(context), width, height);
            }
        } else if (hasDevicePicture(context) && hasDevicePicture(context)) {
            return loadLocalDevicePicture(context, null, width, height);
        }

        if (result != null) {
            return result.getBitmap();
        }

        return null;
    }

    public void maybeSpam(final Context context, final RecyclableImageTarget target, int colorBorderResID) {
        // Non-HeadView targets are left untouched; a HeadView gets its picture cleared, a "!"
        // placeholder, the circular border background and the given border colour.
        if (target instanceof HeadView) {
            HeadView headView = (HeadView) target;
            if (headView.avatarView != null)
                headView.avatarView.setImageBitmap(null);
            headView.setPlaceholderText("!");
            headView.avatarView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary_border));
            headView.setBorderColorResource(colorBorderResID);
        }
    }

    public void loadPictureInto(final Context context, final RecyclableImageTarget target) {
        // The key is set before anything is loaded, so a recycled target can tell which contact's
        // picture it should be showing.
        target.setBitmapKeyIdentifier(getLocalProfilePicturePath(context)); // prepare key
        if (target instanceof HeadView) {

            // A HeadView is always loaded at 52dp square; other RecyclableImageTarget types only
            // receive the key.
            int width = DimensionUtils.dpToPx(52);
            int height = DimensionUtils.dpToPx(52);

            HeadView headView = (HeadView) target;
            if (headView.avatarView != null)
                headView.avatarView.setImageBitmap(null);
            headView.setPlaceHolderVisible(false);

            boolean isLocalFile = onLoadLocalPictureFile(context, target, width, height);

            // A download starts only when neither an app picture nor a device photo exists. Its
            // bitmap later reaches the target through onResourceReady.
            if (!isLocalFile) {
                downloadPictureInto(context, target);
            }

        }


    }

    private boolean onLoadLocalPictureFile(final Context context, final ImageTarget target, int width, int height) {
        ImageView headViewTarget = null;
        // A HeadView loads into its inner avatarView and a plain ImageView into itself. Any other
        // target gets no Glide request, yet still receives true for a found picture.
        if (target instanceof HeadView) {
            headViewTarget = ((HeadView) target).avatarView;
        } else if (target instanceof ImageView) {
            headViewTarget = (ImageView) target;
        }

        // The width and height arguments are overwritten here, so every load is sized at 52dp
        // square whatever the caller passed.
        width = DimensionUtils.dpToPx(52);
        height = DimensionUtils.dpToPx(52);

        if (hasLocalAppPicture(context)) {
            if (headViewTarget != null) {
                // The bundled drawable skips Glide's disk and memory caches. Cache files use
                // automatic disk caching, so a picture downloaded again at the same path may still
                // be served from Glide's caches.
                Glide.with(TextMe.getShared().getApplicationContext())
                        .load(getLocalProfilePicturePath(context))
                        .diskCacheStrategy(isTextMe() ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(isTextMe())
                        .override(width, height)
                        .into(headViewTarget);
            }
            return true;
        } else if (hasDevicePicture(context)) {
            if (headViewTarget != null) {
                Glide.with(TextMe.getShared().getApplicationContext())
                        .load(getDeviceContactPhotoUrl(context))
                        .override(width, height)
                        .into(headViewTarget);
            }
            return true;
        } else {

            // With no picture, the target draws a placeholder from the avatar name and the method
            // returns false, which sends callers to downloadPictureInto.
            String displayName = getAvatarName(context);
            target.onPrepareLoad(displayName);
            if (headViewTarget != null) {
                headViewTarget.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary_border));
            }
        }


        return false;
    }

    /**
     * The name drawn on the contact's placeholder avatar: the display name, or "#" for names that
     * look like phone numbers, such as those starting with "+" or 3 to 7 digits and dashes like
     * "555-0100".
     */
    public String getAvatarName(Context context) {
        String displayName = getDisplayName(context);
        if (displayName == null || displayName.startsWith("+") || displayName.matches("[0-9\\-]{3,7}")) {
            displayName = "#";
        }
        return displayName;
    }

    /**
     * The remote profile picture URL of an app contact; null for a contact without a remote id.
     */
    public String getAvatarUrl() {
        return remoteId != null ? getProfilePictureUrl(null) : null;
    }

    /**
     * Try to load device picture with scaling or not.
     */
    private Bitmap loadLocalDevicePicture(Context context, ImageTarget target, int width, int height) {

        BitmapResult result = null;

        // Reads mDeviceContact without resolving it, so callers must have called getDeviceContact
        // or hasDevicePicture first. A non-positive size decodes at full resolution.
        if (width > 0 && height > 0) {
            Bitmap bitmap = BitmapLoader.loadContactPhotoScaled(context, mDeviceContact, width, height);
            if (bitmap != null) {
                result = new BitmapResult(bitmap, BitmapResult.LoadedFrom.DISK);
            }
        } else {
            Bitmap bitmap = BitmapLoader.loadContactPhoto(context, mDeviceContact);
            if (bitmap != null) {
                result = new BitmapResult(bitmap, BitmapResult.LoadedFrom.DISK);
            }
        }


        // A RecyclableImageTarget also receives the photo URL as its key; a null target just gets
        // the bitmap back from the return value.
        if (result != null) {
            if (target instanceof RecyclableImageTarget) {
                ((RecyclableImageTarget) target).onBitmapLoaded(result.getBitmap(), result.getLoadedFrom(), getDeviceContactPhotoUrl(context));
            } else if (target != null) {
                target.onResourceReady(result.getBitmap(), null);
            }
        } else {
            if (target != null) {
                target.onLoadFailed(null);
            }
        }

        if (result != null) {
            return result.getBitmap();
        } else {
            return null;
        }
    }

    public String getProfilePictureUrl(Context context) {
        return getProfilePictureUrl(context, null);
    }

    /**
     * The picture URL on the given environment's API (null: the running program's).
     */
    public String getProfilePictureUrl(Context context, AppSettingsResponse.EndPointType endpoint) {
        // For example, remote id "42" gives the base URL followed by
        // "/api/profile-picture/42/?redirect=1&default_avatar=false"; a null remote id appears as
        // "null" in the path.
        return ApiClient.getBaseUrl(context, endpoint) + "/api/profile-picture/" + remoteId + "/?redirect=1&default_avatar=false";
    }

    public void downloadPictureInto(final Context context, final ImageTarget target) {

        // The body runs on a new thread and never emits, so the empty onNext is never called. The
        // subscription exists only to move the work off the caller's thread, and its error
        // callback only logs.
        Observable.create((Observable.OnSubscribe<Object>) sub -> {
            // Returns without doing anything when there is no remote id to put in the URL or when
            // an attempt was already made on this instance.
            if (Contact.this.remoteId == null || mPictureAlreadyDownloaded || mPictureDownloadInProgress) {
                return;
            }
            // The flag is set before the request, so a failure does not lead to a retry until
            // setPictureAlreadyDownloaded(false) is called.
            mPictureAlreadyDownloaded = true;
            if (AuthenticationManager.getAccount() != null) {
                // The token is read once, before the request, and captured by the interceptor for
                // this client's calls.
                final String jwtToken = AuthenticationManager.getAuthToken(context); // retrieve jwt token


                // Download image using TextMe account credentials
                httpClient = new OkHttpClient();

                // Every request on this client gets the API's standard headers, plus the JWT
                // Authorization header and the app user agent.
                httpClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        try {
                            Request.Builder builder = ApiClient.addRequestHeaders(chain.request(), context);

                            // Add the JWT authentication header
                            builder.addHeader("Authorization", "JWT " + jwtToken);

                            // Add the TextMe user agent
                            builder.addHeader("User-Agent", TextMe.getShared().getUserAgent());

                            return chain.proceed(builder.build());

                        } catch (Exception ex) {
                            throw ex;
                        }

                    }
                });

                Request image = new Request.Builder().url(getProfilePictureUrl(context)).build();

                // enqueue returns immediately; the callbacks run on the HTTP client's own thread,
                // not on this one.
                httpClient.newCall(image).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.e(TAG, "onFailure");
                        e.printStackTrace();
                        mPictureAlreadyDownloaded = true;
                        mPictureDownloadInProgress = false;

                    }

                    @Override
                    public void onResponse(final Response response) throws IOException {

                        // A failed or non-2xx response frees its body and then throws, so nothing
                        // is written and the target gets no callback.
                        if (response == null || !response.isSuccessful()) {
                            mPictureAlreadyDownloaded = true;
                            mPictureDownloadInProgress = false;

                            if (response != null) {
                                Util.closeQuietly(response.body());
                            }
                            throw new IOException("Unexpected code " + response);
                        }

                        mPictureAlreadyDownloaded = true;
                        mPictureDownloadInProgress = false;

                        BufferedSink sink = null;
                        try {
                            // The body is streamed straight into the cache path, replacing any
                            // earlier file for this remote id.
                            sink = Okio.buffer(Okio.sink(new File(getLocalProfilePicturePath(context))));
                            sink.writeAll(response.body().source());
                            sink.flush();
                            // The file is decoded again on the main thread, so the target's
                            // callbacks run where views can be changed.
                            Handler mainHandler = new Handler(Looper.getMainLooper());

                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (target != null) {
                                        // A file that cannot be decoded leads to onLoadFailed
                                        // instead of onResourceReady.
                                        BitmapResult fileResult = BitmapLoader.loadFromPath(getLocalProfilePicturePath(context));
                                        Bitmap bitmapPicture = fileResult != null ? fileResult.getBitmap() : null;
                                        if (bitmapPicture != null) {
                                            target.onResourceReady(bitmapPicture, null);
                                        } else {
                                            target.onLoadFailed(null);
                                        }
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (IOException e) {
                            Util.closeQuietly(sink);
                            new File(getLocalProfilePicturePath(context)).delete();
                            throw e;
                        } finally {
                            // The sink is closed whether or not writeAll succeeded; a failed
                            // write removes the partial file from the cache path.
                            Util.closeQuietly(sink);
                        }

                    }
                });
            } else {
                // Without a signed-in account no request is made, and because the attempt flag is
                // already set, later calls on this instance also skip the download.
                Log.e(TAG, "Try downloading picture without android app account");
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(aVoid -> {

        }, throwable -> Log.e(TAG, "error downloading picture"));

    }


    public String getProfileUrl(Context context) {

        // Unlike getProfilePictureUrl, this URL has no query parameters and uses the
        // single-argument base URL.
        if (getRemoteId() == null) return null;

        return ApiClient.getBaseUrl(context) + "/api/profile-picture/" + getRemoteId() + "/";
    }

    public boolean belongsTo(List<ConversationParticipant> participantList) {

        // Scans the list and returns true at the first participant whose contact id matches this
        // contact's id; an empty list gives false.
        for (ConversationParticipant participant : participantList) {
            if (participant.getContactId() == getId()) {
                return true;
            }
        }

        return false;
    }

    public Bitmap getPlaceholderBitmap(Context context, int colorBorder) {

        // The display name supplies the initials, for example "ab cd" gives "AB". A null name or
        // one starting with "+" shows "#", and a one-letter name shows that letter in upper case.
        String intials = getDisplayName(context);
        float scale = context.getResources().getDisplayMetrics().density;
        // The bitmap is 44dp square, for example 88 by 88 pixels at density 2.
        final int dp = (int) (44 * scale);
        Bitmap defaultBitmap = Bitmap.createBitmap(dp, dp, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(defaultBitmap);
        int backgroundColor = ColorUtils.getColor(context, com.mopub.mobileads.R.color.white);


        // Use '#' when there is no name or the name is a phone number
        if (intials == null || intials.startsWith("+")) {
            intials = "#";
        } else {
            if (intials.length() >= 2) {
                intials = intials.substring(0, 2).toUpperCase();
            } else {
                intials = intials.substring(0, intials.length()).toUpperCase();
            }
        }

        // bg color
        defaultBitmap.eraseColor(backgroundColor);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // The text is black at alpha 0x36, a faint grey on the white background, drawn at 20dp.
        paint.setARGB(0x36, 0x00, 0x00, 0x00);
        paint.setTextSize(20 * scale);
        paint.setTextAlign(Paint.Align.CENTER);

        // Draw the initials
        Rect bounds = new Rect();
        paint.getTextBounds(intials, 0, Math.min(1, intials.length()), bounds);
        float w = paint.measureText(intials);
        int posX = canvas.getWidth() / 2;
        // The baseline is moved down by half of ascent plus descent, which centres the glyphs
        // vertically on the canvas middle.
        int posY = (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(intials, posX, posY, paint);


        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * scale);
        borderPaint.setColor(colorBorder);
        borderPaint.setAntiAlias(true);

        // The border circle is drawn with its centre at the middle and a radius of half the side,
        // so half of the 2dp stroke falls outside the bitmap.
        canvas.drawCircle(dp / 2, dp / 2, dp / 2, borderPaint);

        return defaultBitmap;
    }

    public Bitmap getConversationProfilePicture(final Context context, final int targetSize, final int width,
                                                final int height) {
        // Only the app picture is used here; device photos go through
        // getDeviceContactConversationProfilePicture.
        if (!hasLocalAppPicture(context)) return null;

        // The key holds only the id and the width, for example
        // "conversation-profile-picture-7-96". Calls that differ only in height or targetSize get
        // the same cached bitmap back.
        String key = "conversation-profile-picture-" + getId() + "-" + width;
        Bitmap bitmap = BitmapCache.getBitmap(key);

        if (bitmap != null) {
            return bitmap;
        }

        int size = DimensionUtils.dpToPx(context.getResources(), targetSize);

        String profilePicturePath = getLocalProfilePicturePath(context);
        // Decoded at three times the target size and then centre-cropped to a square, e.g.
        // targetSize 40dp at density 2 gives 240px decoded and 80px cropped. A null decode result
        // returns null.
        BitmapResult scaledResult = BitmapLoader.loadFromPathScaled(profilePicturePath, size * 3, size * 3);
        if (scaledResult == null) {
            return null;
        }
        bitmap = scaledResult.getBitmap();
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size);

        // The square crop is drawn into a circular bordered bitmap of the requested width and
        // height; only a non-null result is cached.
        bitmap = ImageLoader2.createCircleBorderedBitmap(context, bitmap, width, height);

        if (bitmap != null) {
            BitmapCache.putBitmap(key, bitmap);
        }

        return bitmap;
    }

    public Bitmap getDeviceContactConversationProfilePicture(Context context, int targetSize, int width, int height) {

        // This check also loads mDeviceContact, which the call below reads directly. Any exception
        // while building the picture gives null.
        if (!hasDevicePicture(context)) {
            return null;
        }

        try {
            return mDeviceContact.getConversationProfilePicture(context, targetSize, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getFormattedRemoteId() {
        // Produces the "#" form that get and getOrCreate with a String identifier treat as a user
        // id; a null remote id gives "#null".
        return "#" + getRemoteId();
    }

    public static Contact getLastContactCalled(Context context) {
        try {
            // Follows the latest outgoing call, by highest id, to the first message that refers to
            // it, then to that message's conversation, and returns the other participant there.
            Call lastCall = (Call) DatabaseManager.getInstance(context).getCallDao()
                    .queryBuilder()
                    .where(CallDao.Properties.type.eq("out"))
                    .orderDesc(CallDao.Properties.id)
                    .limit(1)
                    .unique();

            Message msg = (Message) DatabaseManager.getInstance(context).getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.CallId.eq(lastCall.getId()))
                    .list()
                    .get(0);


            Conversation conversation = (Conversation) DatabaseManager.getInstance(context).getConversationDao()
                    .queryBuilder()
                    .where(ConversationDao.Properties.Id.eq(msg.getConversationId()))
                    .list()
                    .get(0);

            return conversation.getOtherParticipant(context);
        } catch (Exception e) {
            // Any break in the chain, such as no outgoing call or a call with no message, ends up
            // here and yields null.
            e.printStackTrace();
        }
        return null;

    }

    public static boolean contains911(ArrayList<String> numbers) {
        for (String number : numbers) {
            if (number != null) {
                // Only spaces are removed, so "+1 911" matches as "+1911" but "1-911" does not.
                // Null entries are skipped, and a null list throws.
                String spacelessNumber = number.replaceAll(" ", "");
                if ("911".equals(spacelessNumber) || "1911".equals(spacelessNumber) || "+1911".equals(spacelessNumber))
                    return true;
            }
        }
        return false;
    }


    @Override
    public String toString() {
        String string = "";

        string += "---------- { Contact(DataBase)\n";

        string += "Id = " + id + "\n";

        string += (firstName != null ? "FirstName = " + firstName + "\n" : "");
        string += (lastName != null ? "LastName = " + lastName + "\n" : "");
        string += (remoteId != null ? "UserId = " + remoteId + "\n" : "");
        string += (username != null ? "UserName = " + username + "\n" : "");
        string += (lookUpKey != null ? "LookUpKey = " + lookUpKey + "\n" : "");
        // rawContactId is omitted when it is 0, the value the lookup-key setters use for "none".
        string += (rawContactId != null && rawContactId != 0 ? "RawContactId = " + rawContactId + "\n" : "");
        string += (mPictureUrl != null ? "PictureUrl = " + mPictureUrl + "\n" : "");
        string += (phoneNumber != null ? "PhoneNumberUtil = " + phoneNumber + "\n" : "");
        // Prints the lookup flag as stored, so true here means the phone-number search has not run
        // yet.
        string += "LookUpPerformed = " + mAddressbookLookupNotPerformedYet + "\n";
        string += "---------- }";

        return string;
    }

    /**
     * Passing false lets downloadPictureInto try again on this instance.
     */
    public void setPictureAlreadyDownloaded(boolean mPictureAlreadyDownloaded) {
        this.mPictureAlreadyDownloaded = mPictureAlreadyDownloaded;
    }

    /**
     * True from the moment a download is started, whether or not it succeeded.
     */
    public boolean alreadyTriedToDownload() {
        return this.mPictureAlreadyDownloaded;
    }
}
