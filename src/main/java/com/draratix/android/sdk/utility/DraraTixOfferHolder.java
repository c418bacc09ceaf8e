/*
 * Keeps one process-wide holder for the latest offers response and passes request results to two
 * listener lists. Offer listeners get available, none or error callbacks, and can-show-ad
 * listeners get a boolean. requestOffers sends the pending required information and rewards
 * through ApiHelper with this object as the OnComplete callback. onSuccess and onFailure then
 * update offersResponse, offerAvailable and the timeout state before notifying. canShowAd answers
 * from the cached result while it is younger than the inventory timeout, and otherwise starts a
 * new request. Nearly every entry point asserts the main thread, so all state is read and written
 * from that one thread.
 */
package com.draratix.android.sdk.utility;

import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.DraraTixReward;
import com.draratix.android.sdk.api.data.ImmutableList;
import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.api.data.OfferToPreload;
import com.draratix.android.sdk.api.data.OffersAvailableResponse;
import com.draratix.android.sdk.api.data.Requirement;
import com.squareup.okhttp.hyprmx.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.draratix.android.sdk.utility.DraraTixLog.getLoggedMessages;
import static com.draratix.android.sdk.utility.DraraTixViewUtilities.preloadRequiredImages;
import static com.draratix.android.sdk.utility.Utils.assertRunningOnMainThread;
import static com.draratix.android.sdk.utility.Utils.isBuildVersionUnsupported;

/**
 * Holds the current offers and notifies listeners about offer availability.
 */
public class DraraTixOfferHolder implements IApiHelper.OnComplete<OffersAvailableResponse>, OfferHolder {
    /**
     * Listeners kept across requests: every success or failure notifies all of them, and they stay
     * until unregisterForOffers removes them.
     */
    private final List<OnOffersAvailableBaseImpl> offersListeners;
    private final List<OnCanShowAdListener> canShowAdListeners;
    /**
     * Pairs added through addToRequiredInformation are copied into each request and cleared only
     * after a successful response, so they survive a failed request.
     */
    private final Map<String, String> requiredInformation;
    private DraraTixHelper draraTixHelper = null;
    private OffersAvailableResponse offersResponse;
    /**
     * Rewards from the last five-argument requestOffers, possibly null; when null the request
     * falls back to the helper's list, but this field stays null.
     */
    private List<DraraTixReward> rewards = null;
    /**
     * Milliseconds a fetched result counts as fresh for canShowAd; replaced by the server value
     * times 1000 whenever a response gives a positive timeout.
     */
    private int inventoryCacheTimeout;
    /**
     * Cleared by reset, so the next getInstance builds a new holder.
     */
    private static DraraTixOfferHolder instance = null;
    /**
     * True when the last response had offers or required information; set false at request start,
     * on failure, after a shown offer and for a stale cache.
     */
    private boolean offerAvailable;
    /**
     * Set for good by the first canShowAd call; only after that do responses stamp offersFetchedAt
     * and reach the can-show-ad listeners.
     */
    private boolean canShowAdInitiated;
    /**
     * Blocks overlapping requests: set just before the API call and cleared at the end of
     * onSuccess or in onFailure.
     */
    private boolean requestInFlight;
    /**
     * Wall-clock time of the first successful response after canShowAd began, or 0 when no cached
     * result may be used.
     */
    private long offersFetchedAt;
    /**
     * Copy of the required information sent with the latest request.
     */
    private HashMap<String, String> sentRequiredInformation = new HashMap<String, String>();

    private DraraTixOfferHolder(DraraTixHelper inDraraTixHelper) {
        offersListeners = new ArrayList<OnOffersAvailableBaseImpl>();
        this.canShowAdListeners = new ArrayList<OnCanShowAdListener>();
        this.requiredInformation = new HashMap<String, String>(3);
        inventoryCacheTimeout = 600 * 1000; // ten minutes by default

        draraTixHelper = inDraraTixHelper;
    }

    /**
     * Lazy creation has no locking and relies on the main-thread assertion.
     */
    public static DraraTixOfferHolder getInstance() {
        assertRunningOnMainThread();
        if (instance == null) {
            DraraTixHelper helper = DraraTixHelper.getInstance();
            instance = new DraraTixOfferHolder(helper);
        }
        return instance;
    }

