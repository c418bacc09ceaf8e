package com.renrofen.textme3.data.local.events;

/**
 * A bare signal that the user confirmed a newly chosen phone number; it carries no data. The
 * number itself is posted separately, just before this event.
 */
public class PhoneNumberConfirmedEvent {
}
