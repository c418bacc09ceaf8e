package com.mopub.nativeads;

import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;

/**
 * A Google Play Services renderer that keeps the placement or the ad unit id it renders for
 */
public class ReportingEnabledGooglePlayServicesAdRenderer extends GooglePlayServicesAdRenderer {

    private static final String TAG = ReportingEnabledGooglePlayServicesAdRenderer.class.getName();

    /**
     * Exactly one of placement and adUnitId is set by the constructors; the other is null.
     */
    AdLayout.Placement placement;
    private final String adUnitId;

    /**
     * Builds a renderer tied to a placement, with no ad unit id.
     */
    public ReportingEnabledGooglePlayServicesAdRenderer(MediaViewBinder viewBinder, AdLayout.Placement placement) {
        super(viewBinder);

        this.placement = placement;
        this.adUnitId = null;
    }

    /**
     * Builds a renderer tied to an ad unit id, with no placement.
     */
    public ReportingEnabledGooglePlayServicesAdRenderer(MediaViewBinder viewBinder, String adUnitId) {
        super(viewBinder);

        this.placement = null;
        this.adUnitId = adUnitId;
    }
}
