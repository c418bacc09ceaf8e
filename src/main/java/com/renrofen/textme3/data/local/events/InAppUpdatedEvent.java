package com.renrofen.textme3.data.local.events;

/**
 * Posted when the in-app products or store state changed (after a deep link asked to refresh
 * them), so listening screens reload what they show.
 */
public class InAppUpdatedEvent {
}
