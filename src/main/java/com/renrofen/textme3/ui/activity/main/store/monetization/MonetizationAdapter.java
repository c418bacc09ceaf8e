/*
 * Defines the calls the monetization fragment makes on its list adapter. They set loading and
 * ready flags for the video, the offerwall and items of a given type, pass in the latest offer
 * details, and return the analytics event for the row at a position.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;

public abstract class MonetizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void setVideoLoading(boolean loading);

    public abstract void setOfferwallLoading(boolean loading);

    public abstract void setOfferwallReady(boolean ready);

    public abstract void setItemLoading(boolean ready, int type);

    public abstract void setOfferResponse(OfferDetails offerResponse);

    public abstract AnalyticsEvent getItemEvent(int position);

}
