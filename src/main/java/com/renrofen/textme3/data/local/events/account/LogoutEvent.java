package com.renrofen.textme3.data.local.events.account;

/**
 * Posted by the logout deep link: asks the main screen to sign the user out.
 */
public class LogoutEvent {
}
