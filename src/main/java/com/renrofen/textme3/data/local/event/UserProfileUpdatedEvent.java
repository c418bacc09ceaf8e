package com.renrofen.textme3.data.local.event;

/**
 * Posted after the user's profile was saved; username is the user's name as it is now.
 */
public class UserProfileUpdatedEvent {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
