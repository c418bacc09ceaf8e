/*
 * Keeps the signed-in account as a process-wide singleton backed by a local DAO database, and
 * keeps it in step with profile and settings data from the backend. getShared loads the first
 * stored user once an auth token exists, deletes any extra rows, restores settings cached as JSON
 * in per-user SharedPreferences and starts the session. saveToDb merges a fresh profile response,
 * syncs phone numbers and refreshes the singleton. initDatabaseAccess must run before any static
 * DAO access, and clearShared drops the singleton and session so the next getShared rebuilds them.
 * Settings fetched through startSession are persisted, update credits and may start ad mediation
 * at most once every ten minutes.
 */
package com.renrofen.textme3.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.GetSettingsRequest;
import com.renrofen.android.sdk.api.core.response.SettingsResponse;
import com.renrofen.android.sdk.api.core.response.base.PhoneNumberResponse;
import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.listener.UserSessionListener;
import com.renrofen.android.sdk.model.AbstractUser;
import com.renrofen.android.sdk.monetization.MediationManager;
import com.renrofen.android.sdk.monetization.MonetizationUser;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.datareward.DataRewardService;
import com.renrofen.textme3.api.datareward.request.AqutoUserIdentificationRequest;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.ContactDao;
import com.renrofen.textme3.database.gen.DaoMaster;
import com.renrofen.textme3.database.gen.DaoSession;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.database.gen.UserDao;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class User extends AbstractUser {

    private static final String TAG = User.class.getSimpleName();

    /**
     * Singleton cached by getShared and saveToDb; it stays null until a stored user is found and
     * is reset by clearShared.
     */
    private static User sInstance;
    /**
     * DAO session shared by every static and instance database call here; initDatabaseAccess
     * creates it lazily and clearShared discards it on logout.
     */
    private static DaoSession sDaoSession;
    private static DaoMaster sDaoMaster;
    private static final String CURRENT_USER_ID_PREF_KEY = "current_user_id";

    private String mLastMessageUUID;
    private String mNextMessageUUID;

    /**
     * Latest settings, either received from the backend or restored from preferences; several ad
     * and flag methods return early or false while this is null.
     */
    private SettingsResponse mSettings;
    private String inboxAdUnitId;
    private String voipProxy;

    /**
     * Wall-clock milliseconds of the last initMediation run; 0 means it has never run, which
     * mediationNotInitialized() treats as due.
     */
    private long mediationNotInitialized = 0;


    /**
     * For each number in the response, upserts one local row matched by number text and deletes
     * duplicate rows, then marks every stored number missing from the response with status -1
     * instead of removing it. Requires sDaoSession to be set; an empty list flags every stored
     * number.
     */
    public void savePhoneNumbers(Context context, List<PhoneNumberResponse> phoneNumbers) {
        Log.d(TAG, "savePhoneNumbers");

        // Collects the response numbers for the membership check below; contains on a list makes
        // that pass scale with both counts.
        List<String> nlist = new ArrayList<String>(phoneNumbers.size());

        for (PhoneNumberResponse phoneNumber : phoneNumbers) {

            nlist.add(phoneNumber.getNumber());

            List<PhoneNumber> localPhoneNumbers = sDaoSession.getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(phoneNumber.getNumber())).list();
            PhoneNumber localPhoneNumber;
            // Reuses the first matching row so its primary key is kept and insertOrReplace
            // overwrites that row instead of adding another.
            if (localPhoneNumbers.size() == 0) {
                localPhoneNumber = new PhoneNumber();
            } else {
                localPhoneNumber = localPhoneNumbers.get(0);
            }
            localPhoneNumber.setLabel(phoneNumber.getLabel());
            localPhoneNumber.setNumber(phoneNumber.getNumber());
            localPhoneNumber.setColorCode(phoneNumber.getColor());
            // Status 0 marks a number present in the latest response, as opposed to the -1 set in
            // the second pass.
            localPhoneNumber.setStatus(0);
            localPhoneNumber.setSmsEnabled(phoneNumber.canText());
            localPhoneNumber.setCallEnabled(phoneNumber.canCall());
            localPhoneNumber.setMmsEnabled(phoneNumber.canMMS());
            localPhoneNumber.setIso_country(phoneNumber.getIsoCountry());
            localPhoneNumber.setOrder((long) phoneNumber.getRank());

            localPhoneNumber.setMuted_until(phoneNumber.getMutedUntil());

            // A null expiration leaves whatever expiration the existing row already had.
            if (phoneNumber.getExpirationDate() != null) {
                localPhoneNumber.setExpiration(phoneNumber.getExpirationDate());
            }
            sDaoSession.getPhoneNumberDao().insertOrReplace(localPhoneNumber);

            // Delete other if they exists
            for (int i = 1; i < localPhoneNumbers.size(); i++) {
                sDaoSession.getPhoneNumberDao().delete(localPhoneNumbers.get(i));
            }

        }

        Log.d(TAG, "Context : " + context);
        // Flag phone numbers that are not in the response with status -1
        List<PhoneNumber> allPhoneNumbers = Database.getShared(context).getPhoneNumberDao().queryBuilder().orderAsc(PhoneNumberDao.Properties.Order).list();
        // Reads all numbers through Database.getShared, ordered by Order. For example, stored A,
        // B, C with a response of A, C leaves B with status -1.
        for (PhoneNumber pn : allPhoneNumbers) {
            if (!nlist.contains(pn.getNumber())) {
                pn.setStatus(-1);
                sDaoSession.getPhoneNumberDao().update(pn);
            }
        }

    }

    /**
     * Copies only the profile fields exposed by AbstractUser; id, credits and country stay unset.
     * Used by extract.
     */
    private User(AbstractUser abstractUser) {
        setUsername(abstractUser.getUsername());
        setFirstName(abstractUser.getFirstName());
        setLastName(abstractUser.getLastName());
        setEmail(abstractUser.getEmail());
        setPhone(abstractUser.getPhone());
        setAge(abstractUser.getAge());
        setProfilePictureUrl(abstractUser.getProfilePictureUrl());
        setEmailVerified(abstractUser.getEmailVerified());
    }

    /**
     * Builds a new, unsaved user from a profile response; Long.valueOf throws
     * NumberFormatException if the id string is not numeric.
     */
    public User(UserProfileResponse userProfileResponse) {
        super();
        setId(Long.valueOf(userProfileResponse.getUserId()));
        setUsername(userProfileResponse.getUsername());
        setFirstName(userProfileResponse.getFirstname());
        setLastName(userProfileResponse.getLastname());
        setEmail(userProfileResponse.getEmail());
        setTextmeNumber(userProfileResponse.getTextMeNumber());
        setPhone(userProfileResponse.getPhoneNumber());
        setCredits(userProfileResponse.getCredits());
        setProfilePictureUrl(userProfileResponse.getProfilePictureUrl());
        setSmsCountry(userProfileResponse.getCountry());
        setSocial(userProfileResponse.isSocialSignup());
        setCanHaveSmsNumber(userProfileResponse.isCanHaveTextMeNumber());
        setLoggedin(userProfileResponse.isLoggedIn());
        setEmailVerified(userProfileResponse.emailIsVerified());
    }


    /**
     * Full-field constructor; setLastMessageUUID and setNextMessageUUID also call their save
     * hooks.
     */
    public User(Long id, String username, String firstname, String lastname, String email,
                String textmeNumber, String phone, Integer credits, String profilePictureUrl,
                String smsCountry, Boolean social, Boolean canHaveSmsNumber, Boolean loggedIn, Integer age, Date birth_date,
                String gender, Boolean emailVerified, String lastMessageUUID, String nextMessageUUID) {
        super();
        setId(id);
        setUsername(username);
        setFirstName(firstname);
        setLastName(lastname);
        setEmail(email);
        setTextmeNumber(textmeNumber);
        setPhone(phone);
        setCredits(credits);
        setProfilePictureUrl(profilePictureUrl);
        setSmsCountry(smsCountry);
        setSocial(social);
        setCanHaveSmsNumber(canHaveSmsNumber);
        setLoggedin(loggedIn);
        setAge(age);
        setBirth_date(birth_date);
        setGender(gender);
        setEmailVerified(emailVerified);
        setLastMessageUUID(lastMessageUUID);
        setNextMessageUUID(nextMessageUUID);
    }

    /**
     * Only prepares the static DAO handles; it does not load a user.
     */
    public static void init(Context context) {
        initDatabaseAccess(context);
    }

    /**
     * Get a reference of the {User} singleton
     */
    @Nullable
    public synchronized static User getShared(Context context) {

        // Once cached, the instance is returned without checking the token again, so only the
        // first call after startup or clearShared touches the database.
        if (sInstance != null) {
            return sInstance;
        }

        // Without an auth token there is no session, so this returns null even if a user row
        // exists.
        String authToken = AuthenticationManager.peekAuthToken(context);
        if(authToken == null) {
            return null;
        }

        initDatabaseAccess(context);
        // Takes every user row without filtering on loggedIn; the first row wins and the others
        // are deleted, so later loads find exactly one.
        List<User> users = sDaoSession.getUserDao().queryBuilder().list();
        if (users != null) {
            Log.i(TAG, users.size() + " User(s) found in database");
            if (users.size() > 0) {
                sInstance = users.get(0);
            }

            // Clean users if needed
            if (users.size() > 1) {
                Log.e(TAG, "multiple user marked as loggedIn");
                Log.e(TAG, "Use first user in the list " + sInstance.getUserId());

                for (int i = 1; i < users.size(); i++) {
                    Log.e(TAG, "Delete " + String.valueOf(users.size() - 1) + " user(s) marked as loggedIn");
                    sDaoSession.getUserDao().delete(users.get(i));
                }
            }

        }

        if (sInstance != null) {

            // Settings are restored before the session starts so _startSession can see the ad
            // server lists without network access.
            sInstance.loadSettingsFromPreferences(context);

            // A failure to start the session is logged and swallowed, so the user is still
            // returned.
            try {
                sInstance._startSession(context);
            } catch (Exception e) {
                Log.e(TAG, "Unable to start session " + e);
                e.printStackTrace();
            }

        }
        else {
            Log.e(TAG, "Unable to init database ");
        }

        return sInstance;
    }

    /**
     * Idempotent: the master comes from Database.getShared and the session is opened once, and
     * both are reused until clearShared nulls them.
     */
    private static void initDatabaseAccess(Context context) {
        if (sDaoMaster == null) {
            sDaoMaster = Database.getShared(context).getDaoMaster();
        }

        if (sDaoSession == null) {
            sDaoSession = sDaoMaster.newSession();
        }
    }

    /**
     * Merges a profile response into the single row keyed by its user id. It updates the first
     * match or builds a new user, deletes duplicate rows, syncs phone numbers, writes the row,
     * then re-reads it into the singleton.
     */
    public static User saveToDb(UserProfileResponse user, Context context) {
        Log.d(TAG, "saveToDb " + user.toString());

        initDatabaseAccess(context);

        User uniqueUser = null;
        // Long.parseLong throws if the id is not numeric, before anything is written.
        List<User> users = sDaoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(Long.parseLong(user.getUserId()))).list();
        if (users != null && users.size() != 0) {
            uniqueUser = users.get(0);
            uniqueUser.update(user);
            for(int i = 1 ; i < users.size() ; i++) {
                sDaoSession.delete(users.get(i));
            }
        }
        else {
            uniqueUser = new User(user);
        }

        // Phone numbers sync before the user row is written, so an exception here leaves the user
        // row as it was.
        uniqueUser.savePhoneNumbers(context, user.getPhoneNumbers());

        sDaoSession.getUserDao().insertOrReplace(uniqueUser);

        // The re-query replaces the singleton with the stored entity, so later callers of
        // getShared receive the row just written.
        sInstance = sDaoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(Long.parseLong(user.getUserId()))).unique();

        // Add TextMe PhoneNumber in database

        sInstance.assertPhoneNumber(context);

        return sInstance;
    }

    /**
     * Overwrites the same fields the response constructor sets, except the id. Age, birth date,
     * gender and message UUIDs are left as they were.
     */
    private void update(UserProfileResponse userProfileResponse) {
        setUsername(userProfileResponse.getUsername());
        setFirstName(userProfileResponse.getFirstname());
        setLastName(userProfileResponse.getLastname());
        setEmail(userProfileResponse.getEmail());
        setTextmeNumber(userProfileResponse.getTextMeNumber());
        setPhone(userProfileResponse.getPhoneNumber());
        setCredits(userProfileResponse.getCredits());
        setProfilePictureUrl(userProfileResponse.getProfilePictureUrl());
        setSmsCountry(userProfileResponse.getCountry());
        setSocial(userProfileResponse.isSocialSignup());
        setCanHaveSmsNumber(userProfileResponse.isCanHaveTextMeNumber());
        setLoggedin(userProfileResponse.isLoggedIn());
        setEmailVerified(userProfileResponse.emailIsVerified());

    }

    /**
     * Ensures the account's own number has a local row labelled with the app name. An existing row
     * for that number is left untouched, and nothing happens when the number is null.
     */
    private void assertPhoneNumber(Context context) {

        if (getTextmeNumber() != null) {
            List<PhoneNumber> phonenumbers = sDaoSession.getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(getTextmeNumber())).list();
            if (phonenumbers != null && phonenumbers.size() == 0) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setNumber(getTextmeNumber());
                phoneNumber.setLabel(context.getString(R.string.app_name));
                sDaoSession.getPhoneNumberDao().insertOrReplace(phoneNumber);
            }
        }

    }

    /**
     * With cached settings the session starts at once. When online, it then always refetches
     * settings, and a successful fetch starts the session again. Offline, the listener gets
     * onSessionStartedWithoutNetwork only if settings were cached, and onErrorStartingSession
     * otherwise.
     */
    @DebugLog
    public void startSession(Context context, UserSessionListener listener) {

        Log.d(TAG, "startSession");

        if (mSettings != null) {
            _startSession(context);
        }

        if ((Network.isConnected(context))) {

            // Ask server for data that could have changed since the last time
            getSettingsFromBackend(context, listener);

        }
        else {

            if (mSettings != null) {
                listener.onSessionStartedWithoutNetwork();
            }
            else {
                listener.onErrorStartingSession();
            }

        }

    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException before
     * any request is sent. On success the settings are applied before onSessionStarted fires; on
     * failure the error is logged and onErrorStartingSession fires.
     */
    @DebugLog
    public void getSettingsFromBackend(final Context context, final UserSessionListener listener) {

        Log.d(TAG, "getSettingsFromBackend ");

        // Ask server for data that could have changed since the last time
        CoreApiService.getSettings(new GetSettingsRequest((Activity) context, null, new CoreApiCallback<SettingsResponse>() {
            @Override
            public void onSuccess(Object object) {

                SettingsResponse settingsResponse = (SettingsResponse) object;

                onSettingsReceived(settingsResponse, context);

                listener.onSessionStarted();

                // Identification with the data reward service runs only when the response carries
                // an account id, and only after the listener has been told the session started.
                if (settingsResponse != null && settingsResponse.getAqutoAccountId() != null) {

                    DataRewardService.identifyUser(new AqutoUserIdentificationRequest(context, Device.getUUID(context), settingsResponse.getAqutoAccountId()));

                }

            }

            @Override
            public void onFailure(AbstractApiError e) {
                onErrorReceivingSettings(e);
                listener.onErrorStartingSession();
            }
        }));

    }

    /**
     * Stores and persists the settings, copies their credit balance onto the user, restarts the
     * session and notifies observers, in that order. settingsResponse must be non-null, because
     * getCredits is read from it right after it is saved.
     */
    public void onSettingsReceived(SettingsResponse settingsResponse, Context context) {

        setSettings(settingsResponse, context);
        setCredits(mSettings.getCredits());

        _startSession(context);

        notifyUpdate();


    }

    public void setSettings(SettingsResponse settings, Context context) {
        Log.d(TAG, "setSettings");
        mSettings = settings;
        saveSettingsToPreferences(context);
    }

    /**
     * Serialises the whole settings object as JSON under json_settings, and mirrors the
     * message-preview and inbound-call flags into their own preference keys when settings exist.
     * commit writes synchronously before the method returns.
     */
    private void saveSettingsToPreferences(Context context) {

        SharedPreferences preferences = getUserSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(mSettings);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("json_settings", json);

        if (mSettings != null) {

            editor.putBoolean(context.getString(R.string.preferences_key_notification_preview), mSettings.isMessagePreviewEnabled());
            editor.putBoolean(context.getString(R.string.preferences_key_phone_inbound_enable_disable), mSettings.isInboundCallEnabled());

        }

        editor.commit();
    }

    /**
     * Tags crash reports with the user id and, when present, the email and username. It then
     * starts ad mediation only if the throttle allows and the settings list at least one video ad
     * server or offerwall.
     */
    @DebugLog
    private void _startSession(Context context) {
        Log.d(TAG, "_startSession");
        // Set crashlytics user information.
        Crashlytics.getInstance().core.setUserIdentifier(String.valueOf(this.getUserId()));
        if (this.getEmail() != null) {
            Crashlytics.getInstance().core.setUserEmail(this.getEmail());
        }
        if (this.getUsername() != null) {
            Crashlytics.getInstance().core.setUserName(this.getUsername());
        }

        // triggers inApp ads process, re initiated at most every 10 minutes
        if (mediationNotInitialized()
                && mSettings != null &&
                ((mSettings.getVideoAdServers() != null && mSettings.getVideoAdServers().size() > 0)
                        ||
                        (mSettings.getOfferwalls() != null && mSettings.getOfferwalls().size() > 0))) {
            initMediation(context);
        }
    }

    /**
     * True when mediation has never run or last ran more than 600000 ms (ten minutes) ago. For
     * example, a last run at time t checked at t plus nine minutes gives false.
     */
    private boolean mediationNotInitialized() {
        return mediationNotInitialized == 0 || (System.currentTimeMillis() - mediationNotInitialized) > 600000;
    }

    /**
     * Does nothing for non-Activity contexts or when settings are missing. Otherwise it
     * initialises the mediation manager once with the user's id, age, gender and advertising id,
     * and supplies video ad servers from settings when an initialised manager has none. The run
     * time is recorded for the throttle even if neither step applied.
     */
    public void initMediation(final Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (mSettings == null) return;

        // Requires a user id; the manager is looked up per API endpoint, so each endpoint keeps
        // its own initialised state.
        if (getUserId() != null && !MediationManager.getShared(ApiUtil.getEndPoint(context)).isInitialized()) {
            MonetizationUser monetizationUser = new MonetizationUser();
            monetizationUser.setUserId(String.valueOf(getUserId()));
            monetizationUser.setAge(getAge());
            monetizationUser.setGender(getGender());
            monetizationUser.setAdvertiserId(TextMe.getShared().getAdvertisingId());
            MediationManager.getShared(ApiUtil.getEndPoint(context)).init(context, monetizationUser, mSettings.getOfferwalls(), mSettings.getVideoAdServers(), false);
        }

        if (MediationManager.getShared(ApiUtil.getEndPoint(context)).isInitialized() && MediationManager.getShared(ApiUtil.getEndPoint(context)).videoAdServerCount() == 0) {
            MediationManager.getShared(ApiUtil.getEndPoint(context)).setVideoAdServers(context, mSettings.getVideoAdServers(), false);
        }
        mediationNotInitialized = System.currentTimeMillis();
    }

    public void onErrorReceivingSettings(AbstractApiError e) {

        if (e != null) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Same write as saveToDb(User) but also notifies observers; the singleton is not refreshed.
     */
    public static void replace(User user, Context context) {

        initDatabaseAccess(context);

        sDaoSession.getUserDao().insertOrReplace(user);

        user.notifyUpdate();

    }

    /**
     * Writes the given user as it is; unlike the response overload, it neither re-reads the row
     * nor updates the singleton.
     */
    public static void saveToDb(User user, Context context) {

        initDatabaseAccess(context);

        sDaoSession.getUserDao().insertOrReplace(user);

    }

    /**
     * Insert or replace the user in database
     */
    @Override
    public void save(Context context) {

        User.saveToDb(this, context);
        notifyUpdate();

    }


    /**
     * Mark the user as logged out
     */
    @Override
    public void logout(Context context) {

        Log.d(TAG, "logout for " + context.getClass().getSimpleName());

        // Order matters: the loggedIn flag is saved while the DAO session still exists, then the
        // static handles are dropped, then the database is closed; the save needs the session that
        // clearShared discards.
        setLoggedin(false);

        User.saveToDb(this, context);

        // Because the session is dropped here, the next database call reopens it through
        // initDatabaseAccess.
        User.clearShared();

        Database.getShared(context).close();
    }

    /**
     * Drops the singleton and clears the session's cached entities before discarding it, so a
     * later login cannot receive entities loaded for the previous user.
     */
    public static void clearShared() {
        Log.d(TAG, "clearShared");

        if(sInstance != null) {
            sInstance = null;
        }

        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }

        if (sDaoMaster != null) {
            sDaoMaster = null;
        }

    }


    /**
     * Reads the preferences file named by the user id. A missing entry leaves mSettings unchanged
     * and only logs; when an entry is found, the credit balance is also taken from the cached
     * settings.
     */
    @Override
    public void loadSettingsFromPreferences(Context context) {

        Log.d(TAG, "loadSettingsFromPreferences for " + context.getClass().getSimpleName() + " with userId: " + getUserId());

        SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
        String json = preferences.getString("json_settings", null);

        if (json != null) {
            Gson gson = new Gson();
            mSettings = gson.fromJson(json, SettingsResponse.class);
            setCredits(mSettings.getCredits());

        }
        else {
            Log.e(TAG, "No serialized Settings");
        }
    }


    public void setLastMessageUUID(String lastMessageUUID) {
        mLastMessageUUID = lastMessageUUID;
        saveLastMessageUUID();
    }

    private void saveLastMessageUUID() {
    }

    public String getLastMessageUUID() {
        return mLastMessageUUID;
    }

    public String getNextMessageUUID() {
        return mNextMessageUUID;
    }

    public void setNextMessageUUID(String nextMessageUUID) {
        this.mNextMessageUUID = nextMessageUUID;
        this.saveNextMessageUUID();
    }

    private void saveNextMessageUUID() {
    }

    /**
     * Retrieve the current user represented as a contact
     */
    public Contact getContact(Context context) {
        // Finds or creates the contact by username, stamps it with the user id as its remote id,
        // and writes it back on every call.
        ContactDao contactDao = Database.getShared(context).getContactsDao();
        Contact contact = Contact.getOrCreateByUsername(contactDao, this.getUsername());
        contact.setRemoteId(String.valueOf(this.getUserId()));
        contactDao.insertOrReplace(contact);
        return contact;
    }

    /**
     * Get the user settings
     */
    public SettingsResponse getSettings(Context context) {
        // Loads from preferences only while no settings are held; a null context skips loading, so
        // the result may be null.
        if(mSettings == null && context != null) {
            loadSettingsFromPreferences(context);
        }

        return mSettings;
    }


    /**
     * Copies profile fields only; see the private constructor for what is left unset.
     */
    public static User extract(AbstractUser abstractUser) {
        return new User(abstractUser);
    }


    /**
     * Reads the emergency-warning flag from the per-user preferences file; an absent key or any
     * exception yields false.
     */
    public boolean emergencyServiceWarningDisplayed(Context context) {

        boolean dismissed = false;

        try {
            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            dismissed = preferences.getBoolean("911_warning_displayed", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dismissed;
    }

    /**
     * Sets the flag to true permanently; nothing here resets it.
     */
    public void setEmergencyServiceWarningDisplayed(Context context) {

        try {

            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("911_warning_displayed", true);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An exception while reading leaves the initial true, while an absent key reads as false.
     */
    public boolean isInboxTooltipDismissed(Context context) {

        boolean dismissed = true;

        try {
            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            dismissed = preferences.getBoolean("inbox_tooltip_dismissed", false);
        } catch (Exception e) {

        }

        return dismissed;
    }

    public void setDismissInboxTooltip(Context context) {

        try {

            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("inbox_tooltip_dismissed", true);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches settings up to twice and returns false whenever none can be loaded.
     */
    public boolean noAdsEnabled(Context context) {

        return (getSettings(context) != null && getSettings(context).noAdsEnabled());

    }

    /**
     * Without held or cached settings the change is dropped; otherwise both the in-memory object
     * and its JSON copy in preferences are updated.
     */
    public void setNoAds(Context context, boolean status) {

        mSettings = getSettings(context);
        if (mSettings != null) {
            mSettings.setNoAds(status);

            saveSettingsToPreferences(context);
        }

    }


    /**
     * Defaults to true both when the key is absent and when reading fails.
     */
    public boolean showInviteFriendsInInbox(Context context) {

        boolean showInbox = true;

        try {

            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            showInbox = preferences.getBoolean("show_invite_friends_in_inbox", true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return showInbox;
    }

    public void dontShowInviteFriendsInInbox(Context context) {

        try {

            SharedPreferences preferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show_invite_friends_in_inbox", false);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints the id field alongside the base class's text representation.
     */
    public String toString() {

        String string =
                "\n---------- { User " +
                        "\nId = " + id + "\n" +
                        super.getToString() +
                        "\n---------- }";

        return string;
    }


    /**
     * Uses the signed-in user's country when getShared returns a user, which may start a session.
     * Otherwise it takes the SIM country and falls back to the default locale, upper-cased: a SIM
     * value of "fr" gives "FR". The user's own value is returned without changing its case.
     */
    public static String getIsoCountryCode(Context context) {

        String country = null;
        User user = User.getShared(context);
        if (user != null) {
            country = user.getCountry();
        }
        else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();

            // An empty SIM value also falls back to the locale, so only a null locale country ends
            // up as an empty string.
            if (country == null || country.length() == 0) {
                country = Locale.getDefault().getCountry();
            }

            if (country != null) {
                country = country.toUpperCase();
            }
            else {
                country = "";

            }
        }

        return country;

    }
}
