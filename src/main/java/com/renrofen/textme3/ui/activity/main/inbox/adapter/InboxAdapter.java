/*
 * Runs the inbox list as a RecyclerView adapter over a lazily loaded conversation list. Row 0 is
 * always a header that shows a loaded native ad, a house ad or an empty placeholder. Conversation
 * rows follow from row 1, and an optional bottom cell comes last: either invite friends or a
 * layout configured in settings. Ads follow a cycle: resume() posts reloadRunnable after the
 * configured delay. The runnable either asks the ad SDK to initialize over the event bus and waits
 * for onMoPubSDKInitiliazedEvent, or calls loadAd(), which requests an ad only while the list is
 * at its top and reschedules itself by the refresh interval. Selection is kept in two forms: a set
 * of id wrappers for multi-select and a single highlighted position for the tablet landscape
 * layout.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.logging.debug.DebugLog;
import com.bumptech.glide.Glide;
import com.mopub.common.MoPub;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubRecyclerViewHolder;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer;
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer;
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.BasicListBinding;
import com.renrofen.textme3.binding.TmlBigCardBinding;
import com.renrofen.textme3.binding.TmlBigListBinding;
import com.renrofen.textme3.binding.TmlButtonBinding;
import com.renrofen.textme3.binding.CtaCardBinding;
import com.renrofen.textme3.binding.TmlInboxLayoutBinding;
import com.renrofen.textme3.binding.SmallCardBinding;
import com.renrofen.textme3.binding.SmallListBinding;
import com.renrofen.textme3.ads.monetization.LTVHelper;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;
import com.renrofen.textme3.data.local.conversation.ConversationViewState;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.ad.AdUnitId;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.ads.data.local.model.settings.HouseAdResponse;
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest;
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.InviteFriendsViewHolder;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderConversation;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderNativeHouseAd;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderPlaceholder;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.LazyListAdapter;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.color.ColorUtils;

import de.greenrobot.dao.query.LazyList;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Deprecated
public class InboxAdapter extends LazyListAdapter<Conversation> {

    public static final String TAG = "b";

    /**
     * Kept alongside the base adapter's source; setConversations replaces both, and
     * getItemPosition searches this list.
     */
    LazyList<Conversation> conversations;
    /**
     * Context fields
     */
    private LayoutInflater inflater;
    /**
     * Read once in the constructor and may be null, so nearly every settings read below first
     * checks it.
     */
    private final User user;
    /**
     * Selection fields.
     */
    private FragmentActivity activity;
    /**
     * Null means no multi-selection is active. toggleSelection or restoreSelection create it, and
     * clearSelection sets it back to null. Membership depends on ConversationIdWrapper equality,
     * not on Conversation instances.
     */
    private Set<ConversationIdWrapper> selectedItems;
    /**
     * Set in onAttachedToRecyclerView. It is needed to post reload runnables and to read the first
     * visible position, so resume() schedules nothing before the adapter is attached.
     */
    private RecyclerView recyclerView;
    /**
     * Adapter position highlighted in tablet landscape mode; -1 means no highlighted row.
     */
    private int selectedPosition = -1;
    /**
     * Set only through initialize(), which the constructor calls on tablets; it gates orientation
     * handling and row highlighting.
     */
    private boolean tabletMode = false;
    /**
     * Toggled by enterPortrait/enterLandscape; while true, highlightRow never applies the
     * highlight colour.
     */
    private boolean portraitMode = false;
    private boolean isOpenable = true;

    /**
     * Selection states
     */
    private boolean hideSeparator = false;

    /**
     * Monetization fields
     */
    int adLayoutId = R.layout.inbox_native_ad_default;
    /**
     * Current ad for the header row. getItemViewType returns 2000 for row 0 only while this is
     * non-null and not destroyed; onNativeLoad replaces it and destroyAds releases it.
     */
    NativeAd nativeAd = null;
    /**
     * Computed from the no-ads setting in the constructor and recomputed on every resume().
     */
    private boolean showAds;
    /**
     * Cache filled lazily by getAdUnitId().
     */
    private String adUnitId = null;
    /**
     * Delay before the first load after resume(); it is passed to postDelayed, so it is used as
     * milliseconds.
     */
    private int adDelay = 0;
    /**
     * True between resume() and pause(). onNativeLoad destroys ads that arrive while it is false,
     * and resume() posts the first load only when it was false, so two resume() calls in a row
     * post once.
     */
    private boolean resumed = false;
    /**
     * Tracks bus registration so that registerEventBus and unregisterEventBus can be called
     * repeatedly without double registration.
     */
    private boolean registered = false;
    private String keywords;
    /**
     * Settings keywords for the inbox ad unit; they are attached to each request only when
     * non-empty.
     */
    private String adKeywords;

    /**
     * Native ads specific
     */
    private MoPubNative mopubNative;
    /**
     * Built once by loadAd and reused for every request; destroyAds nulls it so the next loadAd
     * builds a fresh one.
     */
    private MoPubNative.MoPubNativeNetworkListener nativeListener;

    /**
     * Told about row 0 after every ad that is kept.
     */
    private final MoPubNativeAdLoadedListener adLoadedListener;
    /**
     * From settings. When true and the user is at or near the top (first visible row 0 or 1), a
     * new ad scrolls the list back to row 0.
     */
    private boolean scrollToTopOnAdLoaded = true;

    //** Ad refresh control
    private boolean adLoadPending = false;
    /**
     * Set by pause() and cleared by resume(); reloadRunnable and loadAd do nothing while it is
     * true.
     */
    private boolean paused = false;
    /**
     * Keeps at most one reloadRunnable pending through scheduleAdReload; it is cleared when the
     * runnable starts.
     */
    private boolean reloadScheduled = false;

    // Received in seconds, stored in milliseconds
    private int refreshIntervalMs;
    /**
     * One shared instance, so pause() can cancel it with removeCallbacks. If the SDK is not
     * initialized yet, it registers on the bus and requests initialization; loading then resumes
     * in onMoPubSDKInitiliazedEvent instead of here.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the scheduleAdReload calls made from loadAd can post the next
            // run.
            reloadScheduled = false;
            if(!paused) {
                AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Ad reload fired");
                if(!MoPub.isSdkInitialized()) {
                    registerEventBus();
                    TextMeUp.getBus().post(new MoPubSDKInitializationRequestEvent());
                }else {
                    loadAd();
                }
            }
        }
    };

    NonNativeBanner320x50View banner;

    /**
     * Reads every ad setting once from the shared user's settings. Without a user or settings, ads
     * stay on with no periodic refresh, no start delay and the default layout.
     */
    public InboxAdapter(FragmentActivity activity,LazyList<Conversation> conversations, MoPubNativeAdLoadedListener adLoadedListener) {
        super(conversations);
        this.activity = activity;
        this.conversations = conversations;
        this.inflater = LayoutInflater.from(activity);
        this.user = User.getShared(activity);


        this.refreshIntervalMs = 0;
        this.adKeywords = null;
        boolean noAds = false;
        refreshIntervalMs = 0;
        if(user != null && user.getSettings(activity) != null) {
            noAds = user.noAdsEnabled(activity);
            // The setting arrives in seconds and is converted below.
            refreshIntervalMs = (user.getSettings(activity) != null) ? user.getSettings(activity).getInboxRefreshNativeAds() : 0;
            adDelay = User.getShared(activity).getSettings(activity).getInboxAdDelay();
            int adLayoutID = user.getSettings(activity).getAdLayoutResourceId(AdLayout.Placement.INBOX);
            // A non-positive layout id keeps the default inbox ad layout.
            if(adLayoutID > 0) {
                adLayoutId = adLayoutID;
            }
            // Calls getAdUnitId(), which needs the activity assigned above; keep that assignment
            // before this line.
            this.adKeywords = user.getSettings().getAdUnitKeywords(getAdUnitId());
            scrollToTopOnAdLoaded = user.shouldScrollToInboxTopOnAdLoaded(activity);
        }
        DebugLog.log("Refresh rate is: " + refreshIntervalMs);
        // Received seconds, convert in ms
        refreshIntervalMs = refreshIntervalMs * 1000;
        this.showAds = !noAds;
        this.adLoadedListener = adLoadedListener; // Notified when an ad has loaded

        // Only tablets enter tabletMode; on phones the selected row is never highlighted.
        boolean isTablet = DeviceHelper.isTablet();
        if (isTablet) {
            this.initialize();
        }
    }

    /**
     * Bus callback for the initialization request that reloadRunnable posts. It unregisters first
     * so later initialization events do not trigger extra loads, and it loads only while ads are
     * allowed.
     */
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent event) {
        unregisterEventBus();
        if(showAds) {
            loadAd();
        }
    }

    /**
     * Synchronized with unregisterEventBus. Exceptions from the bus are ignored, and the flag ends
     * up true either way.
     */
    private synchronized void registerEventBus() {
        if(!registered) {
            try {
                TextMeUp.getBus().register(this);
            } catch (Exception e) {

            }
        }
        registered = true;
    }

    /**
     * Counterpart of registerEventBus; the flag ends up false whatever the bus call did.
     */
    private synchronized void unregisterEventBus() {
        if(registered) {
            try {
                TextMeUp.getBus().unregister(this);
            } catch (Exception e) {

            }
        }
        registered = false;
    }

    /**
     * Resolves the INBOX ad unit id from the activity and caches it. While the lookup returns
     * null, the value stays null and each call tries again.
     */
    public String getAdUnitId() {
        if (adUnitId == null && activity != null) {
            adUnitId = AdUnitId.getAdUnitId(activity, BaseAdUnitId.AdUnitType.INBOX);
        }
        return adUnitId;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Works in three steps: build the network listener once, build the native ad object and its
     * renderers once per ad unit, then make a request only if not paused and the header row is in
     * view. Otherwise it schedules another attempt.
     */
    private void loadAd() {
        if(nativeListener == null) {
            nativeListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(final NativeAd loadedAd) {

                    AppLogger.INSTANCE.log(Log.DEBUG, TAG, " Ad loading for inbox");

                    // An ad that arrives after pause() is released immediately, and no new reload
                    // is scheduled from here.
                    if (!resumed) {
                        AppLogger.INSTANCE.log(Log.DEBUG, TAG, " Ad received, but adapter is paused/not resumed");
                        // The new ad is not shown, so it is released here.
                        loadedAd.destroy();
                        return;
                    }

                    // The previous ad is destroyed only once the new ad is kept.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }

                    // Reporting hooks are attached before the ad becomes current, so impressions
                    // and clicks are logged from the first render.
                    loadedAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            LTVHelper.logImpression(loadedAd);
                            TextMeUp.getAnalyticsBus().post(
                                    new AdEvent("impression", AdLayout.Placement.INBOX).setAdUnitId(getAdUnitId())
                            );
                        }


                        @Override
                        public void onClick(View view) {
                            // A click posts two analytics events: a plain click tagged with the
                            // ad's provider class name, and a revenue click under the monetization
                            // category.
                            TextMeUp.getAnalyticsBus().post(
                                    new AdEvent("click", AdLayout.Placement.INBOX).setAdUnitId(getAdUnitId()).setProvider(loadedAd.getBaseNativeAd().getClass().getCanonicalName())
                            );
                            TextMeUp.getAnalyticsBus().post(
                                    new AdEvent("revenue.click", AdLayout.Placement.INBOX, getAdUnitId(), loadedAd.getBaseNativeAd().getClass().getCanonicalName(), "monetization")
                            );
                        }
                    });
                    nativeAd = loadedAd;
                    // Stays -1 when there is no LinearLayoutManager. -1 is at most 1, so the
                    // scroll check below then also jumps to row 0.
                    int position = -1;
                    AppLogger.INSTANCE.debug(TAG + " New ad");
                    if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    // Header refresh and scroll only happen while the list is attached; they are
                    // posted to the RecyclerView's queue rather than run inside the SDK callback.
                    if (recyclerView.isAttachedToWindow()) {
                        AppLogger.INSTANCE.debug(TAG + " notifyItemUpdated");
                        final int finalPosition = position;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Row 0 now reports view type 2000 instead of 1000, so this change
                                // makes onCreateViewHolder build an ad holder from the ad's
                                // renderer.
                                notifyItemChanged(0);
                                // Example: first visible row 1 scrolls back to show the ad; first
                                // visible row 5 leaves the scroll untouched.
                                if (scrollToTopOnAdLoaded && finalPosition <= 1)
                                    recyclerView.scrollToPosition(0);
                            }
                        });

                    }

                    // Called even when the list is detached and no refresh was posted.
                    adLoadedListener.onAdLoaded(0);

                    // Success and failure both schedule the next attempt at the same interval, so
                    // a failed load is retried rather than dropped.
                    scheduleAdReload();
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    AppLogger.INSTANCE.debug(TAG + " Failed to load ad for inbox");
                    scheduleAdReload();
                }
            };
        }
        // The native ad object and its renderers are created once and kept until destroyAds;
        // without an ad unit id nothing is built, and no request is made below.
        if(mopubNative == null && getAdUnitId() != null) {
            mopubNative = new MoPubNative(activity, getAdUnitId(), nativeListener);

            // Maps the view ids of the chosen ad layout. The media binder below uses the same ids
            // plus a media container for the renderers that show video or media views.
            ViewBinder binder = new ViewBinder.Builder(adLayoutId)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .mainImageId(R.id.native_main_image)
                    .callToActionId(R.id.native_cta)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build();
            MediaViewBinder mediabinder = new MediaViewBinder.Builder(adLayoutId)
                    .mediaLayoutId(R.id.native_ad_media_layout)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build();
            // Google native ad renderer
            ReportingEnabledGooglePlayServicesAdRenderer gads = new ReportingEnabledGooglePlayServicesAdRenderer(mediabinder, AdLayout.Placement.INBOX);
            mopubNative.registerAdRenderer(gads);

            FlurryNativeAdRenderer flurryAdRenderer = new FlurryNativeAdRenderer(new FlurryViewBinder.Builder(binder).videoViewId(R.id.native_ad_media_layout).build());
            mopubNative.registerAdRenderer(flurryAdRenderer);

            // The Facebook renderer is added only when settings supply a non-zero layout for it.
            if (user != null && user.getSettings() != null) {
                int fbId = user.getSettings().getAdLayoutResourceIdForFB(AdLayout.Placement.INBOX);
                if (fbId != 0) {
                    FacebookAdRenderer.FacebookViewBinder fbBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(fbId)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mediaViewId(R.id.native_ad_media_layout)
                            .adChoicesRelativeLayoutId(R.id.ad_choices_container)
                            .advertiserNameId(R.id.native_title)
                            .callToActionId(R.id.native_cta)
                            .build();
                    ReportingEnabledFacebookAdRenderer fanAdRenderer = new ReportingEnabledFacebookAdRenderer(fbBinder, AdLayout.Placement.INBOX);
                    mopubNative.registerAdRenderer(fanAdRenderer);
                }
            }
            // The default mopub native ad renderer
            ReportingEnabledMoPubStaticNativeAdRenderer mopubAd = new ReportingEnabledMoPubStaticNativeAdRenderer(binder, AdLayout.Placement.INBOX);
            mopubNative.registerAdRenderer(mopubAd);

            TextMeMoPubVideoNativeAdRenderer videoRenderer = new TextMeMoPubVideoNativeAdRenderer(mediabinder);
            mopubNative.registerAdRenderer(videoRenderer);
        }
        // While paused, no request is sent and nothing is rescheduled; resume() restarts the
        // cycle.
        if(!paused) {
            boolean okToLoad = true;
            if(recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = llm.findFirstVisibleItemPosition();
                // Example: first visible position 0 (or -1 when nothing is laid out) allows a
                // request. Position 3 skips it and reschedules, so the ad only refreshes while the
                // header can be seen.
                if(pos > 0) {
                    okToLoad = false;
                    AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Not Reloading Ad: current visible position is " + pos);
                }
            }
            if(okToLoad && mopubNative != null) {
                AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Reloading Ad");

                RequestParameters.Builder builder = null;
                if(adKeywords != null && adKeywords.length() > 0) {
                    builder = new RequestParameters.Builder().keywords(this.adKeywords);
                }
                // With no keywords a null parameter object is passed instead of an empty one.
                mopubNative.makeRequest(builder != null ? builder.build() : null);
                // Each request is reported once, whether or not an ad comes back.
                sendAdRequest();
            }else {
                // Reload the ad if we can't make a request
                scheduleAdReload();
            }
        }
    }

    /**
     * Does nothing when the refresh interval is 0. Otherwise it posts reloadRunnable on the
     * RecyclerView, which therefore must be set, and never posts a second one while one is
     * pending.
     */
    private synchronized void scheduleAdReload() {
        if(refreshIntervalMs > 0) {
            DebugLog.log("Refresh rate is: " + refreshIntervalMs);
            if(reloadScheduled) {
                AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Reload already scheduled");
            } else {
                reloadScheduled = true;
                AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Schedule ad reload");
                recyclerView.postDelayed(reloadRunnable, refreshIntervalMs);
            }
        }
    }

    /**
     * Re-reads the no-ads setting. The first resume() after a pause posts reloadRunnable after
     * adDelay and marks it scheduled, so scheduleAdReload does not stack another. resumed becomes
     * true whatever happened above, so a repeat call posts nothing.
     */
    public void resume() {
        paused = false;
        if(user != null && user.getSettings(activity) != null){
            showAds = !user.noAdsEnabled(activity);
        }
        if(showAds) {
            if(recyclerView != null) {
                reloadScheduled = true;
                if (recyclerView != null && !resumed) {
                    recyclerView.postDelayed(reloadRunnable, adDelay);
                } else if (resumed) {
                    Log.d(TAG, "Already resumed, don't send a request");
                }
            }
        }

        resumed = true;
    }

    /**
     * Cancels any pending reload; a request already in flight is destroyed on arrival in
     * onNativeLoad because resumed is now false.
     */
    public void pause() {
        paused = true;
        resumed = false;
        if(recyclerView != null) {
            recyclerView.removeCallbacks(reloadRunnable);
        }
    }

    /**
     * Releases the current ad and the SDK object. Nulling the listener and the SDK object makes
     * the next loadAd rebuild both along with all renderers.
     */
    public void destroyAds() {
        if(nativeAd != null) {
            nativeAd.destroy();
        }
        if(mopubNative != null) {
            mopubNative.destroy();
        }
        nativeListener = null;
        nativeAd = null;
        mopubNative = null;
        banner = null;
    }

    /**
     * Reports each outgoing request both to the reporting backend and as a "request" analytics
     * event for the inbox placement.
     */
    private void sendAdRequest() {
        // Reporting
        ReportingSender.sendAdRequest(new AdRequest(getAdUnitId()));
        TextMeUp.getAnalyticsBus().post(new AdEvent("request", AdLayout.Placement.INBOX).setAdUnitId(getAdUnitId()));
    }

    /**
     * Puts the adapter in tablet mode with no highlighted row; it is called only from the
     * constructor on tablets.
     */
    private InboxAdapter initialize() {
        tabletMode = true;
        selectedPosition = -1;
        isOpenable = true;
        return this;
    }

    /**
     * Check if the user has premium package
     *
     * @return true if user is premium, false otherwise
     */
    boolean isPremium() {
        return User.getShared() != null && User.getShared().getSettings() != null
                && User.getShared().getSettings().hasPremium();
    }

    /**
     * Positions map as follows: 0 is the header, 1..n are conversations, and n+1 is the bottom
     * cell. Example: 5 conversations give header 0, conversations 1–5 as 4000, and position 6 as
     * the bottom cell type. These positions must agree with getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (nativeAd != null && !nativeAd.isDestroyed()) {
                // Header with a loaded native ad
                return 2000;
            } else {
                // Header without a native ad
                return 1000;
            }
        } else if (getItems() != null && position - 1 < getItems().size()) {
            // Position - 1 because of the header
            return 4000;
        }
        // Invite friends is used only when no configured bottom cell exists; a configured cell
        // always takes precedence.
        if (user != null && user.getSettings() != null && user.getSettings().getInboxBottomCell() == null && user.showInviteFriendsInInbox(activity)) {
            // Invite friends bottom cell
            return 3000;
        }
        if (user != null && user.getSettings() != null && user.getSettings().getInboxBottomCell() != null) {
            // TML bottom cell, by layout
            switch (user.getSettings().getInboxBottomCell().getLayout()) {
                case LAYOUT_SMALL_CARD:
                    return 2;
                case LAYOUT_BIG_CARD:
                    return 3;
                case LAYOUT_BUTTON:
                    return 15;
                case LAYOUT_BIG_LIST:
                    return 1;
                case LAYOUT_BASIC_LIST:
                    return 7;
                case LAYOUT_INBOX:
                    return 16;
                case LAYOUT_CTA_CARD:
                    return 17;
                default:
                    return 0;
            }
        }
        // Reached when there is no configured cell and invite friends is off; getItemCount counts
        // no bottom row in that case, so the position is not normally requested.
        return 3000;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for the header, invite and conversation types, which return early; only the
        // layout types 0–17 fill it and fall through to the wrapper below.
        ViewDataBinding binding = null;
        switch (viewType) {
            case 1000:
                // The house ad holder reuses the native ad layout id; premium users, or users with
                // no house ad in settings, get an empty placeholder instead.
                if (getHouseAd() != null) {
                    return new ViewHolderNativeHouseAd(inflater.inflate(adLayoutId, parent, false));
                } else {
                    return new ViewHolderPlaceholder(inflater.inflate(R.layout.empty_view, parent, false));
                }
            case 2000:
                // The ad view comes from the renderer that loaded the current ad, so it matches
                // that network's layout.
                if (nativeAd != null && nativeAd.getMoPubAdRenderer() != null) {
                    return new MoPubRecyclerViewHolder(nativeAd.getMoPubAdRenderer().createAdView(parent.getContext(), parent));
                }
                return null;
            case 3000:
                // On invite, tablet landscape opens the refer screen in the detail pane, and every
                // other case replaces the master container with a back stack entry. On dismiss,
                // the choice is saved and the whole list is refreshed so getItemCount drops the
                // cell.
                return new InviteFriendsViewHolder(activity, inflater.inflate(R.layout.item_inbox_invite_friends, parent, false), new InviteFriendsViewHolder.InviteFriendsListener() {
                    @Override
                    public void onInviteClicked() {
                        if (activity != null) {
                            // Invite friends
                            if (DeviceHelper.isTabletUI(activity) && !DeviceHelper.isPortrait()) {
                                ((NewMainActivity) activity).openDetailFragment(ReferFragment.newInstance());
                            } else {
                                // Navigate to refer friends page
                                activity.getSupportFragmentManager().beginTransaction().replace(R.id.master_container, ReferFragment.newInstance()).addToBackStack(ReferFragment.TAG).commit();
                            }
                            // Track analytics
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("invite_start", new ArrayList<>(Arrays.asList("batch", "views"))).setName("from_inbox").putParam("from", "inbox"));
                        }
                    }

                    @Override
                    public void onDismissClicked() {
                        if (user != null) {
                            user.dontShowInviteFriendsInInbox(activity);
                            AppLogger.INSTANCE.debug("onDismissInviteFriendsRequested > notifyDataSetChanged()");
                            notifyDataSetChanged();
                        }
                    }
                });
            // TML generated bottom cells
            case 15:
                binding = TmlButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 16:
                binding = TmlInboxLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 2:
                binding = SmallCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 3:
                binding = TmlBigCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 7:
                binding = BasicListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 1:
                binding = TmlBigListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 0:
                binding = SmallListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            case 17:
                binding = CtaCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                break;
            default:
                // View type 4000, and any other value not listed, builds a conversation row.
                return new ViewHolderConversation(activity, inflater.inflate(R.layout.item_inbox_layout, parent, false), this);
        }
        if (binding != null) {
            // All configured bottom cell layouts share one holder type; binding happens in
            // onBindViewHolder.
            return new TMLViewHolder(null, binding);
        }
        return null;
    }

    /**
     * Returns null for premium users and when the shared user or its settings are missing.
     */
    private HouseAdResponse getHouseAd() {
        return !isPremium() && User.getShared() != null && User.getShared().getSettings() != null ? User.getShared().getSettings().getInboxNativeHouseAd() : null;
    }

    /**
     * Takes a freshly queried list as the rows' source; nothing is notified here, the inbox
     * dispatches its old-against-new diff afterwards.
     */
    public void setConversations(LazyList<Conversation> conversations) {
        this.conversations = conversations;
        setSource(conversations);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Example: moving from 2 to 5 refreshes rows 2 and 5; passing the current position again
     * changes nothing.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        // Only toggle selection if changed
        if (oldPosition != position) {
            selectedPosition = position;
            notifyItemChanged(oldPosition); // Unset old
            notifyItemChanged(selectedPosition); // Set new
        }
    }

    /**
     * Only the previously highlighted row is redrawn.
     */
    public void clearSelectedPosition() {
        int oldPosition = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(oldPosition); // Unselect old
    }

    /**
     * Ignored outside tablet mode; other orientation values are ignored as well.
     */
    public void onOrientationChanged(DeviceHelper.ScreenMetrics.Orientation orientation) {
        if (tabletMode) {
            if (orientation == DeviceHelper.ScreenMetrics.Orientation.LANDSCAPE) {
                enterLandscape();
            } else if (orientation == DeviceHelper.ScreenMetrics.Orientation.PORTRAIT) {
                enterPortrait();
            }
        }
    }

    public void enterPortrait() {
        // Only the highlighted row is redrawn, since highlightRow reads portraitMode.
        portraitMode = true;
        notifyItemChanged(selectedPosition);
    }

    public void enterLandscape() {
        portraitMode = false;
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Looks up the conversation in the database by id, then finds its index in the current list.
     * It returns 0 when no conversation matches. The index counts within the list, while adapter
     * rows are offset by one for the header.
     */
    public int getItemPosition(String conversationId) {
        int position = 0;
        Conversation conversation = findConversation(conversationId);
        if (conversation != null && conversations != null) {
            position = conversations.indexOf(conversation);
        }
        if (conversation != null) {
            Log.d(TAG, "getItemPosition for -> " + conversationId + " " + conversation.toString() + " Position: " + position);
        } else {
            Log.e(TAG, "Conversation is null");
        }
        return position;
    }

    /**
     * Runs a database query on every call and returns null when no row has this id.
     */
    public Conversation findConversation(String conversationId) {
        ConversationDao conversationDao = DatabaseManager.getInstance(activity).getConversationDao();

        Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.ConversationId.eq(conversationId)).unique();

        return conversation;
    }

    /**
     * Dispatches on the holder's class rather than the view type, and each check is independent.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderConversation) {
            bindConversation((ViewHolderConversation) holder, position);
        }

        if (position == 0 && holder instanceof ViewHolderNativeHouseAd) {
            bindHouseAd((ViewHolderNativeHouseAd) holder);
        }

        // The native ad is bound only while settings report a top inbox native ad unit.
        if (holder instanceof MoPubRecyclerViewHolder && User.getShared() != null && User.getShared().getSettings() != null
                && User.getShared().getSettings().getAdUnitId().topInboxNativeAdExists()) {
            bindNativeAd((MoPubRecyclerViewHolder) holder, position);
        }

        if(holder instanceof TMLViewHolder){
            final TMLViewHolder tmlHolder = (TMLViewHolder) holder;
            // The cell is re-read from settings at bind time, and the click listener below keeps
            // this instance.
            final StoreLayoutResponse bottomCell = user.getSettings().getInboxBottomCell();
            //Check what to show
            tmlHolder.bindItem(bottomCell);
            tmlHolder.applyTrigger(bottomCell.getTrigger());
            // Dismissable cell: show the dismiss button unless it dismisses itself
            if (bottomCell.isDismissable()) {
                if (!bottomCell.isAutoDismiss()) {
                    tmlHolder.showDismissButton();
                } else {
                    tmlHolder.applyTrigger(bottomCell.getTrigger());
                }
            }
            // Auto dismissing cell
            if(bottomCell.isAutoDismiss()) {
                tmlHolder.autoDismiss();
            }
            tmlHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while a multi-selection is active.
                    if (hasSelection()) {
                        return;
                    }
                    // The analytics event is sent only when the cell has parameters. Its name
                    // defaults to "tml_item_clicked", and the cell identifier, when present,
                    // becomes the event name.
                    if(bottomCell != null && bottomCell.getAnalyticsParam() != null) {
                        AnalyticsEvent event = new AnalyticsEvent(bottomCell.getAnalyticsEventName() != null ? bottomCell.getAnalyticsEventName() : "tml_item_clicked");
                        event.setParams(bottomCell.getAnalyticsParam());
                        if(bottomCell.getIdentifier() != null) {
                            event.setName(bottomCell.getIdentifier());
                        }
                        TextMeUp.getAnalyticsBus().post(event);
                    }
                    if(bottomCell != null && bottomCell.getDeeplinkUrl() != null) {
                        // Open the cell's deep link
                        DeepLink.openHelper(tmlHolder.itemView.getContext(), bottomCell.getDeeplinkUrl());
                    }
                }
            });
        }
    }

    /**
     * Re-reads the house ad at bind time. Each view is filled only if the inflated layout has it,
     * because the same layout id also serves native ads.
     */
    private void bindHouseAd(ViewHolderNativeHouseAd holder) {
        HouseAdResponse houseAdResponse = getHouseAd();
        if (holder == null || houseAdResponse == null) {
            return;
        }

        if (holder.title != null) {
            holder.title.setText(houseAdResponse.getTitle());
        }

        if (holder.text != null) {
            holder.text.setText(houseAdResponse.getDescription());
        }

        if (holder.nativeCta != null) {
            holder.nativeCta.setText(houseAdResponse.getCta());
        }

        if (holder.nativeIcon != null) {
            // Images load through Glide with the application context, so the requests are bound to
            // the application's lifecycle rather than the activity's.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(houseAdResponse.getIconImageUrl())
                    .into(holder.nativeIcon);
        }

        if (holder.nativeMainImage != null) {
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(houseAdResponse.getMainImageUrl())
                    .into(holder.nativeMainImage);
        }

        holder.itemView.setOnClickListener(view -> onHouseAdClick(holder, houseAdResponse, view));
    }

    /**
     * Opens the house ad's click URL through the app's URL opener.
     */
    private static void onHouseAdClick(final ViewHolderNativeHouseAd holder, HouseAdResponse houseAdResponse, View view) {
        TextMeUp.getInstance().openUrl(holder.itemView.getContext(), houseAdResponse.getClickUrl());
    }

    /**
     * Empties the holder's container and adds a fresh view built for the current ad, so a recycled
     * header never keeps the previous ad. Render errors are only printed.
     */
    private void bindNativeAd(MoPubRecyclerViewHolder holder, int position) {
        if (nativeAd == null) {
            return;
        }

        Log.d(TAG, "onBindNativeAd > we have an ad");
        if (!HttpURLConnection.getFollowRedirects()) {
            AppLogger.INSTANCE.log(Log.ERROR, TAG, "follow redirect was false");
        }

        try {
            ((ViewGroup) holder.itemView).removeAllViews();
            AdapterHelper mopubAdapterHelper = new AdapterHelper(holder.itemView.getContext(), 0, 2);
            View v = mopubAdapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
            ((ViewGroup) holder.itemView).addView(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When logs are enabled, a section title in the ad view shows the normalized provider
        // name.
        if (User.getShared() != null && User.getShared().getSettings() != null && User.getShared().getSettings().areLogsEnabled()) {
            if (holder.itemView.findViewById(R.id.section_title_text_view) != null) {
                ((TextView) holder.itemView.findViewById(R.id.section_title_text_view)).setText(AdEvent.normalizeProvider(nativeAd.getBaseNativeAd().getClass().getCanonicalName()));
            }
        }
    }

    /**
     * The adapter position is converted by getConversation. The neighbour passed to bind is the
     * row above: for position 1 it is null, because position 0 is the header.
     */
    private void bindConversation(final ViewHolderConversation holder, int position) {

        final Conversation conversation = getConversation(position);
        if (conversation == null) {
            AppLogger.INSTANCE.debug("Item at position " + position + " is null");
            return;
        }
        final Conversation next = getConversation(position - 1);

        final int primaryColor = ColorSet.getDefault().getPrimaryColorId();
        // The accent colour is taken from the conversation's phone number colour set, or the
        // default primary colour when there is no phone number.
        int routeSignColor = primaryColor;
        if (conversation.getPhoneNumber() != null) {
            routeSignColor = conversation.getPhoneNumber().getColorSet().getPrimaryColorId();
        }

        highlightRow(position, holder.mGlobalLayout, routeSignColor);

        // The muted selection colour goes on mContainer, a different view from mGlobalLayout,
        // which highlightRow has just painted.
        if (isSelected(conversation)) {
            holder.mContainer.setBackgroundColor(ContextCompat.getColor(TextMeUp.getAppContext(), R.color.colorPrimaryMuted));
        }

        holder.bind(conversation, next, isSelected(conversation));


        if (hideSeparator) {
            holder.mSeparator.setVisibility(View.GONE);
        } else {
            holder.mSeparator.setVisibility(View.VISIBLE);
        }

        // On ripple click
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardManager.INSTANCE.hideSoftInput(activity);
                ViewCompat.postOnAnimationDelayed(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        onConversationClick(holder.getAdapterPosition(), conversation, holder.mGlobalLayout);
                    }
                }, 50);
            }
        });


    }

    /**
     * False when no multi-selection exists; lookup goes through the id wrapper.
     */
    private boolean isSelected(Conversation conversation) {
        if (selectedItems == null) {
            return false;
        }
        Log.d(TAG, "Conversation " + conversation.getTitle(TextMeUp.getAppContext()) + " Selected: " + selectedItems.contains(conversation));

        return selectedItems.contains(new ConversationIdWrapper(conversation));
    }

    /**
     * In tablet landscape the single highlight is cleared before opening. Opening is requested by
     * posting a ConversationViewState on the app bus.
     */
    public void onConversationClick(int position, Conversation conversation, View v) {
        if (DeviceHelper.isTabletUI(TextMeUp.getAppContext()) && DeviceHelper.isLandscape()) {
            clearSelectedPosition();
        }
        isOpenable = false;
        TextMeUp.getBus().post(new ConversationViewState(position, conversation, null));
    }

    /**
     * Highlights only in tablet mode, in landscape, with portraitMode off, for the row at
     * selectedPosition. In a dark theme, backgrounds are left untouched. Other rows are reset to
     * the normal background so recycled views do not keep a stale highlight.
     */
    private void highlightRow(int position, View v, int routeSignColor) {
        if (tabletMode) {
            if (selectedPosition != -1 && position == selectedPosition && !portraitMode) {
                // If we are in landscape, highlight this item
                if (DeviceHelper.isLandscape()) {
                    if (!ThemeUtils.INSTANCE.isDarkTheme(v.getContext()))
                        v.setBackgroundColor(ColorUtils.getHighlightColor(TextMeUp.getAppContext(), routeSignColor));
                    return;
                }
            }
        }
        if (v != null) {
            if (!ThemeUtils.INSTANCE.isDarkTheme(v.getContext())) {
                v.setBackgroundColor(ColorUtils.getColor(TextMeUp.getAppContext(), R.color.background));
            }
        }
    }

    /**
     * Example: 5 conversations plus the header make 6, and a bottom cell adds 1 for 7. This count
     * must match the positions getItemViewType assigns.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        count = count + 1;
        // Reads the bottom cell from settings, when loaded, if invite friends is hidden.
        if (user != null && (user.showInviteFriendsInInbox(activity) || (user.getSettings() != null && user.getSettings().getInboxBottomCell() != null))) {
            count = count + 1;
        }
        return count;
    }

    /**
     * Returns null for the header (0 maps to -1) and for the bottom cell (n+1 maps to n), as well
     * as when there is no list.
     */
    public Conversation getConversation(int position) {
        if (getItems() == null) {
            return null;
        }
        int valuePosition = position - 1;
        if (valuePosition < 0 || valuePosition >= getItems().size()) {
            return null;
        }
        return getItems().get(valuePosition); // Get content
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Needed for posting reloads, refreshing the ad header and reading scroll position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the avatar so a recycled row does not briefly show another conversation's
        // picture.
        if (holder instanceof ViewHolderConversation) {
            ((ViewHolderConversation) holder).mHeadView.avatarView.setImageBitmap(null);
        }
    }

    /** Selection adapter **/

    public int toggleSelection(int position) {
        // The first toggle starts multi-selection mode by creating the set.
        if (selectedItems == null) {
            // Trying to select an item but the list is empty
            if (getItemCount() == 0) {
                return 0;
            }
            selectedItems = new ArraySet<>();
        }

        // Header and bottom positions resolve to no conversation, so the set is unchanged but the
        // row is still refreshed; the new selected count is returned.
        Conversation conversation = getConversation(position);
        if (conversation != null) {
            ConversationIdWrapper wrapper = new ConversationIdWrapper(conversation);
            if (selectedItems.contains(wrapper)) {
                selectedItems.remove(wrapper);
            } else {
                selectedItems.add(wrapper);
            }
        }

        notifyItemChanged(position);
        Log.d(TAG, String.valueOf(selectedItems));
        return getSelectedCount();
    }

    public int getSelectedCount() {
        if (selectedItems == null) {
            return 0;
        }
        return selectedItems.size();
    }

    public boolean hasSelection() {
        if (selectedItems == null) {
            return false;
        }
        return getSelectedCount() > 0;
    }

    public void clearSelection() {
        // Leaves multi-selection mode entirely and redraws every row, so all selection backgrounds
        // are removed.
        selectedItems = null;
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than an empty list when nothing is selected; the order follows set
     * iteration, not list order.
     */
    public ArrayList<String> getSelectedIds() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return null;
        }
        ArrayList<String> conversationIds = new ArrayList<>(selectedItems.size());
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            ConversationIdWrapper idWrapper = (ConversationIdWrapper) iterator.next();
            conversationIds.add(idWrapper.getConversationId());
        }

        return conversationIds;
    }

    /**
     * Restore previous selection
     */
    public void restoreSelection(ArrayList<String> ids) {
        // If no conversations come back, any existing selection is left as it is. Nothing is
        // notified here, so rows keep their look until they rebind.
        List<Conversation> conversationList = Conversation.getConversationsFromConversationIDs(ids);
        if (conversationList != null && conversationList.size() > 0) {
            selectedItems = new ArraySet<>(conversationList.size());
            // Select all
            for (Conversation c : conversationList) {
                selectedItems.add(new ConversationIdWrapper(c));
            }
        }
    }

    /**
     * Returns a new list, so changes to it do not affect the selection; it is null when nothing is
     * selected.
     */
    public List<ConversationIdWrapper> getSelectedItems() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return null;
        }
        return new ArrayList<>(selectedItems);
    }
}
