/*
 * Fetches the voice mail tied to a given phone number, storing that number beside the base request
 * state.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractGetVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Request to get the the voice mail associated with another TextMe user number.
 */
public class GetPhoneVoiceMailRequest extends AbstractGetVoiceMailRequest {

	/**
	 * Phone number associated with the voice mail to get.
	 */
	private String mPhone;

	public GetPhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, String phone) {
		super(context, bus, callback);
		mPhone = phone;
	}
	
	/**
	 * Returns the number exactly as given to the constructor, including null, so callers must
	 * check it themselves.
	 */
	public String getPhone() {
		return mPhone;
	}

}
