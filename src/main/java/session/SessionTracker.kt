package session

import com.renrofen.textme3.data.local.entity.user.User
import timber.log.Timber

/**
 * Keeps the state of the signed-in user's session: started for a user after the profile is
 * fetched, marked offline when the profile cannot be reached over the network.
 */
object SessionTracker {

    @Volatile
    var userId: Long? = null
        private set

    @Volatile
    var isOnline: Boolean = false
        private set

    @Volatile
    var startedAt: Long = 0L
        private set

    @Volatile
    var isResumed: Boolean = false
        private set

    @JvmStatic
    fun startSession(user: User?, resumed: Boolean) {
        userId = user?.id
        isOnline = true
        isResumed = resumed
        startedAt = System.currentTimeMillis()
        Timber.i("session started for user $userId (resumed: $resumed)")
    }

    @JvmStatic
    fun markOffline(resumed: Boolean) {
        isOnline = false
        isResumed = resumed
        Timber.i("session marked offline (resumed: $resumed)")
    }
}
