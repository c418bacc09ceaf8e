/*
 * Holds the offer URL and exchange rate that Gson reads from a reply under the keys url and
 * exchange_rate. It also holds an original URL and a Context, which the caller sets after parsing;
 * toString prints all four.
 */
package com.renrofen.textme3.api.offer.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class GetOfferResponse {

	private Context context;
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	// Response
	@SerializedName("url")
	String offerUrl;
	@SerializedName("exchange_rate")
	String exchangeRate;
	/**
	 * Has no SerializedName, so Gson fills it only from a JSON key named originalUrl; otherwise it
	 * stays null until setOriginalUrl is called.
	 */
	private String originalUrl;

	public String getOfferUrl() {
		return offerUrl;
	}
	
	public void setOfferUrl(String offerUrl) {
		this.offerUrl = offerUrl;
	}
	
	public String getExchangeRate() {
		return exchangeRate;
	}
	
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

    @Override
    public String toString() {
        return "GetOfferResponse{" +
                "offerUrl='" + offerUrl + '\'' +
                ", exchangeRate='" + exchangeRate + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                ", context=" + context +
                '}';
    }
}
