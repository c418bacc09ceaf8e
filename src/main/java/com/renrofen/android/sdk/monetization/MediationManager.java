/*
 * Coordinates rewarded-video ad providers and offerwalls behind one process-wide singleton.
 * getShared creates the instance and registers it on the monetization bus from the main thread,
 * and init stores the user, persists and applies the offerwall codes, and builds the sorted list
 * of video servers; most other methods read the user and so assume init has already run. Activity
 * lifecycle calls are fanned out to every video server, and onResume starts a countdown of pending
 * providers that the bus events count down until a loaded event is posted. playVideo tries servers
 * in priority order and falls back to a dialog that leads to showOfferwall, which dispatches by
 * offerwall code. Tapjoy connection state is static and shared, and named Tapjoy placements are
 * cached per name.
 */
package com.renrofen.android.sdk.monetization;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.squareup.otto.Subscribe;
import com.lanrania.sdk.android.LanraNiaPublisherAgent;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.impl.activity.WebViewActivity;
import com.renrofen.android.sdk.monetization.api.VideoAdServerResponse;
import com.renrofen.android.sdk.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationOfferwallError;
import com.renrofen.android.sdk.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoErrorEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoNotAvailableEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoPlayedEvent;
import com.renrofen.android.sdk.monetization.video.FacebookVideoAdServer;
import com.renrofen.android.sdk.monetization.video.SambaVideoAdServer;
import com.renrofen.android.sdk.monetization.video.SponsorPayVideoAdServer;
import com.renrofen.android.sdk.monetization.video.VideoAdServer;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Video Ad Meditation controller
 */
public class MediationManager {

    public final static int REWARDED_VIDEO_REQUEST_CODE = 4321;

    /**
     * Used only when the constructor receives a null base URL, so base_url is never null
     * afterwards.
     */
    private static final String FALLBACK_BASE_URL = "https://api.example/";

    /**
     * Static, so every instance shares one connection state; it is set only from the Tapjoy
     * connect callbacks, which means it stays false while a connect is still in flight.
     */
    private static boolean sTapJoyStarted = false;

    /**
     * Prefix for both the banner URL and the web offerwall URL; the values are joined by plain
     * concatenation, so any separator must already be part of these strings.
     */
    private String base_url = null;

    /**
     * Lazily created by getShared; after that the same instance is returned to every caller.
     */
    private static MediationManager _mediationManager = null;

    /**
     * Path template whose single %s is the username; getAdBannerUrl appends it to base_url.
     */
    private static final String BANNER_URL = "/voip/%s/pricing/banner/";

    private static final String TAG = MediationManager.class.getSimpleName();

    /**
     * Created on the first onStart that has a user id and then reused, so the Fyber start call
     * runs at most once per instance.
     */
    private Fyber.Settings fyberSettings;

    /**
     * Cached offerwall codes, null until setOfferwall or getOfferwall fills them; list positions
     * map directly to the rows of the chooser dialog in showOfferwall.
     */
    List<String> _offerwalls = null;

    /**
     * When true, the offerwall list is forced to just "TJ", and the flag is also handed to Tapjoy
     * logging and to the video server constructors.
     */
    private boolean debugEnabled;

    String _spCredentialToken = null;

    /**
     * Non-null only after init; isInitialized tests it, and startTapJoy, _showTapJoy and
     * showLanraNia dereference it without a null check, so init must come first.
     */
    private MonetizationUser user = null;

    /**
     * Count of video servers that have not yet answered since the last onResume; when it reaches
     * zero or below, a loaded event is posted.
     */
    private int videoProviderLoading = 0;

    /**
     * Kept sorted by setVideoAdServers; the order is the priority in which playVideo tries
     * servers. The list object itself is never replaced, only cleared and refilled.
     */
    private List<VideoAdServer> _videoAdServers = new ArrayList<VideoAdServer>();

    /**
     * Created lazily by _showTapJoy once Tapjoy is connected, then reused for later requests and
     * shows.
     */
    private TJPlacement tapjoyOfferwallPlacement = null;

    /**
     * True while the offerwall content is being fetched ahead of time; the placement listener
     * reads it to choose between showing the content and only announcing that it is ready.
     */
    private boolean tapjoyIsPreloading;

    /**
     * Tapjoy placements from loadPlacement and showPlacement, keyed by placement name so each name
     * is created only once.
     */
    private HashMap<String, TJPlacement> tjPlacements = new HashMap<String, TJPlacement>(1);

