/*
 * Response body of the offer callback; adds nothing to what EmptyErrorHolder provides.
 */
package com.renrofen.textme3.ads.monetization.api.offer.response;

import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class OfferCallbackResponse extends EmptyErrorHolder {
}
