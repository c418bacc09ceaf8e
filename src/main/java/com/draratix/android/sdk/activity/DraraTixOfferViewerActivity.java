/*
 * Hosts an offer page in a WebView and builds its views from resource ids found by reflection. It
 * attaches the JavaScript bridges and a YouTube player bridge, and follows an app-install flow
 * that ends by loading a completion URL. onCreate reads the offer and any install holder from the
 * intent, restores saved state, builds the view and starts loading unless the payout is already
 * complete. Payout, recovery URL, completion and installing-holder state survive recreation
 * through the saved bundle. While resumed, both onResume and a package-added receiver check
 * whether the installing app is present and start the install service to grant the reward.
 */
package com.draratix.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.draratix.android.sdk.service.ApplicationInstallService;

import unnamed.DraraTixHelper;
import unnamed.IntRange;
import unnamed.ImageUtil;
import unnamed.Offer;
import unnamed.OfferChromeClient;
import unnamed.OfferKey;
import unnamed.OfferResponse;
import unnamed.OfferViewerHolder;
import unnamed.RequiredInfoManager;
import unnamed.TimeoutHandler;
import unnamed.WebLoadingScreen;
import unnamed.YouTubePlayerBridge;
import unnamed.YouTubeServiceChecker;
import unnamed.YouTubeServiceStatus;

/**
 * DraraTixOfferViewerActivity
 * <p>The Activity in which Offers are displayed. Responsible for displaying an Offer inside a WebView and
 * additionally for playing YouTube videos using the YouTube Android API when it is available.
 * <p>Javascript interfaces are used to pass messages between Javascript in the WebView and the Java in this Activity.
 */
public class DraraTixOfferViewerActivity extends YouTubeBaseActivity {

    private static final String LOG_TAG = DraraTixOfferViewerActivity.class.getSimpleName();
    /**
     * Stays -1 until reflection finds the id, and initResourceIds treats -1 as not found.
     */
    private int primaryWebViewId = -1;
    /**
     * Set by markNativePlayerReady only when no install holder came with the intent, and carried
     * through the saved bundle.
     */
    private boolean nativePlayerReady;
    private ViewGroup rootView;
    /**
     * Package-private so the image display task can set its background.
     */
    ImageView splashScreen;
    /**
     * Package-private so the reload task can reach it.
     */
    WebView primaryWebView;
    private WebView secondaryWebView;
    private ProgressBar progressBar;
    private RelativeLayout loadingHolder;

    /**
     * Holder taken from the current intent's install extra, or null when that extra is absent.
     * When it is set, onResume loads its completion URL once.
     */
    private OfferKey installHolder;
    /**
     * Cleared by every new intent and otherwise only restored from the saved bundle. While
     * installHolder is null, this holder's offerId is checked as an installed package.
     */
    private OfferKey installingHolder;

    /**
     * Image callbacks post main-thread work to this handler. Its timeout starts in loadOfferUrl
     * and is cancelled in onDestroy.
     */
    final TimeoutHandler mainHandler = new TimeoutHandler(this);
    /**
     * Set by loadCompletionUrl and kept across recreation, so canLoadCompletion lets the
     * completion load happen at most once.
     */
    private boolean completionLoaded;
    private String offerId;
    private String offerUrl;
    /**
     * Page reloaded after recreation and by the YouTube-ready task. The field is volatile, so a
     * write from any thread is visible when the posted task reads it.
     */
    volatile String recoveryUrl;
    private YouTubePlayerBridge youTubePlayer;
    /**
     * Decides the back result code, skips YouTube setup and the offer load in onCreate, and makes
     * onDestroy refresh the offer config.
     */
    private volatile boolean payoutComplete = false;
    /**
     * Starts as true, so reloadIfYoutubeReady reloads only after an earlier check has seen the API
     * as unavailable.
     */
    private boolean youTubeAvailable = true;

    private Offer offer;

    /**
     * Reads a static int field by name, which is why getInt takes null. A missing name throws
     * NoSuchFieldException, and initResourceIds catches it.
     */
    private int getResourceId(Class clazz, String attr) throws IllegalAccessException, NoSuchFieldException {
        return clazz.getDeclaredField(attr).getInt(null);
    }

