/*
 * Sets up native ads for the call log placement. The constructor stores the context and
 * repository, fixes the ad unit type and placement to CALL_LOG, and resolves three layout resource
 * IDs from the current user's settings, falling back to bundled default layouts when no
 * repository, user or settings are available. The state is exposed through overrides of the base
 * class's accessors. onPause tears down the current MoPubNative, and onNativeLoad reports each
 * newly loaded ad to onAdLoaded at position 0.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter;

import android.content.Context;
import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.AppLogger;

public final class CallLogNativeAdapter extends BaseNativeAdViewAdapter {

    private Context context;
    private SettingsRepository userRepository;
    private BaseAdUnitId.AdUnitType adUnitType;
    private AdLayout.Placement adLayoutPlacement;
    private int layoutResourceID;
    private int facebookLayoutResourceID;
    private int admobLayoutResourceID;
    private String TAG;

    public CallLogNativeAdapter(Context context, SettingsRepository userRepository) {
        super(context, userRepository);
        this.context = context;
        // This must be assigned before the lookups below, because they read the repository through
        // getUserRepository(), which returns this field; if it were still null, every lookup would
        // fall back to its default layout.
        this.userRepository = userRepository;
        this.adUnitType = BaseAdUnitId.AdUnitType.CALL_LOG;
        this.adLayoutPlacement = AdLayout.Placement.CALL_LOG;

        SettingsRepository layoutRepository = getUserRepository();
        User layoutUser;
        SettingsResponse layoutSettings;
        // Each assignment inside the condition runs only after the previous check passes, so a
        // null repository, user or settings object skips straight to the default instead of
        // throwing.
        if (layoutRepository != null && (layoutUser = layoutRepository.getCurrentUser()) != null && (layoutSettings = layoutUser.getSettings()) != null) {
            this.layoutResourceID = layoutSettings.getAdLayoutResourceId(AdLayout.Placement.CALL_LOG);
        } else {
            this.layoutResourceID = R.layout.inbox_native_ad_default;
        }

        SettingsRepository facebookRepository = getUserRepository();
        User facebookUser;
        SettingsResponse facebookSettings;
        if (facebookRepository != null && (facebookUser = facebookRepository.getCurrentUser()) != null && (facebookSettings = facebookUser.getSettings()) != null) {
            // The Facebook layout has its own settings lookup and its own video-style default
            // layout, separate from the general layout above.
            this.facebookLayoutResourceID = facebookSettings.getAdLayoutResourceIdForFB(AdLayout.Placement.CALL_LOG);
        } else {
            this.facebookLayoutResourceID = R.layout.inbox_native_ad_video_1_fb;
        }

        SettingsRepository admobRepository = getUserRepository();
        User admobUser;
        SettingsResponse admobSettings;
        if (admobRepository != null && (admobUser = admobRepository.getCurrentUser()) != null && (admobSettings = admobUser.getSettings()) != null) {
            // The AdMob layout is resolved with the same settings method and the same default as
            // the general layout, so both fields start out equal.
            this.admobLayoutResourceID = admobSettings.getAdLayoutResourceId(AdLayout.Placement.CALL_LOG);
        } else {
            this.admobLayoutResourceID = R.layout.inbox_native_ad_default;
        }

        // TAG is set only after the layout lookups, so getTAG() returns null until this point.
        this.TAG = "CallLogNativeAdapter";
        Log.d(getTAG(), "init");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SettingsRepository getUserRepository() {
        return userRepository;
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

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void setTAG(String tag) {
        TAG = tag;
    }

    @Override
    public void onPause() {
        // The base pause handling runs first, and only then is the MoPubNative destroyed.
        super.onPause();
        MoPubNative moPubNative = getMoPubNative();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        // The reference is cleared even when nothing was destroyed, so later calls to
        // getMoPubNative() see null rather than a destroyed instance.
        setMoPubNative(null);
    }

    @Override
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        // Otto looks for @Subscribe methods on the registered object's own class, so the handler
        // is redeclared here with the annotation and simply delegates to the base implementation.
        super.onMoPubSDKInitiliazedEvent(e);
    }

    @Override
    public void onNativeLoad(NativeAd ad) {
        super.onNativeLoad(ad);
        AppLogger.logWriter.log(getTAG() + " New ad");
        // The call log shows a single ad, so every new ad is reported at position 0.
        onAdLoaded(0);
    }
}
