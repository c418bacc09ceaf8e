package com.renrofen.textme3.data.local.contact;

import com.renrofen.textme3.data.local.entity.user.AbstractUser;

/**
 * Posted on the bus each time the user's profile was updated, carrying the updated user (the
 * balance views and the store read its credits from it).
 */
public class UserHolder {

    private final AbstractUser user;

    public UserHolder(AbstractUser user) {
        this.user = user;
    }

    public AbstractUser getUser() {
        return user;
    }
}