    /**
     * The background color is applied right away at full alpha. The image is chosen for widths
     * starting at the screen width and arrives later through the callback, which then sets the
     * splash background.
     */
    private void applyOfferStyle(WebLoadingScreen style) {
        int screenWidth = ImageUtil.getScreenWidth(this);

        if (style.getImage() != null) {
            ImageUtil.selectBestImage(style.getImage(), IntRange.fromStart(screenWidth),
                    new DraraTixOfferViewerActivity$1(this));
        }

        if (style.getBackgroundColor() != null) {
            splashScreen.setBackgroundColor(ImageUtil.colorWithAlpha(1.0f, style.getBackgroundColor()));
        }
    }

    /**
     * Clearing first keeps the old offer page from showing while the completion URL loads. Setting
     * the flag afterwards makes canLoadCompletion refuse any further holder-driven load.
     */
    private void loadCompletionUrl(String completionUrl) {
        Log.v(LOG_TAG, "Loading completion url: " + completionUrl);
        primaryWebView.clearView();
        primaryWebView.loadUrl(completionUrl);
        completionLoaded = true;
    }

    /**
     * For example, with no completion loaded and a non-null holder the result is true, and after
     * one load it becomes false.
     */
    private boolean canLoadCompletion(OfferKey holder) {
        return !completionLoaded && holder != null;
    }

    private void loadCompletionFromHolder(OfferKey holder) {
        // The holder's offerType field is used as the completion URL.
        String url = holder.offerType;
        loadCompletionUrl(url);
    }

    /**
     * Either extra is enough. With only the holder extra, offer stays null and onCreate skips
     * loadOfferUrl.
     */
    private boolean hasOfferIntent(Intent intent) {
        return intent.hasExtra("&%&hyprmx_offerkey()*") ||
                intent.hasExtra("APPLICATION_INSTALL_HOLDER");
    }

    /**
     * @return the class's logging tag.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    private void initResourceIds() {
        int layoutId = -1;
        int imageViewId = -1;
        int progressId = -1;
        int loadingHolderId = -1;
        try {
            // The resource ids are looked up by reflection on the SDK's R class
            Class[] subClasses = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();
            for (Class clazz : subClasses) {
                if (clazz.getCanonicalName().equals("com.draratix.android.sdk.R.layout")) {
                    layoutId = getResourceId(clazz, "draratix___offerview");
                } else if (clazz.getCanonicalName().equals("com.draratix.android.sdk.R.id")) {
                    primaryWebViewId = getResourceId(clazz, "draratix___primary_webview");
                    imageViewId = getResourceId(clazz, "draratix___web_view_splash_screen");
                    progressId = getResourceId(clazz, "draratix___progress");
                    loadingHolderId = getResourceId(clazz, "draratix___loading_holder");
                }
            }
        } catch (Exception e) {
            ImageUtil.showToast(this, "Couldn't load layout. " +
                    "Is your project setup correct? The JAR can't be used alone.");
            e.printStackTrace();
        }
        // Only the layout and primary WebView ids are required. Returning here leaves rootView
        // null, which makes onCreate finish.
        if (layoutId == -1 || primaryWebViewId == -1) {
            ImageUtil.showToast(this, "Couldn't load ids. " +
                    "Is your project setup correct? The JAR can't be used alone.");
            return;
        }

        // Inflated without a parent, because onCreate later installs it as the content view.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
        splashScreen = (ImageView) rootView.findViewById(imageViewId);
        progressBar = (ProgressBar) rootView.findViewById(progressId);
        loadingHolder = (RelativeLayout) rootView.findViewById(loadingHolderId);
        primaryWebView = (WebView) rootView.findViewById(primaryWebViewId);
    }

    private void configureWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Enable hardware acceleration
            getWindow().setFlags(0x1000000, 0x1000000);
        }
    }

    private void showOfferOrHideSplash() {
        OfferResponse config = RequiredInfoManager.getInstance().getConfig();
        // With no config, or a config without UI components, the splash view is hidden completely
        // instead of being styled.
        if (config != null && config.hasUiComponents()) {
            applyOfferStyle(config.getPrimaryStyle());
        } else {
            splashScreen.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        // The bridge is registered under OfferViewerHolder's simple class name, and
        // injectJavascriptInit relies on that same name.
        primaryWebView.addJavascriptInterface(new OfferViewerHolder(this, this, primaryWebView),
                OfferViewerHolder.class.getSimpleName());
        primaryWebView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        primaryWebView.getSettings().setJavaScriptEnabled(true);
        primaryWebView.getSettings().setDomStorageEnabled(true);
        primaryWebView.getSettings().setAllowFileAccess(true);
        primaryWebView.getSettings().setAppCacheEnabled(true);
        primaryWebView.getSettings().setSupportMultipleWindows(true);
        primaryWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        primaryWebView.setWebChromeClient(new OfferChromeClient(this, null));
        // This client runs the bridge's init call after every page finishes loading.
        primaryWebView.setWebViewClient(new DraraTixOfferViewerActivity$2(this));
    }

    void injectJavascriptInit(WebView webView) {
        // Builds a URL of the form "javascript:OfferViewerHolder.init();", and the name in it must
        // match the one registered in setupWebView.
        webView.loadUrl("javascript:" + OfferViewerHolder.class.getSimpleName() + ".init();");
    }

    private void setupYoutubePlayer() {
        youTubePlayer = new YouTubePlayerBridge(this, primaryWebView);
        // The page's script sees this bridge as MXYoutubePlayer. It is registered only while the
        // payout is incomplete.
        primaryWebView.addJavascriptInterface(youTubePlayer, "MXYoutubePlayer");
    }

    private void loadOfferUrl() {
        // The timeout starts before the load begins and is cancelled only in onDestroy.
        mainHandler.startTimeout();
        // The URL is built from the offer id, the offer's extra data and its reward token, so
        // offer must be non-null.
        primaryWebView.loadUrl(RequiredInfoManager.getInstance().buildUrl(offerId, offerUrl, offer.getRewardToken()));
    }

    private void markNativePlayerReady() {
        if (installHolder == null) {
            nativePlayerReady = true;
        }
    }

    /**
     * Only a change from unavailable to available posts a reload. For example, if before is false
     * and the check returns SUCCESS, the reload is posted; if before is already true, nothing
     * happens.
     */
    private void reloadIfYoutubeReady() {
        boolean before = youTubeAvailable;
        updateYoutubeAvailable();
        if (!before && youTubeAvailable) {
            // The YouTube API has just become available, reload the offer
            primaryWebView.post(new DraraTixOfferViewerActivity$3(this));
        }
    }

