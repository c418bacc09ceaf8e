/*
 * Carries no data; its type alone signals a completed profile.
 */
package com.renrofen.textme3.event;

public class ProfileCompletedEvent {

    public ProfileCompletedEvent() {
    }
}
