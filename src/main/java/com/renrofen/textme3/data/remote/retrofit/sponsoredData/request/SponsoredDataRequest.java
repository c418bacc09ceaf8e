/*
 * A request with a context and an Otto response bus, which SponsoredDataService.fetchProducts uses
 * to post its result.
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class SponsoredDataRequest extends AbstractApiRequest {

	public SponsoredDataRequest(Context context, Bus responseBus) {
		super(context, responseBus);
	}

}
