/*
 * Binds a loaded ad's assets to the caller's views and connects those views to the ad's state
 * machine. The presenter assigns nativeAd before handing the renderer out. Every public method
 * reads that field, so it must be set first. renderInView fills in the text, rating, icon, first
 * media image and privacy icon. registerForImpression and registerForClicks turn attach,
 * visibility and click signals into state events or beacons. The subscriptions for link resolution
 * and impression tracking collect in one Disposables, which dispose releases.
 */
package com.smaato.sdk.nativead;

import android.view.View;
import android.widget.RatingBar;

import com.smaato.sdk.ad.BeaconTracker;
import com.smaato.sdk.ad.LinkResolver;
import com.smaato.sdk.log.Logger;
import com.smaato.sdk.res.ImageLoader;
import com.smaato.sdk.res.IntentLauncher;
import com.smaato.sdk.util.Disposable;
import com.smaato.sdk.util.Disposables;
import com.smaato.sdk.view.Views;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

final class DefaultNativeAdRenderer implements NativeAdRenderer, Disposable {

    /**
     * Holds the link-resolution and impression subscriptions so that dispose can cancel any still
     * running.
     */
    private final Disposables disposables = new Disposables();

    private final ImageLoader imageLoader;
    private final LinkResolver linkResolver;
    private final IntentLauncher intentLauncher;
    /**
     * Assigned by the presenter after the renderer is obtained; methods here dereference it
     * without a null check.
     */
    NativeAd nativeAd;
    private final BeaconTracker beaconTracker;

    @Inject
    DefaultNativeAdRenderer(ImageLoader imageLoader,
                            LinkResolver linkResolver,
                            IntentLauncher intentLauncher,
                            BeaconTracker beaconTracker) {
        this.imageLoader = imageLoader;
        this.linkResolver = linkResolver;
        this.intentLauncher = intentLauncher;
        this.beaconTracker = beaconTracker;
    }


    @Override
    public final NativeAdAssets getAssets() {
        return nativeAd.response().getAssets();
    }

    @Override
    public final void renderInView(NativeAdView view) {
        Objects.requireNonNull(view, "'view' specified as non-null is null");
        final NativeAdAssets assets = nativeAd.response().getAssets();
        NativeAdViewBinder.setText(view.titleView(), assets.title());
        NativeAdViewBinder.setText(view.textView(), assets.text());
        NativeAdViewBinder.setText(view.sponsoredView(), assets.sponsored());
        NativeAdViewBinder.setText(view.ctaView(), assets.cta());
        View ratingView = view.ratingView();
        Double aDouble = assets.rating();
        // Rating is applied only when both a rating view and a rating value exist; if the rating
        // view is not a RatingBar, only a warning is logged.
        if (ratingView != null && aDouble != null) {
            if (ratingView instanceof RatingBar) {
                ((RatingBar) ratingView).setRating(aDouble.floatValue());
            } else {
                Logger.w("Attempted to set rating to non RatingBar view.");
            }
        }
        NativeAdViewBinder.renderImage(imageLoader, view.iconView(), assets.icon());
        // Only the first image in the list reaches the media view.
        renderImage(imageLoader, view.mediaView(), assets.images());
        // The response content serves as the privacy URL, and a tap on the icon goes through
        // onLinkClick.
        NativeAdViewBinder.renderPrivacyIcon(view.privacyView(), nativeAd.response().getContent(),
                this::onLinkClick
        );
    }

    /**
     * Resolves the URL and launches the resulting intent, keeping the subscription so that dispose
     * can cancel a pending resolution.
     */
    private void onLinkClick(String url) {
        linkResolver.resolve(url)
                .subscribe(intentLauncher::launch)
                .addTo(disposables);
    }

    @Override
    public final void registerForImpression(View view) {
        Objects.requireNonNull(view, "'view' specified as non-null is null");
        // Nothing is registered once the current state fails isAtMost(PRESENTED).
        if (((NativeAd.State) nativeAd
                .stateMachine()
                .currentState())
                .isAtMost(NativeAd.State.PRESENTED)) {

            // Attaching the view moves the ad toward PRESENTED through ADD_IN_VIEW.
            Views.doOnAttach(view, this::onAttached);

            // Visibility-based events from the response are emitted here until the view detaches.
            new ImpressionTracker(view).observe(
                    nativeAd.response().getEvents()
            ).subscribe(
                    this::onTrackingEvent
            ).addTo(disposables);
        }
    }

    /**
     * Dispatches ADD_IN_VIEW, then disposes the attach handle it was given.
     */
    private void onAttached(Disposable disposable) {
        nativeAd.stateMachine().dispatch(NativeAd.Event.ADD_IN_VIEW);
        disposable.dispose();
    }

    /**
     * IMPRESSION events advance the state machine instead of being beaconed here, because the
     * presenter already fires impression URLs on LOADED; viewable events such as VIEWABLE_MRC_50
     * fire their own URL directly.
     */
    private void onTrackingEvent(TrackingEvent trackingEvent) throws Throwable {
        if (TrackingEvent.Type.IMPRESSION == trackingEvent.type()) {
            nativeAd.stateMachine().dispatch(NativeAd.Event.IMPRESSION);
        } else {
            beaconTracker.track(trackingEvent.url());
        }
    }

    @Override
    public final void registerForClicks(View... views) {
        Objects.requireNonNull(views, "'views' specified as non-null is null");
        registerForClicks(Arrays.asList(views));
    }

    @Override
    public final void registerForClicks(Iterable<? extends View> views) {
        Objects.requireNonNull(views, "'views' specified as non-null is null");
        // Click listeners are attached only while the state passes isAtMost(IMPRESSED).
        if (((NativeAd.State) nativeAd
                .stateMachine()
                .currentState())
                .isAtMost(NativeAd.State.IMPRESSED)) {
            // All views in this call share one listener, so its clicked flag covers the whole
            // group: the first tap on any of them dispatches CLICK and later taps do nothing. A
            // further call creates a new listener with its own flag.
            final AdClickListener clickListener = new AdClickListener();
            for (View view : views) {
                view.setOnClickListener(clickListener);
                view.setClickable(true);
            }
        }
    }

    final class AdClickListener implements View.OnClickListener {
        private boolean clicked = false;

        @Override
        public final void onClick(View view) {
            if (!clicked) {
                nativeAd.stateMachine().dispatch(NativeAd.Event.CLICK);
            }
            clicked = true;
        }
    }

    /**
     * A null container or an empty list renders nothing; with several images, a warning is logged
     * and only image 0 is shown.
     */
    private static void renderImage(ImageLoader imageLoader,
                                    View mediaContainer,
                                    List<NativeAdAssets.Image> images) {
        if (mediaContainer != null) {
            if (images.size() > 1) {
                Logger.w("Multiple images rendering does not supported yet.");
            }
            if (!images.isEmpty()) {
                NativeAdViewBinder.renderImage(imageLoader, mediaContainer, images.get(0));
            }
        }
    }

    @Override
    public final void dispose() {
        disposables.dispose();
    }
}
