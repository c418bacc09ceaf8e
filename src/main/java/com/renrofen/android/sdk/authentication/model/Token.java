/*
 * Mutable holder for one string token value, null until set.
 */
package com.renrofen.android.sdk.authentication.model;

public class Token {

	private String mValue;

	public String getValue() {
		return mValue;
	}

    public void setValue(String value) {
        mValue = value;
    }

}
