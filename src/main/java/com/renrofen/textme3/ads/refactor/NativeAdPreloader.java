/*
 * Caches MoPub native ads by ad unit id and opens them full screen in MPNativeActivity when asked
 * over the event bus. Load requests arrive as TextEvent, show requests as MPNativeShowEvent, and
 * post-call requests as ShowLastLoadedAdEvent. It receives these only between onResume and
 * onPause, which register and unregister it on the bus. A show request for a unit with no usable
 * ad triggers one load that shows the ad when it arrives. The post-call path shows the most
 * recently loaded unit, or falls back to an interstitial deep link when there is none.
 */
package com.renrofen.textme3.ads.refactor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import timber.log.Timber;

import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer;
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.local.events.AdOrigin;
import com.renrofen.textme3.data.local.events.AdRequestContext;
import com.renrofen.textme3.data.local.events.MPNativeShowEvent;
import com.renrofen.textme3.data.local.events.ShowLastLoadedAdEvent;
import com.renrofen.textme3.data.local.events.TextEvent;
import com.renrofen.textme3.data.local.entity.CallData;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.ui.activity.mp_native.MPNativeActivity;
import com.renrofen.textme3.util.AppLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

@Singleton
public final class NativeAdPreloader implements LifecycleObserver {

    private static final String TAG = "NativeAdPreloader";
    public static final Companion Companion = new Companion(null);
    private final Context context;
    /**
     * Loaded ads keyed by ad unit id. Successful loads fill it; failed loads and deleteMPNative
     * clear entries; showMPNative and getMPNative read it. A shown ad stays in the map.
     */
    final ArrayMap<String, NativeAd> nativeAds;
    /**
     * Unit of the latest successful load. It starts as an empty string, not null, and is set to
     * null once that unit is shown.
     */
    String lastLoadedAdUnitId;

    @Inject
    public NativeAdPreloader(Context context) {
        this.context = context;

        nativeAds = new ArrayMap<>();
        lastLoadedAdUnitId = "";
    }

    public final Context getContext() {
        return context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        AppLogger.logWriter.logInfo("NativeAdPreloader created");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        AppLogger.logWriter.logInfo("NativeAdPreloader resumed");
        // Must stay paired with the unregister in onPause: Otto throws when unregistering an
        // object that is not registered.
        TextMeUp.getEventBus().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        AppLogger.logWriter.logInfo("NativeAdPreloader paused");
        TextMeUp.getEventBus().unregister(this);
    }

    @Subscribe
    public final void onMPNativeLoadEvent(TextEvent event) {
        // The event's text is used as the ad unit id, and loading is skipped when an ad for that
        // unit is already cached.
        if (nativeAds.get(event.getText()) == null) {
            String text = event.getText();
            loadMPNative(text);
        }
    }

    private final void loadMPNative(String adunitId) {
        loadMPNative(adunitId, false);
    }

    /**
     * When autoshow is true, the ad is shown as soon as it loads. The show event then carries
     * autoshow, so a failed show does not start another load.
     */
    private final void loadMPNative(String adunitId, final boolean autoshow) {
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // Overwrites any earlier ad cached for the same unit.
                nativeAds.put(adunitId, nativeAd);
                lastLoadedAdUnitId = adunitId;
                if (autoshow) {
                    // Called directly rather than posted, so it runs even though this object is
                    // only bus-registered while resumed.
                    onMPNativeShowEvent(new MPNativeShowEvent(adunitId, autoshow));
                }
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        TextMeUp.getAnalyticsBus().post(new AdEvent("impression", "fullscreen").setAdUnitId(adunitId));
                    }

