package com.renrofen.textme3.data.local.events;

/**
 * Posted when the user leaves the alternate network page of a TML screen with back.
 */
public class AlternateNetworkBackEvent {
}
