/*
 * Adapts a fetched native ad into MoPub's BaseNativeAd model by copying its text and image URLs
 * into plain fields. The copy and the success or failure callback both happen inside the
 * constructor, so the listener gets the ad before the constructor returns. Title and main image
 * URL are required. Body, call to action and icon are copied only when present and otherwise stay
 * null. After loading, prepare hands the container view to the wrapped ad, and reportImpression
 * and reportClick pass tracking to the MoPub base class.
 */
package tv.melsadex.adapter.mopub;

import android.view.View;

import com.mopub.nativeads.BaseNativeAd;

import tv.melsadex.sdk.android.infeed.NativeAd;

/**
 * Maps a Melsadex NativeAd to MoPub; reports failure or success to the listener from inside the
 * constructor.
 */
public class MelsadexNativeAd extends BaseNativeAd {

    /**
     * Callbacks fired from populate: exactly one of the two per constructed ad, and none when the
     * listener is null.
     */
    interface Listener {
        void onAdLoaded(MelsadexNativeAd ad);

        void onAdFailed(String errorMessage);
    }

    private String title;
    private String body;
    private String callToAction;
    private String mainImageUrl;
    private String iconUrl;

    private Listener listener;
    private NativeAd nativeAd;

    public MelsadexNativeAd(final NativeAd nativeAd, final Listener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
        populate();
    }

    private void populate() {
        // A missing title, a missing main image or an image without a URL fails the ad with the
        // same message, and no field is set.
        if (nativeAd.getTitle() == null || nativeAd.getMainImage() == null || nativeAd.getMainImage().getUrl() == null) {
            if (listener != null) {
                listener.onAdFailed("no headline found");
            }
            return;
        }

        // Reached only when the title and the main image URL exist, so these two getters can be
        // called here without a null check.
        setTitle(nativeAd.getTitle().getText());
        setMainImageUrl(nativeAd.getMainImage().getUrl());
        if(nativeAd.getBody() != null) {
            setBody(nativeAd.getBody().getText());
        }
        if (nativeAd.getCallToAction() != null) {
            setCallToAction(nativeAd.getCallToAction().getText());
        }
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getUrl() != null) {
            setIconUrl(nativeAd.getIcon().getUrl());
        }

        // Signalled last, after every field is filled, so the listener can read all getters at
        // once.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void prepare(View container) {
        // Uses the nativeAd stored by the constructor to register the view MoPub renders into.
        nativeAd.registerContainerView(container);
    }

    @Override
    public void clear(View container) {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void reportImpression() {
        super.notifyAdImpressed();
    }

    public void reportClick() {
        super.notifyAdClicked();
    }

}
