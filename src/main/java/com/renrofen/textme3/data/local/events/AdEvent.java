/*
 * Builds analytics events for advertising actions on top of AnalyticsEvent, whose name and item
 * list come from the constructor. One constructor takes an explicit verb together with a
 * placement, ad unit id, provider and one item. The other two compose the name as "advertising.",
 * then the placement or unit id, then "." and the verb, and start the item list with
 * "advertising". setProvider reduces raw network names to a short lowercase key through
 * normalizeProvider and records it as the "provider" parameter.
 */
package com.renrofen.textme3.data.local.events;

import android.util.Log;

import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * AdEvent describes a stat with important informations
 */
public class AdEvent extends AnalyticsEvent {


    private final String unitId;
    /**
     * The unit-id constructor leaves placement null, and the other two constructors leave unitId
     * null.
     */
    private final AdLayout.Placement placement;

    private static final String TAG = "com.renrofen.textme3.data.local.a.a";
    private String adUnitId;
    private String provider;

    /**
     * The verb is used unchanged as the event name with a one-item list. The provider goes through
     * setProvider, so it is normalized and stored as a parameter like any later call.
     */
    public AdEvent(String _verb, AdLayout.Placement placement, String _adUnitId, String provider, String item) {
        super(_verb, new ArrayList<>(Arrays.asList(item)));
        this.placement = placement;
        this.unitId = null;
        this.adUnitId = _adUnitId;
        setProvider(provider);
    }

    public AdEvent(final String verb, AdLayout.Placement placement) {
        // The name uses the placement's string form between "advertising." and the verb.
        super("advertising." + placement + "." + verb, new ArrayList<>(Arrays.asList("advertising")));

        // The verb is matched ignoring case, so "Click" and "CLICK" also add the item. A click
        // event then carries both "advertising" and "monetization".
        if (verb.equalsIgnoreCase("click")) {
            this.addItem("monetization");
        }

        this.placement = placement;
        this.unitId = null;
    }

    public AdEvent(final String verb, final String unitId) {
        super("advertising." + unitId + "." + verb, new ArrayList<>(Arrays.asList("advertising")));
        this.placement = null;
        this.unitId = unitId;
    }

    public AdEvent setAdUnitId(String _adUnitId) {
        this.adUnitId = _adUnitId;
        return this;
    }

    /**
     * Null leaves the field null and adds no parameter. Otherwise the normalized key replaces the
     * raw value before it is put as "provider". Returns this for chaining.
     */
    public AdEvent setProvider(String provider) {
        this.provider = provider;
        Log.d(TAG, String.valueOf(provider));
        if (provider != null) {
            this.provider = normalizeProvider(provider);
        }

        if (this.provider != null) {
            this.putParam("provider", this.provider);
        }

        return this;
    }

    /**
     * Lowercases the name and returns the first known key it contains, tested in the order below.
     * An unknown name comes back lowercased but otherwise unchanged, and null returns null.
     * Example: "MoPub-Facebook Adapter" becomes "mopub-facebook adapter", which contains
     * "facebook". That test comes before the "mopub" test, so the result is "facebook".
     */
    public static String normalizeProvider(String provider) {
        if (provider == null) {
            return provider; // Do nothing
        } else {

            provider = provider.toLowerCase();
            if (provider.contains("flurry")) {
                provider = "flurry";
            } else if (provider.contains("verizon")) {
                provider = "verizon";
            } else if (provider.contains("facebook")) {
                provider = "facebook";
            } else if (provider.contains("google")) {
                provider = "google";
            } else if (provider.contains("bravotra")) {
                provider = "bravotra";
            } else if (provider.contains("avocarrot")) {
                provider = "avocarrot";
            } else if (provider.contains("inneractive")) {
                provider = "inneractive";
            } else if (provider.contains("pubnative")) {
                provider = "pubnative";
            } else if (provider.contains("smaato") || provider.contains("soma")) {
                provider = "smaato";
            } else if (provider.contains("inmobi")) {
                provider = "inmobi";
            } else if (provider.contains("tapjoy")) {
                provider = "tapjoy";
            } else if (provider.contains("aerserv")) {
                provider = "aerserv";
            } else if (provider.contains("ironsource")) {
                provider = "ironsource";
            } else if (provider.contains("mopub")) {
                provider = "mopub";
            }

            return provider;
        }
    }
}
