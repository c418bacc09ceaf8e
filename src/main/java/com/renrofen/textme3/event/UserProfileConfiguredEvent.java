/*
 * Carries no data; its type alone signals that the user profile is configured.
 */
package com.renrofen.textme3.event;

public class UserProfileConfiguredEvent {

	public UserProfileConfiguredEvent() {

	}
}
