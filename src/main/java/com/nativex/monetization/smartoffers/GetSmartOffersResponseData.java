/*
 * Gson-mapped response body that carries the list of smart offers.
 */
package com.nativex.monetization.smartoffers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSmartOffersResponseData {
	
	/**
	 * Gson fills this from the "SmartOffers" key and leaves it null when that key is missing.
	 */
	@SerializedName ("SmartOffers")
	private List<SmartOffer> offers;

	public List<SmartOffer> getOffers() {
		return offers;
	}

	public void setOffers(List<SmartOffer> offers) {
		this.offers = offers;
	}
}
