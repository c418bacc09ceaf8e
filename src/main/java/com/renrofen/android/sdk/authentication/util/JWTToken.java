/*
 * Wraps a raw JWT string and decodes its header and payload once, at construction, so that the
 * payload's username and exp claims can be read. The expiry checks compare exp, in epoch seconds,
 * with the current clock converted to seconds.
 */
package com.renrofen.android.sdk.authentication.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class JWTToken {
	
	public JWTToken(String token) {
		mRawToken = token;
		parse();
	}
	
	JWTTokenPayload mPayload;
	
	String mRawToken;
	
	String mHeaderPart;
	String mPayloadPart;
	byte[] mSignaturePart;
	
	public String getToken() {
		return mRawToken;
	}
	
	/**
	 * A token without a dot makes this throw, and the constructor throws with it.
	 */
	private void parse() {
		
		String[] jwtParts = mRawToken.split("\\.");
		mHeaderPart = new String(Base64.decode(jwtParts[0], Base64.URL_SAFE));
		mPayloadPart = new String(Base64.decode(jwtParts[1], Base64.URL_SAFE));
		

		Gson gson = new Gson();

		mPayload = gson.fromJson(mPayloadPart, JWTTokenPayload.class);
		
	}
	
	class JWTTokenPayload {
		@SerializedName("username")
		String mUsername;
		
		@SerializedName("exp")
		int mExpireOn;
	}

	public boolean isExpired() {

		long now = new Date().getTime() / 1000;

		return mPayload.mExpireOn <= now;

	}

	public boolean isAlmostExpired() {
		return isAlmostExpired(60);
	}

	// True when the token expires within the given number of seconds
	public boolean isAlmostExpired(int interval) {

		// For example, with exp 1000, now 950 and interval 60, the check is 1000 <= 1010, so the
		// token counts as almost expired.
		long now = (new Date().getTime() / 1000) + interval;

		return mPayload.mExpireOn <= now;
		
	}

	@Override
	public String toString() {
		return getToken();
	}

}
