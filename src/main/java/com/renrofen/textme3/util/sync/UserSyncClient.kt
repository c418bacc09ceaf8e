package com.renrofen.textme3.util.sync

import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.user.User

/**
 * Brings the running app in line with a user: the user is saved as the user repository's current
 * user, whose observers then get it. The sync flag tells whether the sync client asked; both
 * callers get the same save.
 */
class UserSyncClient {

    companion object {

        /**
         * True when the user was saved; a null user syncs nothing.
         */
        @JvmStatic
        fun syncUser(user: User?, sync: Boolean): Boolean {
            if (user == null) return false
            TextMe.getShared().userRepository.save(user)
            return true
        }

        /**
         * Syncs the user cached on this device, used when the backend can't be reached.
         */
        @JvmStatic
        fun syncCachedUser(sync: Boolean): Boolean = syncUser(User.getShared(), sync)
    }
}
