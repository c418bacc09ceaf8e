/*
 * Wraps the Facebook native renderer so that each instance keeps either an ad placement or an ad
 * unit id. Each constructor sets one and leaves the other null, and rendering is inherited
 * unchanged.
 */
package com.mopub.nativeads;

import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;

/**
 * A Facebook renderer that keeps the placement or the ad unit id it renders for
 */
public class ReportingEnabledFacebookAdRenderer extends FacebookAdRenderer {

    private static final String TAG = ReportingEnabledFacebookAdRenderer.class.getName();

    /**
     * Null when built with an ad unit id: exactly one of these two fields is set on each instance.
     */
    private final AdLayout.Placement placement;
    private final String adUnitId;

    public ReportingEnabledFacebookAdRenderer(FacebookViewBinder viewBinder, AdLayout.Placement placement) {
        super(viewBinder);

        this.placement = placement;
        this.adUnitId = null;
    }

    public ReportingEnabledFacebookAdRenderer(FacebookViewBinder viewBinder, String adUnitId) {
        super(viewBinder);

        this.placement = null;
        this.adUnitId = adUnitId;
    }
}
