/*
 * Coordinates the app's ad monetization: a Tapjoy offerwall, named Tapjoy placements, and a list
 * of rewarded video servers built from settings. getShared creates one shared instance and
 * registers it on the main thread with the monetization bus. Video servers report availability on
 * that bus, and the instance turns those reports into a MonetizationVideoLoadedEvent according to
 * the request mode in the user's settings. init must run first: it stores the user, persists the
 * offerwall order and builds the video servers, and the Tapjoy entry points return early while no
 * user id is set. Tapjoy work is connect-then-act: when the SDK is not connected, a call starts a
 * connection whose success callback resumes the offerwall or placement request.
 */
package com.renrofen.textme3.ads.monetization;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.squareup.otto.Subscribe;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.api.TollProviderConfig;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationPlacementErrorEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationPlacementReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoErrorEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoNotAvailableEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoPlayedEvent;
import com.renrofen.textme3.ads.monetization.settings.MopubVideoAdServerSettings;
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerRequestMode;
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerSettings;
import com.renrofen.textme3.ads.monetization.video.MoPubVideoAdServer;
import com.renrofen.textme3.ads.monetization.video.VideoAdServer;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.settings.model.response.user.misc.PollfishSettings;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.CollectionUtils;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Provides consistent methods for our monetization partners
 */
public class MediationManager {

    /**
     * Offerwall code stored in the persisted offerwall list; it is also the single default entry
     * when nothing has been persisted yet.
     */
    public static final String OFFERWALL_TAPJOY = "TJ";
    public static final int REWARDED_VIDEO_REQUEST_CODE = 4321;
    /**
     * Used by the constructor whenever the given base URL is null.
     */
    private static final String FALLBACK_BASE_URL = "https://api.service.example/";
    /**
     * Format pattern whose %s receives the VOIP id in getAdBannerUrl; the formatted path is
     * appended directly after base_url.
     */
    private static final String BANNER_URL = "/voip/%s/pricing/banner/";
    /**
     * Tapjoy offerwall placement name, filled only in the connect success callback from the
     * settings' Tapjoy entry, so it stays null until a connection has succeeded with such
     * settings.
     */
    public String mTapjoyOfferwallPlacement = null;
    private static final String TAG = MediationManager.class.getSimpleName();
    /**
     * Lazily created by getShared; only the first call chooses the base URL, and later base URLs
     * are ignored.
     */
    private static MediationManager _mediationManager = null;
    /**
     * Static flag written by the connect callbacks; callers combine it with Tapjoy.isConnected to
     * decide whether they must connect before loading content.
     */
    private static boolean sTapJoyStarted = false;
    /**
     * Settings of the user passed to init; read by the request-mode check and by the offerwall
     * display.
     */
    private SettingsResponse userSettings;
    private boolean debugEnabled;
    /**
     * While true, offerwall content is only requested and its ready callback posts an event
     * instead of showing it; preloadTapjoy and warmup set it, showTapJoy clears it.
     */
    private boolean tapjoyIsPreloading;
    private String base_url = null;
    /**
     * Offerwall codes in preference order; null until setOfferwall or a first read from
     * preferences fills it.
     */
    List<String> _offerwalls = null;
    private User user = null;
    /**
     * Rewarded video servers, rebuilt by setVideoAdServers and sorted by their natural order;
     * playVideo tries them in this order.
     */
    private List<VideoAdServer> _videoAdServers = new ArrayList<>();

    /**
     * Offerwall placement, created once on the first connected load and reused for later requests
     * and shows.
     */
    private TJPlacement tapjoyOfferwallPlacement = null;
    /**
     * Other placements keyed by name, so repeated loads of one name reuse the same TJPlacement and
     * its loaded content.
     */
    private HashMap<String, TJPlacement> tjPlacements = new HashMap<>(1);
    /**
     * Settings last passed to setVideoAdServers, kept so videoAdServerSettingsChanged can compare
     * new settings against them.
     */
    private VideoAdServerSettings currentVideoAdServerSettings = null;

