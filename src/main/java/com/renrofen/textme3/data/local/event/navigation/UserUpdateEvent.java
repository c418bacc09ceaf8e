package com.renrofen.textme3.data.local.event.navigation;

import com.renrofen.textme3.data.local.entity.user.User;

/**
 * Posted on the bus when the signed-in user has changed (profile, balance, settings); carries the
 * user as it is now.
 */
public class UserUpdateEvent {

    private final User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
