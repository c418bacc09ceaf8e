/*
 * Callback contract for a bid's outcome: one method reports a failure with an Error and one
 * reports a received bid, typed as Object.
 */
package com.mopub.mobileads;

public interface AerServBidListener {
    void onBidFailed(Object bid, Error error);

    void onBidRecieved(Object bid);
}
