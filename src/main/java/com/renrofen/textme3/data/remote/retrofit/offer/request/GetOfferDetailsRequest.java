/*
 * Carries an offer URL and a raw JSON string, and turns them into a payload for an offer-details
 * call. Callers set both values first, then call buildPayload. It adds the value from
 * DeviceHelper.getAndroidId, sent as advertiser_id, and parses the JSON into the response map of
 * OfferDetailsPayload.
 */
package com.renrofen.textme3.data.remote.retrofit.offer.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.HashMap;

public class GetOfferDetailsRequest extends AbstractApiRequest {

    @Expose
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

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Reads both fields at call time, so set them first. A null json, or text with invalid JSON
     * syntax, gives a payload whose response is null instead of an exception.
     */
    public OfferDetailsPayload buildPayload(Context context) {
        String androidId = DeviceHelper.getAndroidId(context);
        OfferDetailsPayload payload = new OfferDetailsPayload(offerUrl, json, androidId);
        return payload;
    }

    @Override
    public String toString() {
        return "GetOfferDetailsRequest{" +
                "offerUrl='" + offerUrl + '\'' +
                ", json='" + json + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each payload also holds a reference to the GetOfferDetailsRequest
     * that built it.
     */
    public class OfferDetailsPayload {

        @Expose
        @SerializedName("url")
        String url;

        @Expose
        @SerializedName("response")
        HashMap<String, String> response;

        @Expose
        @SerializedName("advertiser_id")
        String advertiserId;

        public OfferDetailsPayload(String url, String jsonResponse, String advertiserId) {
            this.url = url;
            try {
                // With the raw HashMap.class, Gson's default object mapping fills the values, so a
                // JSON number such as 5 is stored as the Double 5.0 rather than as a String.
                this.response = new Gson().fromJson(jsonResponse, HashMap.class);
            } catch (JsonSyntaxException jse) {
                // Invalid json response
                this.response = null;
            }
            this.advertiserId = advertiserId;
        }

    }

}
