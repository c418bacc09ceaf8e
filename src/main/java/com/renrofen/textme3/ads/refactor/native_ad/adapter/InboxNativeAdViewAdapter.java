/*
 * Adapts the shared native-ad view adapter to the inbox slot with fixed default, Facebook and
 * AdMob layouts. The constructor copies the inbox refresh rate and delay from the current user's
 * settings into the base class. It also builds a lazily evaluated inbox house ad, which stays null
 * for premium users. onNativeLoad passes the loaded ad to the base class and then calls onAdLoaded
 * with 0. onPause destroys the MoPubNative instance and clears the reference to it. isPremium and
 * the house-ad provider both walk the same repository → user → settings chain, and any missing
 * link gives the empty result.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.ads.data.local.model.settings.HouseAdResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class InboxNativeAdViewAdapter extends BaseNativeAdViewAdapter {

    private Context context;
    private SettingsRepository userRepository;
    private String TAG;
    private BaseAdUnitId.AdUnitType adUnitType;
    private AdLayout.Placement adLayoutPlacement;
    private int layoutResourceID;
    private int facebookLayoutResourceID;
    private int admobLayoutResourceID;

    public InboxNativeAdViewAdapter(Context context, SettingsRepository userRepository) {
        super(context, userRepository);
        this.context = context;
        this.userRepository = userRepository;
        this.TAG = "InboxNativeAdAdapter";
        this.adUnitType = BaseAdUnitId.AdUnitType.INBOX;
        this.adLayoutPlacement = AdLayout.Placement.INBOX;
        this.layoutResourceID = R.layout.inbox_native_ad_default;
        this.facebookLayoutResourceID = R.layout.inbox_native_ad_video_1_fb;
        this.admobLayoutResourceID = R.layout.inbox_native_ad_video_1_admob;

        // A local Kotlin Function0 lambda. super(0) declares its arity as zero arguments, and it
        // is defined inside the constructor so it can reach the outer adapter.
        final class NativeHouseAdProvider extends Lambda<HouseAdResponse> implements Function0<HouseAdResponse> {
            NativeHouseAdProvider() {

                super(0);
                return;
            }

            @Override
            public final HouseAdResponse invoke() {
                // Early exit if user has premium
                if (InboxNativeAdViewAdapter.this.isPremium()) return null;

                SettingsResponse settings;
                User user;
                SettingsRepository userRepository = InboxNativeAdViewAdapter.this.getUserRepository();
                HouseAdResponse houseAd = null;
                // If the repository, the user or the settings are null, houseAd stays null.
                if (userRepository != null && (user = userRepository.getCurrentUser()) != null && (settings = user.getSettings()) != null) {
                    houseAd = settings.getInboxNativeHouseAd();
                }

                // Once a house ad is found, it is read from a fresh user and settings lookup. If
                // that second chain breaks, the result is null even though the first read
                // succeeded.
                if (houseAd != null) {
                    SettingsResponse settings1;
                    User user1;
                    SettingsRepository userRepository1 = InboxNativeAdViewAdapter.this.getUserRepository();

                    if (userRepository1 == null || (user1 = userRepository1.getCurrentUser()) == null || (settings1 = user1.getSettings()) == null) {
                        houseAd = null;
                    } else {
                        houseAd = settings1.getInboxNativeHouseAd();
                    }
                }

                return houseAd;
            }
        }

        // LazyKt.lazy runs the provider at most once, on the first getNativeHouseAd call, and
        // caches the result. Later changes to premium status or settings do not change the
        // returned house ad.
        this.nativeHouseAdDelegate = LazyKt.lazy((Function0) (new NativeHouseAdProvider()));

        Timber.d("init");

        SettingsRepository userRepository1 = getUserRepository();
        User user;

        // When the repository, the user or the settings are missing, neither setter is called and
        // the base keeps the refresh rate and delay it already holds.
        if (userRepository1 != null && (user = userRepository1.getCurrentUser()) != null) {
            SettingsResponse settings = user.getSettings();
            if (settings != null) {
                int refreshRate = settings.getInboxRefreshNativeAds();
                super.setAdRefreshRate(refreshRate);
                // The rate is logged after it is handed to the base, so the log shows the value
                // actually applied.
                AppLogger.logWriter.debug("Received refresh rate for Inbox Native Ad: " + refreshRate);
                super.setDelay(settings.getInboxAdDelay());
            }
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setUserRepository(SettingsRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void setTAG(String tag) {
        this.TAG = tag;
    }

    @Override
    public BaseAdUnitId.AdUnitType getAdUnitType() {
        return this.adUnitType;
    }

    @Override
    public void setAdUnitType(BaseAdUnitId.AdUnitType adUnitType) {
        this.adUnitType = adUnitType;

    }

    @Override
    public AdLayout.Placement getAdLayoutPlacement() {
        return this.adLayoutPlacement;
    }

    @Override
    public void setAdLayoutPlacement(AdLayout.Placement adLayoutPlacement) {
        this.adLayoutPlacement = adLayoutPlacement;
    }

    @Override
    public int getLayoutResourceID() {
        return this.layoutResourceID;
    }

    @Override
    public void setLayoutResourceID(int layoutResourceID) {
        this.layoutResourceID = layoutResourceID;

    }

    @Override
    public int getFacebookLayoutResourceID() {
        return this.facebookLayoutResourceID;
    }

    @Override
    public void setFacebookLayoutResourceID(int facebookLayoutResourceID) {
        this.facebookLayoutResourceID = facebookLayoutResourceID;
    }

    @Override
    public int getAdmobLayoutResourceID() {
        return this.admobLayoutResourceID;
    }

    @Override
    public void setAdmobLayoutResourceID(int admobLayoutResourceID) {
        this.admobLayoutResourceID = admobLayoutResourceID;

    }

    @Override
    public void onNativeLoad(NativeAd ad) {
        super.onNativeLoad(ad);
        // The base load handling runs first, and then the base is notified with index argument 0.
        super.onAdLoaded(0);
    }

    @Override
    public void onPause() {
        // The base pause logic runs before the MoPubNative instance is torn down.
        super.onPause();
        MoPubNative moPubNative = getMoPubNative();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        // The reference is cleared even when it was already null, so a destroyed instance is never
        // handed out again by getMoPubNative.
        setMoPubNative(null);
    }

    /**
     * Returns false whenever the repository, the user or the settings are missing. A user with no
     * settings is therefore treated as non-premium, and the house ad stays available to them.
     */
    public final boolean isPremium() {
        User user;
        SettingsResponse settings;

        SettingsRepository settingsRepository = getUserRepository();
        if (settingsRepository != null && (user = settingsRepository.getCurrentUser()) != null && (settings = user.getSettings()) != null)
            return settings.hasPremium();
        else
            return false;
    }

    @Override
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        super.onMoPubSDKInitiliazedEvent(e);
    }

    /**
     * Assigned once in the constructor. Its value is computed by NativeHouseAdProvider on first
     * access.
     */
    private final Lazy<HouseAdResponse> nativeHouseAdDelegate;

    /**
     * The first call triggers the premium check and the settings lookup, and every later call
     * returns the cached result.
     */
    public final HouseAdResponse getNativeHouseAd() {
        return this.nativeHouseAdDelegate.getValue();
    }
}
