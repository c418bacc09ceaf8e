/*
 * Targets the user's main voice mail. It passes the new audio file through unchanged and adds no
 * phone number, which is what separates it from ChangePhoneVoiceMailRequest.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractChangeVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

/**
 * Class that defines a request to change the primary user's voice mail in TextMe. 
 */
public class ChangeMainVoiceMailRequest extends AbstractChangeVoiceMailRequest {

	public ChangeMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile) {
		super(context, bus, callback, typedFile);
	}

}