    private void updateYoutubeAvailable() {
        if (YouTubeServiceChecker.checkAvailability(this) == YouTubeServiceStatus.SUCCESS) {
            Log.v(LOG_TAG, "Youtube API is Available.");
            this.youTubeAvailable = true;
        } else {
            Log.v(LOG_TAG, "Youtube API is Unavailable");
            this.youTubeAvailable = false;
        }
    }

    /**
     * Triggers the reward for the currently installing holder once its package is installed.
     */
    final void installPendingHolder() {
        Log.v(LOG_TAG, "Holder: " + installHolder);
        Log.v(LOG_TAG, "Currently Installing Holder Holder: " + installingHolder);
        // Works only when no holder arrived with the intent. It starts the service with the reward
        // trigger once the installing holder's offerId is an installed package.
        if (installHolder == null) {
            if (installingHolder != null) {
                if (DraraTixHelper.getInstance().isPackageInstalled(installingHolder.offerId)) {
                    startService(new Intent(this, ApplicationInstallService.class)
                            .putExtra(
                                    "APPLICATION_INSTALL_HOLDER",
                                    installingHolder)
                            .putExtra("TRIGGER_REWARD", true));
                }
            }
        }
    }

    /**
     * One receiver instance for the whole activity, so the same object is registered in onResume
     * and unregistered in onPause.
     */
    private final BroadcastReceiver packageAddedReceiver = new DraraTixOfferViewerActivity$4(this);

    private void registerPackageReceiver() {
        IntentFilter filterAdd = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so without this data scheme the filter
        // would match none of them.
        filterAdd.addDataScheme("package");
        registerReceiver(packageAddedReceiver, filterAdd);
    }

    private void unregisterPackageReceiver() {
        // Matches the registration in onResume, which keeps the receiver active only between
        // resume and pause.
        unregisterReceiver(packageAddedReceiver);
    }

