/*
 * Carries a single Country to subscribers, stored by the constructor and returned as is.
 */
package com.renrofen.textme3.event;

import com.renrofen.android.sdk.model.Country;

public class CountrySelectedEvent {
	
	Country mSelectedCountry;
	
	public CountrySelectedEvent(Country country){
		mSelectedCountry = country;
	}
	
	public Country getSelectedCountry(){
		return mSelectedCountry;
	}
}
