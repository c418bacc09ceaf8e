/*
 * Event carrying one AbstractUser, stored by the constructor and returned unchanged by getUser.
 */
package com.renrofen.android.sdk.navigation.event;

import com.renrofen.android.sdk.model.AbstractUser;

/**
 * Posted when an {@link AbstractUser} has been refreshed or updated.
 */
public class UserUpdateEvent {

    /**
     * User that has been updated
     */
    private AbstractUser mUser;

    /**
     * Constructor
     * @param user
     */
    public UserUpdateEvent(AbstractUser user) {
        // The reference is kept, not copied, so later changes to that user show through getUser.
        mUser = user;
    }

    /**
     * Getter of the requested {@link AbstractUser} to be updated.
     * @return
     */
    public AbstractUser getUser() {
        return mUser;
    }

}