    public MediationManager(String base_url) {
        if (base_url != null) {
            this.base_url = base_url;
        }

        // Covers the null argument case, leaving base_url always set.
        if (this.base_url == null) {
            this.base_url = FALLBACK_BASE_URL;
        }
    }


    private List<VideoAdServer> getVideoAdServers(){
        return _videoAdServers;
    }

    /**
     * Get the shared Instance of the app
     *
     * @return the current instance
     */
    @DebugLog
    public static MediationManager getShared(String baseUrl) {

        // Only the first call creates the instance, so the baseUrl given on any later call is
        // ignored.
        if (_mediationManager == null) {
            _mediationManager = new MediationManager(baseUrl);

            // Register on the onBus for post messages
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes registration happen on the main thread even when
            // getShared runs on another thread; it also runs only after the current main-thread
            // task ends, so events posted before that point do not reach this instance.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AbstractBaseApplication.getMonetizationBus().register(_mediationManager);
                }
            });

        }


        return _mediationManager;
    }

    @DebugLog
    public boolean isInitialized() {
        return user != null;
    }

    @DebugLog
    private void setOfferwall(Context context, List<String> offerwalls) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> set = new HashSet<String>(offerwalls);
        editor.putStringSet("pref/offerwall", set);
        editor.commit();
        _offerwalls = new ArrayList<String>();
        if (debugEnabled) {
            _offerwalls = new ArrayList<String>();
            _offerwalls.add("TJ");
        } else {
            _offerwalls.addAll(offerwalls);
        }
        for (String offer : _offerwalls) {
            if (offer.equals("TJ")) {
                startTapJoy(context);
            }
        }
    }

    /**
     * Returns the cache if it exists; otherwise it rebuilds the cache from preferences. With
     * nothing stored, the default set {"SP"} is used, which _showOfferwall sends to the default
     * branch. Codes restored from the stored set come back in HashSet iteration order, not in the
     * order originally passed to init.
     */
    private List<String> getOfferwall(Context context) {

        if (_offerwalls == null) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Set<String> set = new HashSet<String>(1);
            set.add("SP");
            Set<String> offerwalls = preferences.getStringSet("pref/offerwall", set);
            _offerwalls = new ArrayList<String>();
            if (debugEnabled) {
                _offerwalls = new ArrayList<String>();
                _offerwalls.add("TJ");
            } else {
                _offerwalls.addAll(offerwalls);
            }
        }
        return _offerwalls;
    }

    /**
     * initialize Mediation service
     *
     * @param user         the user
     * @param offerwall    list of ofwall
     * @param videoServers list of video servers
     * @param debugEnabled is debug enabled
     */
    @DebugLog
    public void init(Context context, MonetizationUser user, List<String> offerwall, HashMap<String, VideoAdServerResponse> videoServers, boolean debugEnabled) {


        // user and debugEnabled are assigned before the two setup calls because setOfferwall may
        // start Tapjoy with the user id and debug flag, and setVideoAdServers passes user to the
        // server constructors.
        this.user = user;
        this.debugEnabled = debugEnabled;
        setOfferwall(context, offerwall);
        setVideoAdServers(context, videoServers, debugEnabled);
    }

    public void onStart(Activity activity, ViewGroup adContainer) {
        Log.d(TAG, "onStart");
        // Without a user id nothing starts, neither Fyber nor the video servers.
        if(user != null && user.getUserId() != null ) {
            String appId = activity.getResources().getString(R.string.sponsorpay_offerwall_appid);
            String securityToken = activity.getResources().getString(R.string.sponsorpay_offerwall_token);

            if (fyberSettings == null) {
                fyberSettings = Fyber.with(appId, activity)
                        .withUserId(user.getUserId())
                        .withSecurityToken(securityToken)
                        .start();


                // enable / disable dialog notification
                fyberSettings
                        .notifyUserOnCompletion(false)
                        .notifyUserOnReward(false);
            }

            // Every video server gets the same activity and container; servers are started in
            // priority order.
            for (VideoAdServer videoAdServer : _videoAdServers) {
                videoAdServer.onStart(activity, adContainer);
            }
        }
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");

        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onStop(activity);
        }

    }

    public void onPause() {
        Log.d(TAG, "onPause");

        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoAdServer.onPause();
        }
    }

    public void onResume(Activity activity, ViewGroup adContainer) {
        Log.d(TAG, "onResume");
        // Announces loading first, then resets the counter to the number of servers. Each resumed
        // server is expected to answer with an available, not available or error event. For
        // example, with 3 servers the counter becomes 3, and the loaded event is posted after the
        // third answer. With no servers the counter stays 0 and this method posts the loaded event
        // itself.
        AbstractBaseApplication.getMonetizationBus().post(new MonetizationVideoLoadingEvent());
        videoProviderLoading = 0;
        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoProviderLoading++;
            videoAdServer.onResume(activity, adContainer);
        }
        if (videoProviderLoading == 0) {
            AbstractBaseApplication.getMonetizationBus().post(new MonetizationVideoLoadedEvent());
        }
        // Runs after the video servers so the offerwall is fetched in the background without being
        // shown.
        preloadTapJoy(activity);
    }

    /**
     * Only logs; the bus registration is removed in finalize instead.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        Log.d(TAG, "Unregister MonetizationBus");

    }

    /**
     * Build the ad banner URL for the given user.
     *
     * @return Url
     */
    public String getAdBannerUrl(String username) {
        String banner = String.format("%s%s", base_url, String.format(BANNER_URL, username));
        return banner;
    }

    /**
     * Otto subscriber; availability, unavailability and error all count as one answered provider.
     */
    @Subscribe
    public void onVideoAvailable(MonetizationVideoAvailableEvent event) {
        Log.d(TAG, "onVideoAvailable received");
        videoAdServerLoaded();
    }

    @Subscribe
    public void onVideoNotAvailable(MonetizationVideoNotAvailableEvent event) {
        Log.d(TAG, "onVideoNotAvailable received");
        videoAdServerLoaded();
    }

    @Subscribe
    public void onVideoError(MonetizationVideoErrorEvent event) {
        Log.d(TAG, "onVideoError received");
        videoAdServerLoaded();
    }

    /**
     * Notifies every server that a video was played and raises the pending count by one per
     * server, so a later loaded event waits for that many further answers.
     */
    @Subscribe
    public void onVideoPlayed(MonetizationVideoPlayedEvent event) {
        for (VideoAdServer videoAdServer : _videoAdServers) {
            videoProviderLoading++;
            videoAdServer.videoPlayed();
        }
    }

    /**
     * Decrements before testing and uses <= rather than ==, so each answer that arrives after the
     * count reaches zero posts another loaded event; for example, with a count of 0 an extra
     * answer makes it -1 and posts again.
     */
    public void videoAdServerLoaded() {
        Log.d(TAG, "videoAdServerLoaded " + videoProviderLoading);
        videoProviderLoading--;
        if (videoProviderLoading <= 0) {
            Log.d(TAG, "videoAdServerLoaded");
            AbstractBaseApplication.getMonetizationBus().post(new MonetizationVideoLoadedEvent());
        }
    }

    @DebugLog
    private void showSponsorPay(final Activity activity) {

        try {
            RequestCallback requestCallback = new RequestCallback() {
                @Override
                public void onRequestError(RequestError error) {
                    Log.d(TAG, "Something went wrong with the request: " +
                            error.getDescription());
                }

                @Override
                public void onAdAvailable(Intent intent) {
                    Log.d(TAG, "Offers are available");

                    // A negative request code means Android delivers no onActivityResult for this
                    // launch.
                    activity.startActivityForResult(intent, -1);
                }

                @Override
                public void onAdNotAvailable(AdFormat adFormat) {
                    Log.d(TAG, "No ad available");
                }
            };

            // Request!

            OfferWallRequester.create(requestCallback)
                    .closeOnRedirect(false)
                    .request(activity);
        } catch (RuntimeException x) {
            Log.e(TAG, "SponsorPay SDK Exception: ", x);
        }
    }

    @DebugLog
    private void showLanraNia(Activity activity) {

        if(user.getUserId() != null) {
            String app_id = activity.getResources().getString(R.string.lanrania_offerwall_appid);
            LanraNiaPublisherAgent.getInstance().showOfferWall(activity, app_id, user.getUserId());
        }
    }

    /**
     * Connects without a placement to load after success.
     */
    private void startTapJoy(Context context) {
        startTapJoy(context, null);
    }


    /**
     * Public entry that connects Tapjoy once per process, passing the debug flag and user id as
     * connect flags. Connection is asynchronous, and the static flag becomes true only in the
     * success callback, so each call made before that callback issues another connect. On success,
     * a non-null placementName is loaded straight away.
     */
    public void startTapJoy(final Context context, final String placementName) {
        if(user.getUserId() != null  && !sTapJoyStarted) {
            // Optional Tapjoy debug flag.
            Hashtable<String,Object> flags = new Hashtable<String,Object>();
            flags.put("TJC_OPTION_ENABLE_LOGGING", debugEnabled);
            Tapjoy.setDebugEnabled(debugEnabled);

            flags.put("TJC_OPTION_USER_ID", user.getUserId());

            String api_key = context.getResources().getString(R.string.tapjoy_offerwall_secret_key);
            Tapjoy.connect(context, api_key, flags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    sTapJoyStarted = true;

                    if(placementName!= null) {
                        _loadPlacement(context, placementName);
                    }


                }

                @Override
                public void onConnectFailure() {
                    // Resetting the flag lets the next _showTapJoy or loadPlacement call try to
                    // connect again.
                    sTapJoyStarted = false;
                }
            });
        }
    }

    private void preloadTapJoy(Activity activity) {
        // The preloading flag is set even when "TJ" is not among the codes, so it stays true until
        // showTapJoy clears it.
        List<String> offers = getOfferwall(activity);
        tapjoyIsPreloading = true;
        if (offers.contains("TJ")) {
            _showTapJoy(activity);
        }
    }

    /**
     * Clearing the flag first makes both the ready callback and the already-available branch show
     * content instead of only announcing it.
     */
    private void showTapJoy(Activity activity) {
        tapjoyIsPreloading = false;
        _showTapJoy(activity);
    }

    /**
     * Has three outcomes: if Tapjoy is not connected, it only starts a connection, so the caller
     * must call again after connecting; if no placement exists yet, one is created and requested;
     * otherwise it shows available content or requests it again. Loading events are posted for
     * each new request.
     */
    private void _showTapJoy(final Activity activity) {
        if(user.getUserId() != null) {
            // Checks both the shared flag and the SDK's own state, so a connection dropped after
            // success also leads to a reconnect.
            if (!sTapJoyStarted || !Tapjoy.isConnected()) {
                startTapJoy(activity);
            } else {
                if (tapjoyOfferwallPlacement == null) {

                    // Create Offerwall Tapjoy Placement
                    tapjoyOfferwallPlacement = new TJPlacement(activity, "offerwall", new TJPlacementListener() {
                        @Override
                        public void onRequestSuccess(TJPlacement tjPlacement) {
                            Log.e(TAG, "Got onRequestSuccess for " + tjPlacement.getName());
                        }

                        @Override
                        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                            Log.e(TAG, "unable to get content for " + tjPlacement.getName() + ", error was: " + tjError.message );
                            AbstractBaseApplication.getMonetizationBus().post(new MonetizationOfferwallError());
                        }

                        @Override
                        public void onContentReady(TJPlacement tjPlacement) {

                            // The flag is read when the callback fires, not when the request was
                            // made, so a showTapJoy called during a preload still gets the content
                            // shown once it is ready.
                            if(!tapjoyIsPreloading) {
                                tjPlacement.showContent();
                            }
                            else {
                                AbstractBaseApplication.getMonetizationBus().post(new MonetizationOfferwallContentReadyEvent());
                            }
                        }

                        @Override
                        public void onContentShow(TJPlacement tjPlacement) {
                            // Ready is also announced when content is shown, so bus listeners get
                            // the event on both the preload and the show paths.
                            AbstractBaseApplication.getMonetizationBus().post(new MonetizationOfferwallContentReadyEvent());
                        }

                        @Override
                        public void onContentDismiss(TJPlacement tjPlacement) {
                        }

                        @Override
                        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                        }

                        @Override
                        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                        }
                    });

                    // Make request
                    tapjoyOfferwallPlacement.requestContent();

                    // Posted right after the request, before any listener callback can report
                    // readiness or failure.
                    AbstractBaseApplication.getMonetizationBus().post(new MonetizationOfferwallLoadingEvent());

                } else if (tapjoyOfferwallPlacement.isContentAvailable()) {
                    // While preloading, available content stays unshown until showTapJoy is
                    // called.
                    if(!tapjoyIsPreloading) {
                        tapjoyOfferwallPlacement.showContent();
                    }
                } else {
                    // The placement exists but has no content, so it is fetched again and loading
                    // is announced again.
                    tapjoyOfferwallPlacement.requestContent();
                    AbstractBaseApplication.getMonetizationBus().post(new MonetizationOfferwallLoadingEvent());
                }
            }
        }
    }

    @DebugLog
    private void showTextMe(Activity activity, String token) {
        String url = base_url + String.format(activity.getString(R.string.uri_offerwall), token);
        final Intent webIntent = new Intent(activity, WebViewActivity.class);
        webIntent.putExtra("com.renrofen.android.sdk.impl.activity.WebViewActivity.URl", url);
        activity.startActivity(webIntent);
    }

    @DebugLog
    private void _showOfferwall(Activity activity, String offerewall, String token) {
        if ("SA".equals(offerewall)) {
            showLanraNia(activity);
        } else if ("TM".equals(offerewall)) {
            showTextMe(activity, token);
        } else if ("TJ".equals(offerewall)) {
            showTapJoy(activity);
        } else { // default
            showSponsorPay(activity);
        }
    }


    @DebugLog
    public void showOfferwall(final Activity activity, final String token) {

        List<String> offerwalls = getOfferwall(activity);
        if (offerwalls.size() > 1) {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
            builderSingle.setTitle(activity.getString(R.string.earn_free_credits));

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_selectable_list_item);
            arrayAdapter.add(activity.getString(R.string.today_s_offers));
            arrayAdapter.add(activity.getString(R.string.even_more_offers));

            // Rows from the third onward are labelled with their 1-based position, so i = 2 yields
            // the label number 3.
            if (offerwalls.size() > 2) {
                int i = 2;

                while (i < offerwalls.size()) {
                    arrayAdapter.add(String.format(activity.getString(R.string.offers_number), (i + 1)));
                    i++;
                }

            }

            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list is read again at click time, so the index is applied to whatever
                    // the cache holds when the row is tapped.
                    String offerwall = getOfferwall(activity).get(which);
                    _showOfferwall(activity, offerwall, token);

                }
            });
            builderSingle.show();
        } else if (offerwalls.size() == 1) {
            _showOfferwall(activity, offerwalls.get(0), token);
        }

    }

    /**
     * Play a video of the list of Meditation Ad Server loaded
     */
    @DebugLog
    public boolean playVideo(final Activity activity, final ViewGroup adContainer, final String token) {

        boolean played = false;
        int i=0;
        // Stops at the first server that reports true, so a lower-priority server is only tried
        // after every earlier one has declined.
        while(!played && i < getVideoAdServers().size()) {
            VideoAdServer videoAdServer = getVideoAdServers().get(i);
            played = videoAdServer.playVideo(activity, adContainer);
            i++;
        }

        // When no server could play, it offers the offerwall through a dialog and refreshes the
        // providers.
        if(!played) {

            // No video for now, show dialog
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getResources().getString(R.string.ooops));
            alertDialog.setMessage(activity.getResources().getString(R.string.no_more_video));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getResources().getString(R.string.earn_free_credits), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showOfferwall(activity, token);

                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog is non-blocking, so the refresh that follows through onResume runs
            // immediately, posting a loading event and resetting the pending count.
            alertDialog.show();
            // Refresh if no video is available
            onResume(activity, adContainer);
         }

        return played;
    }

    public int videoAdServerCount() {
        // Guards against a null list, although the field is initialised with an empty list.
        return _videoAdServers == null ? 0: _videoAdServers.size();
    }


    @DebugLog
    public void setVideoAdServers(Context context, HashMap<String, VideoAdServerResponse> serverResponses, boolean debugEnabled) {
        // Save previous list to reuse
        List<VideoAdServer> previousList = new ArrayList<VideoAdServer>();
        for (VideoAdServer videoAdServer : _videoAdServers) {
            previousList.add(videoAdServer);
        }
        // Clearing happens after the snapshot so reusable instances survive the rebuild.
        _videoAdServers.clear();
        if (serverResponses != null && serverResponses.size() > 0) {
            Set set = serverResponses.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {

                Map.Entry entry = (Map.Entry) iterator.next();
                VideoAdServerResponse serverResponse = ((VideoAdServerResponse) entry.getValue());

                if (((String) entry.getKey()).equalsIgnoreCase("SP")) {
                    SponsorPayVideoAdServer sp = null;
                    for (VideoAdServer video : previousList) {
                        // Exact class comparison, so a subclass instance would not be reused here.
                        if(video.getClass() == SponsorPayVideoAdServer.class) {
                            sp = (SponsorPayVideoAdServer) video;
                            break;
                        }
                    }
                    if(sp == null) {
                        // Static configuration is written only when creating a new server, and
                        // only for non-null fields, so a null field keeps whatever value was set
                        // before.
                        if(serverResponse.getAppId() != null){
                            SponsorPayVideoAdServer.APP_ID = serverResponse.getAppId();
                        }

                        if(serverResponse.getToken() != null) {
                            SponsorPayVideoAdServer.TOKEN = serverResponse.getToken();
                        }
                        sp = new SponsorPayVideoAdServer(context, user.getUserId() , serverResponse.getWeight(), debugEnabled);
                    }

                    _videoAdServers.add(sp);
                }


                if (((String) entry.getKey()).equalsIgnoreCase("SB")) {
                    SambaVideoAdServer sb = null;
                    for (VideoAdServer video : previousList) {

                        if(video.getClass() == SambaVideoAdServer.class) {
                            sb = (SambaVideoAdServer) video;
                            break;
                        }
                    }

                    if(sb == null) {
                        // Gets the full user object rather than only the user id.
                        sb = new SambaVideoAdServer(user, serverResponse.getWeight());
                    }

                    _videoAdServers.add(sb);
                }

                if (((String) entry.getKey()).equalsIgnoreCase("FB")) {
                    FacebookVideoAdServer fb = null;
                    for (VideoAdServer video : previousList) {

                        if(video.getClass() == FacebookVideoAdServer.class) {
                            fb = (FacebookVideoAdServer) video;
                            break;
                        }
                    }

                    if(fb == null) {
                        // The response fields are copied into the class's static configuration
                        // before the new instance is constructed.
                        if(serverResponse.getAppId() != null){
                            FacebookVideoAdServer.APP_ID = serverResponse.getAppId();
                        }

                        if(serverResponse.getToken() != null) {
                            FacebookVideoAdServer.SECRET_KEY = serverResponse.getToken();
                        }

                        if(serverResponse.getPlacement() != null) {
                            FacebookVideoAdServer.PLACEMENT_ID = serverResponse.getPlacement();
                        }

                        fb = new FacebookVideoAdServer(context, user, serverResponse.getWeight(), debugEnabled);
                    }

                    _videoAdServers.add(fb);
                }


            }
            // Uses VideoAdServer's own ordering, which then decides the order playVideo tries
            // servers.
            Collections.sort(_videoAdServers);
        }
    }


    public String getBaseUri() {
        return base_url;
    }

    @Override
    protected void finalize() throws Throwable {
        // Removes this instance from the bus when the object is collected.
        AbstractBaseApplication.getMonetizationBus().unregister(this);

        super.finalize();
    }

    /**
     * When not connected, the placement name goes through startTapJoy so the success callback
     * loads it; otherwise it loads now.
     */
    public void loadPlacement(final Context context, final String placementName) {
        if (!sTapJoyStarted || !Tapjoy.isConnected()) {
            startTapJoy(context, placementName);
        }
        else {
            _loadPlacement(context, placementName);
        }
    }


    private void _loadPlacement(final Context context, final String placementName) {

        // A new placement has a listener that only logs and is cached under its name, so later
        // calls reuse it.
        if(tjPlacements.get(placementName) == null) {

            // Create Offerwall Tapjoy Placement
            TJPlacement p = new TJPlacement(context, placementName, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    Log.e(TAG, "Got onRequestSuccess for " + tjPlacement.getName());
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    Log.e(TAG, "unable to get content for " + tjPlacement.getName() + ", error was: " + tjError.message);
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                }
            });
            p.requestContent();
            tjPlacements.put(placementName, p);
        }
        // The availability check also runs right after creation, so a new placement with no
        // content yet gets a second request.
        if (!tjPlacements.get(placementName).isContentAvailable()) {
            tjPlacements.get(placementName).requestContent();
        }
    }

    /**
     * Does not check the Tapjoy connection. An uncached name creates a placement that shows itself
     * when ready. A cached name is shown at once whatever its content state, including placements
     * created by _loadPlacement, whose listener never shows content on its own.
     */
    public void showPlacement(final Context context, final String placementName) {

        if (tjPlacements.get(placementName) == null) {

            // Create Offerwall Tapjoy Placement
            TJPlacement p = new TJPlacement(context, placementName, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    Log.e(TAG, "Got onRequestSuccess for " + tjPlacement.getName());
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    Log.e(TAG, "unable to get content for " + tjPlacement.getName() + ", error was: " + tjError.message);
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    tjPlacement.showContent();
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                }
            });
            p.requestContent();
            tjPlacements.put(placementName, p);
        } else  {
            tjPlacements.get(placementName).showContent();
        }

    }
}
