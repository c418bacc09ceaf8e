/*
 * Drives one ad request from loading through its lifecycle and reports to the app's listener.
 * loadAd starts the loader; on the main thread it then schedules expiry from the response headers,
 * dispatches LOAD and observes the ad's state changes. On LOADED it fires impression beacons and
 * hands out a renderer. On CLICKED it fires click beacons and opens the click URL, and an expiry
 * before impression is reported to the listener. The completion callback marks the end of the
 * load-failure, LOADED, CLICKED and reported-expiry paths. All subscriptions and renderers share
 * one Disposables, released in onDestroy.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.ad.BeaconTracker;
import com.smaato.sdk.ad.ExpirationChecker;
import com.smaato.sdk.ad.LinkResolver;
import com.smaato.sdk.ad.SomaException;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.inject.Provider;
import com.smaato.sdk.res.IntentLauncher;
import com.smaato.sdk.sys.Lifecycle;
import com.smaato.sdk.util.Disposables;
import com.smaato.sdk.util.Pair;
import com.smaato.sdk.util.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

final class NativeAdPresenter implements Lifecycle.Observer {

    /**
     * Translates loader error types into public errors; any type not listed here falls back to
     * NO_AD_AVAILABLE in onLoadError.
     */
    final private static Map<SomaException.Type, NativeAdError> ERROR_MAP = new HashMap<>();

    static {
        ERROR_MAP.put(SomaException.Type.NO_CONTENT, NativeAdError.NO_AD_AVAILABLE);
        ERROR_MAP.put(SomaException.Type.BAD_REQUEST, NativeAdError.INVALID_REQUEST);
        ERROR_MAP.put(SomaException.Type.BAD_RESPONSE, NativeAdError.INTERNAL_ERROR);
        ERROR_MAP.put(SomaException.Type.NETWORK_ERROR, NativeAdError.NETWORK_ERROR);
    }

    private final Disposables disposables = new Disposables();

    private final NativeAdLoader adLoader;
    private final Schedulers schedulers;
    private final ExpirationChecker expirationChecker;
    private final BeaconTracker beaconTracker;
    private final LinkResolver linkResolver;
    private final IntentLauncher intentLauncher;
    /**
     * Supplies the renderer handed to the listener once the ad reaches LOADED.
     */
    private final Provider<? extends DefaultNativeAdRenderer> tokenProvider;
    private final AdCompletionCallback callback;

    @Inject
    NativeAdPresenter(NativeAdLoader adLoader,
                      Schedulers schedulers,
                      ExpirationChecker expirationChecker,
                      BeaconTracker beaconTracker,
                      LinkResolver linkResolver,
                      IntentLauncher intentLauncher,
                      Provider<? extends DefaultNativeAdRenderer> tokenProvider,
                      AdCompletionCallback callback) {
        this.adLoader = adLoader;
        this.schedulers = schedulers;
        this.expirationChecker = expirationChecker;
        this.beaconTracker = beaconTracker;
        this.linkResolver = linkResolver;
        this.intentLauncher = intentLauncher;
        this.tokenProvider = tokenProvider;
        this.callback = callback;
    }

    final void loadAd(NativeAdRequest request,
                      NativeAd.Listener listener) {
        // doOnNext runs before the subscriber, so expiry is scheduled and LOAD is dispatched
        // before observeState subscribes to the state flow.
        adLoader
                .load(request)
                .observeOn(schedulers.main())
                .doOnNext(this::onAdResponse)
                .subscribe(
                        ad -> observeState(listener, ad),
                        e -> onLoadError(
                                listener, request, e
                        )
                )
                .addTo(disposables);
    }

    private void onLoadError(NativeAd.Listener listener,
                             NativeAdRequest request,
                             Throwable throwable) throws Throwable {
        // The failure is reported with a fresh ad built from the request alone.
        final NativeAd ad = NativeAd.create(request);
        // Example: a SomaException of type BAD_REQUEST becomes INVALID_REQUEST; any other
        // throwable, or a type missing from ERROR_MAP, stays NO_AD_AVAILABLE.
        NativeAdError error = NativeAdError.NO_AD_AVAILABLE;
        if (throwable instanceof SomaException) {
            final SomaException somaException = (SomaException) throwable;
            final NativeAdError mappedError = ERROR_MAP.get(somaException.getType());
            if (mappedError != null) {
                error = mappedError;
            }
        }
        // The listener may be null; the completion callback runs either way.
        if (listener != null) {
            listener.onAdFailedToLoad(ad, error);
        }
        callback.onComplete();
    }

    private void onAdResponse(NativeAd ad) {
        // The expiry timer's disposable joins the shared set, so onDestroy cancels a pending
        // expiry.
        expirationChecker.schedule(
                ad.response().getHeaders(),
                () -> NativeAdPresenter.expire(ad)
        ).addTo(disposables);
        ad.stateMachine().dispatch(NativeAd.Event.LOAD);
    }

    @Override
    public final void onDestroy(Lifecycle lifecycle) {
        // Stops further lifecycle callbacks, then cancels every subscription and disposes each
        // renderer handed out.
        lifecycle.removeObserver(this);
        disposables.dispose();
    }

    private void onStateChanged(NativeAd.Listener listener,
                                final NativeAd ad,
                                Pair<NativeAd.State, NativeAd.State> state) throws Throwable {
        final NativeAd.State from = state.first();
        final NativeAd.State to = state.second();
        if (NativeAd.State.LOADED == to) {

            // Fires the URLs of IMPRESSION events on the computation scheduler as soon as the ad
            // loads; the renderer treats those events as state changes instead of beacons.
            Flow
                    .fromIterable(ad.response().getEvents())
                    .filter(NativeAdPresenter::isImpression)
                    .map(TrackingEvent::url)
                    .flatMap(beaconTracker::track)
                    .subscribeOn(schedulers.comp())
                    .subscribe()
                    .addTo(disposables);

            final DefaultNativeAdRenderer renderer = tokenProvider.get();
            // Set before the renderer reaches the listener, because every renderer method reads
            // nativeAd.
            renderer.nativeAd = ad;
            if (listener != null) {
                listener.onAdLoaded(ad, renderer);
                // onAdImpressed is reported together with onAdLoaded, in line with the impression
                // beacons fired above.
                listener.onAdImpressed(ad);
            }

            // Ties the renderer's subscriptions to this presenter's lifetime.
            disposables.add(renderer);
            callback.onComplete();
        } else if (NativeAd.State.CLICKED == to) {
            // Click beacons and link resolution run independently; the completion callback waits
            // only for link resolution to end, whether it succeeds or fails.
            beaconTracker
                    .track(ad.response().getClickThrough().getTrackingUrls())
                    .subscribe()
                    .addTo(disposables);

            linkResolver.resolve(
                    ad.response().getClickThrough().getUrl()
            )
                    .doOnTerminate(callback::onComplete)
                    .subscribe(intentLauncher::launch)
                    .addTo(disposables);

            if (listener != null) {
                listener.onAdClicked(ad);
            }
        } else if (NativeAd.State.EXPIRED == to && from.isAtMost(NativeAd.State.PRESENTED)) {
            if (listener != null) {
                listener.onTtlExpired(ad);
            }
            callback.onComplete();
        }
    }

    /**
     * State changes arrive as (from, to) pairs and are handled on the main thread.
     */
    private void observeState(NativeAd.Listener listener, final NativeAd ad) throws Throwable {
        ad.stateMachine()
                .state()
                .observeOn(schedulers.main())
                .subscribe(
                        state -> onStateChanged(listener, ad, state)
                )
                .addTo(disposables);
    }

    private static boolean isImpression(TrackingEvent trackingEvent) throws Exception {
        return TrackingEvent.Type.IMPRESSION == trackingEvent.type();
    }

    /**
     * Scheduled by onAdResponse from the response headers.
     */
    private static void expire(NativeAd ad) {
        ad.stateMachine().dispatch(
                NativeAd.Event.EXPIRE
        );
    }
}
