/*
 * Hosts an ad banner inflated from a caller-supplied layout, plus a remove-ads button that opens
 * the deeplink held in adUnitId. applyPlacement looks up the placement's ad unit in the current
 * session settings. It hides the banner for ad-free users or when no unit is configured, and
 * otherwise switches units through setAdUnitId. Loading goes through loadAdWhenReady: it loads at
 * once if the SDK is initialized, or registers on the app bus, posts an initialization request and
 * loads when the initialized event arrives. The busRegistered flag is shared by registerBus,
 * unregisterBus and the event handler so that registration stays paired. ON_DESTROY unregisters
 * the bus and destroys the ad view, and every child lookup goes through findCachedView.
 */
package com.renrofen.textme3.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.response.AdLayoutRules.BannerPlacement;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.textme.ads.TMMoPubView;
import com.renrofen.textme.ads.busevent.MoPubSDKInitializationRequestEvent;
import com.renrofen.textme.ads.busevent.MoPubSDKInitializedEvent;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.store.cta.Cta;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base banner {@link android.view.View} shared by non natively-rendered ad providers.
 */
public class BaseNonNativeBannerView extends LinearLayout implements LifecycleObserver {

    /**
     * Captured once in the constructor and null when there is no session; keywords and the
     * provider-name check use this snapshot, while applyPlacement reads the session's current
     * settings.
     */
    private final SettingsResponse settings;
    /**
     * Passed to handleDeeplink by the button; it starts as the settings' remove-ads deeplink and
     * is replaced by the Cta's value when that value is non-null.
     */
    private String adUnitId;
    /**
     * Set by registerBus and cleared by unregisterBus, so the bus sees at most one register per
     * unregister.
     */
    private boolean busRegistered;
    private Cta cta;

    @Nullable
    public final Cta getCta() {
        return cta;
    }

    /**
     * Each non-null Cta attribute overrides the current state; a null Cta, or a null attribute,
     * leaves adUnitId and the button as they were.
     */
    public final void setCta(@Nullable Cta cta) {
        this.cta = cta;
        if (cta != null) {
            final String adUnitIdValue = cta.getAdUnitId();
            if (adUnitIdValue != null) {
                adUnitId = adUnitIdValue;
            }
        }

        if (cta != null) {
            final String text = cta.getText();
            if (text != null) {
                Button button = (Button) findCachedView(R.id.adview_remove_ad_btn);
                button.setText(text);
            }
        }
        if (cta != null) {
            final int textColor = cta.getTextColor();
            // A color of 0 is treated as not set, so the button keeps its existing colors.
            if (textColor != 0) {
                Button button = (Button) findCachedView(R.id.adview_remove_ad_btn);
                button.setTextColor(textColor);
                for (Drawable drawable : button.getCompoundDrawables()) {
                    if (drawable != null) {
                        // mutate() gives the drawable its own state, so the tint does not leak to
                        // other views sharing the same drawable.
                        drawable.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    /**
     * The layout must contain adview (a TMMoPubView), adview_remove_ad_btn (a Button) and
     * background_view (a LinearLayout), because later casts and calls assume they exist.
     */
    public BaseNonNativeBannerView(int layout, @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        SessionManager user = SessionManager.getInstance();
        settings = user != null ? user.getSettings() : null;

        adUnitId = settings != null ? settings.getRemoveAdsDeeplink() : null;

        // attachToRoot is true, so the inflated children belong to this layout and findViewById
        // can reach them.
        LayoutInflater.from(context).inflate(layout, this, true);
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@Nullable MoPubView moPubView) {
                SessionManager user = SessionManager.getInstance();
                if (user != null) {
                    SettingsResponse settings = BaseNonNativeBannerView.this.settings;
                    if (settings != null && settings.shouldShowAdProviderName()) {
                        Button button = (Button) findCachedView(R.id.adview_remove_ad_btn);
                        // When settings allow it, this overwrites any text set from the Cta with
                        // the provider name.
                        button.setText(((TMMoPubView) findCachedView(R.id.adview)).getProviderName());
                    }
                }
            }

            @Override
            public void onBannerFailed(@Nullable MoPubView moPubView, @Nullable MoPubErrorCode moPubErrorCode) {
            }

            @Override
            public void onBannerClicked(@Nullable MoPubView moPubView) {
            }

            @Override
            public void onBannerExpanded(@Nullable MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(@Nullable MoPubView moPubView) {
            }
        });
        Button remove_ad_btn = (Button) findCachedView(R.id.adview_remove_ad_btn);
        remove_ad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // adUnitId is read at click time, so a later setCta takes effect without
                // re-binding the listener.
                TextMeUp.getInstance().handleDeeplink(findCachedView(R.id.adview_remove_ad_btn).getContext(), adUnitId);
            }
        });
    }

