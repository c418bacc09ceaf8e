/*
 * Holds an optional text that stays null under the no-argument constructor; the field is
 * package-private and has no getter.
 */
package com.renrofen.textme3.data.local.events;

public class TextHolder {

	String text = null;

	public TextHolder(String aText) {
		text = aText;
	}

	public TextHolder() {

	}
}
