/*
 * Shows the offerwall monetization screen, requesting a fresh offer each time it resumes and
 * handing the event-bus results to the shared logic in BaseMonetizationFragment. Every handler
 * here only calls its superclass version. They are redeclared with @Subscribe on this class
 * because Otto registers only the annotated methods declared on the registered class, not
 * inherited ones.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.textme3.data.local.contact.UserHolder;
import com.renrofen.textme3.data.remote.retrofit.offer.OfferHandler;
import com.renrofen.textme3.data.remote.retrofit.offer.request.BaseOfferRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;

public class OfferwallFragment extends BaseMonetizationFragment {

    /**
     * Returns a new fragment with no arguments set.
     */
    public static OfferwallFragment showPromoBanner() {
        OfferwallFragment videoFragment = new OfferwallFragment();
        return videoFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a new offer request that is given the app event bus, and
        // OfferDetails posted on that bus reach onOfferReceived below.
        OfferHandler.fetchOffer(new BaseOfferRequest(this.getActivity(), TextMeUp.getEventBus()));
    }

    @Subscribe
    @Override
    public void onStartLoadingVideo(MonetizationVideoLoadingEvent event) {
        super.onStartLoadingVideo(event);
    }

    @Subscribe
    @Override
    public void onFinishLoadingVideo(MonetizationVideoLoadedEvent event) {
        super.onFinishLoadingVideo(event);
    }

    @Subscribe
    @Override
    public void onOfferwallLoading(MonetizationOfferwallLoadingEvent event) {
        super.onOfferwallLoading(event);
    }

    @Subscribe
    @Override
    public void onOfferwallContentReady(MonetizationOfferwallContentReadyEvent event) {
        super.onOfferwallContentReady(event);
    }

    @Subscribe
    @Override
    public void onOfferwallLoadingError(MonetizationOfferwallError event) {
        super.onOfferwallLoadingError(event);
    }

    @Subscribe
    @Override
    public void onUserUpdate(UserHolder holder) {
        super.onUserUpdate(holder);
    }

    @Subscribe
    @Override
    public void onOfferReceived(OfferDetails response) {
        super.onOfferReceived(response);
    }

}
