/*
 * Single process-wide entry point for the ad SDK. getInstance builds one helper: it stores the
 * application context and restores or creates the persisted User from private preferences. It
 * reads the user agent and Android ID, then loads the cache journal, clearing the cache when the
 * ids or cache version changed, optionally requests offers, and starts a location lookup.
 * Presentations registered through addPresentation are re-enabled by processActivityResult, which
 * also turns activity results into listener callbacks. Most methods assert the main thread, and
 * getInstance must run first, since the constructor creates the static presentations list and
 * prefs.
 */
package com.draratix.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.hyprmx.reflect.TypeToken;
import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.api.data.User;
import com.draratix.android.sdk.utility.ApiHelper;
import com.draratix.android.sdk.utility.CacheManager;
import com.draratix.android.sdk.utility.DraraTixErrorType;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.DraraTixOfferHolder;
import com.draratix.android.sdk.utility.DraraTixViewUtilities;
import com.draratix.android.sdk.utility.LocationHelper;
import com.draratix.android.sdk.utility.ManifestUtils;
import com.draratix.android.sdk.utility.OfferHolder;
import com.draratix.android.sdk.utility.OnOffersAvailableBaseImpl;
import com.draratix.android.sdk.utility.OnOffersAvailableResponseImpl;
import com.draratix.android.sdk.utility.OnOffersAvailableResponseListener;
import com.draratix.android.sdk.utility.OnOffersAvailableResponseReceivedImpl;
import com.draratix.android.sdk.utility.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DraraTixHelper implements DraraTixHelperInterface {
    /**
     * Set by the first successful getInstance call with arguments and cleared by resetInstance.
     * Later calls with arguments return it unchanged and ignore their new values.
     */
    private static DraraTixHelper instance = null;
    /**
     * Guards only appContext; the instance itself is guarded by the class monitor through the
     * synchronized static methods.
     */
    private static Object lock = new Object();
    private static Context appContext;
    /**
     * Static but recreated by each constructor, so building a new helper drops any presentations
     * still waiting to be re-enabled.
     */
    private static ArrayList<DraraTixPresentation> presentations;
    
    /**
     * Result codes matched by processActivityResult; any other value is logged as invalid and
     * produces no listener callback.
     */
    public static final int OFFER_COMPLETED = 1;
    public static final int OFFER_CANCELLED = 2;
    public static final int REQUIRED_INFO_ENTERED = 3;
    public static final int REQUIRED_INFO_BACK_PRESS = 4;
    /**
     * Only results carrying this request code are interpreted; results with other codes still
     * re-enable and clear the presentations.
     */
    public static final int DRARATIX_ACTIVITY_REQUEST_CODE = 17;
    
    /**
     * Package-visible so the cache-journal callback can compare them with the ids stored in
     * preferences by an earlier run.
     */
    final String distributorId;
    final String propertyId;
    final String userId;
    
    private final String userAgent;
    private final String androidId;
    
    /**
     * Filled in by the LocationHelper callbacks started in getInstance and read through the
     * synchronized getters; each stays null until its lookup succeeds.
     */
    private Location location;
    private String postalCode;
    private String countryCode;
    
    private final User user;
    /**
     * Every persisted user, not just the current one; setEnteredPostalCode serializes it back to
     * the draratix_users preference.
     */
    private List<User> users;
    private List<DraraTixReward> rewards;
    /**
     * Set only at the end of a full getInstance run; it stays false when the build version check
     * returns early.
     */
    private boolean initialized;
    /**
     * Read by the cache-journal callback to decide whether to request offers tagged start.
     */
    boolean loadOffersOnStart;

    SharedPreferences prefs;

    /**
     * Expects appContext to be set already, which getInstance does before calling it, because both
     * prefs and the user agent read it. Only userId is checked here; getInstance checks the other
     * ids, and prefs must be assigned before loadUser runs.
     */
    private DraraTixHelper(String distributorId, String propertyId, String userId) {
      	// Initialize base instance variables
      	Utils.assertRunningOnMainThread();
      	if (TextUtils.isEmpty(userId))
      	{
      		throw new IllegalArgumentException("User Id cannot be null or empty.");
      	}

    		prefs = appContext.getSharedPreferences("draratix_prefs_internal", Context.MODE_PRIVATE);

      	this.distributorId = distributorId;
      	this.propertyId = propertyId;
      	this.userId = userId;
      	
      	// Set up the user agent
      	Context context = DraraTixHelper.getContext();
      	Utils.assertRunningOnMainThread();
      	// From API 17 the default agent is read without a view; earlier versions build a throwaway
      	// WebView, which needs the main thread. Line breaks are replaced by spaces so the agent
      	// stays on one line.
      	if (Build.VERSION.SDK_INT >= 17) {
      		userAgent = WebSettings.getDefaultUserAgent(context).replace("\n", " ");
      	} else {
            userAgent = new WebView(context).getSettings().getUserAgentString().replace("\n", " ");
      	}
      	
      	// Try to load a saved user object or create a new one
      	user = this.loadUser(this.userId, this.distributorId);
      	
      	// Save off the android identifier
      	String androidId = Settings.Secure.getString(DraraTixHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      	// A missing Android ID becomes an empty string, so getAndroidId never returns null.
      	this.androidId = (null == androidId ? "" : androidId);

      	// Initialize everything else
      	presentations = new ArrayList<DraraTixPresentation>();
        rewards = new ArrayList<DraraTixReward>();
    }

    /**
     * Allows a pre-emptive setting of a postal code, typically this would be pre-filled
     * @param postalCode The postal code used by DraraTix to target offers.
     */
    public void setEnteredPostalCode(String postalCode) 
    {
        Utils.assertRunningOnMainThread();
    	user.setPostalCode(postalCode);
        
        // A null code is stored on the in-memory user but not written to preferences. Otherwise
        // every saved record with the same user and distributor ids gets the code, and the whole
        // list is rewritten as JSON so loadUser restores it on the next start.
        if (postalCode != null)
        {
            Utils.assertRunningOnMainThread();
        	for (User checkedUser: this.users)
        	{
        		// A user is uniquely identified by using a combination of the distributor and user ids
        		if (user.getUserId().equals(checkedUser.getUserId())
        			&& user.getDistributorId().equals(checkedUser.getDistributorId()))
        		{
        			checkedUser.setPostalCode(user.getPostalCode());
        		}
        	}
        	
        	String usersJson = ApiHelper.getInstance().getGson().toJson(users);
    		prefs.edit().putString("draratix_users", usersJson).apply();
        }
    }
    
    // This function will load a user from disk, and compare to the userId and distributorId
    // If there is no user for the provided info, it will create one
    private User loadUser(String userId, String distributorId) 
    {
        Utils.assertRunningOnMainThread();
        // Reads prefs, which is why the constructor assigns prefs before calling this.
        String usersJson = prefs.getString("draratix_users", null);
        // If there are saved users, look for a matching one
        if (usersJson != null) // load and iterate through users
        {
    		Type type = new TypeToken<List<User>>(){}.getType();
            users = ApiHelper.getInstance().getGson().fromJson(usersJson, type);
            
        	// Records with a null user or distributor id never match. Example: with saved users
        	// [(a, d1)], a call for (b, d1) finds no match, so a new User is appended and
        	// returned. The list is not saved here; it stays in memory until setEnteredPostalCode
        	// writes it.
        	for (User checkedUser : users)
        	{
        		if (checkedUser.getUserId() != null
        			&& checkedUser.getUserId().equals(userId)
        			&& checkedUser.getDistributorId() != null
        			&& checkedUser.getDistributorId().equals(distributorId))
        		{
        			return checkedUser;
        		}
        	}

            // The user is not among the saved ones
            User newUser = new User(userId, distributorId);
            users.add(newUser);
            return newUser;
        }
        
        // No users have been saved yet
        User user = new User(userId, distributorId);
        // On a first run the list starts with just the new user.
        users = new ArrayList<User>();
        users.add(user);
        return user;
    }
    
    /**
     * Presentations added here are re-enabled and dropped by the next processActivityResult call,
     * whatever its request code.
     */
    protected static void addPresentation(DraraTixPresentation pres) {
        Utils.assertRunningOnMainThread();
        presentations.add(pres);
    }

    /**
     * Asks the offer holder for a postViewRecheck only for offers of type vast_video, and only
     * while a helper exists; getInstance() logs an error when none does.
     */
    private static void recheckOffer(Offer offer, String viewingId) {
    	if (offer != null && offer.getType().equals("vast_video") && DraraTixHelper.getInstance() != null) { 
    		DraraTixOfferHolder.getInstance().requestOffers("postViewRecheck", offer.getId(), viewingId);
    	}
    }

    /**
     * Both getOffers variants end here, tagging the request inventoryCheck and passing their
     * listener adapter.
     */
    private static void requestOffersForInventory(OnOffersAvailableBaseImpl listener) {
        Utils.assertRunningOnMainThread();

        DraraTixOfferHolder offerHolder = DraraTixOfferHolder.getInstance();
        offerHolder.requestOffers(listener, "inventoryCheck");

    }

    /**
     * Retrieve the application context that was used to initialize DraraTix
     *
     * @return The application context
     */
    public static Context getContext() {
        // Read under lock because getInstance assigns appContext inside the same lock.
        synchronized (lock) {
            return appContext;
        }
    }

    /**
     * Retrieves an initialized instance of the DraraTixHelper.
     * <p>
     * The instance is created the first time this method is called, based off the {@code distributorId},
     * {@code propertyId}, and {@code userId} given then. The instance returned by successive calls of
     * this method will be identical; use {@link #resetInstance} to get a new instance.
     *
     * @param context {@code Context} A Context used to retrieve the application context that the DraraTix
     * library uses. This can be an {@code Activity} or an {@code Application} object.
     *
     * @param distributorId {@code String}: A unique distributor identifier.
     *
     * @param propertyId {@code String}: A unique publisher/app identifier.
     *
     * @param userId {@code String}: A unique user identifier. It must not be null or empty.
     *
     * @param loadOffersOnStart {@code boolean}: Allows you to disable DraraTix from loading offers at API initialization
     * time; in that case, you must ask for offers yourself by calling one of the getOffers() methods available to you.
     *
     * @return An instance of {@code DraraTixHelper}.
     * @throws IllegalArgumentException if {@code context}, {@code distributorId}, or {@code propertyId} is null,
     * or if {@code userId} is null or empty.
     * @see    #resetInstance(Context, String, String, String, boolean)
     */
    public static synchronized DraraTixHelper getInstance(Context context, String distributorId, String propertyId, String userId, boolean loadOffersOnStart) throws IllegalArgumentException {
        // Synchronized on the class, so two concurrent first calls cannot build two helpers.
        Utils.checkRunningOnMainThread();
        if (context == null || distributorId == null || propertyId == null) {
            throw new IllegalArgumentException("context, distributorId, and propertyId must be non-null");
        }

        // if instance is null, initialize
        if (instance == null) {
            // Only the application context is stored, so an Activity passed in is not retained.
            Context appContext = context.getApplicationContext();
            Utils.assertRunningOnMainThread();
            synchronized (lock) {
                DraraTixHelper.appContext = appContext;
            }

            // Published as instance before the cache and location work starts, so their callbacks
            // and getInstance() can already reach it.
            final DraraTixHelper helper = new DraraTixHelper(distributorId, propertyId, userId);
            instance = helper;
            Utils.assertRunningOnMainThread();
            // On an unsupported build the instance is returned without loading the cache,
            // requesting offers or starting the location lookup, and initialized stays false.
            if (Utils.isBuildVersionUnsupported()) {
                DraraTixLog.e("Request failed because DraraTix SDK supports api 16 and above.");
                return instance;
            }

            Utils.assertRunningOnMainThread();
            CacheManager.getInstance().loadCacheJournalFromDisk(DraraTixHelper.getContext(), new CacheManager.CacheLoadListener() {
                @Override
                public void onCacheJournalLoaded() {
                    Utils.assertRunningOnMainThread();

                    // if distributor ID or user ID has been changed from what's been cached then clear cache
                    Utils.assertRunningOnMainThread();
                    // Example: on a first run both stored ids are null, so the comparison fails,
                    // the cache is cleared and the current ids are written; later runs with the
                    // same ids skip this block. The test cache property id keeps the cache but
                    // still records the ids.
                    String cachedDistributorId = helper.prefs.getString("distributor_id", null);
                    String cachedUserId = helper.prefs.getString("user_id", null);
                    if (!helper.distributorId.equals(cachedDistributorId) || !helper.userId.equals(cachedUserId)) {
                        // clear cache unless the test cache property id is used
                        if (helper.propertyId != null && !helper.propertyId.equals("1111testcache1111")) {
                            helper.clearDraraTixCache();
                        }
                        // cache distributor and user IDs in shared prefs
                        helper.prefs.edit().putString("distributor_id", helper.distributorId).apply();
                        helper.prefs.edit().putString("user_id", helper.userId).apply();
                    }

                    // if the DraraTix VAST cache version has been updated, update the shared prefs and clear the cache
                    Utils.assertRunningOnMainThread();
                    // A missing version reads as 0, so a first run also clears the cache before
                    // storing 1.
                    int cacheVersion = helper.prefs.getInt("vast_cache_version", 0);
                    DraraTixLog.d("Saved DRARATIX_VAST_CACHE_VERSION: " + cacheVersion);
                    DraraTixLog.d("Current DRARATIX_VAST_CACHE_VERSION: 1");
                    if (cacheVersion != 1) {
                        helper.clearDraraTixCache();
                        helper.prefs.edit().putInt("vast_cache_version", 1).apply();
                    }

                    // Offers tagged start are requested only when the caller asked for loading on
                    // start; otherwise the app must call getOffers itself.
                    if (helper.loadOffersOnStart) {
                        DraraTixOfferHolder.getInstance().requestOffers("start");
                    }
                }
            });
            helper.loadOffersOnStart = loadOffersOnStart;
            // check manifest
            ManifestUtils.checkAndDisplayWarningForMissingActivities(appContext);
            ManifestUtils.checkAndDisplayWarningForMissingPermissions(appContext);

            // The location lookup runs if either fine or coarse location is granted, and is
            // skipped only when both are denied.
            boolean permissionAllowed = true;
            if (DraraTixHelper.appContext.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", DraraTixHelper.appContext.getPackageName())
                    != PackageManager.PERMISSION_GRANTED &&
                    DraraTixHelper.appContext.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", DraraTixHelper.appContext.getPackageName())
                            != PackageManager.PERMISSION_GRANTED) {
                permissionAllowed = false;
            }

            if (permissionAllowed)
            {
                // The callbacks store each fetched value on the helper through its synchronized
                // setters; a value that is never fetched stays null.
                LocationHelper locationhelper = new LocationHelper(DraraTixHelper.appContext, new LocationHelper.LocationHelperListener() {
                    @Override
                    public void onLocationFetched(Location location) {
                        DraraTixLog.d("Location fetched: " + location.toString());
                        helper.setCurrentLocation(location);
                    }

                    @Override
                    public void onCountryCodeFetched(String countryCode) {
                        DraraTixLog.d("CountryCode fetched: " + countryCode.toString());
                        helper.setCurrentCountryCode(countryCode);
                    }

                    @Override
                    public void onPostalCodeFetched(String postalCode) {
                        DraraTixLog.d("PostalCode fetched: " + postalCode.toString());
                        helper.setCurrentPostalCode(postalCode);
                    }
                });
                locationhelper.getLocation();
            } else {
                DraraTixLog.d("Cannot get location since Location permission is missing from Manifest.");
            }

            helper.initialized = true;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if ((DraraTixHelper.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }

        return instance;
    }

    /**
     * Initializes if needed and returns an instance of {@code DraraTixHelper}, loading offers on start.
     * @param context {@code Context} A Context used to retrieve the application context that the DraraTix
     * library uses. This can be an {@code Activity} or an {@code Application} object.
     * @param distributorId {@code String}: A unique distributor identifier.
     * @param propertyId {@code String}: A unique publisher/app identifier.
     * @param userId {@code String}: A unique user identifier. It must not be null or empty.
     * @return An instance of {@code DraraTixHelper}.
     * @throws IllegalArgumentException if {@code context}, {@code distributorId}, or {@code propertyId} is null,
     * or if {@code userId} is null or empty.
     * @see #resetInstance(Context, String, String, String)
     */
    public static synchronized DraraTixHelper getInstance(
    		Context context, String distributorId, String propertyId, String userId)
    		throws IllegalArgumentException {
    	// Same as the five-argument form with loadOffersOnStart set to true.
    	return getInstance (context, distributorId, propertyId, userId, true);
    }    

    /**
     * Returns an instance of the DraraTixHelper. If called after {@link #getInstance(Context, String, String, String)}
     * or {@link #resetInstance(Context, String, String, String)} has been called, returned instance will be non-null.
     * @return An instance of {@code DraraTixHelper} or {@code null} if {@code getInstance(Context, String, String, String)} hasn't been called yet.
     */
    public static synchronized DraraTixHelper getInstance() {
        // Returns null rather than creating an instance, because creating one needs a context and
        // ids.
        if (null == instance) {
            DraraTixLog.e("DraraTixHelper is uninitialized. Make sure you call getInstance with options first!");
        }

        return instance;
    }

    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public static void handleOnBackPressed() {
    }

    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public static void handleOnCreate(Activity activity, Bundle bundle) {
    }

    /**
     * This will process the activity result coming back from an offer being completed, cancelled etc,
     * and then will alert the application that the offer presentation is done.
     * @param activity The activity that was used to call startActivityForResult for this DraraTix offer
     * @param requestCode The requestCode passed to startActivityForResult
     * @param resultCode The resultCode we got back from the activity to show the offer
     * @param intent The data that was returned with the result
     * @param listener The listener interface that will be notified of events from the presentation
     */
    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent intent, DraraTixListener listener) 
    {
        // Every registered presentation is re-enabled and the list is cleared before the request
        // code is checked, so this also happens for results that are not from DraraTix. The list
        // exists only after a helper has been constructed.
        Utils.assertRunningOnMainThread();
        for (DraraTixPresentation pres : presentations) {
            pres.setEnabled(true);
        }
        presentations.clear();

        if (requestCode == DRARATIX_ACTIVITY_REQUEST_CODE) {
        	DraraTixLog.v("Got a DraraTix result");
            Offer offer = null;
            String viewingId = null;
        	// A null intent leaves both the offer and the viewing id null.
        	if (intent != null) {
        		offer = (Offer)intent.getParcelableExtra("&%&hyprmx_offerkey()*");
        		viewingId = intent.getStringExtra("draratix_viewing_id_key");
        	} else {
        		DraraTixLog.v("Data was NULL, no offer.");
        	}
            
            // Example: resultCode 1 with a null intent is reported as an internal error and
            // changed to 2, so the listener gets onOfferCancelled(null) and recheckOffer does
            // nothing.
            if (resultCode == OFFER_COMPLETED && offer == null) {
                DraraTixLog.w("Offer completed but offer is null.\nSetting result code to \"Cancelled\"");
                ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeSDKInternalError, "No offer object specified with \"offer completed\" result", DraraTixLog.getLoggedMessages());
                resultCode = OFFER_CANCELLED;
            }

            
            switch(resultCode) {
                // Completed and cancelled both mark the offer as shown before notifying the
                // listener, then request a recheck for video offers.
                case OFFER_COMPLETED:
                    DraraTixLog.v("offer completed");
                    DraraTixOfferHolder.getInstance().offerHasBeenShown();
                    listener.onOfferCompleted(offer);
                    recheckOffer(offer, viewingId);
                    break;
                case OFFER_CANCELLED:
                    DraraTixLog.v("offer cancelled");
                    DraraTixOfferHolder.getInstance().offerHasBeenShown();
                    listener.onOfferCancelled(offer);
                    recheckOffer(offer, viewingId);
                    break;
                // The required-info codes never reach the listener; they go back to
                // handleTransition with no offer, and the flag is set only for the back press.
                case REQUIRED_INFO_ENTERED:
                    DraraTixViewUtilities.handleTransition(activity, null, false);
                    break;
                case REQUIRED_INFO_BACK_PRESS:
                    DraraTixViewUtilities.handleTransition(activity, null, true);
                    break;
                default:
                    DraraTixLog.w("invalid result code: " + resultCode);
                    break;
            }
        }
    }

    /**
     * Reset both the DraraTixOfferholder and this class's instance to clear offer and user data. You
     * will need to call {@link #getInstance(Context, String, String, String)} or
     * {@link #resetInstance(Context, String, String, String)} before attempting to get any offers
     * or display them.
     */
    public static synchronized void resetInstance() {
        // Clears instance first; appContext and the static presentations list are left as they
        // are, and the next getInstance call with arguments builds a new helper.
        Utils.assertRunningOnMainThread();
        DraraTixHelper.instance = null;
        DraraTixOfferHolder.getInstance().reset();
        ApiHelper.reset();
    }

    /**
     * Reset both the DraraTixOfferholder and this class's instance to clear offer and user data.
     * After resetting, calls
     * {@link #getInstance(Context, String, String, String, boolean)}.
     * The new instance will be initialized based off the provided
     * {@code userId}, {@code propertyId}, {@code distributorId} and {@code loadOffersOnStart} values.
     * @param context {@code Context} A Context used to retrieve the application context that the DraraTix
     * library uses. This can be an {@code Activity} or an {@code Application} object.
     *
     * @param distributorId {@code String}: A unique distributor identifier.
     *
     * @param propertyId {@code String}: A unique publisher/app identifier.
     *
     * @param userId {@code String}: A unique user identifier. It must not be null or empty.
     *
     * @param loadOffersOnStart {@code boolean}: Allows you to disable DraraTix from loading offers at API initialization
     * time; in that case, you must ask for offers yourself by calling one of the getOffers() methods available to you.
     */
    public static synchronized void resetInstance(Context context, String distributorId, String propertyId, String userId, boolean loadOffersOnStart) {
        // Resets the offer holder and API helper, drops the instance, then builds a new one, so
        // the new arguments take effect, unlike a plain getInstance call.
        Utils.assertRunningOnMainThread();
        DraraTixOfferHolder.getInstance().reset();
        ApiHelper.reset();
        DraraTixHelper.instance = null;
        DraraTixHelper.getInstance(context, distributorId, propertyId, userId, loadOffersOnStart);
    }

    /**
     * Calls {@link #resetInstance(Context, String, String, String, boolean)} with offers being loaded on start.
     * The new instance will be initialized based off the provided
     * {@code userId}, {@code propertyId}, and {@code distributorId} values.
     * @param context {@code Context} A Context used to retrieve the application context that the DraraTix
     * library uses. This can be an {@code Activity} or an {@code Application} object.
     *
     * @param distributorId {@code String}: A unique distributor identifier.
     *
     * @param propertyId {@code String}: A unique publisher/app identifier.
     *
     * @param userId {@code String}: A unique user identifier. It must not be null or empty.
     */
    public static synchronized void resetInstance(Context context, String distributorId, String propertyId, String userId) {
        resetInstance(context, distributorId, propertyId, userId, true);
    }

    /**
     * Synchronized on the instance like the matching getters, so a location stored by a
     * LocationHelper callback is read under the same monitor.
     */
    protected final synchronized void setCurrentLocation(Location location) {
        this.location = location;
    }

    /**
     * Stops the download queue and clears the DraraTix cache.
     */
    public void clearDraraTixCache() {
        // Called by the cache-journal callback when the ids or cache version change; the download
        // queue is stopped before the cache is cleared.
        Utils.assertRunningOnMainThread();
    	DraraTixLog.d("Clearing Cache.");
        CacheManager.getInstance().stopDownloadQueue();
        CacheManager.getInstance().clearCache(this.getContext());
    }

    //DraraTixHelperInterface methods
    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public void deliverPendingRewards(Activity activity) {
        return;
    }
    
    @Override
    public void displayOffer(Activity activity, Offer offer) {
        Utils.assertRunningOnMainThread();
        // Passes false as the final flag; processActivityResult passes true only for a back press
        // from the required-info screen.
        DraraTixViewUtilities.handleTransition(activity, offer, false);
    }

    @Override
    public String getAndroidId() {
        return this.androidId;
    }

    /**
     * This function will return the country code that this device's current or last known
     * location resides in.
     *
     * @return The country code
     */
    public synchronized String getCurrentCountryCode() {
        return countryCode;
    }

    /**
     * This function will return the device's current or last known location coordinates.
     *
     * @return location The location of the device
     */
    public synchronized Location getCurrentLocation() {
        return location;
    }

    /**
     * This function will return the postal code for the users current or last known
     * device location.
     *
     * @return The postal code
     */
    public synchronized String getCurrentPostalCode() {
        return postalCode;
    }

    /**
     * @return Distributor id that was provided to the DraraTixHelper at initialization.
     */
    public String getDistributorId() {
        return this.distributorId;
    }

    /**
     * @return The postal code that was provided to DraraTix through call to {@code setEnteredPostalCode}.
     */
    public String getEnteredPostalCode() {
        // Comes from the User record, so a code entered in an earlier session and saved by
        // setEnteredPostalCode is returned after a restart.
        return user.getPostalCode();
    }

    @Override
    public long getInternalStorageFreeSpace() {
        return Utils.getAvailableInternalMemorySpace();
    }

    /**
     * Requests the available offers and reports the response to the given listener.
     *
     * @param listener The listener notified when the offers response is received
     */
    @Deprecated
    public void getOffers(OfferHolder.OnOffersAvailableResponseReceivedListener listener)
    {
        Utils.assertRunningOnMainThread();
        // Wraps the legacy listener in an adapter so both getOffers variants share
        // requestOffersForInventory.
        OnOffersAvailableResponseReceivedImpl onOffersAvailableResponseReceivedImpl = new OnOffersAvailableResponseReceivedImpl(listener);
        requestOffersForInventory(onOffersAvailableResponseReceivedImpl);
    }

    @Override
    public void getOffers(OnOffersAvailableResponseListener listener) {
        Utils.assertRunningOnMainThread();

        OnOffersAvailableResponseImpl onOffersAvailableResponse = new OnOffersAvailableResponseImpl(listener);
        requestOffersForInventory(onOffersAvailableResponse);
    }

    /**
     * @return Property id that was provided to the DraraTixHelper at initialization.
     */
    public String getPropertyId() {
        return this.propertyId;
    }

    /**
     * Retrieve the rewards the client is eligible to receive as an array.
     *
     * @return Array of rewards that may be granted, empty if there are none
     */
    @Deprecated
    public DraraTixReward[] getRewards() {
        Utils.assertRunningOnMainThread();
        // toArray returns a new array, so changing it does not change the stored list; a null list
        // gives an empty array.
        return rewards != null ? rewards.toArray(new DraraTixReward[rewards.size()]) : new DraraTixReward[0];
    }

    public List<DraraTixReward> getRewardsList() {
        Utils.assertRunningOnMainThread();
        // Returns the stored list itself, not a copy; after setRewards it is a fixed-size list
        // backed by the caller's array.
        return rewards;
    }

    /**
     * @return The user agent DraraTix is using internally
     */
    public String getUserAgent() {
        return this.userAgent;
    }

    /**
     * @return User id that was provided to the DraraTixHelper at initialization.
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * @return Whether the initialization of this instance has finished.
     */
    public boolean isInitialized() {
        Utils.assertRunningOnMainThread();
        return initialized;
    }

    /**
     * Clear saved settings this provider has saved.
     */
    public void resetSettings() {
        Utils.assertRunningOnMainThread();
    	// Clears every stored preference, including the saved users, ids and cache version, so the
    	// next newly built helper clears the cache again. This helper keeps its in-memory user and
    	// ids.
    	prefs.edit().clear().apply();
        DraraTixOfferHolder.getInstance().reset();
        ApiHelper.reset();
    }

    /**
     * Sets the current country code for this device's location
     *
     * @param countryCode The country code
     */
    public synchronized void setCurrentCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Sets the current postal code for the devices location
     *
     * @param postalCode The postal code
     */
    public synchronized void setCurrentPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Set information required to show offers.
     * @param requiredInformationMap A HashMap containing keys and values as specified in the integration requirements
     */
    public void setRequiredInformation(HashMap<String, String> requiredInformationMap) {
        Utils.assertRunningOnMainThread();

        // Each pair is forwarded to the offer holder one at a time; a null map throws
        // NullPointerException.
        for (String key : requiredInformationMap.keySet()) {
            String value = requiredInformationMap.get(key);
            DraraTixOfferHolder.getInstance().addToRequiredInformation(key, value);
        }
    }

    @Override
    public void setRewards(DraraTixReward[] rewards) {
        Utils.checkRunningOnMainThread();
        // A null array is ignored and the previous list is kept; Arrays.asList wraps the array
        // without copying it.
        if (rewards != null) {
            this.rewards = Arrays.asList(rewards);
        }
    }

    /**
     * An interface to receive the outcome of an offer presentation.
     */
    public interface DraraTixListener {
        /**
         * @deprecated No longer used.
         */
        @Deprecated
        void onNoContentAvailable();

        /**
         * Called when an offer is cancelled
         * @param offer The offer that was cancelled.
         */
        void onOfferCancelled(Offer offer);

        /**
         * Called when an offer is completed.
         * @param offer The offer that was completed.
         */
        void onOfferCompleted(Offer offer);

        /**
         * @deprecated No longer used.
         */
        @Deprecated
        void onUserOptedOut();
    }
}
