/*
 * Marks a core request as a voice mail fetch; it adds no state, leaving subclasses to say whose
 * voice mail is read.
 */
package com.renrofen.android.sdk.api.core.request.base;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Base request to get a voice mail.
 */
public abstract class AbstractGetVoiceMailRequest extends AbstractCoreApiRequest {

	public AbstractGetVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
		super(context, bus, callback);
	}
	
}
