/*
 * Declares the API client used for offer requests, which are answered through OnComplete, and for
 * event reports and the building of offer-player addresses. DraraTixOfferHolder passes itself as the
 * OnComplete and asserts the main thread in both callbacks, so implementations must invoke them on
 * that thread.
 */
package com.draratix.android.sdk.utility;

import com.draratix.android.sdk.DraraTixReward;
import com.draratix.android.sdk.api.data.OffersAvailableResponse;
import com.squareup.okhttp.hyprmx.Response;

import java.util.List;
import java.util.Map;

/**
 * Interface which encapsulates the connection to the offers API
 */
public interface IApiHelper {

    /**
     * Request offers from the API with the type of requested offers specified
     */
    void requestOffers(final Map<String, String> requiredInformation, List<DraraTixReward> rewards, final String requestedOfferType,
                       final String placementTag, final String userId, final OnComplete<OffersAvailableResponse> onComplete);

    /*
     * ----------- Event Api ----------
     */

    /**
     * Reports an error that occurred on the client to the API
     */
    void sendClientError(DraraTixErrorType errorType, final String message, final String payload);

    /**
     * Sends a tracking impression to the API
     */
    void sendTrackImpression(String offerId, String impType, final String trackingOptionType,
            final int trackingAtSecond, final int durationSpentOn, final int quartile, final int muteValue);

    /**
     * Sends a web view tracking impression to the API
     */
    void sendTrackWebViewImpression(String offerId, String trackingXMLURL);

    /*
     * ------ OfferPlayerUrl Api ------
     */
    String getOfferPlayerUrl(Map<String, String> options, Map<String, String> userProperties, String offerId, String userId, String placementTag);

    String getOfferPlayerVastUrl(String offerId, String userId, String placementTag);

    String getOfferPlayerUrl(String offerId, String userId, String placementTag);

    /**
     * Callback for requests to the API
     */
    interface OnComplete<T> {
        /**
         * Receives the parsed content together with the raw HTTP response it came from;
         * DraraTixOfferHolder uses only the parsed content.
         */
        void onSuccess(T responseContent, Response rawResponse);

        /**
         * DraraTixOfferHolder passes the code and exception unchanged to every offer listener's
         * onError and reads the exception's message for its client error report.
         */
        void onFailure(int code, Exception errorDescription);
    }
}
