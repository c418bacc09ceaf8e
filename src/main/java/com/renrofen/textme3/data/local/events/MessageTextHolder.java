/*
 * Wraps one text value given at construction, with a getter and no setter.
 */
package com.renrofen.textme3.data.local.events;

public class MessageTextHolder {

	private String value;

	public MessageTextHolder(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