    @Override
    public String getOfferImpressionString(Offer offer) {
        assertRunningOnMainThread();
        // With no offer given, falls back to the response's only offer; with zero or several
        // offers it returns null instead of choosing one.
        if (offer == null && getCurrentOffers() != null && getCurrentOffers().getOffersAvailable() != null
                && getCurrentOffers().getOffersAvailable().size() == 1) {
            offer = (Offer) getCurrentOffers().getOffersAvailable().get(0);
        }

        if (offer != null) {
            // Type and id joined by a dash, e.g. type "vast_video" and id "42" give
            // "vast_video-42".
            return new StringBuilder(offer.getType()).append("-").append(offer.getId()).toString();
        } else {
            return null;
        }
    }

    @Override
    public void offerHasBeenShown() {
        assertRunningOnMainThread();
        // Zeroing offersFetchedAt makes isInventoryCacheValid false, so the next canShowAd fetches
        // again instead of reporting the shown offer.
        offersResponse = null;
        offerAvailable = false;
        offersFetchedAt = 0;
    }

    @Override
    public void registerForOffers(OnOffersAvailableBaseImpl onOffers) {
        assertRunningOnMainThread();
        // Null and duplicate listeners are ignored, so a listener passed to several requests is
        // notified once per response.
        if (onOffers != null && !offersListeners.contains(onOffers)) {
            offersListeners.add(onOffers);
        }
    }

    @Override
    public void unregisterForOffers(OnOffersAvailableBaseImpl onOffers) {
        assertRunningOnMainThread();
        offersListeners.remove(onOffers);
    }

    public void registerForCanShowAdListener(OnCanShowAdListener onCanShowAdListener) {
        // Same filtering as registerForOffers; these listeners are only notified once canShowAd
        // has run.
        if (onCanShowAdListener != null && !canShowAdListeners.contains(onCanShowAdListener)) {
            canShowAdListeners.add(onCanShowAdListener);
        }
    }

    public void unregisterForCanShowAdListener(OnCanShowAdListener onCanShowAdListener) {
        assertRunningOnMainThread();
        canShowAdListeners.remove(onCanShowAdListener);
    }

    /**
     * This and the next three overloads delegate to the five-argument version, filling omitted
     * arguments with null.
     */
    @Override
    public void requestOffers(String context) {
        assertRunningOnMainThread();
        requestOffers(context, null, null, null, null);
    }

    @Override
    public void requestOffers(OnOffersAvailableBaseImpl onOffersAvailable, String context) {
        assertRunningOnMainThread();
        requestOffers(context, null, null, onOffersAvailable, null);
    }

    @Override
    public void requestOffers(String context, String placementTag, String userId) {
        assertRunningOnMainThread();
        requestOffers(context, placementTag, userId, null, null);
    }

    @Override
    public void requestOffers(OnOffersAvailableBaseImpl onOffersAvailable, List<DraraTixReward> rewards, String context) {
        assertRunningOnMainThread();
        requestOffers(context, null, null, onOffersAvailable, rewards);
    }

