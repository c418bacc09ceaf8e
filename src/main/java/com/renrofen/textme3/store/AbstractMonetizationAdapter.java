/*
 * Declares the adapter contract the monetization screens drive: an analytics event for each item
 * position, separate loading flags for offerwall and video, and delivery of offer details as they
 * arrive.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.RecyclerView;

import com.renrofen.textme3.api.offer.response.GetOfferDetailsResponse;
import com.renrofen.textme3.event.AnalyticsEvent;

/**
 * Base adapter for the monetization lists: offers, offerwall and video loading state.
 */
public abstract class AbstractMonetizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract AnalyticsEvent getAnalyticsEvent(int position);

    public abstract void setOfferwallLoading(boolean loading);

    public abstract void setVideoLoading(boolean loading);

    public abstract void setOffer(GetOfferDetailsResponse offerDetailsResponse);

}
