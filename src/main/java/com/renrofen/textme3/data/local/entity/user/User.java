/*
 * Keeps the signed-in account as a process-wide singleton backed by a database row, and keeps its
 * backend settings in memory and as JSON in per-user shared preferences. getShared rebuilds the
 * singleton from the first stored User row, but only once an auth token exists. startSession or
 * getSettingsFromBackend fetches settings, and onSettingsReceived stores them, starts the session
 * and may start ad mediation at most once per five-minute window unless forced. The static DAO
 * session and master are shared by every instance: initDatabaseAccess creates them and clearShared
 * drops them, so logout must save the row before clearing.
 */
package com.renrofen.textme3.data.local.entity.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mopub.common.MoPub;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.events.PagesEvent;
import com.renrofen.textme3.data.local.events.TitledEvent;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.DaoMaster;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.db.dao.UserDao;
import com.renrofen.textme3.data.local.callback.SessionCallback;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.retrofit.auth.AuthenticatedRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetSettingsRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.PhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.VariableDateDeserializer;
import com.renrofen.textme3.data.remote.retrofit.identify.AquatoIdentifier;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadDismissEvent;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import timber.log.Timber;

import io.presage.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * User static user wrapper to store easily and handle
 * current authenticated user.
 */
public class User extends AbstractUser {

    private static final String TAG = "User";

    private static final String CURRENT_USER_ID_PREF_KEY = "current_user_id";
    private String mLastMessageUUID;
    private String mNextMessageUUID;

    /**
     * Cached shared user; once set, getShared returns it without touching the database until
     * clearShared sets it back to null.
     */
    private static User sInstance;

    /**
     * Static DAO handles shared by every User; initDatabaseAccess creates them lazily, and they
     * stay null while DatabaseManager has no instance.
     */
    private static DaoSession sDaoSession;
    private static DaoMaster sDaoMaster;
    private Contact userContact;
    /**
     * Settings in memory; setSettings persists them as JSON, and getSettings reloads them from
     * preferences whenever this is null.
     */
    private SettingsResponse mSettings;
    private String inboxAdUnitId;
    /**
     * Lazily opened per-user preferences file; see getPreferences.
     */
    private SharedPreferences preferences;
    private String voipProxy;
    /**
     * Time in milliseconds of the last initMediation run with an Activity; 0 means it has never
     * run, which mediationNotInitialized treats as due.
     */
    private long mediationNotInitialized = 0;
    /**
     * Set when the monetization app id changes so the next initMediation re-initializes even if
     * mediation is already up; initMediation clears it.
     */
    private boolean forceMediationInit = false;
    /**
     * Only the settings success callback sets this, so it reads false until this instance receives
     * a settings response; loading settings from preferences does not restore it.
     */
    private boolean useCertificatePinning = false;

    private String cachedPhoneNumberList;

    /**
     * Copies only username, names, email, phone, age, picture URL and the email-verified flag; the
     * id and the other fields are not copied (used by extract).
     */
    private User(AbstractUser user) {
        setUsername(user.getUsername());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setEmail(user.getEmail());
        setPhone(user.getPhone());
        setAge(user.getAge());
        setProfilePictureUrl(user.getProfilePictureUrl());
        setEmailVerified(user.getEmailVerified());
    }

    /**
     * Builds a user from a profile response; Long.valueOf throws NumberFormatException if the
     * response's user id is not numeric.
     */
    public User(UserProfileResponse userProfileResponse) {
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
        setGender(userProfileResponse.getGender());
        setBirth_date(userProfileResponse.getBirthDate());
    }

    /**
     * Full-field constructor that sets every column, including both message UUIDs, through their
     * setters.
     */
    public User(Long id, String username, String firstName, String lastName, String email, String textMeNumber, String phone, Integer credits, String profilePictureUrl, String smsCountry, Boolean isSocialSignup, Boolean canHaveTextMeNumber, Boolean isLoggedIn, Integer age, Date birth_date, String gender, Boolean emailVerified, String lastMessageUUID, String nextMessageUUID) {

        setId(id);
        setUsername(username);
        setFirstName(firstName);
        setLastName(lastName);
        setEmail(email);
        setTextmeNumber(textMeNumber);
        setPhone(phone);
        setCredits(credits);
        setProfilePictureUrl(profilePictureUrl);
        setSmsCountry(smsCountry);
        setSocial(isSocialSignup);
        setCanHaveSmsNumber(canHaveTextMeNumber);
        setLoggedin(isLoggedIn);
        setAge(age);
        setBirth_date(birth_date);
        setGender(gender);
        setEmailVerified(emailVerified);
        setLastMessageUUID(lastMessageUUID);
        setNextMessageUUID(nextMessageUUID);
    }