    /**
     * Request an offer with a specific context, with an automatic hook to the onCanShowAd callback
     */
    @Override
    public void requestOffers(final String context, String placementTag, String userId, final OnOffersAvailableBaseImpl onOffersAvailable, List<DraraTixReward> inRewards) {
        assertRunningOnMainThread();
        // On unsupported API levels the caller's listener gets an error with code 0 and nothing is
        // sent.
        if (isBuildVersionUnsupported()) {
            if (onOffersAvailable != null) {
                onOffersAvailable.onError(0, new Exception("Request failed because DraraTix SDK supports api 16 and above."));
            }
            return;
        }
        // A request made while another is pending is dropped without registering its listener;
        // earlier listeners still get the pending response.
        if (requestInFlight) {
            return;
        }
        // Stored before the cache check, so getCurrentRewards reflects this call even when the
        // request is skipped below.
        rewards = inRewards;
        // Until the offer cache has loaded, the request is skipped without setting requestInFlight
        // or registering the listener.
        if (CacheManager.getInstance().getOfferCacheMap() == null) {
            DraraTixLog.d("Preloaded offers has not finished loading yet");
            return;
        }

        if (onOffersAvailable != null) {
            registerForOffers(onOffersAvailable);
        } else {
            // Without a caller listener, an anonymous one that logs errors is registered; its other
            // callbacks keep the base class behaviour, and it unregisters itself after the response.
            registerForOffers(new OnOffersAvailableBaseImpl() {
                @Override
                public void onError(int code, Exception error) {
                    DraraTixLog.e("Error in offers available request with context: " + context, error);
                    unregisterForOffers(this);
                }

                @Override
                public void onOffersAvailable(OffersAvailableResponse response) {
                    super.onOffersAvailable(response);
                    unregisterForOffers(this);
                }

                @Override
                public void onNoOffersAvailable(OffersAvailableResponse response) {
                    super.onNoOffersAvailable(response);
                    unregisterForOffers(this);
                }
            });
        }
        // Clearing the old response first means getCurrentOffers returns null while the request is
        // pending.
        offersResponse = null;
        offerAvailable = false;
        requestInFlight = true;
        // A copy of the required information is sent, so later additions do not change the map
        // handed to the request.
        sentRequiredInformation = copyRequiredInformation();
        ApiHelper.getInstance().requestOffers(sentRequiredInformation, rewards != null ? rewards : draraTixHelper
                .getRewardsList(), context, placementTag, userId, this);
    }

    @Override
    public void reset() {
        assertRunningOnMainThread();
        // Only drops the static reference; listeners and state stay on the old object for anyone
        // still holding it.
        instance = null;
    }

    /**
     * Callback that is invoked after offers have been received.
     */
    @Override
    public void onSuccess(OffersAvailableResponse response, Response httpResponse) {
        assertRunningOnMainThread();
        offersResponse = response;
        // A successful request uses up the required information it sent, so later requests only
        // carry pairs added since.
        requiredInformation.entrySet().removeAll(sentRequiredInformation.entrySet());

        // Only the first response after canShowAd is stamped; later ones keep that time until
        // offerHasBeenShown or a stale canShowAd sets it back to 0.
        if (canShowAdInitiated && offersFetchedAt == 0) {
            offersFetchedAt = System.currentTimeMillis();
        }

        ImmutableList<OfferToPreload> offersToPreload = offersResponse.getOffersToPreload();

        if (offersToPreload != null && offersToPreload.size() > 0) {
            CacheManager.getInstance().handleOffersToPreloadDirective(offersToPreload);
        }

        // Server timeout in seconds, e.g. 30 becomes 30000 ms; zero or negative keeps the previous
        // value.
        if (offersResponse.getInventoryCacheTimeoutInSecs() > 0) {
            inventoryCacheTimeout = offersResponse.getInventoryCacheTimeoutInSecs() * 1000;
        }

        assertRunningOnMainThread();
        // This local shadows the field: it holds the response's requirements, not the map sent
        // with requests.
        ImmutableList<Requirement> requiredInformation = offersResponse.getRequiredInformation();
        // Required information alone counts as available, matching handleTransition, which then
        // opens the required-information screen.
        offerAvailable = (offersResponse.getOffersAvailable() != null && offersResponse
                .getOffersAvailable().size() > 0)
                || (requiredInformation != null && requiredInformation.size() > 0);
        if (offersResponse.getOffer() != null) {
            // The main offer of each response gets a fresh random transaction id.
            offersResponse.getOffer().setTransactionId(UUID.randomUUID().toString());
        }

        // Iterating a copy lets a listener unregister itself inside its callback without a
        // ConcurrentModificationException.
        for (OnOffersAvailableBaseImpl onOffers : new ArrayList<OnOffersAvailableBaseImpl>(offersListeners)) {
            if (offerAvailable) {
                onOffers.onOffersAvailable(offersResponse);
            } else {
                onOffers.onNoOffersAvailable(offersResponse);
            }
        }

        notifyCanShowAdListeners(offerAvailable);
        preloadRequiredImages(response);
        // Cleared last, so a request started from a listener callback above is dropped because
        // requestInFlight is still true.
        requestInFlight = false;
    }