    /**
     * Initialize manager with the given base URL, or the fallback one if none is given
     *
     * @param base_url
     */
    public MediationManager(String base_url) {
        if (base_url != null) {
            this.base_url = base_url;
        }

        // The field starts as null, so this holds exactly when the argument was null.
        if (this.base_url == null) {
            this.base_url = FALLBACK_BASE_URL;
        }
    }

    /**
     * Returns the live list used by the lifecycle and play loops.
     */
    private List<VideoAdServer> getVideoAdServers() {
        return _videoAdServers;
    }


    /**
     * Access the mediation manager
     *
     * @param base_url An URL (Default or custom) else null
     */
    public static MediationManager getShared(String base_url) {
        // Only the first call creates the instance; every later call returns it unchanged.
        if (_mediationManager == null) {
            _mediationManager = new MediationManager(base_url);
            // Registration is posted to the main looper, so the bus subscriptions become active
            // only once the main thread runs the task, after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TextMeUp.getMonetizationBus().register(_mediationManager);
                }
            });
        }

        return _mediationManager;
    }

    /**
     * True once init has been called with a non-null user.
     */
    public boolean isInitialized() {
        return (this.user != null);
    }

    /**
     * Persist the offerwall list and start the offerwalls it contains
     */
    private void setOfferwall(Context ctx, List<String> offerwalls) {

        // Stored as a string set, so the order and any duplicates of the settings list are not
        // kept on disk; only the in-memory list below keeps the order.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = mPrefs.edit();

        // Replace persisted list with order from setting endpoint
        edit.putStringSet("pref/offerwall", new HashSet(offerwalls));
        // apply writes in the background; later reads in this process use the in-memory list set
        // below instead.
        edit.apply();

        // A new list is filled so later changes to the caller's list don't alter the order used
        // here.
        this._offerwalls = new ArrayList();
        _offerwalls.addAll(offerwalls);

        // Each Tapjoy entry starts a connection without a placement; other codes start nothing
        // here.
        for (String offerwall : _offerwalls) {
            switch (offerwall) {
                case MediationManager.OFFERWALL_TAPJOY:
                    startTapJoy(ctx);
                    break;
            }
        }
    }

    /**
     * Get a list of preferred offerwalls for current user
     */
    private List<String> getOfferwall(Context ctx) {
        // Preferences are read only while no list is set, and the result is cached; with nothing
        // stored the list holds only the Tapjoy code.
        if (this._offerwalls == null) {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            Set defaultOfferwall = new HashSet(1);
            defaultOfferwall.add(MediationManager.OFFERWALL_TAPJOY);
            // The order comes from the stored set, so a list read here with several entries need
            // not match the order the settings gave.
            Set offerwalls = mPrefs.getStringSet("pref/offerwall", defaultOfferwall);
            this._offerwalls = new ArrayList();
            this._offerwalls.addAll(offerwalls);
        }
        return this._offerwalls;
    }

    /**
     * Initiate mediation manager with user preferences
     *
     * @param offerwalls            the order to try offerwalls
     */
    public void init(Context ctx, User user, List<String> offerwalls, VideoAdServerSettings videoAdServerSettings, PollfishSettings pollfishSettings, HashMap<String, TollProviderConfig> tollProviderConfigs, boolean debug) {
        Log.d(TAG, "init mediation");
        // The user is stored before setOfferwall because startTapJoy returns early without a user
        // id.
        this.user = user;
        this.debugEnabled = debug;
        this.setOfferwall(ctx, offerwalls);
        // setVideoAdServers passes the user field to the servers it builds, so it must run after
        // the assignment above.
        setVideoAdServers(ctx, videoAdServerSettings, debug);
        // With a null user, userSettings keeps its previous value, which is null on the first
        // init.
        if (user != null) {
            userSettings = user.getSettings(ctx);
        }
    }

    public void onStart(Activity activity, ViewGroup container) {
        Log.d(TAG, "onStart");
        // Connects without a placement; returns at once while no user id is set.
        startTapJoy(activity);

        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onStart(activity, container);
        }
        // Then requests the offerwall in preload mode when Tapjoy is listed; if the SDK is not yet
        // connected this starts another connection carrying the offerwall placement name, which is
        // null before any successful connection.
        preloadTapjoy(activity);
    }

    public void warmup(Activity activity) {
        Log.d(TAG, "MediationManager warmup");
        // Preload mode, so offerwall content that becomes ready is reported rather than shown.
        tapjoyIsPreloading = true;
        // With autoShow false, a successful connection whose placement matches the offerwall
        // placement only preloads it.
        startTapJoy(activity, mTapjoyOfferwallPlacement, false, null);

        startMopub(activity);
    }

    private void startMopub(Activity activity) {
        // Initializes the MoPub rewarded video manager with this activity.
        MoPubRewardedVideoManager.init(activity);

    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onStop(activity);
        }
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onActivityPause");

        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onPause(activity);
        }

    }

    /**
     * Notify that videos are loading, resume the video ad servers and preload the offerwall
     */
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        // The loading event goes to the general bus, while the loaded event goes to the
        // monetization bus.
        TextMeUp.getBus().post(new MonetizationVideoLoadingEvent(TAG));
        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onResume(activity);
        }
        // With no servers no answer comes back, so loading ends here.
        if (_videoAdServers.isEmpty()) {
            TextMeUp.getMonetizationBus().post(new MonetizationVideoLoadedEvent());
        }

        if (!NetworkUtils.isWifiConnected(activity)) {
            Log.d(TAG, "On wifi => Restart precache");
        }
        // Refreshes the offerwall content in preload mode on each resume.
        preloadTapjoy(activity);
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        Log.d(TAG, "Unregister MonetizationBus");
    }


    /**
     * On video available event, check whether enough providers answered to report to activities.
     */
    @Subscribe
    public void onVideoAvailable(MonetizationVideoAvailableEvent videoAvailableEvent) {
        Log.d(TAG, "onVideoAvailable received " + videoAvailableEvent.getSender());

        // A successful load; in first-come-first-served mode this alone posts the loaded event.
        videoAdServerLoaded(true);
    }

    @Subscribe
    public void onVideoNotAvailable(MonetizationVideoNotAvailableEvent videoNotAvailableEvent) {
        Log.d(TAG, "onVideoNotAvailable received " + videoNotAvailableEvent.getSender());
        // Not-available and error reports are finished requests without a video, so the loaded
        // event follows only once no server has a request in progress.
        videoAdServerLoaded(false);
    }

    @Subscribe
    public void onVideoError(MonetizationVideoErrorEvent videoErrorEnvent) {
        Log.d(TAG, "onVideoError received");
        videoAdServerLoaded(false);
    }

    @Subscribe
    public void onVideoPlayed(MonetizationVideoPlayedEvent videoPlayedEvent) {

        // Every server is told a video was played, whichever server played it.
        for (VideoAdServer videoAdServer : this._videoAdServers) {
            videoAdServer.videoPlayed();
        }
    }

    /**
     * When a video server is loaded, notify once the first one is available in first come first served mode,
     * otherwise after all providers are finished to load.
     */
    public synchronized void videoAdServerLoaded(boolean mLoaded) {
        Log.d(TAG, "videoAdServerLoaded ");

        // synchronized so concurrent reports evaluate this one at a time. Example with two servers
        // in first-come-first-served mode: the first reporting true posts at once, and the
        // second's later report posts again because none is in progress. In the other mode, a true
        // from the first while the second is still requesting posts nothing; the event follows the
        // second's report.
        if ((mLoaded && isFirstComeFirstServedRequestMode()) || (allVideoAdServersLoaded())) {
            Log.d(TAG, "enough providers returned: ==> Go videoAdServerLoaded");
            // No more waiting
            TextMeUp.getMonetizationBus().post(new MonetizationVideoLoadedEvent());
        }
    }

    /**
     * An empty list counts as all loaded; &= keeps one server still requesting from being undone
     * by a later one.
     */
    private boolean allVideoAdServersLoaded() {
        boolean allLoaded = true;
        for (VideoAdServer videoAdServer : _videoAdServers) {
            allLoaded &= !videoAdServer.isRequestInProgress();
        }
        return allLoaded;
    }

    private boolean isFirstComeFirstServedRequestMode() {
        // Reads the mode from the settings stored by init.
        return VideoAdServerRequestMode.FIRST_COME_FIRST_SERVED == userSettings.getVideoAdServerRequestMode();
    }

    /**
     * Start TapJoy without a placement to load
     */
    private void startTapJoy(final Context context) {
        // Exceptions from connect setup are logged and swallowed so lifecycle and offerwall
        // callers continue.
        try {
            startTapJoy(context, null, false, null);
        } catch (Exception e) {
            AppLogger.logWriter.write(String.valueOf(e));
            e.printStackTrace();
        }

    }


    /**
     * Start and prepare TapJoy placements
     */
    public void startTapJoy(final Context context, final String placementName, final boolean autoShow, final OverlayData overlayData) {
        // Without a user id there is nothing to pass as TJC_OPTION_USER_ID, so no connection is
        // attempted.
        if (this.user == null || this.user.getUserId() == null) {
            return;
        }

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // SDK logging follows the debug flag given to init.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", debugEnabled);
        Tapjoy.setDebugEnabled(debugEnabled);
        connectFlags.put("TJC_OPTION_USER_ID", this.user.getUserId());

        // Settings here come from the shared user, not from the user field of this instance.
        SettingsResponse mSettings = User.getShared(context).getSettings(context);
        // The resource key is the default; a Tapjoy entry in the settings replaces it with its SDK
        // key.
        String secretKey = context.getString(R.string.tapjoy_offerwall_secret_key);
        if (mSettings != null && mSettings.getMonetizationAppIdResponse() != null && mSettings.getMonetizationAppIdResponse().getTapjoyAppId() != null) {
            secretKey = mSettings.getMonetizationAppIdResponse().getTapjoyAppId().getSdkKey();
        }

        // Each call opens a new connect. On success the callback resolves the request by
        // placementName: the offerwall placement is shown or preloaded, any other non-null name
        // goes to _loadPlacement, and null only refreshes mTapjoyOfferwallPlacement.
        Tapjoy.connect(context,
                secretKey,
                connectFlags,
                new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        // Set before the placement handling so the calls below pass the started
                        // check instead of connecting again.
                        MediationManager.sTapJoyStarted = true;
                        // Get placement on connection success
                        if (User.getShared(context) != null) {
                            SettingsResponse mSettings = User.getShared(context).getSettings(context);
                            if (mSettings != null && mSettings.getMonetizationAppIdResponse() != null && mSettings.getMonetizationAppIdResponse().getTapjoyAppId() != null) {
                                // Each successful connection overwrites the offerwall placement
                                // name with the one in the settings.
                                mTapjoyOfferwallPlacement = mSettings.getMonetizationAppIdResponse().getTapjoyAppId().getPlacement();
                                // If the requested placement is the offerwall one, preload the offerwall
                                if (mTapjoyOfferwallPlacement != null && mTapjoyOfferwallPlacement.equals(placementName)) {
                                    // The offerwall is shown when the request asked for it,
                                    // otherwise it is only preloaded.
                                    if (autoShow) {
                                        showTapJoy(context);
                                    } else {
                                        preloadTapjoy(context);
                                    }
                                } else {
                                    // Otherwise load the requested placement without affecting current placement
                                    if (placementName != null) {
                                        _loadPlacement(context, placementName, autoShow, overlayData);
                                    }
                                }

                            }

                        }
                    }

                    @Override
                    public void onConnectFailure() {
                        // The next offerwall or placement call will try to connect again.
                        MediationManager.sTapJoyStarted = false;
                    }
                });

    }


    /**
     * Preload the tapjoy offerwall if it is one of the user's offerwalls
     */
    private void preloadTapjoy(final Context context) {
        List<String> offerwalls = getOfferwall(context);
        // Set even when Tapjoy isn't listed, so a later ready callback is reported rather than
        // shown.
        tapjoyIsPreloading = true;
        if (offerwalls.contains(MediationManager.OFFERWALL_TAPJOY)) {
            // Runs in preload mode because of the flag set above.
            _showTapJoy(context);
        }
    }

    private void showTapJoy(final Context context) {
        // Cleared before loading so the content-ready callback or the available branch calls
        // showContent.
        tapjoyIsPreloading = false;
        _showTapJoy(context);
    }

    /**
     * Load the tapjoy offerwall placement and show it when not preloading, connecting TapJoy first if needed
     */
    private void _showTapJoy(final Context context) {

        // Same guard as startTapJoy, so nothing is requested before a user with an id is known.
        if (this.user == null || this.user.getUserId() == null) {
            return;
        }

        // Not connected: connects with the offerwall placement and autoShow opposite to preload
        // mode, and lets the connect callback repeat this call.
        if (!sTapJoyStarted || !Tapjoy.isConnected()) {
            startTapJoy(context, mTapjoyOfferwallPlacement, !tapjoyIsPreloading, null);
            // Next calls will be done after connection success to start showing the content
            return;
        }

        Log.d(TAG, "loading placement");

        // The first connected call creates the placement; later calls reuse it and its listener.
        if (tapjoyOfferwallPlacement == null) {
            tapjoyOfferwallPlacement = new TJPlacement(context, this.mTapjoyOfferwallPlacement, new TJPlacementListener() {
                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {

                }

                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    Log.e(TAG, "Got onRequestSuccess for " + placement.getName());

                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.e(TAG, "unable to get content for " + placement.getName() + ", error was: " + error.message);
                    // Posted so screens waiting on the offerwall can leave their loading state.
                    TextMeUp.getMonetizationBus().post(new MonetizationOfferwallError());

                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    // The mode is read when content arrives, not when it was requested, so a
                    // showTapJoy after a preload request turns that request into a show.
                    if (!tapjoyIsPreloading) {
                        tjPlacement.showContent();
                    } else {
                        TextMeUp.getMonetizationBus().post(new MonetizationOfferwallContentReadyEvent());
                    }
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    // Showing also reports the content as ready.
                    TextMeUp.getMonetizationBus().post(new MonetizationOfferwallContentReadyEvent());
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {

                }

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }
            });

            tapjoyOfferwallPlacement.requestContent(); // showContent will be done in the content ready listener
            // Tells listeners a request is in flight until the ready or error callback answers it.
            TextMeUp.getMonetizationBus().post(new MonetizationOfferwallLoadingEvent());
        } else if (tapjoyOfferwallPlacement.isContentAvailable()) {

            // Content already loaded: shown at once in show mode; in preload mode nothing is
            // posted.
            if (!tapjoyIsPreloading) {
                tapjoyOfferwallPlacement.showContent();
            }

        } else {
            // No content available: requests again, and the listener created earlier handles the
            // result.
            tapjoyOfferwallPlacement.requestContent();
            TextMeUp.getMonetizationBus().post(new MonetizationOfferwallLoadingEvent());
        }
    }

    /**
     * Return VOIP id related url
     */
    public String getAdBannerUrl(String mVoipId) {
        // Example: mVoipId 42 gives /voip/42/pricing/banner/, which is then appended to base_url.
        String resource = String.format(BANNER_URL, mVoipId);
        return String.format("%s%s", base_url, resource);
    }


    /**
     * Show and prepare for specific partner offerwall
     */
    private void _showOfferwall(final Activity activity, final String offerwall, String userid) {

        // Returns without showing anything until init has stored settings with monetization app
        // ids.
        if (userSettings == null || userSettings.getMonetizationAppIdResponse() == null) {
            return;
        }

        String secretKey = null;
        // Every code, known or not, reaches Tapjoy through the default label.
        switch (offerwall) {
            case MediationManager.OFFERWALL_TAPJOY:
            default:
                if (userSettings.getMonetizationAppIdResponse().getTapjoyAppId() != null) {
                    // The SDK key is read only to name the analytics action below.
                    secretKey = userSettings.getMonetizationAppIdResponse().getTapjoyAppId().getSdkKey();
                }
                showTapJoy(activity);
                break;
        }
        // The action is "tapjoy", followed by an underscore and the SDK key when the settings give
        // one.
        String mAction = "tapjoy";
        if (secretKey != null) {
            mAction += "_" + secretKey;
        }

        // Posted after the show request, whatever its outcome.
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("action.offerwall_1", new ArrayList<String>(Arrays.asList("credit"))).setName(mAction));

    }

    /**
     * Show the offerwall to get free credits
     */
    public void showOfferwall(final Activity activity, String userid) {
        List<String> offerwalls = getOfferwall(activity);
        // With several offerwalls the user picks one from a dialog; a single one opens directly;
        // an empty list does nothing.
        if (offerwalls.size() > 1) {

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builderSingle.setTitle(activity.getString(R.string.earn_free_credits));
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_selectable_list_item);
            // The first two rows have fixed labels; rows from the third on are numbered i + 1, so
            // with four offerwalls they read as offers 3 and 4.
            arrayAdapter.add(activity.getString(R.string.today_s_offers));
            arrayAdapter.add(activity.getString(R.string.even_more_offers));
            if (offerwalls.size() > 2) {
                for (int i = 2; i < offerwalls.size(); i++) {
                    arrayAdapter.add(String.format(activity.getString(R.string.offers_number), (i + 1)));
                }
            }

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The clicked row index maps to the same position in the offerwall list, read
                    // again at click time.
                    String offerwall = getOfferwall(activity).get(which);
                    _showOfferwall(activity, offerwall, userid);
                }
            });
            builderSingle.show();
        } else if (offerwalls.size() == 1) {
            _showOfferwall(activity, offerwalls.get(0), userid);
        }
    }

    /**
     * Show the first offerwall available
     */
    public void showFirstAvailableOfferwall(Activity activity, String userid) {
        List<String> offerwalls = getOfferwall(activity);
        // Skips when the list is empty; otherwise only the first preferred offerwall is opened.
        if (!CollectionUtils.isEmpty(offerwalls)) {
            _showOfferwall(activity, offerwalls.get(0), userid);
        }
    }


    /**
     * Request and play a video
     *
     * @return whether a video is playing
     */
    public boolean playVideo(Activity activity, ViewGroup container, String userId) {

        boolean playing = false;

        // In first-come-first-served mode play is tried at once; otherwise only once no server is
        // still requesting, else a please-wait toast is shown.
        if ((isFirstComeFirstServedRequestMode()) || allVideoAdServersLoaded()) {

            // Stops at the first server whose playVideo returns true; only that server sends
            // analytics.
            for (int i = 0; playing == false && i < getVideoAdServers().size(); i++) {

                VideoAdServer videoAdServer = getVideoAdServers().get(i);
                AppLogger.logWriter.write(Log.DEBUG, TAG, videoAdServer.getPartnerName());
                playing = videoAdServer.playVideo(activity);
                if (playing) {
                    videoAdServer.sendAnalytics();
                }
            }

            if (playing == false) {
                // Behavior string from the shared user's settings; an unknown value takes the
                // default label, which shares the legacy branch.
                String behavior = User.getShared(activity).getSettings(activity).getNoMoreVideoDialogBehavior();
                switch (behavior) {
                    default:
                    case "legacy":
                        showLegacyNoMoreVideosLayout(activity, userId);
                        break;
                    case "no_later_button":
                        showNoLaterButtonNoMoreVideosLayout(activity, userId);
                        break;
                    case "auto":
                        showAutoNoMoreVideosLayout(activity, userId);
                        break;
                }
            }
        } else {
            Log.d(TAG, "Please wait while videos are loading");
            Toast.makeText(activity, com.tapjoy.android.R.string.please_wait, Toast.LENGTH_SHORT).show();
        }


        // Also false when videos were still loading and nothing was tried.
        return playing;
    }


    /**
     * Show legacy no more videos popup
     */
    private void showLegacyNoMoreVideosLayout(final Activity activity, final String userId) {
        // Dialog offering the offerwall or a later button when no server could play.
        AlertDialog myAlertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle).create();
        myAlertDialog.setTitle(activity.getResources().getString(R.string.ooops));
        myAlertDialog.setMessage(activity.getResources().getString(R.string.no_more_video));
        myAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.earn_free_credits),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then opens the offerwall chooser or the single
                        // offerwall.
                        showOfferwall(activity, userId);
                    }
                });

        myAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.later),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Later restarts loading through onResume, which posts the loading event,
                        // resumes the servers and preloads the offerwall.
                        onResume(activity);
                        dialog.dismiss();
                    }
                });
        myAlertDialog.show();
    }


    /**
     * Show no more videos popup without a later button
     */
    private void showNoLaterButtonNoMoreVideosLayout(final Activity activity, final String userId) {
        // Same dialog as the legacy one without the later button, so its only action is the
        // offerwall.
        AlertDialog myAlertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle).create();
        myAlertDialog.setTitle(activity.getResources().getString(R.string.ooops));
        myAlertDialog.setMessage(activity.getResources().getString(R.string.no_more_video));
        myAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.earn_free_credits),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showOfferwall(activity, userId);
                    }
                });
        myAlertDialog.show();
    }

    private void showAutoNoMoreVideosLayout(final Activity activity, final String userId) {
        // Just open the offerwall and go back to activity
        showOfferwall(activity, userId);
        Toast.makeText(activity, activity.getString(R.string.no_more_video_short), Toast.LENGTH_LONG).show();
        // Then restarts loading, as the later button of the legacy dialog does.
        onResume(activity);
    }

    public void setVideoAdServers(Context context, VideoAdServerSettings videoAdServerSettings, boolean debug) {

        // Stored before building so videoAdServerSettingsChanged compares against the latest
        // argument, even a null one.
        currentVideoAdServerSettings = videoAdServerSettings;
        // Old servers are dropped without lifecycle calls; null settings leave the list empty.
        _videoAdServers.clear();

        // Build video providers
        if (videoAdServerSettings != null) {
            MopubVideoAdServerSettings mopubVideoAdServerSettings = videoAdServerSettings.getMopubVideoAdServerSettings();

            if (mopubVideoAdServerSettings != null) {

                // Built with the user field, so this call needs init to have set the user first.
                MoPubVideoAdServer moPubVideoAdServer = new MoPubVideoAdServer(context, user, debug, mopubVideoAdServerSettings);
                _videoAdServers.add(moPubVideoAdServer);

            }

            // Sort the video providers
            Collections.sort(_videoAdServers);
        }
    }

    public String getBaseUri() {
        return base_url;
    }

    /**
     * Unregister listener on finalizing
     */
    @Override
    protected void finalize() throws Throwable {

        // Removes this instance from the monetization bus when it is collected.
        TextMeUp.getMonetizationBus().unregister(this);

        super.finalize();
    }

    /**
     * Load a TapJoy placement, connecting TapJoy first if needed
     *
     * @param context       where the request come from to notify the return
     * @param placementName to load
     * @param showImmediate should show content when ready
     */
    public void loadPlacement(Context context, String placementName, boolean showImmediate) {
        // Same as the four-argument form with no overlay.
        loadPlacement(context, placementName, showImmediate, null);
    }

    /**
     * Load a TapJoy placement, connecting TapJoy first if needed, and show an overlay when not showing the content
     *
     * @param context       where the request come from to notify the return
     * @param placementName to load
     * @param showImmediate should show content when ready
     */
    public void loadPlacement(Context context, String placementName, boolean showImmediate, OverlayData overlayData) {

        // Not connected: connects with this placement, and the success callback routes it to
        // _loadPlacement, or to the offerwall path when the name matches the offerwall placement.
        if (!sTapJoyStarted || !Tapjoy.isConnected()) {
            startTapJoy(context, placementName, showImmediate, overlayData);
            return;
        }

        // Otherwise if TapJoy is connected, load the placement
        _loadPlacement(context, placementName, showImmediate, overlayData);
    }

    /**
     * Request/load the content and store the placement For further content availability or displays queries
     */
    private void _loadPlacement(final Context context, final String placementName, final boolean showImmediate) {
        // Same as the four-argument form with no overlay.
        _loadPlacement(context, placementName, showImmediate, null);
    }

    /**
     * Request/load the content and store the placement For further content availability or displays queries And display an overlay based on the current overlayData
     */
    private void _loadPlacement(final Context context, final String placementName, final boolean showImmediate, final OverlayData overlayData) {

        // No stored placement under this name: creates it, requests its content and stores it.
        if (tjPlacements.get(placementName) == null) {

            TJPlacement placement = new TJPlacement(context, placementName, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    Log.e(TAG, "Got onRequestSuccess for " + placement.getName());

                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.e(TAG, "unable to get content for " + placement.getName() + ", error was: " + error.message);
                    // Placement events go to the general bus and carry the placement name, so
                    // listeners can match them to their request.
                    TextMeUp.getBus().post(new MonetizationPlacementErrorEvent(placement.getName()));
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    Log.d(TAG, "Content is ready " + placement.getName());
                    TextMeUp.getBus().post(new MonetizationPlacementReadyEvent(placement.getName()));
                    // showImmediate and overlayData are captured when the placement is created, so
                    // later loads of the same name do not change what this listener does.
                    if (showImmediate) {
                        placement.showContent();
                    } else {
                        // When not showing the content now, use the overlay data to trigger the overlay if needed
                        if (overlayData != null) {
                            TextMeUp.getOverlayManager().showOverlay(context, overlayData);
                        }
                    }
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {

                }

                @Override
                public void onClick(TJPlacement placement) {
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest tjActionRequest, String productId) {

                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest tjActionRequest, String itemId, int quantity) {

                }

            });
            placement.requestContent(); // showContent will be done in the content ready listener


            // Store the placement for further check & display
            tjPlacements.put(placementName, placement);
        } else {
            // Only rush the display or the next request if it's not loading
            if (tjPlacements.get(placementName).isContentReady() || tjPlacements.get(placementName).isContentAvailable()) {
                // Here showImmediate and overlayData come from the current call, unlike the values
                // captured by the listener.
                if (showImmediate) {
                    tjPlacements.get(placementName).showContent();
                } else {
                    // When not showing the content now, use the overlay data to trigger the overlay if needed
                    if (overlayData != null) {
                        TextMeUp.getOverlayManager().showOverlay(context, overlayData);
                    }
                }
                // Trigger placement ready event anyway to get confirmation
                TextMeUp.getBus().post(new MonetizationPlacementReadyEvent(placementName));
            } else if (!tjPlacements.get(placementName).isContentAvailable()) {
                // Otherwise if no content available request/load it again
                tjPlacements.get(placementName).requestContent();
            }


        }
    }

    /**
     * Get a pre loaded placement by its name
     */
    public TJPlacement getPlacement(String placementName) {
        // Returns null for names never loaded through _loadPlacement, including the offerwall
        // placement, which is kept in its own field.
        if (tjPlacements != null) {
            return tjPlacements.get(placementName);
        } else {
            return null;
        }
    }


    /**
     * Check if the given video ad server settings differ from the current ones
     */
    public boolean videoAdServerSettingsChanged(VideoAdServerSettings videoAdServerSettings) {
        // Empty check
        if (this.currentVideoAdServerSettings == null && videoAdServerSettings != null) {
            // Example: no current settings and non-null new ones give true.
            return true;
        }

        // Change check
        if (this.currentVideoAdServerSettings != null && videoAdServerSettings == null) {
            // Current settings and null new ones also count as a change.
            return true;
        }

        // Both null check
        if (this.currentVideoAdServerSettings == null && videoAdServerSettings == null) {
            // Both null: nothing changed.
            return false;
        }

        // Both set: the result follows VideoAdServerSettings.equals.
        return !this.currentVideoAdServerSettings.equals(videoAdServerSettings);
    }
}