                    @Override
                    public void onClick(View view) {
                        TextMeUp.getAnalyticsBus().post(new AdEvent("click", "fullscreen").setAdUnitId(adunitId).setProvider(nativeAd.getBaseNativeAd().getClass().getCanonicalName()));
                    }
                });
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Timber.d(errorCode.toString());
                // Drops any older ad for this unit, so after a failed reload showMPNative returns
                // false for it.
                nativeAds.remove(adunitId);
                // Loads started by a show request post a different analytics object from
                // background preloads.
                if (autoshow) {
                    TextMeUp.getAnalyticsBus().post(new AdRequestContext());
                } else {
                    TextMeUp.getAnalyticsBus().post(new AdOrigin("NativeAdPreloader"));
                }
            }
        };
        MoPubNative mpn = new MoPubNative(context, adunitId, listener);
        MediaViewBinder mediaBinder;
        // Both binders target the same layout. The media binder feeds the Google renderer, and the
        // plain binder feeds the Flurry and MoPub static renderers.
        ViewBinder moPubBinder = new ViewBinder.Builder(R.layout.mp_native_activity)
                .mainImageId(R.id.native_image).iconImageId(R.id.native_icon).titleId(R.id.native_title)
                .textId(R.id.native_description).callToActionId(R.id.native_cta).privacyInformationIconImageId(R.id.native_ad_choice)
                .build();
        mediaBinder = new MediaViewBinder.Builder(R.layout.mp_native_activity).mediaLayoutId(R.id.native_ad_media_layout)
                .iconImageId(R.id.native_icon).titleId(R.id.native_title).textId(R.id.native_description)
                .privacyInformationIconImageId(R.id.native_ad_choice).callToActionId(R.id.native_cta)
                .build();
        mpn.registerAdRenderer(new ReportingEnabledGooglePlayServicesAdRenderer(mediaBinder, adunitId));
        mpn.registerAdRenderer(new FlurryNativeAdRenderer(new FlurryViewBinder.Builder(moPubBinder).build()));
        mpn.registerAdRenderer(new ReportingEnabledMoPubStaticNativeAdRenderer(moPubBinder, adunitId));
        mpn.makeRequest();
        // Logged when the request is issued, before its outcome is known.
        TextMeUp.getAnalyticsBus().post(new AdEvent("request", "fullscreen").setAdUnitId(adunitId));
    }

    @Subscribe
    public final void onMPNativeShowEvent(MPNativeShowEvent event) {
        Timber.d("onMPNativeShowEvent: " + event);
        AppLogger.logWriter.logInfo("onMPNativeShowEvent: " + event);
        String adunitId = event.getAdUnitId();
        // Example: a non-autoshow show request for an uncached unit loads it with autoshow true.
        // onNativeLoad then re-enters here with autoshow true; if showing still fails, the method
        // only logs and returns, so there is at most one retry.
        if (!showMPNative(adunitId)) {
            if (event.isAutoShow()) {
                Timber.i("No fill for MP %s", event.getAdUnitId());
                return;
            }
            Timber.i("No fill for MP " + event.getAdUnitId() + " loading it...");
            loadMPNative(event.getAdUnitId(), true);
        }
    }

    public final boolean showMPNative(String adunit) {
        if (nativeAds.get(adunit) != null) {
            NativeAd nativeAd = nativeAds.get(adunit);
            // A cached but destroyed ad counts as no fill, just like a missing one.
            if (nativeAd != null && !nativeAd.isDestroyed()) {
                // Only the unit id is passed; the activity has to look up the ad itself, for
                // instance via getMPNative.
                Intent intent = new Intent(context, MPNativeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("adunit_id", adunit);
                context.startActivity(intent);
                // Case-insensitive match. Clearing the field makes the next post-call request fall
                // back to an interstitial until another ad loads.
                if (StringsKt.equals(adunit, lastLoadedAdUnitId, true)) {
                    lastLoadedAdUnitId = null;
                }
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public final void showLastAdLoaded(ShowLastLoadedAdEvent showLastLoadedAdEvent) {
        AppLogger.logWriter.logDebug("interstitial showLastAdLoaded START");
        // These two reads are only used for the debug log below.
        int minCallLengthForAd1 = CallData.INSTANCE.getMinCallLengthForPostCallAd();
        int minCallLengthForAd2 = CallData.INSTANCE.getMinCallLengthForPostCallAd();
        AppLogger.logWriter.logDebug("interstitial - MIN1: " + minCallLengthForAd1 + " MIN2: " + minCallLengthForAd2);
        // A negative threshold means no post-call ad is armed. With a threshold of 30, a 45-unit
        // call shows an ad and a 20-unit call shows nothing.
        if (CallData.INSTANCE.getMinCallLengthForPostCallAd() >= 0) {
            if (showLastLoadedAdEvent.getCallDuration() >= CallData.INSTANCE.getMinCallLengthForPostCallAd()) {
                if (lastLoadedAdUnitId != null) {
                    Timber.d("Showing MP" + lastLoadedAdUnitId);
                    onMPNativeShowEvent(new MPNativeShowEvent(lastLoadedAdUnitId));
                    AppLogger.logWriter.logDebug("interstitial Showing MP Native Ad");
                } else {
                    TextMeUp.getDeepLinkHandler().handleDeepLink(new DeepLink(context, "?action=interstitial_show"));
                    AppLogger.logWriter.logDebug("interstitial Showing Interstitial Ad");
                }
            } else {
                AppLogger.logWriter.logDebug("interstitial Call duration was less than the required amount to show ad");
            }
        } else {
            AppLogger.logWriter.logDebug("interstitial getMinCallLengthForPostCallAd was less than zero");
        }
        // Disarms the threshold after every event, whatever the outcome, so each value set applies
        // to a single ShowLastLoadedAdEvent.
        CallData.INSTANCE.setMinCallLengthForPostCallAd(-1);
    }

    public final NativeAd getMPNative(String adunit) {
        // Returns null for units never loaded or already removed.
        if (nativeAds.containsKey(adunit)) {
            return nativeAds.get(adunit);
        }
        return null;
    }

    public final void deleteMPNative(String adunit) {
        // Removing an absent key is a no-op, so the empty check only skips work.
        if (!nativeAds.isEmpty()) {
            nativeAds.remove(adunit);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