    /**
     * Callback that is invoked in case an error occurred while loading an offer from the service endpoint.
     */
    @Override
    public void onFailure(int code, Exception error) {
        assertRunningOnMainThread();
        String errorMsg = "Failed to receive offer: " + error.getMessage();
        DraraTixLog.e(errorMsg);
        // The failure is logged and reported to the API with the buffered log messages before any
        // listener runs.
        ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeOfferResponseFailure, errorMsg, getLoggedMessages());
        // offersResponse stays null from the request start, so getCurrentOffers returns nothing
        // after a failure.
        offerAvailable = false;
        requestInFlight = false;
        for (OnOffersAvailableBaseImpl onOffers : new ArrayList<OnOffersAvailableBaseImpl>(offersListeners)) {
            onOffers.onError(code, error);
        }
        // Can-show-ad listeners hear false, but only once canShowAd has been called.
        notifyCanShowAdListeners(false);
    }

    /**
     * Adds a required information value to be sent with the next offer request.
     */
    @Override
    public void addToRequiredInformation(String identifier, String value) {
        assertRunningOnMainThread();
        // A repeated identifier overwrites the earlier value.
        requiredInformation.put(identifier, value);
    }

    private void notifyCanShowAdListeners(boolean inOfferAvailable) {
        if (canShowAdInitiated) {
            for (OnCanShowAdListener listener : new ArrayList<OnCanShowAdListener>(canShowAdListeners)) {
                listener.onCanShowAd(inOfferAvailable);
            }
        }
    }

    /**
     * Copy the required information into a new map.
     */
    protected final HashMap<String, String> copyRequiredInformation() {
        assertRunningOnMainThread();
        // The returned map is independent of later put or clear calls on the field.
        HashMap<String, String> copy = new HashMap<String, String>(requiredInformation.size());
        for (String key : requiredInformation.keySet()) {
            copy.put(key, requiredInformation.get(key));
        }
        return copy;
    }

    protected final boolean isInventoryCacheValid() {
        assertRunningOnMainThread();
        // With the default 600000 ms, a result fetched 300000 ms ago is valid and one fetched
        // 600001 ms ago is not; offersFetchedAt of 0 is always invalid.
        return offersFetchedAt > 0 && ((System.currentTimeMillis() - offersFetchedAt) <= inventoryCacheTimeout);
    }

    /**
     * Checks to see if canShowAd() should send a request to the server or use cached data
     */
    public void canShowAd(OnCanShowAdListener onCanShowAdListener) {
        assertRunningOnMainThread();
        // Set first so the response to the request below stamps offersFetchedAt and notifies these
        // listeners.
        canShowAdInitiated = true;
        registerForCanShowAdListener(onCanShowAdListener);

        if (isBuildVersionUnsupported()) {
            DraraTixLog.v("Request failed because DraraTix SDK supports api 16 and above.");
            // Every registered can-show-ad listener, not only the one passed in, is told false.
            for (OnCanShowAdListener listener : new ArrayList<OnCanShowAdListener>(canShowAdListeners)) {
                listener.onCanShowAd(false);
            }
            return;
        }

        if (isInventoryCacheValid()) {
            // Cached answer: all registered listeners get the stored flag with no network call.
            for (OnCanShowAdListener listener : new ArrayList<OnCanShowAdListener>(canShowAdListeners)) {
                listener.onCanShowAd(offerAvailable);
            }
        } else {
            // A stale cache is reset so a failed refresh cannot leave an old true flag; if a
            // request is already pending, its response answers the listener.
            offersFetchedAt = 0;
            offerAvailable = false;
            requestOffers("inventoryCheck");
        }
    }

    @Override
    public OffersAvailableResponse getCurrentOffers() {
        assertRunningOnMainThread();
        return offersResponse;
    }

    @Override
    public List<DraraTixReward> getCurrentRewards() {
        assertRunningOnMainThread();
        return rewards;
    }

    public boolean isCanShowAdInitiated() {
        assertRunningOnMainThread();
        return canShowAdInitiated;
    }

    public boolean isOfferAvailable() {
        assertRunningOnMainThread();
        return offerAvailable;
    }

    /**
     * Interface used to notify whether or not the app  can show an ad from the inventory check
     */
    public interface OnCanShowAdListener {
        /**
         * Receives true when offers or required information are available, and false for no
         * offers, a failed request or an unsupported API level.
         */
        void onCanShowAd(boolean canShowAd);
    }
}
