/*
 * Wraps MoPub's banner view with a unit name that prefixes its log lines, a show/hide pair that
 * ties visibility to auto-refresh, and a provider-name lookup. The lookup goes through an optional
 * adapter and passes it the class name of the base ad that MoPub's view controller currently
 * holds. A nested holder exposes fixed test ad unit ids, one per ad format.
 */
package com.renrofen.textme3.ads.refactor.native_ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;

import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubView;
import com.renrofen.textme3.ads.refactor.AdViewAdapter;

public abstract class BaseNativeAdView extends MoPubView {

    public static final String TAG = "BaseNativeView";

    public static final Companion Companion = new Companion();

    /**
     * Starts empty so log lines have a prefix before setName runs. The constructor's own log line
     * always sees this empty value, because setName can only be called on a view that is already
     * built.
     */
    private String adUnitName = "";

    /**
     * Optional; while it is null, getProviderName returns an empty string without asking anything.
     */
    private AdViewAdapter adapter;

    public BaseNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Timber.e(adUnitName + ": initializing");
    }

    @Override
    public void loadAd() {
        Timber.e(adUnitName + ": loading");
        super.loadAd();
    }

    public final void setName(String name) {
        Timber.d("setName: " + name);
        this.adUnitName = name;
    }

    public final String getProviderName() {
        String providerName;
        AdViewAdapter adapter = this.adapter;
        if (adapter == null) {
            return "";
        }

        // mAdViewController is MoPub's own controller field. null is passed to the adapter when
        // the view has none, and a null answer is turned into "" so callers never receive null.
        AdViewController adViewController = this.mAdViewController;
        String baseAdClassName = adViewController != null ? adViewController.getBaseAdClassName() : null;
        providerName = adapter.getProviderName(baseAdClassName);
        if (providerName == null) {
            providerName = "";
        }

        return providerName;
    }

    public final void show(boolean autoRefresh) {
        Timber.e(this.adUnitName + " : show(), autoRefresh: " + autoRefresh);
        // Showing and enabling refresh go together so a shown ad keeps rotating
        // only when asked.
        this.setVisibility(View.VISIBLE);
        this.setAutorefreshEnabled(autoRefresh);
    }

    public final void hide() {
        Timber.e(this.adUnitName + ": hide");
        // Refresh is switched off too so a hidden view does not keep requesting
        // ads.
        this.setVisibility(View.GONE);
        this.setAutorefreshEnabled(false);
    }

    @Override
    public void destroy() {
        Timber.e(this.adUnitName + ": destroy");
        super.destroy();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Fixed ad unit ids keyed by ad format, each read through getId.
         */
        public enum TestAdUnit {
            BANNER("b195f8dd8ded45fe847ad89ed1d016da"),
            MEDIUM_RECTANGLE("252412d5e9364a05ab77d9396346d73d"),
            INTERSTITIAL("24534e1901884e398f1253216226017e"),
            REWARDED_AD("15173ac6d3e54c9389b9a5ddca69b34b"),
            REWARDED_PLAYABLE("15173ac6d3e54c9389b9a5ddca69b34b"),
            NATIVE("11a17b188668469fb0412708c3d16813");

            private final String id;

            TestAdUnit(String id) {
                this.id = id;
            }

            public final String getId() {
                return this.id;
            }
        }
    }
}