    /**
     * Only opens the DAO handles; it does not load a user or start a session.
     */
    public static void init(Context context) {
        initDatabaseAccess(context);
    }

    /**
     * Uses the application context, and returns null when that lookup or the load throws, so
     * callers must handle null here as well as when nobody is signed in.
     */
    synchronized public static User getShared() {
        try {
            return getShared(TextMe.getShared().getApplicationContext());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return null;
    }

    /**
     * Synchronized on User.class, the same lock logout holds, so two threads cannot both build the
     * singleton or race a database close.
     */
    synchronized public static User getShared(Context context) {

        if (sInstance != null) {
            return sInstance;
        }

        // Without an auth token nobody is signed in, so no row is read and sInstance stays null.
        if (AuthenticationManager.getAuthToken(context) == null) {
            return null;
        }

        initDatabaseAccess(context);

        if (sDaoSession != null) {
            // No filter is applied; the first row of the user table is taken as the signed-in
            // user.
            List<User> users = sDaoSession.getUserDao().queryBuilder().list();
            if (users != null && users.size() > 0) {
                Log.i(TAG, users.size() + " User(s) found in database");
                sInstance = users.get(0);

                // Only one signed-in user may exist, so every row after the first is deleted. For
                // example, with three rows, row 0 is kept and rows 1 and 2 are removed.
                if (users.size() > 1) {
                    Log.e(TAG, "multiple user marked as loggedIn");
                    Log.e(TAG, "Use first user in the list " + sInstance.getUserId());
                    for (int i = 1; i < users.size(); i++) {
                        Log.e(TAG, "Delete " + (users.size() - 1) + " user(s) marked as loggedIn");
                        sDaoSession.getUserDao().delete(users.get(i));
                    }
                }
            }
        }

        // Settings are loaded before _startSession because mediation only starts when mSettings is
        // non-null.
        if (sInstance != null) {
            sInstance.loadSettingsFromPreferences(context);
            try {
                sInstance._startSession(context);
            } catch (Exception exception) {
                Logger.e("Unable to start session " + exception);
                exception.printStackTrace();
            }
        } else {
            Logger.e("Unable to init database ");
        }

        return sInstance;
    }

    /**
     * Merges the backend's number list into the local PhoneNumber table using sDaoSession, which
     * must already be open. Each response number is upserted and its duplicates removed, its page
     * layout is cached, and local numbers missing from the response are flagged rather than
     * deleted. phoneNumbers must not be null.
     */
    public void savePhoneNumbers(Context context, List<PhoneNumberResponse> phoneNumbers) {
        Log.d(TAG, "savePhoneNumbers");
        List<String> numbers = new ArrayList<>(phoneNumbers.size());
        for (PhoneNumberResponse phoneNumberResponse : phoneNumbers) {
            numbers.add(phoneNumberResponse.getNumber());

            // Try to find existing phone number
            List<PhoneNumber> phoneNumberList = sDaoSession.getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(phoneNumberResponse.getNumber())).list();
            PhoneNumber phoneNumber;
            // Rows are matched by number text; the first match is reused so that its local id is
            // kept by insertOrReplace.
            if (phoneNumberList.size() == 0) {
                // New number
                phoneNumber = new PhoneNumber();
            } else {
                // Use the found number
                phoneNumber = phoneNumberList.get(0);
            }

            phoneNumber.setLabel(phoneNumberResponse.getLabel());
            phoneNumber.setNumber(phoneNumberResponse.getNumber());
            phoneNumber.setColorCode(phoneNumberResponse.getColor());
            // Status 0 marks a number the backend still returns; the loop after this one sets -1
            // on the others.
            phoneNumber.setStatus(0);

            phoneNumber.setSmsEnabled(phoneNumberResponse.canText());
            phoneNumber.setCallEnabled(phoneNumberResponse.canCall());
            phoneNumber.setMmsEnabled(phoneNumberResponse.canMMS());

            phoneNumber.setIsoCountry(phoneNumberResponse.getIsoCountry());
            phoneNumber.setOrder((long) phoneNumberResponse.getRank());
            phoneNumber.setMutedUntil(phoneNumberResponse.getMutedUntil());
            phoneNumber.setNumberType(phoneNumberResponse.getNumberType());
            // A null expiration from the backend clears a local one, and a non-null value
            // overwrites it. When both are null, nothing changes.
            if (phoneNumberResponse.getExpirationDate() == null && phoneNumber.getExpiration() != null) {
                phoneNumber.setExpiration(null);
            } else if (phoneNumberResponse.getExpirationDate() != null) {
                phoneNumber.setExpiration(phoneNumberResponse.getExpirationDate());
            }

            // Only the first matching row is kept; the loop below deletes the rest. For example,
            // three rows for the same number leave one.
            sDaoSession.getPhoneNumberDao().insertOrReplace(phoneNumber);

            // Delete duplicates
            for (int i = 1; i < phoneNumberList.size(); i++) {
                PhoneNumber numberToDelete = phoneNumberList.get(i);
                sDaoSession.getPhoneNumberDao().delete(numberToDelete);
            }

            // The first layout page's cache key wins when it is non-empty; otherwise the
            // number-level key is used.
            String cacheKey = phoneNumberResponse.getTmlCacheKey();
            if (phoneNumberResponse.getTmlLayout() != null && phoneNumberResponse.getTmlLayout().size() > 0 && !TextUtils.isEmpty(phoneNumberResponse.getTmlLayout().get(0).getCacheKey())) {
                cacheKey = phoneNumberResponse.getTmlLayout().get(0).getCacheKey();
            }
            // A null layout reaches saveTMLToCache as null data, which removes the cached entry
            // instead of writing one.
            saveTMLToCache(context, getTmlCacheKey(cacheKey), phoneNumberResponse.getTmlLayout());

            // Listeners are told about new pages only when a layout was sent.
            if (phoneNumberResponse.getTmlLayout() != null) {
                TextMe.getBus().post(new PagesEvent(phoneNumberResponse.getTmlLayout()));
            }
        }

        // Flag local numbers that are no longer returned by the backend with status -1
        Log.d(TAG, "Context : " + context);
        // Reads every stored number, including the ones just upserted, so each can be checked
        // against the response list.
        List<PhoneNumber> extraNumbers = DatabaseManager.getInstance(context).getPhoneNumberDao().queryBuilder().orderAsc(PhoneNumberDao.Properties.Order).list();
        for (PhoneNumber localNumber : extraNumbers) {
            // Example: the backend returns A and B while A, B and C are stored, so only C gets
            // status -1 and stays in the table.
            if (!numbers.contains(localNumber.getNumber())) {
                localNumber.setStatus(-1);
                sDaoSession.getPhoneNumberDao().update(localNumber);
            }
        }

        // The title event carries the username once the numbers are stored.
        TitledEvent titledEvent = new TitledEvent();
        titledEvent.setTitle(getUsername());
        TextMe.getBus().post(titledEvent);

    }

