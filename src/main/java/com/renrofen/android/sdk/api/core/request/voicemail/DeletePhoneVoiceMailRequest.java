/*
 * Deletes the voice mail tied to one phone number, adding that number to the context, bus and
 * callback held by the deletion base.
 */
package com.renrofen.android.sdk.api.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.core.request.base.AbstractDeleteVoiceMailRequest;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;

/**
 * Request to delete the voice mail associated with a Phone.
 */
public class DeletePhoneVoiceMailRequest extends AbstractDeleteVoiceMailRequest {

	/**
	 * Phone number of the user
	 */
	private String mPhoneNumber;
	
	/**
	 * Class constructor
	 */
	public DeletePhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, String phoneNumber) {
		super(context, bus, callback);
		// Kept exactly as passed in; no format check or null check is made here.
		mPhoneNumber = phoneNumber;
	}

	/**
	 * Get the phone number the voice mail is associated with
	 */
	public String getPhoneNumber() {
		return mPhoneNumber;
	}
	
}
