/*
 * Adds nothing to AbstractApiRequest; it only hands the context and response bus to the parent
 * constructor.
 */
package com.renrofen.textme3.api.offer.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

public class GetOfferRequest extends AbstractApiRequest{

	public GetOfferRequest(Context context, Bus responseBus) {
		super(context, responseBus);
	}
}
