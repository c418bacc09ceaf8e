package com.renrofen.textme3.event.profile;

/**
 * Event to log the user out.
 */
public class LogoutRequestEvent {
}
