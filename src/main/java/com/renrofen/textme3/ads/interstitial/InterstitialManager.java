/*
 * Keeps one Interstitial per ad unit id and drives it from Otto bus events and the host lifecycle.
 * A load event reuses or creates the interstitial for its id and loads it. If the MoPub SDK is not
 * yet initialized, the event is held instead and replayed when the SDK-initialized event arrives.
 * Show events and show() read the same cache and ask the app lock to skip locking. A shown event
 * nulls the entry so the next request builds a fresh object, and destroy tears everything down;
 * bus registration follows create/resume and pause/destroy.
 */
package com.renrofen.textme3.ads.interstitial;

import android.app.Activity;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mopub.common.MoPub;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.events.AdOrigin;
import com.renrofen.textme3.data.local.events.AdRequestContext;
import com.renrofen.textme3.data.local.events.MoPubInterstitialHolder;
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.ad.AdUnitId;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.util.AppLogger;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.text.StringsKt;

@Singleton
public class InterstitialManager implements LifecycleObserver {

    private static final String TAG = InterstitialManager.class.getName();

    /**
     * Keyed by the resolved ad unit id; a null value marks an interstitial that was already shown,
     * and getInterstitial replaces it on the next request for that id.
     */
    private final ArrayMap<String, Interstitial> interstitials;

    private final AppLockManager2 appLockManager;

    private final DevToolsPrefs devToolsSharedPrefs;

    /**
     * Holds only the latest load request made before the SDK was ready; a second early request
     * overwrites the first, so only one is replayed.
     */
    private AdOrigin pendingLoadEvent;

    @Inject
    public InterstitialManager(AppLockManager2 appLockManager, DevToolsPrefs devToolsSharedPrefs) {
        this.appLockManager = appLockManager;
        this.devToolsSharedPrefs = devToolsSharedPrefs;
        interstitials = new ArrayMap<>();
    }

    public AppLockManager2 getAppLockManager() {
        return appLockManager;
    }

    public DevToolsPrefs getDevToolsSharedPrefs() {
        return devToolsSharedPrefs;
    }

    /**
     * Return interstitial object. Create new one if doesn't exists yet.
     * @param activity in which interstitial will be used
     * @param adUnitId of requested interstitial
     */
    private Interstitial getInterstitial(@Nullable Activity activity, @Nullable String adUnitId) {
        String requestedAdUnitId = loadTestAdUnitId(adUnitId);
        // A null or blank id such as "" or "   " falls back to the fullscreen unit id for the
        // activity, so every caller gets some cached entry.
        String adId = requestedAdUnitId == null || StringsKt.isBlank(requestedAdUnitId) ? AdUnitId.getAdUnitId(activity, BaseAdUnitId.AdUnitType.FULLSCREEN) : requestedAdUnitId;

        AppLogger.INSTANCE.log(Log.DEBUG, TAG, "getInterstitial " + adUnitId);

        // This check covers both a missing key and a key nulled by onInterstitialShownEvent, so a
        // shown interstitial is replaced rather than reused.
        if (interstitials.get(adId) == null) {
            interstitials.put(adId, new Interstitial(activity, adId));
        }
        return interstitials.get(adId);
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Registration is attempted on both create and resume; any exception from register is
        // caught and printed inside registerEventBus.
        registerEventBus();
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        registerEventBus();
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // While paused, this manager is off the bus, so load, show and shown events posted then
        // are not handled here.
        unregisterEventBus();
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterEventBus();
        // The bus is unregistered before the cached interstitials are destroyed and the map
        // cleared.
        destroyAll();
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void onInterstitialLoadEvent(@NonNull AdOrigin event) {
        AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Loading interstitial " + (event.getAdUnitId() != null ? event.getAdUnitId() : "null"));

        // If the SDK is not ready, nothing is created now; the event is stored in pendingLoadEvent
        // for onMoPubSDKInitiliazedEvent.
        if (MoPub.isSdkInitialized()) {
            Interstitial interstitial = getInterstitial(event.getActivity(), event.getAdUnitId());
            if (interstitial != null) {
                interstitial.load();
            }
        } else {
            pendingLoadEvent = event;
        }
    }

    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent event) {
        AppLogger.INSTANCE.log(Log.DEBUG, TAG, "onMoPubSDKInitiliazedEvent");
        if (pendingLoadEvent != null) {
            AppLogger.INSTANCE.log(Log.DEBUG, TAG, "onMoPubSDKInitiliazedEvent " + pendingLoadEvent.getAdUnitId());
            // The stored request goes back through onInterstitialLoadEvent, which checks SDK state
            // again before loading.
            onInterstitialLoadEvent(pendingLoadEvent);
        }
        // Cleared in every case, so a stored request is replayed at most once.
        pendingLoadEvent = null;
    }

