/*
 * Inserts native ads into the chat message list by wrapping the MessageAdapter in a MoPub recycler
 * adapter. The constructor fixes the conversation layout and resolves the Facebook and AdMob
 * layouts from the current user's settings, using 0 when they are unavailable.
 * initMopubRecyclerAdapter is meant to run after the base class has loaded its view binders. It
 * builds the ad positions, registers a renderer for each binder that exists, starts loading and
 * listens for ads being placed or removed. isConversationNativeAdLoaded tells observers whether
 * the ad at the top slot is showing, and requestAdIfNeeded refreshes the ads once an ad occupies
 * the slot just before the repeat interval.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer;
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer;
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter;
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer;
import com.mopub.nativeads.VerizonNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.entity.ad.AdUnitId;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageAdapter;
import com.renrofen.textme3.util.AppLogger;

import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ChatConversationNativeAdapter extends BaseNativeAdViewAdapter {

    /**
     * This must match the fixed position added to the positioning in initMopubRecyclerAdapter,
     * because the load listener compares against this value to decide when the top ad is showing.
     */
    private static final int NATIVE_AD_FIXED_POSITION = 0;
    public static final Companion Companion = new Companion();
    /**
     * This stays null until initMopubRecyclerAdapter builds it, and it is never built for users
     * with no-ads enabled, so requestAdIfNeeded does nothing while it is null.
     */
    private ReportingEnabledMoPubRecyclerAdapter moPubRecyclerAdapter;
    private Context context;
    private SettingsRepository userRepository;
    private BaseAdUnitId.AdUnitType adUnitType;
    private AdLayout.Placement adLayoutPlacement;
    private int layoutResourceID;
    private int facebookLayoutResourceID;
    private int admobLayoutResourceID;
    /**
     * This holds no value until the first load or refresh. It becomes true when an ad lands at
     * position 0, and false when any ad is removed or a refresh starts.
     */
    private final MutableLiveData<Boolean> isConversationNativeAdLoaded;
    private String TAG;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public ChatConversationNativeAdapter(Context context, SettingsRepository userRepository) {
        super(context, userRepository);
        this.context = context;
        this.userRepository = userRepository;
        this.adUnitType = BaseAdUnitId.AdUnitType.CONVERSATION;
        this.adLayoutPlacement = AdLayout.Placement.CONVERSATION;
        // Unlike the Facebook and AdMob layouts, the general layout is fixed here and is never
        // read from settings.
        this.layoutResourceID = R.layout.conversation_native_ad;

        SettingsRepository facebookRepository = getUserRepository();
        User facebookUser;
        SettingsResponse facebookSettings;
        if (facebookRepository != null && (facebookUser = facebookRepository.getCurrentUser()) != null && (facebookSettings = facebookUser.getSettings()) != null) {
            // getAdLayoutPlacement() returns the field assigned just above, so the placement must
            // be set before this lookup runs.
            this.facebookLayoutResourceID = facebookSettings.getAdLayoutResourceIdForFB(getAdLayoutPlacement());
        } else {
            // 0 is never a valid Android resource ID, so it marks that no Facebook layout could be
            // resolved.
            this.facebookLayoutResourceID = 0;
        }

        SettingsRepository admobRepository = getUserRepository();
        User admobUser;
        SettingsResponse admobSettings;
        if (admobRepository != null && (admobUser = admobRepository.getCurrentUser()) != null && (admobSettings = admobUser.getSettings()) != null) {
            // Unlike the call log adapter, AdMob uses its own settings lookup here.
            this.admobLayoutResourceID = admobSettings.getAdLayoutResourceIdForAdmob(getAdLayoutPlacement());
        } else {
            this.admobLayoutResourceID = 0;
        }

        this.isConversationNativeAdLoaded = new MutableLiveData<>();
        this.TAG = "ChatConvoAdViewAdapter";
        Timber.d("init");
    }

    @Override
    public SettingsRepository getUserRepository() {
        return userRepository;
    }

    @Override
    public void setUserRepository(SettingsRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public BaseAdUnitId.AdUnitType getAdUnitType() {
        return adUnitType;
    }

    @Override
    public void setAdUnitType(BaseAdUnitId.AdUnitType adUnitType) {
        this.adUnitType = adUnitType;
    }

    @Override
    public AdLayout.Placement getAdLayoutPlacement() {
        return adLayoutPlacement;
    }

    @Override
    public void setAdLayoutPlacement(AdLayout.Placement adLayoutPlacement) {
        this.adLayoutPlacement = adLayoutPlacement;
    }

    @Override
    public int getLayoutResourceID() {
        return layoutResourceID;
    }

    @Override
    public void setLayoutResourceID(int layoutResourceID) {
        this.layoutResourceID = layoutResourceID;
    }

    @Override
    public int getFacebookLayoutResourceID() {
        return facebookLayoutResourceID;
    }

    @Override
    public void setFacebookLayoutResourceID(int facebookLayoutResourceID) {
        this.facebookLayoutResourceID = facebookLayoutResourceID;
    }

    @Override
    public int getAdmobLayoutResourceID() {
        return admobLayoutResourceID;
    }

    @Override
    public void setAdmobLayoutResourceID(int admobLayoutResourceID) {
        this.admobLayoutResourceID = admobLayoutResourceID;
    }

    public final ReportingEnabledMoPubRecyclerAdapter getMoPubRecyclerAdapter() {
        return moPubRecyclerAdapter;
    }

    public final void setMoPubRecyclerAdapter(ReportingEnabledMoPubRecyclerAdapter moPubRecyclerAdapter) {
        this.moPubRecyclerAdapter = moPubRecyclerAdapter;
    }

    public final MutableLiveData<Boolean> isConversationNativeAdLoaded() {
        return isConversationNativeAdLoaded;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void setTAG(String tag) {
        TAG = tag;
    }

    public final void initMopubRecyclerAdapter(Activity activity, MessageAdapter messageAdapter, ChatFragment.WrapContentLinearLayoutManager recyclerViewLayoutManager) {
        AppLogger.logWriter.logWithPriority(4, getTAG(), "initMopubRecyclerAdapter (must be called after loadNativeAd) viewBinder: " + getViewBinder() + ", videoViewBinder: " + getVideoViewBinder());
        // If either argument is null, nothing is built and the field keeps whatever adapter it
        // held before.
        if (activity != null && messageAdapter != null) {
            SettingsRepository noAdsRepository = getUserRepository();
            if (noAdsRepository != null) {
                User user = noAdsRepository.getCurrentUser();
                // For a user with no-ads enabled, this returns before any adapter is created, so
                // there is no ad wrapping and no load.
                if (user != null && user.noAdsEnabled()) {
                    return;
                }
            }

            MoPubNativeAdPositioning.MoPubClientPositioning positioning = new MoPubNativeAdPositioning.MoPubClientPositioning();
            // The first ad is pinned to the top of the list at index 0, which is
            // NATIVE_AD_FIXED_POSITION.
            positioning.addFixedPosition(0);
            SettingsRepository positioningRepository = getUserRepository();
            if (positioningRepository != null) {
                User user = positioningRepository.getCurrentUser();
                if (user != null) {
                    SettingsResponse settings = user.getSettings();
                    if (settings != null) {
                        // The repeat interval comes from settings. If there is no repository, user
                        // or settings, only the fixed ad at 0 is placed.
                        positioning.enableRepeatingPositions(settings.getMessagesBetweenNativeAds());
                    }
                }
            }

            // The message adapter is wrapped, so list positions from here on include ad slots as
            // well as messages.
            moPubRecyclerAdapter = new ReportingEnabledMoPubRecyclerAdapter(activity, messageAdapter, positioning, this.getAdLayoutPlacement());

            // The Flurry, Verizon and static MoPub renderers share the standard binder. The Flurry
            // renderer also uses the native ad media layout as its video view.
            ViewBinder viewBinder = this.getViewBinder();
            if (viewBinder != null) {
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new FlurryNativeAdRenderer(new FlurryViewBinder.Builder(this.getViewBinder()).videoViewId(R.id.native_ad_media_layout).build()));
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new VerizonNativeAdRenderer(viewBinder));
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new ReportingEnabledMoPubStaticNativeAdRenderer(viewBinder, getAdLayoutPlacement()));
            }

            MediaViewBinder videoViewBinder = this.getVideoViewBinder();
            // The Google Play Services renderer and the video renderer are registered only when a
            // media binder exists.
            if (videoViewBinder != null) {
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new ReportingEnabledGooglePlayServicesAdRenderer(this.getVideoViewBinder(), getAdLayoutPlacement()));
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new TextMeMoPubVideoNativeAdRenderer(videoViewBinder));
            }

            if (this.getFacebookViewBinder() != null) {
                if (moPubRecyclerAdapter != null)
                    moPubRecyclerAdapter.registerAdRenderer(new ReportingEnabledFacebookAdRenderer(this.getFacebookViewBinder(), getAdLayoutPlacement()));
            }

            // A missing binder is only logged as an exception, and setup carries on with whatever
            // renderers were registered.
            if (!isAdViewBindersReady()) {
                AppLogger.logWriter.logException(new Exception("Chat ad view binders were not ready yet"));
            }

            if (moPubRecyclerAdapter != null) {
                // With this strategy, inserting or removing messages shifts the ads along with the
                // content around them.
                moPubRecyclerAdapter.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.MOVE_ALL_ADS_WITH_CONTENT);
            }

            String adUnitID = this.getAdUnitId();
            if (adUnitID != null) {
                if (moPubRecyclerAdapter != null) {
                    // No load starts without an ad unit ID. Blank keywords are sent as null
                    // request parameters.
                    moPubRecyclerAdapter.loadAds(adUnitID, getRequestParameters(getKeywords()));
                }
            }

            if (moPubRecyclerAdapter != null) {
                moPubRecyclerAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
                    @Override
                    public void onAdLoaded(int position) {
                        Timber.d("Ad loaded at position " + position);
                        // Only the fixed top ad marks the ad as loaded and scrolls to position 0
                        // so it is visible. Ads at repeating positions are only logged.
                        if (position == NATIVE_AD_FIXED_POSITION) {
                            isConversationNativeAdLoaded().postValue(true);
                            if (recyclerViewLayoutManager != null) {
                                recyclerViewLayoutManager.scrollToPosition(0);
                            }
                        }
                    }

                    @Override
                    public void onAdRemoved(int position) {
                        Timber.d("Ad removed at position %s", position);
                        // Any removal sets the flag to false, even for an ad that was not at the
                        // top slot.
                        isConversationNativeAdLoaded().postValue(false);
                    }
                });
            }
        }
    }

    public final void requestAdIfNeeded() {
        Timber.d("requestAdIfNeeded");
        // Nothing is refreshed while ads are disabled, while settings are missing or before the
        // recycler adapter exists.
        if (this.isAdsEnabled()) {
            SettingsRepository repository = getUserRepository();
            User user = repository != null ? repository.getCurrentUser() : null;
            SettingsResponse settings = user != null ? user.getSettings() : null;
            if (settings != null) {
                // If the settings interval is 5, this checks whether list position 4 holds an ad,
                // and refreshes only when it does.
                if (moPubRecyclerAdapter != null && moPubRecyclerAdapter.isAd(settings.getMessagesBetweenNativeAds() - 1)) {
                    // setValue, unlike the postValue used in the load listener, must be called on
                    // the main thread, so this method has to run there.
                    isConversationNativeAdLoaded.setValue(false);
                    // The ad unit ID is looked up directly for CONVERSATION here, so a value
                    // passed to setAdUnitType does not affect refreshes.
                    String adUnitID = AdUnitId.getAdUnitId(this.getContext(), BaseAdUnitId.AdUnitType.CONVERSATION);
                    if (adUnitID != null) {
                        if (moPubRecyclerAdapter != null) {
                            moPubRecyclerAdapter.refreshAds(adUnitID, getRequestParameters(getKeywords()));
                        }
                    }
                }
            }
        }
    }

    // No request parameters are built when there are no keywords to send.
    private RequestParameters getRequestParameters(String keywords) {
        boolean isBlank;
        // For example, null or "   " both give null, while "sports" gives parameters carrying that
        // keyword.
        if (keywords != null && !StringsKt.isBlank(keywords)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        return isBlank ? null : (new RequestParameters.Builder().keywords(keywords)).build();
    }

    @Override
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        // The handler is redeclared with @Subscribe so Otto finds it on this class, and it
        // delegates to the base implementation.
        super.onMoPubSDKInitiliazedEvent(e);
    }

    /**
     * Companion has no members apart from its private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
