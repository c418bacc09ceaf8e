/*
 * Persisted contact entity that also works out a contact's display name, its match in the device
 * address book and its profile picture. The static getOrCreate and get methods find rows by remote
 * user id, phone number or username. They insert a row when none is found and keep results in
 * ContactCache under prefixed keys. Instance methods link a DeviceContact once, either by lookup
 * key or by a single phone-number search, and the naming and picture code reuse that link. Picture
 * loading tries the local app file first, then the device picture, and otherwise downloads over
 * authenticated OkHttp into that same file. update, delete, refresh and lazy relation loading all
 * need __setDaoSession to have attached the instance first.
 */
package com.renrofen.textme3.database.gen;

import android.accounts.Account;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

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
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.api.contact.response.GetContactResponse;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.base.feature.picture.target.ImageTarget;
import com.renrofen.android.sdk.base.feature.picture.target.RecyclableImageTarget;
import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.model.contact.cache.DeviceContactCache;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapCache;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.bitmap.BitmapResult;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;
import com.renrofen.android.sdk.util.picasso.CircleTransformation;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.cache.ContactCache;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.util.AppStorageManager;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;

/**
 * The DAO references are transient, so a deserialized instance has no session and its DAO-backed
 * methods throw DaoException until it is attached again.
 */
public class Contact implements Serializable {
	private static final String TAG = Contact.class.getSimpleName();
	private static final boolean DEBUG = false;
	/**
	 * Row key; getConversationProfilePicture builds its bitmap cache key from it, and belongsTo
	 * compares participants against it.
	 */
	private Long id;
	@SerializedName("username")
	private String username;
    /**
     * Server user id, kept as text. It is the preferred lookup key in getOrCreate, the file name
     * of the local picture, the path segment of the picture URLs and the value isCurrentUser
     * compares.
     */
    @SerializedName("user_id")
    private String remoteId;
    /**
     * Address-book key for the linked device contact; setting it to null through setLookUpKey also
     * drops the cached device link.
     */
    private String lookUpKey;
    @SerializedName("phone")
    private String phoneNumber;
	@SerializedName("lastname")
    private String lastName;
	@SerializedName("firstname")
    private String firstName;
    /**
     * Reset to 0L rather than null whenever the device link is cleared; toString treats both null
     * and 0 as absent.
     */
    private Long rawContactId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContactDao myDao;

    /**
     * Lazily loaded relation; null means "not loaded yet", so the next getter call queries the
     * DAO.
     */
    private List<ConversationParticipant> conversationParticipantList;

  	/**
  	 * Filled only when a contact is built from a GetContactResponse; it is not among the
  	 * constructor's column arguments.
  	 */
  	private String mPictureUrl;
	/**
	 * Download guard shared with the OkHttp callbacks; downloadPictureInto starts a request only
	 * while both flags are false.
	 */
	private boolean mPictureDownloadInProgress;
	/**
	 * Set before the request is even attempted, so each instance tries at most one download,
	 * whether or not it succeeds.
	 */
	private boolean mPictureAlreadyDownloaded;
  	/**
  	 * A new client is built for each download so that its interceptor holds the token read at that
  	 * moment.
  	 */
  	private OkHttpClient httpClient;
	/**
	 * Memoized device contact, returned as is by getDeviceContact so that every accessor sees the
	 * same instance.
	 */
	private DeviceContact mDeviceContact;
	/**
	 * In-memory only, so the phone-number search in getDeviceContact runs at most once per
	 * instance, not once per stored row.
	 */
	private boolean mAddressbookLookupNotPerformedYet = true;

	public Contact() {
    }