    private void removeYoutubePlayerView() {
        // The guard ensures the view exists and has a parent before it is detached from that
        // parent.
        if (hasYoutubePlayerView()) {
            ((ViewGroup) youTubePlayer.getYouTubePlayerView().getParent())
                    .removeView(youTubePlayer.getYouTubePlayerView());
        }
    }

    private void removeInstallHolder() {
        // Tells the install service to drop the installing holder. The only caller is the back
        // path taken when no payout has happened.
        if (installingHolder != null) {
            startService(new Intent(this, ApplicationInstallService.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("APPLICATION_INSTALL_HOLDER", installingHolder)
                    .putExtra("REMOVE_HOLDER_KEY", true));
        }
    }

    private boolean isOnPrimaryView() {
        // The primary page counts as current only when neither the YouTube view nor a secondary
        // WebView is showing.
        return !hasYoutubePlayerView() && !hasSecondaryWebView();
    }

    private boolean hasYoutubePlayerView() {
        return youTubePlayer != null
                && youTubePlayer.getYouTubePlayerView() != null
                && youTubePlayer.getYouTubePlayerView().getParent() != null;
    }

    private boolean hasSecondaryWebView() {
        // Excludes the YouTube case, so an attached player view always takes precedence over the
        // secondary WebView.
        return !hasYoutubePlayerView() && secondaryWebView != null;
    }

    private void popBackStack() {
        // Unwinds in order: the YouTube player view, then the secondary WebView, then the activity
        // result.
        if (hasYoutubePlayerView()) {
            removeYoutubePlayerView();
        } else if (hasSecondaryWebView()) {
            popWebViewFromBackStack();
        } else {
            handleActivityBack();
        }
    }

    private void popWebViewFromBackStack() {
        Log.v(LOG_TAG, "popWebViewFromBackStack");
        if (secondaryWebView != null) {
            // Steps back through the secondary WebView's own history first. Only when no history
            // is left is the view removed and the field cleared, so the next back press reaches
            // the primary page.
            if (secondaryWebView.canGoBack()) {
                Log.v(LOG_TAG, " - and going back");
                secondaryWebView.goBack();
            } else {
                Log.v(LOG_TAG, " - hiding and showing primary");
                rootView.removeView(secondaryWebView);
                this.secondaryWebView = null;
            }
        }
    }

    private void handleActivityBack() {
        Log.v(LOG_TAG, "Activity back");
        // Result code 1 after payout; otherwise 2, with the installing holder removed first. Both
        // return the launching intent as data.
        if (payoutComplete) {
            setResult(1, getIntent());
        } else {
            removeInstallHolder();
            setResult(2, getIntent());
        }
        Log.v(LOG_TAG, "PARENT: " + getParent());
    }

    void readInstallHolder(Intent intent) {
        // Becomes null when the extra is absent, which drops any holder from an earlier intent.
        this.installHolder = (OfferKey) intent.getSerializableExtra("APPLICATION_INSTALL_HOLDER");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(LOG_TAG, "On Activity Result: " + String.valueOf(resultCode) + " " + String.valueOf(requestCode));
        // Request 450 closes the secondary WebView layer. For request 5545, an OK result with a
        // completion URL loads that URL, and a cancel acts like a back press.
        if (requestCode == 450) {
            popWebViewFromBackStack();
        }
        if (resultCode == RESULT_OK && requestCode == 5545) {
            Log.v(LOG_TAG, "On Activity Result: " + data.getExtras());
            if (data.hasExtra("COMPLETION_URL_KEY")) {
                loadCompletionUrl(data.getStringExtra("COMPLETION_URL_KEY"));
            }
        }
        if (resultCode == RESULT_CANCELED && requestCode == 5545) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The primary state is read before popping because popping changes it. With a secondary
        // WebView open, the pop only removes it and the activity stays; on the primary page, the
        // result is set and then the activity closes.
        boolean on_primary_view = isOnPrimaryView();
        popBackStack();
        if (on_primary_view) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Called directly so the launching intent's install holder is read on first creation too.
        onNewIntent(intent);

        if (!hasOfferIntent(intent)) {
            ImageUtil.showToast(this, "No offer specified");
            finish();
            return;
        }

        // An offer extra supplies the id and the URL data used later by loadOfferUrl.
        if (intent.hasExtra("&%&hyprmx_offerkey()*")) {
            offer = (Offer) intent.getSerializableExtra("&%&hyprmx_offerkey()*");
            offerId = offer.getId();
            offerUrl = offer.getExtraData();
        }

        initResourceIds();
        if (rootView == null) {
            finish();
            return;
        }

        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            payoutComplete = savedInstanceState.getBoolean("payout_complete", false);
            recoveryUrl = savedInstanceState.getString("recovery_url");
            completionLoaded = savedInstanceState.getBoolean("completion_loaded", false);
            nativePlayerReady = savedInstanceState.getBoolean("native_player_ready");
            installingHolder = (OfferKey) savedInstanceState.getSerializable("CURRENTLY_INSTALLING_HOLDER");
            // WebView state is restored before setupWebView attaches bridges and clients.
            primaryWebView.restoreState(savedInstanceState);
        }

        configureWindow();

        showOfferOrHideSplash();

        setupWebView();

        // The recovery URL loads only after setupWebView, so the reloaded page has the bridge and
        // the init-on-finish client.
        if (savedInstanceState != null && recoveryUrl != null) {
            primaryWebView.loadUrl(recoveryUrl);
        }

        if (payoutComplete) {
            // With the payout already done, the progress bar is hidden at once.
            hideSplash();
        }

        setContentView(rootView);

        // After a payout the YouTube bridge is not attached and the offer page is not loaded
        // again.
        if (!payoutComplete) {
            setupYoutubePlayer();

            // Only a fresh start loads the offer URL; a recreated activity relies on restored
            // state and the recovery URL instead.
            if (savedInstanceState == null && offer != null) {
                loadOfferUrl();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (primaryWebView != null) {
            // An empty page is loaded before the WebView is destroyed, so the offer page stops
            // running.
            primaryWebView.loadData("<html />", "text/html", null);
        }
        // After a payout, the cached config is cleared and a new update is requested.
        if (payoutComplete) {
            Log.v(LOG_TAG, "Reloading Offers.");
            RequiredInfoManager.getInstance().clearConfig();
            RequiredInfoManager.getInstance().requestUpdate(null, false);
        }
        mainHandler.cancelTimeout();
        if (primaryWebView != null) {
            primaryWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces installHolder, even with null, each time an intent arrives.
        readInstallHolder(intent);
        // A new intent clears the currently installing holder
        this.installingHolder = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterPackageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The install check runs before the receiver is registered. A pending holder's completion
        // URL loads here at most once.
        installPendingHolder();
        registerPackageReceiver();
        if (canLoadCompletion(installHolder)) {
            loadCompletionFromHolder(installHolder);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each key here is read back in onCreate when the activity is recreated.
        outState.putBoolean("payout_complete", payoutComplete);
        outState.putString("recovery_url", recoveryUrl);

        outState.putBoolean("completion_loaded", completionLoaded);
        outState.putBoolean("native_player_ready", nativePlayerReady);
        outState.putSerializable("CURRENTLY_INSTALLING_HOLDER", installingHolder);

        primaryWebView.saveState(outState);
    }

    public void hideSplash() {
        // Only the progress bar is hidden; the splash image view keeps its visibility.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Static accessors like this one let other classes reach the activity's private state by
     * passing the activity in.
     */
    public static boolean isYoutubeAvailable(DraraTixOfferViewerActivity activity) {
        return activity.youTubeAvailable;
    }

    public static void callMarkNativePlayerReady(DraraTixOfferViewerActivity activity) {
        activity.markNativePlayerReady();
    }

    public static void callReloadIfYoutubeReady(DraraTixOfferViewerActivity activity) {
        activity.reloadIfYoutubeReady();
    }

    public static ViewGroup getRootView(DraraTixOfferViewerActivity activity) {
        return activity.rootView;
    }

    public static WebView setSecondaryWebView(DraraTixOfferViewerActivity activity, WebView secondaryWebView) {
        // Returns the value just stored. Storing null makes back handling treat the primary page
        // as current again.
        activity.secondaryWebView = secondaryWebView;
        return activity.secondaryWebView;
    }

    public static WebView getSecondaryWebView(DraraTixOfferViewerActivity activity) {
        return activity.secondaryWebView;
    }
}
