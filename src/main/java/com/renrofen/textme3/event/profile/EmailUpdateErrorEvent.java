package com.renrofen.textme3.event.profile;

/**
 * Event for the Users Updates (EMAIL)
 * <p/>
 * This event only lets the fragments (who's interested) know that the call to update the
 * relevant information about the users failed.
 */
public class EmailUpdateErrorEvent {
}
