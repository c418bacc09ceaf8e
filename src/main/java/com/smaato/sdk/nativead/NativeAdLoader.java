/*
 * Loads one native ad from the ad server as a Flow. On the I/O scheduler it waits for the first
 * AVAILABLE network state. It then builds a GET request to the SDK's base URL with the ad space id
 * added as the adspace query parameter, runs it synchronously and parses the JSON body into a
 * NativeAdResponse that also carries the HTTP headers. Unless the request asks for image URLs
 * only, the icon and images are downloaded into drawables before a NativeAd is created. Any
 * failure is logged and passed on as the flow's error.
 */
package com.smaato.sdk.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.JsonReader;

import com.smaato.sdk.SdkBase;
import com.smaato.sdk.ad.SomaException;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.log.Logger;
import com.smaato.sdk.net.Call;
import com.smaato.sdk.net.HttpClient;
import com.smaato.sdk.net.Request;
import com.smaato.sdk.net.Response;
import com.smaato.sdk.res.ImageLoader;
import com.smaato.sdk.sys.NetState;
import com.smaato.sdk.util.JsonAdapter;
import com.smaato.sdk.util.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class NativeAdLoader {

    private final SdkBase sdkBase;
    private final Call.Factory callFactory;
    private final JsonAdapter<NativeAdResponse> responseAdapter;
    private final ImageLoader imageLoader;
    private final Schedulers schedulers;

    @Inject
    NativeAdLoader(SdkBase sdkBase,
                   HttpClient callFactory,
                   JsonAdapter<NativeAdResponse> responseAdapter,
                   ImageLoader imageLoader,
                   Schedulers schedulers) {
        this.sdkBase = sdkBase;
        this.callFactory = callFactory;
        this.responseAdapter = responseAdapter;
        this.imageLoader = imageLoader;
        this.schedulers = schedulers;
    }

    /**
     * Emits at most one NativeAd; if the network state flow ends without ever reporting AVAILABLE,
     * nothing is emitted.
     */
    final Flow<NativeAd> load(NativeAdRequest nativeAdRequest) {
        return this
                .sdkBase
                .netWatcher()
                .networkState()
                .observeOn(schedulers.io())
                .filter(NativeAdLoader::isNetworkAvailable)
                .singleOrEmpty() // take the first available network state and finish
                .map(this::buildRequest) // build the base ad request
                .map(request -> addAdSpace(nativeAdRequest, request)) // and enrich it with ad space
                .map(request -> fetchAd(nativeAdRequest, request)) // then convert it to ad
                .doOnError(this::logError)
                .switchIfError(Flow::error)
                .subscribeOn(schedulers.io());
    }

    private static boolean isNetworkAvailable(NetState netState) throws Exception {
        return NetState.AVAILABLE == netState;
    }

    /**
     * The network state only gates the request; its value is not used.
     */
    private Request buildRequest(NetState value) throws Throwable {
        return Request.get(sdkBase.somaUrl());
    }

    /**
     * Appends adspace=<id> to whatever query the base URL already has and leaves the rest of the
     * request unchanged.
     */
    private static Request addAdSpace(NativeAdRequest nativeAdRequest, Request request) throws Throwable {
        return request
                .buildUpon()
                .uri(
                        request
                                .uri()
                                .buildUpon()
                                .appendQueryParameter("adspace", nativeAdRequest.adSpaceId())
                                .build()
                )
                .build();
    }

    /**
     * Blocks on the HTTP call, which load runs on the I/O scheduler. Try-with-resources closes the
     * response after parsing, whether or not parsing succeeds.
     */
    private NativeAd fetchAd(NativeAdRequest nativeAdRequest, Request request) throws Throwable {
        try (Response response = callFactory.newCall(request).execute()) {
            final InputStreamReader streamReader = new InputStreamReader(response.body().source());
            final NativeAdResponse adResponse = responseAdapter.fromJson(new JsonReader(streamReader));
            // A body that parses to null becomes a NO_CONTENT error, which the presenter reports
            // as NO_AD_AVAILABLE.
            if (adResponse == null) {
                throw new SomaException(SomaException.Type.NO_CONTENT, "ad response is null");
            } else {
                // Headers are attached so that the presenter can schedule expiration from them.
                NativeAdResponse withHeaders = adResponse
                        .toBuilder()
                        .setHeaders(
                                response.headers()
                        )
                        .build();
                return NativeAd.create(
                        nativeAdRequest,
                        resolveImages(nativeAdRequest, withHeaders)
                );
            }
        }
    }

    /**
     * Returns the response untouched when image URLs are requested; otherwise it rebuilds the
     * assets with drawables attached.
     */
    private NativeAdResponse resolveImages(NativeAdRequest nativeAdRequest, NativeAdResponse adResponse) {
        if (nativeAdRequest.shouldReturnUrlsForImageAssets()) {
            return adResponse;
        }

        final NativeAdAssets assets = adResponse.getAssets();
        // The title goes straight into the implementation builder's field and the other assets go
        // through the setters, so the rebuilt assets start as a copy of the parsed ones.
        final NativeAdAssetsImpl.Builder implBuilder = new NativeAdAssetsImpl.Builder();
        implBuilder.title = assets.title();
        final NativeAdAssets.Builder assetsBuilder = implBuilder
                .text(assets.text())
                .sponsored(assets.sponsored())
                .cta(assets.cta())
                .icon(assets.icon())
                .images(assets.images())
                .rating(assets.rating());

        // If the icon download fails, the copied icon keeps only its URL, and the view binder
        // later loads it by URI.
        if (assets.icon() != null) {
            try {
                // blockingGet waits on this I/O thread for the bitmap.
                final Bitmap bitmap = imageLoader.load(assets.icon().uri()).blockingGet();
                assetsBuilder.icon(assets.icon().withDrawable(
                        toDrawable(bitmap)
                ));
            } catch (IOException e) {
                logError(e);
            }
        }

        if (!assets.images().isEmpty()) {
            // Images that fail to load are dropped rather than kept as URLs. For example, three
            // images with the second failing leave a two-item list; if all fail, the list is empty
            // and the media view shows nothing.
            List<NativeAdAssets.Image> drawableImages = new ArrayList<>(assets.images().size());
            for (NativeAdAssets.Image image : assets.images()) {
                try {
                    final Bitmap bitmap = imageLoader.load(image.uri()).blockingGet();
                    drawableImages.add(image.withDrawable(
                            toDrawable(bitmap)
                    ));
                } catch (IOException e) {
                    logError(e);
                }
            }

            assetsBuilder.images(drawableImages);
        }

        return adResponse
                .toBuilder()
                .setAssets(assetsBuilder.build())
                .build();
    }

    /**
     * Wraps the bitmap using the SDK context's resources.
     */
    private Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(
                sdkBase.context().getResources(),
                bitmap
        );
    }

    /**
     * Only the message is logged, not the stack trace.
     */
    private void logError(Throwable throwable) {
        Logger.e(throwable.getMessage());
    }
}
