/*
 * Replaces the voice mail of one specific number. The base keeps the TypedFile with the new audio,
 * and this class adds the number the change applies to, read back through getPhoneNumber.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractChangeVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

/**
 * Class that defines a request to change the user's Phone voice mail in TextMe. 
 */
public class ChangePhoneVoiceMailRequest extends AbstractChangeVoiceMailRequest {

	/**
	 * Phone number associated with this instance
	 */
	private String mPhoneNumber;
	
	/**
	 * Class instance constructor
	 * @param context Context to be used on this request
	 */
	public ChangePhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile, String phoneNumber) {
		super(context, bus, callback, typedFile);
		// The number is stored without validation, so a null or empty value reaches whoever builds
		// the call from getPhoneNumber.
		mPhoneNumber = phoneNumber;
	}

	/**
	 * Get the Phone that should get the new voice mail
	 * @return TextMe number where the mail change needs to be executed
	 */
	public String getPhoneNumber() {
		return mPhoneNumber;
	}
	
}
