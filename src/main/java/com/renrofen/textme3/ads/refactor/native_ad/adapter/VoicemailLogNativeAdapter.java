/*
 * Adapts the shared native-ad view adapter to the call log slot. The constructor resolves the
 * default, Facebook and AdMob layout ids from the current user's settings for the CALL_LOG
 * placement. If the settings chain is unavailable, it falls back to built-in inbox layouts. Every
 * getter and setter is overridden so the base class works on these fields. onNativeLoad passes the
 * ad to the base class, logs it, and then calls onAdLoaded with 0. The tag is assigned only after
 * the three lookups, so getTAG returns null until the end of the constructor.
 */
package com.renrofen.textme3.ads.refactor.native_ad.adapter;

import android.content.Context;
import android.util.Log;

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

public final class VoicemailLogNativeAdapter extends BaseNativeAdViewAdapter {

    private Context context;

    private SettingsRepository userRepository;

    private BaseAdUnitId.AdUnitType adUnitType;

    private AdLayout.Placement adLayoutPlacement;

    private int layoutResourceID;

    private int facebookLayoutResourceID;

    private int admobLayoutResourceID;

    /**
     * Stays null until the end of the constructor, because it is set after the layout lookups.
     */
    private String TAG;

    public VoicemailLogNativeAdapter(Context context, SettingsRepository userRepository) {
        super(context, userRepository);

        this.context = context;
        this.userRepository = userRepository;
        this.adUnitType = BaseAdUnitId.AdUnitType.CALL_LOG;
        this.adLayoutPlacement = AdLayout.Placement.CALL_LOG;

        // One local holds each looked-up id in turn, and it is copied into its field before the
        // next lookup overwrites it.
        int resourceId;

        SettingsResponse settings;

        User user;

        SettingsRepository userRepository1 = this.getUserRepository();

        // The placement is passed directly, not through getAdLayoutPlacement. Example: if
        // getSettings returns null, the default layout becomes inbox_native_ad_default.
        if (userRepository1 != null && (user = userRepository1.getCurrentUser()) != null && (settings = user.getSettings()) != null) {
            resourceId = settings.getAdLayoutResourceId(AdLayout.Placement.CALL_LOG);
        } else {
            resourceId = R.layout.inbox_native_ad_default;
        }

        this.layoutResourceID = resourceId;

        SettingsRepository userRepository2 = this.getUserRepository();

        // Example: if there is no current user, the Facebook layout falls back to
        // inbox_native_ad_video_1_fb.
        if (userRepository2 != null && (user = userRepository2.getCurrentUser()) != null && (settings = user.getSettings()) != null) {
            resourceId = settings.getAdLayoutResourceIdForFB(AdLayout.Placement.CALL_LOG);
        } else {
            resourceId = R.layout.inbox_native_ad_video_1_fb;
        }

        this.facebookLayoutResourceID = resourceId;

        SettingsRepository userRepository3 = this.getUserRepository();

        // A third fresh lookup. When the chain breaks, the AdMob id falls back to
        // inbox_native_ad_default.
        if (userRepository3 != null && (user = userRepository3.getCurrentUser()) != null && (settings = user.getSettings()) != null) {
            resourceId = settings.getAdLayoutResourceId(AdLayout.Placement.CALL_LOG);
        } else {
            resourceId = R.layout.inbox_native_ad_default;
        }

        this.admobLayoutResourceID = resourceId;
        // Assigned here, before the log call below, so the init message carries a tag rather than
        // null.
        this.TAG = "VoicemailLogNativeAdapter";

        Log.d(this.getTAG(), "init");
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
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void setTAG(String tag) {
        this.TAG = tag;

    }

    @Override
    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        super.onMoPubSDKInitiliazedEvent(e);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        super.onNativeLoad(nativeAd);
        // Logged after the base handles the ad and before the base is notified with index 0, so
        // the entry marks a successfully received ad.
        AppLogger.logWriter.info("" + this.getTAG() + " New ad");
        super.onAdLoaded(0);
    }
}
