package com.renrofen.textme3.event.profile;

/**
 * Event for the Users Updates (DISPLAY NAME)
 * <p/>
 * This event only lets the fragments (who's interested) know that the user just updated relevant information about the users.
 */
public class DisplayNameUpdatedEvent {
}
