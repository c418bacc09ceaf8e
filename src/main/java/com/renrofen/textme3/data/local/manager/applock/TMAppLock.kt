package com.renrofen.textme3.data.local.manager.applock

/**
 * The app lock as the app and its PIN screens see it: turn a PIN on, check a typed PIN, turn the
 * lock off. AppLockManager2 holds the stored PIN and the lock state.
 */
interface TMAppLock {

    /** Stores the PIN and turns the lock on; false when the PIN could not be stored. */
    fun enablePinCode(pinCode: String): Boolean

    /** Whether the typed PIN matches the stored one; a null or blank PIN never does. */
    fun isPinCodeVerified(pinCode: String?): Boolean

    /** Turns the lock off and forgets the stored PIN. */
    fun reset()

    /** Whether the user has turned the app lock on (notifications then hide their content). */
    fun isAppLockEnabled(): Boolean
}