    /**
     * Idempotent: each handle is created only while it is null, and the session is created only
     * once a master exists.
     */
    private static void initDatabaseAccess(Context context) {
        if (sDaoMaster == null && DatabaseManager.getInstance(context) != null)
            sDaoMaster = DatabaseManager.getInstance(context).getDaoMaster();
        if (sDaoSession == null && sDaoMaster != null)
            sDaoSession = sDaoMaster.newSession();
    }

    /**
     * Upserts the profile into the user table, stores its numbers and makes the stored row the
     * shared instance. Returns null when the DAO session or user DAO is unavailable. The user id
     * must parse as a long.
     */
    public static User saveToDb(final UserProfileResponse userProfileResponse, Context context) {

        Log.d(TAG, "saveToDb " + userProfileResponse.toString());
        initDatabaseAccess(context);

        if (sDaoSession != null) {
            if (sDaoSession.getUserDao() != null) {
                User user;
                // Looks up existing rows by the profile's id so that local-only columns survive on
                // an existing row.
                List<User> localUsers = sDaoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(Long.parseLong(userProfileResponse.getUserId()))).list();
                // The first match is updated in place and the other matches are deleted before the
                // unique() lookup below, so only one row remains for that id.
                if (localUsers != null && localUsers.size() != 0) {
                    user = localUsers.get(0);
                    user.update(userProfileResponse);

                    for (int i = 1; i < localUsers.size(); i++) {
                        sDaoSession.delete(localUsers.get(i));
                    }

                } else {
                    user = new User(userProfileResponse);
                }

                // The profile's numbers come in the layout form the user repository saves.
                TextMe.getShared().getUserRepository().savePhoneNumbers(user, userProfileResponse.getPhoneNumbers());
                sDaoSession.getUserDao().insertOrReplace(user);

                // The shared instance is re-read from the database rather than reusing the local
                // variable, so sInstance is the stored row.
                sInstance = sDaoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(Long.parseLong(userProfileResponse.getUserId()))).unique();
                // Makes sure a row for the account's own number exists even if the profile's list
                // left it out.
                sInstance.assertPhoneNumber(context);

                return sInstance;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Unlike the profile constructor, this leaves the id, gender and birth date as they are, so
     * stored values for those survive a refresh.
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
     * Inserts a row labelled with the app name only when no row for the account's own number
     * exists; existing rows are left as they are. Nothing happens when that number is null.
     */
    private void assertPhoneNumber(Context context) {
        if (getTextmeNumber() != null) {
            List<PhoneNumber> phoneNumbers = sDaoSession.getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(getTextmeNumber())).list();
            if (phoneNumbers != null && phoneNumbers.size() == 0) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setNumber(getTextmeNumber());
                phoneNumber.setLabel(context.getString(R.string.app_name));
                sDaoSession.getPhoneNumberDao().insertOrReplace(phoneNumber);
            }
        }
    }

    /**
     * Runs from cached settings first, then refreshes them. Offline, the listener gets the cached
     * settings, or an error with null when none are cached.
     */
    public void startSession(final Context context, final SessionCallback listener) {
        Log.d(TAG, "startSession");
        // With cached settings the session starts at once, so mediation can begin before the
        // network answers.
        if (mSettings != null) {
            _startSession(context);
        }

        // When connected, the cached settings are not reported to the listener; only the backend
        // callback reports.
        if (NetworkUtils.isConnected(context)) {
            getSettingsFromBackend(context, listener);
        } else {
            if (mSettings != null) {
                listener.onSessionStartedWithoutNetwork(mSettings);
            } else {
                listener.onErrorStartingSession(null);
            }
        }
    }

    /**
     * Requests settings from the core API. On success it stores them before notifying the
     * listener, then identifies the device and applies the pinning and viewability flags. On
     * failure the listener gets the cached settings, which may be null.
     */
    public void getSettingsFromBackend(final Context context, final SessionCallback listener) {
        Log.d(TAG, "getSettingsFromBackend");
        GetSettingsRequest request = new GetSettingsRequest(context, null, new CoreApiCallback<SettingsResponse>() {

            @Override
            public void onSuccess(final SettingsResponse result) {
                // Runs before the listener so that the listener sees the new settings and any
                // mediation started from them.
                onSettingsReceived(result, context);

                if (listener != null) {
                    listener.onSessionStarted(result);
                }

                // Identification runs only when the response carries an account id; the device id
                // comes from DeviceHelper.
                if (result != null && result.getAqutoAccountId() != null) {
                    String aquatoDeviceId = DeviceHelper.getDeviceUuid2(context);
                    String aquatoAccountId = result.getAqutoAccountId();
                    AquatoIdentifier.identify(new AuthenticatedRequest(context, aquatoDeviceId, aquatoAccountId));
                }

                // The pinning flag is read only here, and viewability is only ever disabled, never
                // re-enabled, by this code.
                if (result != null) {
                    useCertificatePinning = result.isCertificatePinningEnabled();
                    if (!result.isViewabilityEnabled()) {
                        MoPub.disableViewability();
                    }
                }
            }

            @Override
            public void onFailure(final ApiError error) {

                if (error != null) {
                    Timber.e("Failed to get settings with error: " + error.getMessage());
                } else {
                    Timber.e("No network");
                }

                // Only logs; the stored settings are left untouched.
                onErrorReceivingSettings(error);

                if (listener != null) {
                    listener.onErrorStartingSession(getSettings(context));
                }
            }
        });

        CoreApiService.getSettings(request);
    }

    /**
     * Saves a fresh settings response, updates credits and the sharing link, restarts the session
     * (possibly forcing mediation), runs any deferred deep link against the previous settings,
     * then notifies observers.
     */
    public void onSettingsReceived(final SettingsResponse result, final Context context) {

        // Forces mediation re-init only when a previous monetization app id exists and differs
        // from the new one. For example, stored "A" and received "B" set the flag, while no stored
        // settings leave it false.
        if (getSettings(context) != null && getSettings(context).getMonetizationAppIdResponse() != null && (!getSettings(context).getMonetizationAppIdResponse().equals(result.getMonetizationAppIdResponse()))) {
            forceMediationInit = true;
        }
        // Captured before setSettings replaces mSettings, so the deep-link step can compare old
        // and new settings.
        SettingsResponse previousSettings = getSettings(context);
        setSettings(result, context);

        // Credits follow the settings response, overriding any value from the profile.
        setCredits(mSettings.getCredits());

        saveSharingLink(context, result.getReferral().getReferralLink());

        // Runs after the force flag is set, so mediationNotInitialized returns true and
        // initMediation can re-init.
        _startSession(context);

        if (mSettings != null) {
            mSettings.openDeferredDeeplink(context, previousSettings);
        }
        notifyUpdate();
    }

    // SETTINGS
    public void setSettings(SettingsResponse settings, final Context context) {
        // Replaces the in-memory settings and persists them in the same call, so the two stay in
        // step.
        Log.d(TAG, "saving settings from backend to sharedPreferences");
        mSettings = settings;
        saveSettingsToPreferences(context);
    }

    /**
     * Writes the JSON under "json_settings" in the preferences file returned by
     * getUserSharedPreferences. apply() writes asynchronously.
     */
    public void saveSettingsToPreferences(final Context context) {
        SharedPreferences userSharedPreferences = getUserSharedPreferences(context);

        // Serialized with a plain Gson; loadSettingsFromPreferences reads it back with custom
        // date, UI-config and boolean deserializers.
        String mAsJson = new Gson().toJson(mSettings);
        SharedPreferences.Editor editor = userSharedPreferences.edit();
        editor.putString("json_settings", mAsJson);
        // Mirrors two backend flags into preference keys used elsewhere, so the stored preference
        // values follow the backend's values.
        if (mSettings != null) {
            editor.putBoolean(context.getString(com.renrofen.freetone.R.string.preferences_key_notification_preview), mSettings.isMessagePreviewEnabled());
            editor.putBoolean(context.getString(com.renrofen.freetone.R.string.preferences_key_phone_inbound_enable_disable), mSettings.isInboundCallEnabled());
        }
        editor.apply();
    }

    /**
     * Tags crash reports with the user id, then starts mediation only when settings exist, the
     * throttle allows it, and there are video ad server settings or at least one offerwall.
     */
    private void _startSession(final Context context) {
        Log.d(TAG, "_startSession");
        try {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(getUserId()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Without settings nothing about ads is known, so mediation is skipped.
        if (mSettings != null) {
            if (mediationNotInitialized()) {
                if (mSettings.getVideoAdServerSettings() != null || (mSettings.getOfferwalls() != null && mSettings.getOfferwalls().size() > 0)) {
                    initMediation(context);
                }
            }
        }

    }

    /**
     * True when a re-init is forced, when mediation has never run, or when the last run was more
     * than 300000 ms ago.
     */
    private boolean mediationNotInitialized() {
        if (forceMediationInit) {
            return true;
        } else if (mediationNotInitialized == 0) {
            return true;
        } else if ((System.currentTimeMillis() - mediationNotInitialized) > 300000L) { // if mediation wasn't initialized since more than 5 minutes
            return true;
        }

        return false;
    }

    /**
     * Initializes or refreshes the mediation manager, then records the time. It acts only with an
     * Activity context and loaded settings, so other contexts leave the throttle unchanged.
     */
    public void initMediation(Context context) {
        if ((context instanceof Activity) && mSettings != null) {
            if (getUserId() != null) {
                // Init is skipped when a user id is null. Otherwise it runs when the manager is
                // not yet up or a re-init is forced, and the force flag is cleared first so it
                // applies once.
                if (!MediationManager.getShared(ApiClient.getBaseUrl(context)).isInitialized() || forceMediationInit) {
                    forceMediationInit = false;
                    MediationManager.getShared(ApiClient.getBaseUrl(context)).init(context, this, mSettings.getOfferwalls(), mSettings.getVideoAdServerSettings(), mSettings.getPollfishSettings(), mSettings.getTollProviders(), false);
                }
            }

            // For an already running manager, only changed video ad server settings are pushed
            // again.
            if (MediationManager.getShared(ApiClient.getBaseUrl(context)).isInitialized()) {
                if (MediationManager.getShared(ApiClient.getBaseUrl(context)).videoAdServerSettingsChanged(mSettings.getVideoAdServerSettings())) {
                    MediationManager.getShared(ApiClient.getBaseUrl(context)).setVideoAdServers(context, mSettings.getVideoAdServerSettings(), false);
                }
            }

            if (mSettings.isWarmupMonetization()) {
                MediationManager.getShared(ApiClient.getBaseUrl(context)).warmup((Activity) context);
            }
            // The timestamp that mediationNotInitialized compares against; it is set even when
            // init was skipped.
            mediationNotInitialized = System.currentTimeMillis();
        }
    }

    public void onErrorReceivingSettings(ApiError error) {
        if (error != null) {
            Log.e(TAG, error.toString());
        }
    }

    // HANDLE PERSISTENCE

    public static void replace(User user, Context context) {
        // Upserts the row and then notifies observers, unlike saveToDb, which does not notify.
        initDatabaseAccess(context);
        sDaoSession.getUserDao().insertOrReplace(user);

        // Notify update
        user.notifyUpdate();
    }

    // SAVE ON DB
    public static void saveToDb(User user, Context context) {
        // Upserts without notifying; sDaoSession must exist after initDatabaseAccess or this
        // throws.
        initDatabaseAccess(context);
        sDaoSession.getUserDao().insertOrReplace(user);
    }

    /**
     * Persists this user and notifies observers.
     */
    @Override
    public void save(Context context) {
        saveToDb(this, context);
        notifyUpdate();
    }

    /**
     * Same as save, then calls the listener synchronously once the upsert and notification are
     * done.
     */
    public void save(Context context, ConversationRepository.DatabaseListener listener) {
        saveToDb(this, context);
        notifyUpdate();
        listener.onComplete();
    }

    /**
     * Dismisses chat heads, saves the logged-out flag, then clears the shared state and closes the
     * database. A failed save is logged and logout continues.
     */
    @Override
    public void logout(Context context) {
        Log.d(TAG, "logout for " + context.getClass().getSimpleName());
        TextMe.getBus().post(new ChatHeadDismissEvent());

        // Set before saving so the stored row records the logout.
        setLoggedin(false);
        try {
            saveToDb(this, context);
        } catch (Exception exception) {
            AppLogger.logException(exception);
        }

        // The logged-out state is saved before the shared session is cleared, because saveToDb
        // needs the DAO session that clearShared releases. Clearing and closing hold getShared's
        // lock, so a getShared on another thread cannot take the closing database's session.
        synchronized (User.class) {
            User.clearShared();

            if (DatabaseManager.getInstance(context) != null) {
                DatabaseManager.getInstance(context).close();
            }
        }
    }

    /**
     * Drops the shared user and both DAO handles. The session's identity cache is cleared so no
     * stale entities remain, and the next getShared reloads from the database.
     */
    public static void clearShared() {
        Log.d(TAG, "clearShared");
        if (sInstance != null) {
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
     * Reads "json_settings" from a preferences file named after the user id and deserializes it
     * into mSettings, then copies credits. On a parse failure the error is logged and mSettings
     * keeps its previous value.
     */
    @Override
    public void loadSettingsFromPreferences(Context context) {
        Log.d(TAG, "loadSettingsFromPreferences for " + context.getClass().getSimpleName() + " with userId: " + getUserId());
        // The file name is the user id as text. For example, id 42 opens the preferences file
        // "42".
        SharedPreferences userSharedPreferences = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE);
        String serializedMSettings = userSharedPreferences.getString("json_settings", null);
        if (serializedMSettings != null) {
            try {
                // Custom adapters accept the stored formats for dates, UI config and booleans.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                        .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponse.UIConfigResponseDeserializer())
                        .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                        .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                        .create();

                mSettings = gson.fromJson(serializedMSettings, SettingsResponse.class);
                setCredits(mSettings.getCredits());
            } catch (Exception exception) {
                AppLogger.logException(exception);
            } catch (IncompatibleClassChangeError incompatibleClassChangeError) {
                // IncompatibleClassChangeError is an Error, not an Exception, so it needs its own
                // catch to keep a bad load from crashing the caller.
                AppLogger.logWriter.log(incompatibleClassChangeError);
            }
        } else {
            Log.e(TAG, "No serialized Settings");
        }
    }

    // LAST MESSAGE UUID
    public void setLastMessageUUID(String uuid) {
        mLastMessageUUID = uuid;
        saveLastMessageUUID();
    }

    public String getLastMessageUUID() {
        return mLastMessageUUID;
    }

    private void saveLastMessageUUID() {
    }

    // NEXT MESSAGE GUID
    public String getNextMessageUUID() {
        return mNextMessageUUID;
    }

    public void setNextMessageUUID(String mNextMessageGuid) {
        this.mNextMessageUUID = mNextMessageGuid;
        saveNextMessageUUID();
    }

    private void saveNextMessageUUID() {
    }

    /**
     * Returns this user's own Contact, created or found by username and stamped with the user id
     * as remote id. It is stored once, then cached for the life of this instance.
     */
    public Contact getContact(final Context context) {
        final ContactDao dao = DatabaseManager.getInstance(context).getContactDao();
        // The cache means later username changes do not update the returned contact.
        if (userContact == null) {
            userContact = Contact.getOrCreateByUsername(dao, getUsername());
            userContact.setRemoteId(String.valueOf(getUserId()));
            dao.insertOrReplace(userContact);
        }
        return userContact;
    }

    public SettingsResponse getSettings() {
        return getSettings(TextMe.getShared().getApplicationContext());
    }

    /**
     * Lazy reload: when nothing is in memory, preferences are read again. If nothing was stored,
     * this returns null and retries on each call.
     */
    public SettingsResponse getSettings(Context context) {
        if (mSettings == null && context != null) {
            // Try to reload from preferences
            loadSettingsFromPreferences(context);
        }

        return mSettings;
    }

    /**
     * Builds a User with only the profile subset that the private constructor copies.
     */
    public static User extract(AbstractUser user) {
        return new User(user);
    }

    /**
     * Stored in the user-id preferences file; the default and the result on any exception are
     * false.
     */
    public boolean emergencyServiceWarningDisplayed(Context context) {
        try {
            return context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).getBoolean("911_warning_displayed", false);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void setEmergencyServiceWarningDisplayed(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).edit();
            editor.putBoolean("911_warning_displayed", true);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Defaults to false, but any exception returns true, so a failure hides the tooltip.
     */
    public boolean isInboxTooltipDismissed(Context context) {
        try {
            return context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).getBoolean("inbox_tooltip_dismissed", false);
        } catch (Exception exception) {
            return true;
        }
    }

    public void setDismissInboxTooltip(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).edit();
            editor.putBoolean("inbox_tooltip_dismissed", true);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the application context; false when no settings are available.
     */
    public boolean noAdsEnabled() {
        return noAdsEnabled(TextMe.getShared().getApplicationContext());
    }

    public boolean noAdsEnabled(Context context) {
        return getSettings(context) != null && getSettings(context).noAdsEnabled();
    }

    /**
     * A no-op when there are no settings to change; otherwise it updates the flag and persists the
     * settings again.
     */
    public void setNoAds(Context context, boolean noAdsEnabled) {
        mSettings = getSettings(context);
        if (mSettings != null) {
            mSettings.setNoAds(noAdsEnabled);
            saveSettingsToPreferences(context);
        }
    }

    /**
     * Reads through the application context, not the context passed in; defaults to true,
     * including on exceptions.
     */
    public boolean showInviteFriendsInInbox(Context context) {
        try {
            return TextMe.getShared().getApplicationContext().getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).getBoolean("show_invite_friends_in_inbox", true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    public void dontShowInviteFriendsInInbox(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(getUserId()), Context.MODE_PRIVATE).edit();
            editor.putBoolean("show_invite_friends_in_inbox", false);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "\n---------- { User \nId = " + this.id + "\n" + super.getToString() + "\n---------- }";
    }

    /**
     * Helper to get the iso
     * Try to get country iso code from the user var.
     * Try to get the sim card country iso
     * If all failed, try to get the locale country iso
     */
    public static String getIsoCountryCode(Context context) {
        // For a signed-in user, the user's own country is returned as stored. Otherwise the SIM
        // country is used, then the locale country. Note that getShared may load the user from the
        // database.
        if (getShared(context) != null) {
            return getShared(context).getCountry();
        } else {
            String iso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
            // An empty SIM value also falls back to the default locale.
            if (iso == null || iso.length() == 0) {
                iso = Locale.getDefault().getCountry();
            }
            // The fallback is upper-cased, for example "fr" becomes "FR", and a null becomes "".
            return iso != null ? iso.toUpperCase() : "";
        }
    }

    /**
     * Delegates to the settings repository, keyed by this user; the context is not used.
     */
    private void saveSharingLink(Context context, String getReferralLink) {
        TextMe.getShared().getSettingsRepository().saveSharingLink(getReferralLink, this);
    }

    public String getSharingLink(Context context) {
        return TextMe.getShared().getSettingsRepository().getSharingLink(this);
    }

    /**
     * Example: 25 credits becomes "25 " followed by the localized credits word.
     */
    public String formatCurrency(Context context, int credits) {
        return credits + " " + context.getString(com.renrofen.freetone.R.string.credits);
    }

    /**
     * Opens "user_<id>_preferences" once. For example, id 7 gives "user_7_preferences". The cached
     * file is kept even if the id changes later.
     */
    public SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("user_" + this.id + "_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * With no settings both scroll checks default to true.
     */
    public boolean shouldScrollToInboxTopOnResume(Context context) {
        if (getSettings(context) == null) {
            return true;
        }
        return getSettings(context).shouldScrollToInboxTopOnResume();
    }

    public boolean shouldScrollToInboxTopOnAdLoaded(Context context) {
        if (getSettings(context) == null) {
            return true;
        }
        return getSettings(context).shouldScrollToInboxTopOnAdLoaded();
    }

    /**
     * Reflects only the last settings response received by this instance.
     */
    public boolean useCertificatePinning() {
        return this.useCertificatePinning;
    }

    public String getPhoneNumberListCacheKey() {
        return getTmlCacheKey("phone_number_list");
    }

    /**
     * Prefixes a key for the TML cache. For example, "phone_number_list" becomes
     * "TML_CACHE_phone_number_list".
     */
    public String getTmlCacheKey(String key) {
        return "TML_CACHE_" + key;
    }

    /**
     * Applies the prefix to the key passed in and returns null when nothing is stored or reading
     * fails.
     */
    public String getTMLCache(Context context, String key) {
        try {
            return getPreferences(context).getString(getTmlCacheKey(key), null);
        } catch (Exception exception) {
            AppLogger.logException(exception);
            return null;
        }
    }

    /**
     * Applies the prefix to the key, then stores the pages as Gson JSON in the per-user
     * preferences file. Errors are logged, not thrown.
     */
    public void saveTMLToCache(Context context, String key, List<StorePageResponse> data) {
        try {
            // Null data removes the entry, so a later getTMLCache for that key returns null.
            if (data == null) {
                Log.d(TAG, "Removing data for " + key);
                getPreferences(context).edit().remove(getTmlCacheKey(key)).apply();
            } else {
                getPreferences(context).edit().putString(getTmlCacheKey(key), new Gson().toJson(data)).apply();
            }
        } catch (Exception exception) {
            AppLogger.logException(exception);
        }
    }

    /**
     * Uses the application-context settings; false when none are loaded or stored.
     */
    public boolean hasPremium() {
        return getSettings() != null && getSettings().hasPremium();
    }
}
