/*
 * Fetches the user's main voice mail. Having no phone number field, it differs from
 * GetPhoneVoiceMailRequest only in which voice mail the request names.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractGetVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Request to get the primary user's voice mail.
 */
public class GetMainVoiceMailRequest extends AbstractGetVoiceMailRequest {

	public GetMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
		super(context, bus, callback);
	}

}
