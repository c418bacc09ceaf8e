/*
 * Thin subclass of BaseMonetizationFragment that asks for the current offer again every time it
 * resumes and re-declares the parent's video and offerwall handlers with @Subscribe so the bus
 * delivers those events to them. Each handler only forwards its event to the parent
 * implementation, which does the work.
 */
package com.renrofen.textme3.store;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.offer.OfferApiService;
import com.renrofen.textme3.api.offer.request.GetOfferRequest;
import com.renrofen.textme3.ui.activity.main.store.monetization.BaseMonetizationFragment;

public class MonetizationFragment extends BaseMonetizationFragment {

    /** Told about the screen's outcome by whoever opens it (withListener). */
    public interface MonetizationFragmentListener {
    }

    protected MonetizationFragmentListener mListener;

    public static MonetizationFragment newInstance() {
        MonetizationFragment f = new MonetizationFragment();
        return f;
    }

    /**
     * Stores the listener in mListener and returns this so it can be chained after
     * newInstance.
     */
    public MonetizationFragment withListener(MonetizationFragmentListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onResume() {
        // Issued on every resume, not once, so coming back to the screen always fetches the offer
        // anew; the request is handed the offer bus rather than the core API bus.
        super.onResume();
        // Refresh offer
        OfferApiService.getOffer(new GetOfferRequest(getActivity(), TextMe.getBus()));
    }

    @Subscribe
    @Override
    public void onStartLoadingVideo(MonetizationVideoLoadingEvent e) {
        super.onStartLoadingVideo(e);
    }

    @Subscribe
    @Override
    public void onFinishLoadingVideo(MonetizationVideoLoadedEvent e) {
        super.onFinishLoadingVideo(e);
    }

    @Subscribe
    @Override
    public void onOfferwallLoading(MonetizationOfferwallLoadingEvent e) {
        super.onOfferwallLoading(e);
    }

    @Subscribe
    @Override
    public void onOfferwallContentReady(MonetizationOfferwallContentReadyEvent e) {
        super.onOfferwallContentReady(e);
    }

    @Subscribe
    @Override
    public void onOfferwallLoadingError(MonetizationOfferwallError e) {
        super.onOfferwallLoadingError(e);
    }

}