    public Contact(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the persisted column order; the picture and device-link state keep their
     * defaults.
     */
    public Contact(Long id, String username, String remoteId, String lookUpKey, String phoneNumber, String lastName, String firstName, Long rawContactId) {
        this.id = id;
        this.username = username;
        this.remoteId = remoteId;
        this.lookUpKey = lookUpKey;
        this.phoneNumber = phoneNumber;
        this.lastName = lastName;
        this.firstName = firstName;
        this.rawContactId = rawContactId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session: passing null detaches the entity, and delete, update and
        // refresh then throw.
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

    public Long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(Long rawContactId) {
        this.rawContactId = rawContactId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ConversationParticipant> getConversationParticipantList() {
        // Double-checked load. The query runs outside the lock, and the result is stored only if
        // no other thread stored one first, so concurrent first callers all get the same list.
        if (conversationParticipantList == null) {
            if (daoSession == null) {
                // A contact that was never attached cannot resolve the relation; the caller gets
                // DaoException instead of an empty list.
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationParticipantDao targetDao = daoSession.getConversationParticipantDao();
            List<ConversationParticipant> conversationParticipantListNew = targetDao._queryContact_ConversationParticipantList(id);
            synchronized (this) {
                if (conversationParticipantList == null) {
                    conversationParticipantList = conversationParticipantListNew;
                }
            }
        }
        return conversationParticipantList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetConversationParticipantList() {
        // Synchronized on the same monitor as the getter's store, so a reset cannot interleave
        // with a store that is in progress.
        conversationParticipantList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each of the three DAO shortcuts needs the entity attached; a detached one throws
        // DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

	/**
	 * Associate a device contact look up key with this Textme platform contact
	 * @param lookUpKey	A lookup key or null
	 */
	public void setLookUpKey(@Nullable String lookUpKey) {
		// A non-null key is only stored. The cached device contact stays until the key is cleared,
		// and clearing does not reset mAddressbookLookupNotPerformedYet, so the phone search does
		// not run again for this instance.
		this.lookUpKey = lookUpKey;
		if ( lookUpKey == null ) {
			mDeviceContact = null;
			rawContactId = 0L;
		}
	}

	/**
	 * Delete the device contact linked to this contact.
	 * Use this to force the contact to be refreshed from disk.
	 */
	public void deleteDeviceContact() {
		// Cache removal has to happen while lookUpKey still holds the old key, before the fields
		// are cleared below.
		DeviceContactCache.remove(lookUpKey);
		this.lookUpKey = null;
		this.rawContactId = 0L;
		mDeviceContact = null;
	}

    @NonNull
    public static Contact getOrCreate(@NonNull final ContactDao contactDao, @NonNull final Context context, @NonNull Contact contact) throws Exception {
        // At least one identity is required; a contact with only a username is rejected here.
        if (contact.getRemoteId() == null && contact.phoneNumber == null) {
            throw new Exception("Contact is null or RemoteId and Phone number is null");
        }

        Contact dbContact = null;
        // Remote id takes precedence over the phone number; unique() expects at most one matching
        // row.
        if (contact.getRemoteId() != null) {
            dbContact = contactDao.queryBuilder().where(ContactDao.Properties.RemoteId.eq(contact.getRemoteId())).unique();
        } else if (contact.getPhoneNumber() != null) {
            dbContact = contactDao.queryBuilder().where(ContactDao.Properties.PhoneNumber.eq(contact.getPhoneNumber())).unique();
        }
        // Nothing stored yet. After the insert the row is read back by the same key, so the caller
        // gets the instance the DAO returns rather than the argument.
        if (dbContact == null) {
            // no contact in db, add it
            contactDao.insert(contact);
            if (contact.getRemoteId() != null) {
                dbContact = contactDao.queryBuilder().where(ContactDao.Properties.RemoteId.eq(contact.getRemoteId())).unique();
            } else {
                dbContact = contactDao.queryBuilder().where(ContactDao.Properties.PhoneNumber.eq(contact.getPhoneNumber())).unique();
            }
        } else {
            // Merge path. Only non-null incoming values that differ overwrite the stored ones, so
            // a null incoming field never clears data. For example, stored first name "Ann" with
            // incoming "Anna" is updated, while incoming null leaves "Ann".
            boolean valueHasChanged = false;
            AppContact appContact = null;
            // The AppContact mirror is looked up only for rows that have a remote id, and each
            // changed name is copied to it as well.
            if(dbContact.getRemoteId() != null) {
                appContact = AppContact.get(context, AppContact.Criteria.USER_ID, dbContact.getRemoteId());
            }
            // update contact in db if it's not identical
            if (contact.getUsername() != null) {
                if (!contact.getUsername().equals(dbContact.getUsername())) {
                    dbContact.setUsername(contact.getUsername());
                    if(appContact != null) {
                        appContact.setUserName(contact.getUsername());
                    }
                    valueHasChanged = true;
                }
            }
            if (contact.getFirstName() != null) {
                if (!contact.getFirstName().equals(dbContact.getFirstName())) {
                    dbContact.setFirstName(contact.getFirstName());
                    valueHasChanged = true;
                    if(appContact != null) {
                        appContact.setFirstName(contact.getFirstName());
                    }
                }
            }
            if (contact.getLastName() != null) {
                if (!contact.getLastName().equals(dbContact.getLastName())) {
                    dbContact.setLastName(contact.getLastName());
                    valueHasChanged = true;
                    if(appContact != null) {
                        appContact.setLastName(contact.getLastName());
                    }
                }
            }
            // Both stores are written once and only when something changed; dbContact came from a
            // query, so its update() has a DAO.
            if(valueHasChanged) {
                dbContact.update();
                if(appContact != null) {
                    appContact.update(context);
                }
            }



        }

        return dbContact;
    }

	@NonNull
	public static Contact getOrCreate (@NonNull final ContactDao contactDao, @NonNull GetContactResponse response) {
		// An existing row is returned untouched; the response fields are copied only when a new
		// contact is created.
		Contact contact = contactDao.queryBuilder().where(ContactDao.Properties.RemoteId.eq(response.getUserId())).unique();

		if ( contact == null ) {
			contact = new Contact();
			contact.remoteId = String.valueOf(response.getUserId());
			contact.username = response.getUsername();
			contact.firstName = response.getFirstName();
			contact.lastName = response.getLastName();
			contact.mPictureUrl = response.getProfilePictureUrl();
			contact.phoneNumber = response.getSmsNumber();
			// insertOrReplace stores the new row; remoteId is the text form of the response's user
			// id.
			contactDao.insertOrReplace(contact);
		}

		return contact;
	}

    /**
     * Get a contact relative to a certain AppContact object.
     * @param contactDao The ContactDao necessary to process the request
     * @param appContact AppContact to model process
     * @return A Contact if created / fetched from database.
     */
    @NonNull
    public static Contact getOrCreate(@NonNull final ContactDao contactDao, @NonNull AppContact appContact) {
        Contact contact = null;

        // A username marks a registered user, who is matched by remote id; otherwise the phone
        // number is used. When both are null, contact stays null and an empty row is inserted
        // below.
        if (appContact.getUserName() != null){
            // From AppContact, a Textme contact (with username)
            contact = contactDao.queryBuilder().where(ContactDao.Properties.RemoteId.eq(appContact.getRemoteUserId())).unique();
        } else if (appContact.getPhoneNumber() != null) {
            // Non-TM
            contact = contactDao.queryBuilder().where(ContactDao.Properties.PhoneNumber.eq(appContact.getPhoneNumber())).unique();
        }

        // Contact does not exist, create it
        if ( contact == null ) {
            contact = new Contact();

            if (appContact.getUserName() != null) {
                contact.remoteId = String.valueOf(appContact.getRemoteUserId());
                contact.username = appContact.getUserName();
                contact.lookUpKey = appContact.getLookUpKey();
            } else if (appContact.getPhoneNumber() != null) {
                contact.phoneNumber = appContact.getPhoneNumber();
                contact.lookUpKey = appContact.getLookUpKey();
            }

            contactDao.insertOrReplace(contact);
        } else {
            // Username and phone number are replaced only when both sides are non-null, so a
            // stored null is never filled here. A new lookup key is taken even when the stored one
            // is null.
            boolean valuesHasChanged = false;
            if (contact.getUsername() != null && appContact.getUserName() != null) {
                if (!appContact.getUserName().equals(contact.getUsername())) {
                    contact.setUsername(appContact.getUserName());
                    valuesHasChanged = true;
                }
            }
            if(appContact.getLookUpKey() != null) {
                if(!appContact.getLookUpKey().equals(contact.getLookUpKey())) {
                    contact.setLookUpKey(appContact.getLookUpKey());
                    valuesHasChanged = true;
                }
            }
            if(contact.getPhoneNumber() != null && appContact.getPhoneNumber() != null) {
                if (!appContact.getPhoneNumber().equals(contact.getPhoneNumber())) {
                    contact.setPhoneNumber(appContact.getPhoneNumber());
                    valuesHasChanged = true;
                }
            }

            if(valuesHasChanged) {
                // Writes the merged fields; the contact came from a DAO query, so update() has a
                // DAO.
                contact.update();
            }
        }
        return contact;
    }

    /**
     * Get a contact relative to a certain username.
     * @param contactDao The ContactDao necessary to process the request
     * @param username A non-nullable Textme-connected username
     * @return A Contact if created / fetched from database.
     */
	@NonNull
	public static Contact getOrCreateByUsername (@NonNull final ContactDao contactDao, @NonNull String username) {
        // Prefixes keep the three lookup kinds apart in the one shared cache: username "bob" is
        // cached under "username_bob", user id "42" under "#42" and phone "+15550100" under
        // "phone_+15550100".
        String key = "username_" + username;
        Contact c = ContactCache.get(key);
        if(c == null) {
            // list() rather than unique(), so duplicate usernames are tolerated here instead of
            // failing the lookup.
            final List<Contact> matchingContacts = contactDao.queryBuilder()
                    .where(ContactDao.Properties.Username.eq(username)).list();

            if (matchingContacts == null || matchingContacts.size() == 0) {
                c = new Contact();
                c.username = username;
                // Contact does not exist, create it
                contactDao.insertOrReplace(c);
            } else if (matchingContacts.size() > 0) {
                // Keeps the first row and deletes the rest; with three matches, rows at index 1
                // and 2 are deleted and index 0 is returned.
                c = matchingContacts.get(0);
                // There is more than one contact, remove them
                for (int i = 1; i < matchingContacts.size(); i++) {
                    Contact toDelete = matchingContacts.get(i);
                    contactDao.delete(toDelete);
                }
            }

            // Found or newly created, the contact is cached. Later calls with the same key skip
            // the database entirely and see this instance.
            ContactCache.add(key, c);
        }
        return c;
	}

    /**
     * Get a contact relative to a certain user id.
     * @param contactDao The ContactDao necessary to process the request
     * @param userId A non-nullable Textme-connected user id
     * @return A Contact if created / fetched from database.
     */
	@NonNull
	public static Contact getOrCreateByUserId (@NonNull final ContactDao contactDao, @NonNull String userId) {
        // The key has the same "#<id>" form that getOrCreate(String) accepts as input.
        String key = "#" + userId;
        Contact c = ContactCache.get(key);
        if(c == null) {
            c = contactDao.queryBuilder()
                    .where(ContactDao.Properties.RemoteId.eq(userId)).unique();

            if (c == null) {
                c = new Contact();
                c.remoteId = userId;

                // Contact does not exist, create it
                contactDao.insertOrReplace(c);
            }
            ContactCache.add(key, c);
        }
        return c;
	}

    /**
     * Get a contact relative to a certain phone number.
     * @param contactDao The ContactDao necessary to process the request
     * @param phoneNumber A non-nullable Textme-connected phone number
     * @return A Contact if created / fetched from database.
     */
	@NonNull
	public static Contact getOrCreateByPhoneNumber (@NonNull final ContactDao contactDao, @NonNull String phoneNumber) {
        // The phone number is used in the key exactly as given, so differently formatted forms of
        // one number get separate entries.
        String key = "phone_" + phoneNumber;
        Contact c = ContactCache.get(key);
        if(c == null) {
            c = contactDao.queryBuilder()
                    .where(ContactDao.Properties.PhoneNumber.eq(phoneNumber)).unique();

            if (c == null) {
                c = new Contact();
                c.phoneNumber = phoneNumber;

                // Contact does not exist, create it
                contactDao.insertOrReplace(c);
            }
            ContactCache.add(key, c);
        }
        return c;
	}
	
	/**
	 * Get the contact based on its String Id format.
	 * 
	 * - If the id starts with "+", then we use its phone number
	 * - If it starts with "#", then we use its user id
	 * - Otherwise, we use its username
	 * 
	 * @param contactDao
	 * @param search
	 * @return
	 */
	@NonNull
	public static Contact getOrCreate(@NonNull final ContactDao contactDao, @NonNull final String search) {
		Contact contact;
		
		// Dispatch on the first character: "#42" searches user id "42", "+15550100" searches the
		// phone number with its plus kept, and "alice" searches the username. An empty string
		// throws StringIndexOutOfBoundsException from charAt(0).
		if ( search.charAt(0) == '#' ) {
			// User Id
			contact = Contact.getOrCreateByUserId(contactDao, search.substring(1));
		} else if ( search.charAt(0) == '+' ) {
			// Phone Number
			contact = Contact.getOrCreateByPhoneNumber(contactDao, search);
		} else {
			// Username
			contact = Contact.getOrCreateByUsername(contactDao, search);
		}
		
		return contact;
	}

	@Nullable
	public static Contact get(@NonNull final ContactDao contactDao, @NonNull final String search) {
		Contact contact;

		// Same dispatch as getOrCreate(String), but it neither creates nor uses ContactCache; it
		// returns null when no row matches.
		if ( search.charAt(0) == '#' ) {
			// User Id
			contact = getByUserId(contactDao, search.substring(1));
		} else if ( search.charAt(0) == '+' ) {
			// Phone Number
			contact = getByPhoneNumber(contactDao, search);
		} else {
			// Username
			contact = getByUsername(contactDao, search);
		}
		return contact;
	}

    /**
     * Not done to be used publicly. Use get(ContactDao, String) instead.
     * @param contactDao
     * @param username
     * @return
     */
    @Nullable
    private static Contact getByUsername (@NonNull final ContactDao contactDao, @NonNull final String username) {
        Contact contact = contactDao.queryBuilder()
                .where(ContactDao.Properties.Username.eq(username)).unique();
        return contact;
    }

    /**
     * Not done to be used publicly. Use get(ContactDao, String) instead.
     * @param contactDao
     * @param phoneNumber
     * @return
     */
    @Nullable
    private static Contact getByPhoneNumber (@NonNull final ContactDao contactDao, @NonNull final String phoneNumber) {
        Contact contact = contactDao.queryBuilder()
                .where(ContactDao.Properties.PhoneNumber.eq(phoneNumber)).unique();
        return contact;
    }

    /**
     * Not done to be used publicly. Use get(ContactDao, String) instead.
     * @param contactDao
     * @param userId
     * @return
     */
    @Nullable
    private static Contact getByUserId (@NonNull final ContactDao contactDao, @NonNull final String userId) {
        Contact contact = contactDao.queryBuilder()
                .where(ContactDao.Properties.RemoteId.eq(userId)).unique();
        return contact;
    }

	/**
	 * Get the display name for the current contact.
	 * Try to retrieve a device contact and find the display name.
	 * Or use a custom first and last name. Otherwise, the username.
	 * Otherwise, a formatted phone number.
	 * @param context
	 * @return
	 */
	public String getDisplayName(@NonNull final Context context) {
		String retVal;

        // Precedence: a fixed reserved username, then the device contact, then first and last
        // name, then username, then the formatted phone number. The getDeviceContact call can run
        // an address-book search and a database update.
        if ( "textme".equalsIgnoreCase(this.username)) {
            retVal = context.getString(R.string.textme_up_contact_name);
        } else if ( this.getDeviceContact(context) != null ) {
			retVal = mDeviceContact.getDisplayName();
		} else if ( firstName != null ) {
			if ( lastName != null ) {
				retVal = firstName + " " + lastName;
			} else {
				retVal = firstName;
			}
		} else if ( username != null ) {
			retVal = username;
		} else {
            try {
                // The number is parsed against the device locale's country, so numbers without a
                // country code are read as local numbers.
                Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parse(phoneNumber, Locale.getDefault().getCountry());
                retVal = PhoneNumberUtil.getInstance().format(pn, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                e.printStackTrace();
                // Falls back to the raw stored number when parsing fails.
                retVal = phoneNumber;
            }
		}

		return retVal;
	}

	/**
	 * Get the URL for the device contact picture
	 * @param context
	 * @return
	 */
	public String getDeviceContactPhotoUrl(@NonNull final Context context) {
		String retVal = null;
		// Called for its side effect of loading mDeviceContact, which is then read directly.
		DeviceContact deviceContact = getDeviceContact(context);
        if ( deviceContact != null ) {
			retVal = mDeviceContact.getPhotoUrl();
		}
		
		return retVal;
	}

	/**
	 * Get the local API profile picture from the cache directory based on the generated contact filename
	 * @param context The app context
	 * @return The Local profile picture path
	 */
	public String getLocalProfilePicturePath(@NonNull final Context context) {
        // Path "<contact dir>/<remoteId>.jpg", for example ".../42.jpg" for remote id 42; null
        // without a remote id. downloadPictureInto writes to this same path.
        return remoteId == null ? null : String.format("%s/%s.jpg", AppStorageManager.getContactDirectoryPath(context), remoteId);
    }

	/**
	 * Get a processed local App profile path.
	 * @param context The Context object
	 * @param processingPattern The processing pattern
	 * @return The processed local profile picture
	 */
	public String getProcessedLocalProfilePicturePath(@NonNull final Context context, @NonNull final String processingPattern) {
		// Plain string concatenation: a null base path yields the text "null" followed by the
		// pattern.
		return getLocalProfilePicturePath(context) + processingPattern;
	}

	/**
	 * Get the device contact object
	 * @param context
	 * @return
	 */
	@Nullable
	public DeviceContact getDeviceContact(@NonNull final Context context) {
		// Get the linked contact
		if ( mDeviceContact != null ) {
			// Keep the same instance for every accessor
			return mDeviceContact;
		}

		// Load by ref if we have one, not by raw id
		if ( lookUpKey != null ) {
            if (remoteId != null || phoneNumber == null) {
            }
			// A stored key is tried first, and a match found this way skips the phone search
			// below.
			mDeviceContact = DeviceContact.getForBasicInfo(context, lookUpKey);
		}
		
		// Address book lookup by phone number, done only once
		if ( mDeviceContact == null && phoneNumber != null && mAddressbookLookupNotPerformedYet == true ) {
            // The old key is cleared before searching by phone, and the flag is cleared before the
            // query, so an empty or failing search is not repeated for this instance.
            lookUpKey = null;
            mAddressbookLookupNotPerformedYet = false;
            List<DeviceContact> matches = DeviceContact.getForBasicInfo(context, DeviceContact.Criteria.PHONE, phoneNumber);
            if ( matches != null && matches.size() > 0 ) {
                // Use the first one for now
                mDeviceContact = matches.get(0);
                // The first match's key is adopted and written through update(), which throws
                // DaoException if this contact is detached.
                lookUpKey = mDeviceContact.getLookUpKey();
                // Persist the found lookUpKey
                this.update();
            }
		}

        if (mDeviceContact != null ) {
        }
		return mDeviceContact;
	}

    public boolean isCurrentUser(@NonNull Context context) {
        boolean isCurrentUserContact = false;
        // Compares the signed-in user's id, as text, with remoteId; no shared user means false.
        User user = User.getShared(context);
        if (user != null) {
            final String userId = String.valueOf(user.getUserId());
            isCurrentUserContact = userId.equals(remoteId);
        }
        return isCurrentUserContact;
    }

    /**
	 * Check out if this contact has a device picture
	 * @return
	 */
	public boolean hasDevicePicture(@NonNull final Context context) {
		DeviceContact deviceContact = getDeviceContact(context);
		// getDeviceContact fills mDeviceContact, so the field is non-null whenever deviceContact
		// is.
		return deviceContact != null && mDeviceContact.hasPhoto();
	}

	/**
	 * Check out if this contact has an API picture
	 * @return
	 */
	public boolean hasLocalAppPicture(@NonNull final Context context) {
		String localProfilePicturePath = getLocalProfilePicturePath(context);
		// Existence on disk is the only test; a contact without a remote id has no path and
		// returns false.
		return localProfilePicturePath != null && new File(localProfilePicturePath).exists();
	}

	/**
	 * Build an authenticated picture downloader; nothing is downloaded.
	 * @param context
	 * @param authTokenType
	 */
	public void downloadPicture(@NonNull final Context context, @NonNull final String authTokenType) {
		final String endpoint = ApiUtil.getEndPoint(context);
        final String s = endpoint + "/api/profile-picture/" + remoteId + "/?redirect=1";

		final String JWTToken = AuthenticationManager.peekAuthToken(context);

		final OkHttpClient picassoClient = new OkHttpClient();
		picassoClient.interceptors().add(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				return chain.proceed(chain.request().newBuilder()
						.addHeader("Authorization", "JWT " + JWTToken)
						.build());
			}
		});

		OkHttpDownloader downloader = new OkHttpDownloader(picassoClient);
	}

	/**
	 * 	Load a contact profile picture into the ImageTarget
	 *
	 * 	Flow :
	 * 		If a local app picture exists, load it directly.
	 * 		Otherwise, if a local device picture exists, load it directly.
	 *		Otherwise, download the app picture into the target.
	 * @param context
	 * @param target
	 */
	public void loadPictureInto(@NonNull final Context context, @NonNull final ImageTarget target) {
		// The target gets the display name before any image work starts, so it can show a
		// placeholder.
		prepareLoad(context, target);

		int targetHeight = -1, targetWidth = -1;

		// Resize the image to fit the target / view
		if ( target instanceof View ) {
			// Sizes are read immediately; a view not yet laid out reports 0, and the loaders then
			// decode at the file's own size.
			targetHeight = ((View)target).getHeight();
			targetWidth = ((View) target).getWidth();

			// Load the local file first
			if (!onLoadLocalPictureFile(context, target, targetHeight, targetWidth)) {
				downloadPictureInto(context, target);
			}
		} else {
			if (!onLoadLocalPictureFile(context, target, targetHeight, targetWidth)) {
				downloadPictureInto(context, target);
			}
		}
	}

	/**
	 * 	Load a contact profile picture into the RecyclableImageTarget
	 *
	 * 	Flow :
	 * 		If a local app picture exists, load it directly.
	 * 		Otherwise, if a local device picture exists, load it directly.
	 *		Otherwise, download the app picture into the target.
	 * @param context
	 * @param target
	 */
	public void loadPictureInto(@NonNull final Context context, @NonNull final RecyclableImageTarget target) {
		prepareLoad(context, target);
		// The target is tagged with the local picture path, which is also the identifier passed to
		// onBitmapLoaded for recyclable targets.
		target.setBitmapKeyIdentifier(getLocalProfilePicturePath(context));

		int targetHeight = -1, targetWidth = -1;

		// Resize the image to fit the target / view
		if ( target instanceof View ) {
			((View) target).post(new Runnable() {
				@Override
				public void run() {
					int targetHeight = ((View) target).getHeight();
					int targetWidth = ((View) target).getWidth();

					// View is measured, we can load the bitmap properly

					// Load the local file first
					if (!onLoadLocalPictureFile(context, target, targetHeight, targetWidth)) {
						downloadPictureInto(context, target);
					}
				}
			});

		} else {
			if (!onLoadLocalPictureFile(context, target, targetHeight, targetWidth)) {
				downloadPictureInto(context, target);
			}
		}
	}

	/**
	 * 	Load a contact profile picture into the RecyclableImageTarget
	 *
	 * 	Flow :
	 * 		If a local app picture exists, load it directly.
	 * 		Otherwise, if a local device picture exists, load it directly.
	 *		Otherwise, download the app picture into the target.
	 * @param context
	 * @param target
	 */
	public void loadPictureInto(@NonNull final Context context, @NonNull final RecyclableImageTarget target, int targetHeight, int targetWidth) {
		// Caller-supplied size; a non-positive value in either dimension makes the loaders decode
		// at full size.
		prepareLoad(context, target);
		target.setBitmapKeyIdentifier(getLocalProfilePicturePath(context));

		// Load the local file first
		if (!onLoadLocalPictureFile(context, target, targetHeight, targetWidth)) {
			downloadPictureInto(context, target);
		}
	}

	private void prepareLoad(@NonNull final Context context, @NonNull final ImageTarget target) {
		// Set the contact name and create the pattern for upcoming load
		target.onPrepareLoad(getDisplayName(context));
	}

	/**
	 * Load the local profile picture file into an ImageTarget
	 * @param context
	 * @param target
	 * @param targetHeight
	 * @param targetWidth
	 * @return
	 */
	private boolean onLoadLocalPictureFile(final @NonNull Context context, final @NonNull ImageTarget target, final int targetHeight, final int targetWidth) {
		// Returns true once a local source is found, even if decoding it then fails, so callers do
		// not also start a download in that case.
		boolean loaded = false;
		// Load the local App one if it exists
		if (hasLocalAppPicture(context)) {
			loaded = true;
			loadLocalAppPicture(context, target, targetHeight, targetWidth);
		} else {
			// If it does not exists, take the user device one
			// If we also does not have a device picture, use a place holder
			if (hasDevicePicture(context)) {
				loaded = true;
				loadLocalDevicePicture(context, target, targetHeight, targetWidth);
			} else {
				// Update the target and notify that initialization must be done
				final String displayName = getDisplayName(context);
				// Display names that start with "+" (formatted phone numbers) give the placeholder
				// "#" instead of a leading digit.
				target.onPrepareLoad(displayName == null || displayName.startsWith("+") ? "#" : displayName );
			}
		}

		return loaded;
	}

	/**
	 * Load a contact local picture
	 * @param context
	 * @param target
	 */
	private void loadLocalAppPicture(final @NonNull Context context, final @NonNull ImageTarget target, final int targetHeight, final int targetWidth) {
		final BitmapResult bitmapResult;

		// Both dimensions must be positive to resize, and height is passed before width.
		if ( targetHeight > 0 && targetWidth > 0 ) {
			// Specific target size
			bitmapResult = BitmapGenerator.generate(getLocalProfilePicturePath(context), targetHeight, targetWidth);
		} else {
			// Use the original dimension
			bitmapResult = BitmapGenerator.generate(getLocalProfilePicturePath(context));
		}


		// A null result reports failure with a null drawable; otherwise recyclable targets also
		// receive the file path as their key.
		if ( bitmapResult != null ) {
			if ( target instanceof RecyclableImageTarget) {
				((RecyclableImageTarget)target).onBitmapLoaded(bitmapResult.getBitmap(), bitmapResult.getLoadedFrom(), getLocalProfilePicturePath(context));
			} else {
				target.onBitmapLoaded(bitmapResult.getBitmap(), bitmapResult.getLoadedFrom());
			}

		} else {
			// Trigger bitmap failed
			target.onBitmapFailed(null);
		}
	}

	/**
	 * Load a contact local picture
	 * @param context
	 * @param target
	 */
	private void loadLocalDevicePicture(final @NonNull Context context, final @NonNull ImageTarget target, final int targetHeight, final int targetWidth) {
		final Bitmap bitmap;

		if ( targetHeight > 0 && targetWidth > 0 ) {
			// Specific target size
			bitmap = BitmapGenerator.generate(context, Uri.parse(getDeviceContactPhotoUrl(context)), targetHeight, targetWidth);
		} else {
			// Use the original dimension
			bitmap = BitmapGenerator.generate(context, Uri.parse(getDeviceContactPhotoUrl(context)));
		}
		final BitmapResult bitmapResult = bitmap == null ? null : new BitmapResult(bitmap, Picasso.LoadedFrom.DISK);

		if ( bitmapResult != null ) {
			if ( target instanceof RecyclableImageTarget) {
				((RecyclableImageTarget)target).onBitmapLoaded(bitmapResult.getBitmap(), bitmapResult.getLoadedFrom(), getLocalProfilePicturePath(context));
			} else {
				target.onBitmapLoaded(bitmapResult.getBitmap(), bitmapResult.getLoadedFrom());
			}
		} else {
			// Trigger bitmap failed
			target.onBitmapFailed(null);
		}
	}

	private String getProfilePictureUrl(@NonNull final Context context) {
		final String endpoint = ApiUtil.getEndPoint(context);
		// For example "<endpoint>/api/profile-picture/42/?redirect=1&default_avatar=false"; the
		// URL is built with remoteId even when it is null.
		return endpoint + "/api/profile-picture/" + remoteId + "/?redirect=1&default_avatar=false";
	}

	/**
	 * Does nothing.
	 */
	public void downloadPictureInto() {
		if ( remoteId != null ) {
		}
	}

	/**
	 * Download contact picture into a target
	 */
	public void downloadPictureInto(@NonNull final Context context, @NonNull final ImageTarget target) {
		// Needs a remote id and no earlier attempt. The attempt flag is set before the account
		// check, so a missing account also ends further tries for this instance.
		if ( remoteId != null && (mPictureAlreadyDownloaded == false && mPictureDownloadInProgress == false)) {
			mPictureAlreadyDownloaded = true;

			final Account account = AuthenticationManager.getAccount(context);
			if ( account != null ) {
				// The token is read once here and captured by the interceptor, which adds it as a
				// "JWT" Authorization header to every request this client sends.
				final String JWTToken = AuthenticationManager.peekAuthToken(context);

				httpClient = new OkHttpClient();
				httpClient.interceptors().add(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						return chain.proceed(chain.request().newBuilder()
								.addHeader("Authorization", "JWT " + JWTToken)
								.build());
					}
				});

				final Request request = new Request.Builder()
						.url(getProfilePictureUrl(context))
						.build();

				// enqueue runs asynchronously; OkHttp calls these callbacks on a background
				// thread, not the main thread.
				httpClient.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Request request, IOException e) {
						Log.e(TAG, "onFailure");
						e.printStackTrace();
						mPictureAlreadyDownloaded = true;
						mPictureDownloadInProgress = false;
					}

					@Override
					public void onResponse(Response response) throws IOException {
						// A non-2xx reply clears the in-progress flag and throws without writing
						// anything, so the local file stays missing.
						if (!response.isSuccessful()) {
							Util.closeQuietly(response.body());
							mPictureAlreadyDownloaded = true;
							mPictureDownloadInProgress = false;
							throw new IOException("Unexpected code " + response);
						}

						mPictureAlreadyDownloaded = true;
						mPictureDownloadInProgress = false;

						BufferedSink bufferedSink = null;
						try {
							// The response body is streamed into the local picture file, replacing
							// any old one; after this, hasLocalAppPicture is true for later loads.
							bufferedSink = Okio.buffer(Okio.sink(new File(getLocalProfilePicturePath(context))));
							bufferedSink.writeAll(response.body().source());
							bufferedSink.close();

							// The decode and the target callbacks are moved to the main looper
							// because the target may be a view.
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (target != null) {
										// Decodes the file it has just written at its original
										// size, then reports a NETWORK load or a failure.
										final BitmapResult bitmapResult = BitmapGenerator.generate(getLocalProfilePicturePath(context));
										final Bitmap bitmap = bitmapResult != null ? bitmapResult.getBitmap() : null;
										if (bitmap != null) {
											target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.NETWORK);
										} else {
											// Trigger bitmap failed
											target.onBitmapFailed(null);
										}
									}
								}
							});

						} finally {
							// Closes the sink whether the write succeeded or threw.
							Util.closeQuietly(bufferedSink);
						}
					}
				});
			} else {
				Log.e(TAG, "Try downloading picture without android app account");
			}
		}
	}


	public String getProfileUrl(@NonNull final Context context) {
        // The profile URL without query parameters; null when there is no remote id.
        return remoteId == null ? null : ApiUtil.getEndPoint(context) + "/api/profile-picture/" + remoteId + "/";
	}

	/**
	 * Tells if this contact belongs to a given list of contacts
	 * @param conversationParticipantList
	 * @return
	 */
	public boolean belongsTo(@NonNull final List<ConversationParticipant> conversationParticipantList) {
		boolean belongs = false;
		for ( ConversationParticipant cp : conversationParticipantList ) {
			// Stops at the first participant whose contact id equals this row id; an empty list
			// gives false.
			if ( cp.getContactId() == getId().longValue() ) {
				belongs = true;
				break;
			}
		}
		return belongs;
	}

    public Bitmap getPlaceholderBitmap(@NonNull final Context context, int color) {
        // Draws initials on a white 44dp square inside a colored ring, then crops the result to a
        // circle; at density 2.0 the bitmap is 88 by 88 pixels.
        String initials = getDisplayName(context);
        final float d = context.getResources().getDisplayMetrics().density;

        // Actual avatar size in px
        final int dimension = (int)(44 * d);
        final int mask_dimension = (int)(40 * d);
        Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Fix initials
        initials = initials == null || initials.startsWith("+") ? "#": initials.substring(0, initials.length() >= 2 ? 2 : initials.length()).toUpperCase();
        final int backgroundColor = Color.get(context, R.color.white);

        bitmap.eraseColor(backgroundColor);

        Paint foreColor = new Paint();
        foreColor.setAntiAlias(true);
        foreColor.setStyle(android.graphics.Paint.Style.FILL);

        foreColor.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // Black text at alpha 54 out of 255, a translucent grey on white.
        foreColor.setARGB(54, 0, 0, 0);
        foreColor.setTextSize(20 * d);

        foreColor.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        foreColor.getTextBounds(initials, 0, 1, rect);
        float textWidth = foreColor.measureText(initials);

        // Center text
        canvas.drawText(initials,
                canvas.getWidth() / 2,
                // Vertically centered baseline
                (int)(canvas.getHeight() / 2 - (foreColor.descent() + foreColor.ascent()) / 2),
                foreColor);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * d);
        borderPaint.setColor(color);
        borderPaint.setAntiAlias(true);

        // The ring is centered on the bitmap with a radius of half its width, stroked 2dp wide in
        // the caller's color.
        canvas.drawCircle(dimension/2, dimension/2, dimension/2, borderPaint);

        // CircleTransformation crops the square to a circle, so the white corners outside the ring
        // are dropped.
        Bitmap roundCorner = new CircleTransformation().transform(bitmap);

        return roundCorner;
    }

    /**
     * Get a cached circled bitmap with a colored border
     * @param sizeInDp The requested target size
     * @param color The color of the border
     * @param borderWidthInDp The width of the border
     * @return The result bitmap
     */
	@Nullable
    public Bitmap getConversationProfilePicture(@NonNull Context context, int sizeInDp, int color, int borderWidthInDp) {
        Bitmap rounded = null;
        // Only a downloaded app picture is used; without one the method returns null and nothing
        // is cached.
        if (hasLocalAppPicture(context)) {
            // The key depends only on the row id, so the size, color and border of the first call
            // decide the bitmap that later calls get back.
            String cacheKey = "conversation-profile-picture-" + getId();
            rounded = BitmapCache.get(cacheKey);

            // Example: 40dp at density 2 is 80 pixels. The file is decoded at 240 by 240,
            // center-cropped to an 80 by 80 thumbnail and then ringed.
            if (rounded == null) {
                // Get the bitmap from application source file
                int size = ScreenUtil.dipsToPix(context.getResources(), sizeInDp);

                // Send a bitmap 3 times larger than the size
                final BitmapResult bitmapResult = BitmapGenerator.generate(getLocalProfilePicturePath(context), size * 3, size * 3);
                Bitmap bm = bitmapResult != null ? bitmapResult.getBitmap() : null;
                // Fit it into a bounding box
                Bitmap thumbnail = bm != null ? ThumbnailUtils.extractThumbnail(bm, size, size) : null;
                // Make it circled
                rounded = thumbnail != null ? BitmapUtil.getCircleBitmapWithBorder(context, thumbnail, color, borderWidthInDp) : null;

                // Cache it
                if (rounded != null) {
                    BitmapCache.add(cacheKey, rounded);
                }
            }
        }

        return rounded;
    }

    public String getFormattedRemoteId() {
        // Same "#<id>" form that get(String) and getOrCreate(String) read as a user id; a null
        // remote id gives "#null".
        return "#" + getRemoteId();
    }

	@Nullable
	public static Contact getLastContactCalled(@NonNull final Context context) {
        Contact contact = null;
		try {
			// Follows the latest outgoing call (highest id) to its message, then to that message's
			// conversation, then to the other participant. A missing call or an empty list throws;
			// the exception is caught below and null is returned.
			Call call = Database.getShared(context)
					.getCallDao()
					.queryBuilder()
					.where(CallDao.Properties.type.eq("out"))
					.orderDesc(CallDao.Properties.id)
					.limit(1)
					.unique();

			// Find associated conv id
			Message m = Database.getShared(context)
					.getMessageDao()
					.queryBuilder()
					.where(MessageDao.Properties.CallId.eq(call.getId()))
					.list()
					.get(0);

			Conversation c = Database.getShared(context)
					.getConversationDao()
					.queryBuilder()
					.where(ConversationDao.Properties.Id.eq(m.getConversationId()))
					.list()
					.get(0);

			contact = c.getOtherParticipant(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return contact;
	}

	/**
	 * Spaces are removed before comparing, so "+1 911" matches "+1911"; null entries are skipped
	 * and other separators are left in place.
	 */
	public static boolean contains911(@NonNull ArrayList<String> recipients) {
		boolean contains = false;
		for ( String recipient : recipients ) {
			if ( recipient == null ) {
				continue;
			}

			recipient = recipient.replaceAll(" ", "");

			if ( "911".equals(recipient) ||
					"1911".equals(recipient) ||
					"+1911".equals(recipient) ) {
				contains  = true;
				break;
			}
		}
		return contains;
	}

	@Override
	public String toString() {
		// Null fields and a rawContactId of 0 are left out; the last line prints the flag that
		// says whether the address-book search is still pending.
		return "---------- { Contact(DataBase)\n" +
                "Id = " + id + '\n' +
                (firstName != null ? "FirstName = " + firstName + "\n" : "") +
                (lastName != null ? "LastName = " + lastName + "\n" : "") +
				(remoteId != null ? "UserId = " + remoteId + "\n" : "") +
				(username != null ? "UserName = " + username + "\n" : "") +
				(lookUpKey != null ? "LookUpKey = " + lookUpKey + "\n" : "") +
				((rawContactId != null && rawContactId != 0) ? "RawContactId = " + rawContactId + "\n" : "") +
				(mPictureUrl != null ? "PictureUrl = " + mPictureUrl + "\n" : "") +
				(phoneNumber != null ? "PhoneNumber = " + phoneNumber + "\n" : "") +
				"LookUpPerformed = " + mAddressbookLookupNotPerformedYet + '\n' +
				"---------- }";
	}

}
