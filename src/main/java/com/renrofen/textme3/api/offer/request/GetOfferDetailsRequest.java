/*
 * Carries an offer URL and a raw JSON string as a bus request. From them, plus the device's
 * Android ID, it builds a JsonBody that Gson serializes under the keys url, response and
 * device_uid. The body is built from whatever the fields hold when getJsonBody is called, so both
 * setters must run before it.
 */
package com.renrofen.textme3.api.offer.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.util.device.Device;

import java.util.HashMap;

public class GetOfferDetailsRequest extends AbstractApiRequest{

	// Request
	@SerializedName("url")
    private String offerUrl;
	private String json;

	public GetOfferDetailsRequest(Context context, Bus responseBus) {
		super(context, responseBus);
	}
	
	public String getOfferUrl() {
		return offerUrl;
	}
	
	public void setOfferUrl(String offerUrl) {
		this.offerUrl = offerUrl;
	}
	
	public String getJson() {
		return json;
	}
	
	public void setJson(String json) {
		this.json = json;
	}

	public JsonBody getJsonBody(Context context) {
		final String android_id = Device.getAndroidId(context);
		JsonBody body = new JsonBody(offerUrl, json, android_id);
		return body;
	}


	public class JsonBody {
		@SerializedName("url")
		String bodyUrl;
		@SerializedName("response")
		HashMap<String, String> bodyJsonResponse;
		@SerializedName("device_uid")
		String deviceId;

		public JsonBody(String url, String jsonResponse, String deviceId) {
			this.bodyUrl = url;

			try {
				// Parsing uses the raw HashMap class, so Gson fills the map with whatever value
				// types the JSON carries. Malformed JSON leaves the response null instead of
				// throwing.
				this.bodyJsonResponse = new Gson().fromJson(jsonResponse, HashMap.class);
			}catch (JsonSyntaxException e) {
				this.bodyJsonResponse = null;
			}

			this.deviceId = deviceId;
		}
	}

	@Override
	public String toString() {
		return "GetOfferDetailsRequest{" +
				"offerUrl='" + offerUrl + '\'' +
				", json='" + json + '\'' +
				'}';
	}
}
