/*
 * Adds the Retrofit TypedFile holding the new voice mail audio to the core request base;
 * subclasses only choose which voice mail it replaces.
 */
package com.renrofen.android.sdk.api.core.request.base;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

/**
 * Base request to change the user's voice mail with a new file.
 */
public abstract class AbstractChangeVoiceMailRequest extends AbstractCoreApiRequest {

	private TypedFile mTypedFile;

	public AbstractChangeVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile) {
		super(context, bus, callback);
		// Stored as given, so a null file is kept and later returned by getTypedFile.
		mTypedFile = typedFile;
	}

	public TypedFile getTypedFile() {
		return mTypedFile;
	}
	
}