    @Subscribe
    public void onInterstitialShowEvent(@Nullable AdRequestContext requestContext) {
        AppLogger.INSTANCE.log(Log.DEBUG, TAG, "Showing interstitial: "
                + (requestContext != null ? requestContext.getAdUnitId() : "null"));
        // A null context yields a null activity and id, which getInterstitial resolves to the
        // fullscreen unit id.
        Interstitial interstitial = getInterstitial(requestContext != null ? requestContext.getActivity() : null, requestContext != null ? requestContext.getAdUnitId() : null);
        if (interstitial != null) {
            interstitial.show(AdUnitId.getAdUnitId(TextMeUp.getAppContext(), BaseAdUnitId.AdUnitType.FULLSCREEN));
        }
        // The skip-lock request is made after the interstitial branch, whether or not that branch
        // ran.
        appLockManager.requestSkipLock();
    }

    @Subscribe
    public void onInterstitialShownEvent(@Nullable MoPubInterstitialHolder holder) {
        Log.d(TAG, "Interstitial " + (holder != null && holder.getInterstitial() != null ? holder.getInterstitial().getAdUnitId() : null) + " shown");
        if (holder != null && holder.getInterstitial() != null) {
            // The key is kept with a null value rather than removed; destroyAll skips such
            // entries.
            interstitials.put(holder.getInterstitial().getAdUnitId(), null);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean show(@Nullable Activity activity, @Nullable String adUnitId, @Nullable String trackerName, boolean canSkip) {
        // A missing activity or id returns false without touching the cache or the app lock.
        if (activity == null || adUnitId == null) {
            return false;
        }
        Interstitial interstitial = getInterstitial(activity, adUnitId);
        if (interstitial != null) {
            appLockManager.requestSkipLock();
            // The return value is whatever Interstitial.show reports for this tracker and skip
            // flag.
            return interstitial.show(trackerName, canSkip);
        }
        return false;
    }

    /**
     * Issues an interstitial_load deep link for the back-to-inbox unit, only when the given user
     * has settings, has no-ads off and a back-to-inbox unit exists.
     */
    public void loadBackToInboxInterstitialIfNeeded(@Nullable Activity activity, @Nullable User user) {
        if (user != null && user.getSettings() != null && !user.noAdsEnabled()
                && user.getSettings().getAdUnitId() != null && user.getSettings().getAdUnitId().backToInboxExists()) {
            String backToInboxAdUnitId = user.getSettings().getAdUnitId().getAdUnitId(BaseAdUnitId.AdUnitType.BACK_TO_INBOX);
            new DeepLink(activity, "?action=interstitial_load&nonnat=1&adunit_id=" + backToInboxAdUnitId).openDeepLink(activity);
        }
    }

    /**
     * Same checks as loadBackToInboxInterstitialIfNeeded but on the shared user and with a
     * required activity; it opens an interstitial_show deep link and asks the app lock to skip.
     */
    public void showBackToInboxInterstitialIfNeeded(@Nullable Activity activity) {
        if (activity != null && User.getShared() != null && User.getShared().getSettings() != null && !User.getShared().noAdsEnabled()
                && User.getShared().getSettings().getAdUnitId() != null && User.getShared().getSettings().getAdUnitId().backToInboxExists()) {
            String backToInboxAdUnitId = User.getShared().getSettings().getAdUnitId().getAdUnitId(BaseAdUnitId.AdUnitType.BACK_TO_INBOX);
            new DeepLink(activity, "?action=interstitial_show&nonnat=1&adunit_id=" + backToInboxAdUnitId).openDeepLink(activity);
            appLockManager.requestSkipLock();
        }
    }

    private void registerEventBus() {
        try {
            TextMeUp.getEventBus().register(this);
        } catch (Exception any) {
            any.printStackTrace();
        }
    }

    private void unregisterEventBus() {
        try {
            TextMeUp.getEventBus().unregister(this);
        } catch (Exception any) {
            // ignored
        }
    }

    /**
     * An exception from one destroy() stops the loop, but the map is still cleared afterwards.
     */
    private void destroyAll() {
        try {
            for (Map.Entry<String, Interstitial> interstitialEntry : interstitials.entrySet()) {
                // entries of already shown interstitials hold null
                if (interstitialEntry.getValue() != null) {
                    interstitialEntry.getValue().destroy();
                }
            }
        } catch (Exception any) {
            any.printStackTrace();
        }
        interstitials.clear();
        AppLogger.INSTANCE.log(Log.INFO, TAG, "destroyAll() : Remaining objects in ArrayMap is " + interstitials.size());
    }

    private String loadTestAdUnitId(@Nullable String adUnitId) {
        return adUnitId;
    }
}
