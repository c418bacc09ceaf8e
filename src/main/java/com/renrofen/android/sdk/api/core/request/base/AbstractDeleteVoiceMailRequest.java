/*
 * Marks a core request as a voice mail deletion; it adds no state, so subclasses supply which
 * voice mail to delete.
 */
package com.renrofen.android.sdk.api.core.request.base;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Base request to delete a voice mail.
 */
public abstract class AbstractDeleteVoiceMailRequest extends AbstractCoreApiRequest {

	public AbstractDeleteVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
		super(context, bus, callback);
	}
	
}
