/*
 * Wraps the MoPub banner view so that ad loading waits for SDK initialization, and so that child
 * views are detached from any old parent before they are added. When loadAd runs before the SDK is
 * ready, the view subscribes to the UI bus and posts an initialization request; the initialized
 * event unsubscribes it and performs the real load. A synchronized flag tracks the bus
 * registration. Lifecycle callbacks register on resume, unregister on pause, and unregister and
 * destroy on destroy. Small helpers toggle visibility, set the ad unit and autorefresh together,
 * and extract a provider name from the controller's base ad class name.
 */
package com.renrofen.textme3.ads.mopub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializationRequestEvent;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.util.AppLogger;

public class TMMoPubView extends MoPubView implements LifecycleObserver {

    private static final String TAG = TMMoPubView.class.getName();
    /**
     * True while this view counts as subscribed; the synchronized register and unregister methods
     * consult it, so each reaches the bus only on a change of state.
     */
    private boolean alreadyRegisteredOnBusEvent;
    private boolean loadingInProgress;
    /**
     * Prefix for the error logs; it stays empty until setAdUnitName is called.
     */
    private String adUnitName = "";

    public TMMoPubView(Context context) {
        super(context);
    }

    public TMMoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitName(String name) {
        adUnitName = name;
    }


    @Override
    public void loadAd() {
        // Disables loadAd if sdk is not initialized yet
        if (!MoPub.isSdkInitialized()) {
            // Will load the ad once the SDK is initialized
            registerForBusEvent();
            // Registration happens before the request is posted, so an initialized event sent in
            // response finds this view subscribed.
            TextMeUp.getUiBus().post(new MoPubSDKInitializationRequestEvent());
        } else {
            super.loadAd();
        }
    }

    private synchronized void registerForBusEvent() {
        // The flag is set even when register throws, so a failed registration is not tried again
        // until unregister resets the flag.
        if (!alreadyRegisteredOnBusEvent) {
            try {
                TextMeUp.getUiBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        alreadyRegisteredOnBusEvent = true;
    }

    private synchronized void unregisterFromBusEvent() {
        if (alreadyRegisteredOnBusEvent) {
            try {
                TextMeUp.getUiBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        alreadyRegisteredOnBusEvent = false;
    }


    @Subscribe
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent moPubSDKInitializedEvent) {
        // Unregistering first stops later initialized events from loading again, and the base
        // loadAd skips the SDK check above.
        unregisterFromBusEvent();
        super.loadAd();
    }


    public boolean isLoadingInProgress() {
        return loadingInProgress;
    }


    public boolean isAdLoaded() {
        return true;
    }

    /**
     * When the child already has a parent, this logs the ad unit and base ad class, detaches the
     * child, and logs an exception without throwing it, because ViewGroup.addView rejects a child
     * that has a parent.
     */
    private void checkChildIsNotAlreadyAdded(View child) {
        if (child.getParent() != null) {
            AppLogger.instance.log(Log.ERROR, TAG, adUnitName + ": view has already a parent! " + (mAdViewController != null ? mAdViewController.getBaseAdClassName() : ""));
            ((ViewGroup) child.getParent()).removeView(child);
            AppLogger.instance.log(Log.ERROR, TAG, adUnitName + ": REMOVED view from parent! " + (mAdViewController != null ? mAdViewController.getBaseAdClassName() : ""));
            AppLogger.instance.log(new Exception("MoPubView as alread a parent " + (mAdViewController != null ? mAdViewController.getBaseAdClassName() : "")));
        }
    }

    /**
     * All five addView overloads run the parent check before delegating to the base class.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        checkChildIsNotAlreadyAdded(child);
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index) {
        checkChildIsNotAlreadyAdded(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child) {
        checkChildIsNotAlreadyAdded(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        checkChildIsNotAlreadyAdded(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        checkChildIsNotAlreadyAdded(child);
        super.addView(child, width, height);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Resume subscribes again, and any initialized event received afterwards triggers a load
        // even if loadAd was never deferred.
        registerForBusEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        // While paused, an initialized event posted on the bus is not received by this view.
        unregisterFromBusEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Unsubscribes before destroying so no bus event reaches a destroyed view; errors from
        // destroy are printed, not thrown.
        unregisterFromBusEvent();
        try {
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId, boolean autorefreshEnabled) {
        setAdUnitId(adUnitId);
        setAutorefreshEnabled(autorefreshEnabled);
    }

    public String getProviderName() {
        String providerName;
        try {
            // For a base ad class name such as a.b.SomeAdapter this yields SomeAdapter, and a name
            // without a dot is kept whole; this path returns the raw name, without normalizing it.
            providerName = mAdViewController.getBaseAdClassName().substring(mAdViewController.getBaseAdClassName().lastIndexOf(".") + 1);
        } catch (Exception e) {
            // If the controller or the class name is null, an empty name is returned.
            providerName = mAdViewController != null && mAdViewController.getBaseAdClassName() != null ? AdEvent.normalizeProvider(mAdViewController.getBaseAdClassName()) : "";
        }
        return providerName;
    }
}
