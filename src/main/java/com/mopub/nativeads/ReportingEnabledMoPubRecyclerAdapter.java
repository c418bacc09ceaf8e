/*
 * Wraps a recycler adapter that mixes in MoPub stream ads and reports ad activity for it. Every
 * load or refresh first sends an ad request to the reporting sender and posts a "request" event on
 * the app bus, then hands off to the parent. When an ad row is bound, a listener is attached that
 * posts impression, click and click-revenue events. Each event is tagged with the placement fixed
 * at construction and the ad's unit id. When the user's logs are enabled, the ad's provider name
 * is also written into the row.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mopub.common.VisibilityTracker;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.LTVHelper;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout;
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest;
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender;

/**
 * A reporting enabled recycler adapter with build in logging about the adUnitId, provider and impression
 */
public class ReportingEnabledMoPubRecyclerAdapter extends ClonedMoPubRecyclerAdapter {

    /**
     * Set once by every constructor and shared by every event this adapter posts, including those
     * fired later from ad listeners.
     */
    private final AdLayout.Placement placement;

    public ReportingEnabledMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter, AdLayout.Placement placement) {
        super(activity, originalAdapter);

        this.placement = placement;
    }

    public ReportingEnabledMoPubRecyclerAdapter(final Activity activity,
                                                        RecyclerView.Adapter originalAdapter,
                                                        MoPubNativeAdPositioning.MoPubServerPositioning serverPositioning,
                                                        AdLayout.Placement placement) {
        super(activity, originalAdapter, serverPositioning);

        this.placement = placement;
    }

    public ReportingEnabledMoPubRecyclerAdapter(final Activity activity,
                                                RecyclerView.Adapter originalAdapter,
                                                MoPubNativeAdPositioning.MoPubClientPositioning clientPositioning,
                                                AdLayout.Placement placement) {
        super(activity, originalAdapter, clientPositioning);

        this.placement = placement;
    }

    ReportingEnabledMoPubRecyclerAdapter(MoPubStreamAdPlacer moPubStreamAdPlacer,
                                         RecyclerView.Adapter originalAdapter,
                                         VisibilityTracker visibilityTracker,
                                         AdLayout.Placement placement) {
        super(moPubStreamAdPlacer, originalAdapter, visibilityTracker);

        this.placement = placement;
    }


    /**
     * Called ahead of the parent's work in all four load and refresh overrides, so each request is
     * reported before any ad loading starts.
     */
    private void postLogEvent(String adUnitId) {

        // Send the ad request
        ReportingSender.sendAdRequest(new AdRequest(adUnitId));

        // Post the ad request event on the bus
        TextMeUp.getBus().post(new AdEvent("request", placement).setAdUnitId(adUnitId));
    }

    /**
     * Each load and refresh override below follows the same order: report first, then delegate
     * with unchanged arguments.
     */
    @Override
    public void loadAds(final String adUnitId) {

        postLogEvent(adUnitId);

        super.loadAds(adUnitId);
    }

    @Override
    public void loadAds(final String adUnitId, final RequestParameters requestParameters) {

        postLogEvent(adUnitId);

        super.loadAds(adUnitId, requestParameters);
    }

    @Override
    public void refreshAds(final String adUnitId) {

        postLogEvent(adUnitId);

        super.refreshAds(adUnitId);
    }

    @Override
    public void refreshAds(String adUnitId, RequestParameters requestParameters) {

        postLogEvent(adUnitId);

        super.refreshAds(adUnitId, requestParameters);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // A null result means this position holds a content item and is bound by the parent alone;
        // any non-null result is cast to NativeAd.
        final Object adResponse = getStreamAdPlacer().getAdData(position);

        if(adResponse != null) {

            // Logging
            final NativeAd ad = (NativeAd)adResponse;
            final String adUnitId = ad.getAdUnitId();

            // The listener is set again each time this ad row is bound. It captures the ad, its
            // unit id and the placement for callbacks that may arrive long after binding.
            ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {

                    // The impression is logged through LTVHelper before the bus event is posted.
                    LTVHelper.logImpression(ad);
                    TextMeUp.getBus().post(new AdEvent("impression", placement).setAdUnitId(adUnitId));
                }

                @Override
                public void onClick(View view) {

                    // A click posts two events: a plain click carrying the provider class name,
                    // and a revenue click tagged "monetization" with the same class name.
                    TextMeUp.getBus().post(new AdEvent("click", placement).setAdUnitId(adUnitId).setProvider(ad.getBaseNativeAd().getClass().getCanonicalName()));
                    TextMeUp.getBus().post(new AdEvent("revenue.click", placement, adUnitId, ad.getBaseNativeAd().getClass().getCanonicalName(), "monetization"));
                }
            });

            // Debug: show the ad provider when logs are enabled
            if(User.getShared() != null && User.getShared().getSettings() != null && User.getShared().getSettings().areLogsEnabled()) {

                // Only ad layouts that contain a message_status view show the provider; other
                // layouts are left as they are.
                if(viewHolder.itemView.findViewById(R.id.message_status) != null) {

                    final TextView providerView = viewHolder.itemView.findViewById(R.id.message_status);
                    providerView.setText(AdEvent.normalizeProvider(ad.getBaseNativeAd().getClass().getCanonicalName()));
                }
            }
        }

        // The parent binds after the listener is set, so ad rows are rendered with reporting
        // already in place; content rows come straight here.
        super.onBindViewHolder(viewHolder, position);
    }
}
