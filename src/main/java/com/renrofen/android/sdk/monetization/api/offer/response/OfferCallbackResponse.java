/*
 * Empty subtype of AbstractApiResponse, posted by OfferApiService when the callback request
 * succeeds.
 */
package com.renrofen.android.sdk.monetization.api.offer.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

public class OfferCallbackResponse extends AbstractApiResponse {
}
