/*
 * Deletes the user's main voice mail. Unlike DeletePhoneVoiceMailRequest it carries no phone
 * number, so the context, bus and callback passed up to the base are its whole state.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractDeleteVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Request to delete the main voice mail.
 */
public class DeleteMainVoiceMailRequest extends AbstractDeleteVoiceMailRequest {

	/**
	 * Class constructor
	 * @param context Context to be used with the request.
	 * @param callback Callback to be executed when the reqest is done.
	 */
	public DeleteMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
		super(context, bus,callback);
	}
	
}