    /**
     * Apply given placements to the adview and return true if the placement was changed or not.
     *
     * @param placement the banner placement to show
     * @return true if the adunit was changed.
     */
    public final boolean applyPlacement(@NotNull BannerPlacement placement) {
        // Outcomes: ad-free gives GONE and false; an empty unit gives GONE and false; the same
        // unit as loaded gives false with no reload; a new unit loads and gives true. With no
        // session or settings it returns false and visibility is left untouched.
        final SessionManager user = SessionManager.getInstance(getContext());
        if (user != null) {
            // Don't show ads to ad-free users
            if (user.isAdFree(getContext())) {
                TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
                // Dropping the listener stops onBannerLoaded from rewriting the button text while
                // the banner is hidden.
                adView.setBannerAdListener(null);
                this.setVisibility(View.GONE);
                return false;
            }
            if (user.getSettings() != null) {
                String adunitId = user.getSettings().getAdLayoutRules().getAdunitIdForPlacement(placement);
                if (TextUtils.isEmpty(adunitId)) {
                    TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
                    adView.setBannerAdListener(null);
                    this.setVisibility(View.GONE);
                    return false;
                } else {
                    TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
                    // TextUtils.equals tolerates nulls; for a first placement "abc" with no unit
                    // set, null vs "abc" differ, so the unit loads and true is returned.
                    if (!TextUtils.equals(adView.getAdUnitId(), adunitId)) {
                        setAdUnitId(adunitId);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Set the Ad unit Id for this banner.
     *
     * @param adunitId the MoPub ad unit id to load
     */
    public final void setAdUnitId(@NotNull String adunitId) {
        this.setVisibility(View.VISIBLE);
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.setAdUnitId(adunitId);
        adView.setAutorefreshEnabled(true);
        // Keywords are looked up per ad unit; with no settings snapshot, null is passed.
        adView.setKeywords(settings != null ? settings.getAdunitKeywords(adunitId) : null);

        loadAdWhenReady();
    }

    /**
     * Register the bus if necessary, then loads the ad.
     */
    private void loadAdWhenReady() {
        // Calls made before initialization each post a request, but registerBus keeps the
        // subscription single.
        if (!MoPub.isSdkInitialized()) {
            registerBus();
            TextMeUp.getBus().post(new MoPubSDKInitializationRequestEvent());
        } else {
            TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
            adView.loadAd();
        }
    }

    /**
     * Register the bus to listen for MoPub sdk initialization event
     */
    private void registerBus() {
        if (!busRegistered) {
            TextMeUp.getBus().register(this);
        }
        busRegistered = true;
    }

    /**
     * Unregister the bus
     */
    synchronized private void unregisterBus() {
        if (busRegistered) {
            TextMeUp.getBus().unregister(this);
        }
        busRegistered = false;
    }

    @Subscribe
    public final void onMoPubSDKInitiliazedEvent(@NotNull MoPubSDKInitializedEvent e) {
        unregisterBus();
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.loadAd();
    }

    @Override
    public void setBackgroundColor(int resId) {
        // The same value is applied to this layout, the inner background view and the ad view, so
        // the whole banner shows one color.
        super.setBackgroundColor(resId);

        LinearLayout background_view = (LinearLayout) findCachedView(R.id.background_view);
        background_view.setBackgroundColor(resId);

        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.setBackgroundColor(resId);
    }

    /**
     * Hide the adview
     */
    public final void hide() {
        // The ad unit is kept, so refreshAd can show and reload it later.
        this.setVisibility(View.GONE);
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.setAutorefreshEnabled(false);
    }

    /**
     * Destroy the adView
     */
    public final void destroyAdView() {
        // This does not touch the bus; onDestroy handles both.
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        adView.destroy();
    }

    /**
     * Show and reload the ad when an adunit is set
     */
    public final void refreshAd() {
        // It does nothing for ad-free users or when no ad unit has been set yet, so a banner that
        // was never placed stays as it is.
        SessionManager user = SessionManager.getInstance(getContext());
        if (user != null && user.isAdFree(getContext())) {
            return;
        }
        TMMoPubView adView = (TMMoPubView) findCachedView(R.id.adview);
        if (!TextUtils.isEmpty(adView.getAdUnitId())) {
            this.setVisibility(View.VISIBLE);
            adView.setAutorefreshEnabled(true);

            adView.loadAd();
        }

    }

    /**
     * Runs once the view is registered as an observer of a lifecycle owner and that owner reaches
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        unregisterBus();
        destroyAdView();
    }

    /**
     * Keyed by boxed view ids; entries are never cleared, so the views must stay in this layout
     * for its lifetime.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null lookup result is cached but still fails get, so that id is looked up again on the
        // next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
