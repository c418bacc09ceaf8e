/*
 * Decides when to cover the app with a lock screen and stores the lock's settings and PIN in the
 * default SharedPreferences. When it observes a lifecycle, onStop marks the lock as active if the
 * lock is enabled. A later onResume then starts AppLockActivity unless a skip flag is set.
 * unlockScreen clears the active mark and relaunches MainActivity with a skip extra, which
 * restoreState can read back into lockIgnored. The PIN is stored through encrypt under a key built
 * from the application class name and the user id taken at construction.
 */
package com.renrofen.textme3.data.local.manager.applock

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.util.AppLogger
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.inject.Inject

class AppLockManager2 @Inject constructor(private val application: Application, userRepository: SettingsRepository) :
    LifecycleObserver, TMAppLock {

    companion object {

    }

    /**
     * Set true by onPause and false by onStop, so a resume that follows a pause without a stop
     * skips the lock.
     */
    private var lockIgnored: Boolean = false

    /**
     * One-shot skip set by requestSkipLock; the next onResume that reaches it clears it instead of
     * locking.
     */
    private var forceSkipLock: Boolean = false

    private val className: String = application.javaClass.simpleName

    private var preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(application)

    private val enableAppLockKey =
        application.getString(R.string.preferences_key_security_enable_disable_applock)

    /**
     * Read once here, so pinKey and timeoutKey keep using this user's id even if the repository's
     * current user changes later.
     */
    private var user: User? = userRepository.currentUser

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.d("AppLockMgr2", "onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d("AppLockMgr2", "onResume")
        // Locks only when all of these hold: the lock is enabled, the active mark is set, neither
        // skip flag is set, and the process lifecycle is at least CREATED. For example, after stop
        // then resume with no skips, lockScreen runs; after pause then resume, lockIgnored is true
        // and it does not.
        if (isAppLockEnabled()) {
            if (isAppLockActive()) {
                if (forceSkipLock) {
                    Log.d("AppLockMgr2", "resuming and forced skip lock")
                    forceSkipLock = false
                } else{
                    if (lockIgnored) {
                        Log.d("AppLockMgr2", "resuming and skipping lock")

                    } else {

                        if (isProcessCreated()) {
                            lockScreen()
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d("AppLockMgr2", "onPause")
        lockIgnored = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d("AppLockMgr2", "onStop")
        // markActive writes only while the lock is enabled, so stopping with the lock disabled
        // leaves the active mark unchanged.
        markActive()
        lockIgnored = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("AppLockMgr2", "onDestroy")
    }

    /**
     * A null bundle leaves lockIgnored unchanged; a bundle without the extra sets it to false.
     */
    fun restoreState(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            lockIgnored =
                savedInstanceState.getBoolean("KEY_EXTRA_SKIP_LOCK", false)
            Log.d("AppLockMgr2", "isLockIgnored = $lockIgnored")
        }
    }

    /**
     * Ignored while the lock is disabled, so forceSkipLock cannot be armed before a lock exists.
     */
    fun requestSkipLock() {
        if (isAppLockEnabled()) {
            skipNextLock()
        }
    }

    private fun skipNextLock() {
        forceSkipLock = true
        Log.d("AppLockMgr2", "forceSkipLock = $forceSkipLock")
    }


    private fun lockScreen() {
        Log.d("AppLockMgr2", "lockScreen()")
        // Lock types: 1 = PIN, 2 = pattern
        when (getLockType()) {
            1 -> {
                startLockActivity(1)
            }
            2 -> {
                startLockActivity(2)
            }
            else -> {
                Log.d("AppLockMgr2", "error")
            }
        }
    }

    private fun markActive() {
        if (isAppLockEnabled()) {
            preferences?.edit()
                ?.putBoolean("SHARED_PREFS_KEY_APPLOCK_ACTIVE", true)
                ?.apply()
        }
    }

    private fun markInactive() {
        if (isAppLockEnabled()) {
            preferences?.edit()
                ?.putBoolean("SHARED_PREFS_KEY_APPLOCK_ACTIVE", false)
                ?.apply()
        }
    }

    /**
     * Returns false and changes nothing when preferences or the activity is null; otherwise clears
     * the active mark before starting MainActivity, so the next resume does not lock again.
     */
    fun unlockScreen(currentActivity: Activity?): Boolean {
        Log.d("AppLockMgr2", "unlockScreen()")

        if (preferences != null && currentActivity != null) {
            markInactive()
            val intent = Intent(currentActivity, MainActivity::class.java)
            // MainActivity can pass its bundle to restoreState, which reads this extra into
            // lockIgnored.
            intent.putExtra("KEY_EXTRA_SKIP_LOCK", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            currentActivity.startActivity(intent)
            return true
        }

        return false
    }

    /**
     * Both types open AppLockActivity; only the pattern type adds the ACTION_UNLOCK_SCREEN action.
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context rather
     * than an activity.
     */
    private fun startLockActivity(lockType: Int) {
        when (lockType) {
            1 -> {
                val intentAppLockActivity = Intent(
                    application,
                    AppLockActivity::class.java
                )
                intentAppLockActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(intentAppLockActivity)
            }
            2 -> {
                val intentAppLockActivity = Intent(
                    application,
                    AppLockActivity::class.java
                )
                intentAppLockActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentAppLockActivity.action = "ACTION_UNLOCK_SCREEN"
                application.startActivity(intentAppLockActivity)
            }
            else -> {
                Log.d("AppLockMgr2", "error")
            }
        }

    }

    private fun getLockType(): Int {
        // Returns 0 when no type was ever stored and -1 only when preferences is null.
        return preferences?.getInt("SHARED_PREFS_KEY_APPLOCK_TYPE", 0) ?: -1
    }

    private fun setLockType(expectedType: Int) {
        preferences?.edit()?.putInt("SHARED_PREFS_KEY_APPLOCK_TYPE", expectedType)?.apply()
    }

    /**
     * Only the ProcessLifecycleOwner state decides the result; the AppLifecycleObserver state is
     * logged but not used.
     */
    private fun isProcessCreated(): Boolean {

        Log.d(
            "AppLockMgr2",
            "AppLifecycleObserver : ${AppLifecycleObserver.getState().value}"
        )
        Log.d(
            "AppLockMgr2",
            "ProcessLifecycleOwner : ${ProcessLifecycleOwner.get().lifecycle.currentState}"
        )


        return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }

    fun isAppLockActive(): Boolean {
        return preferences?.getBoolean("SHARED_PREFS_KEY_APPLOCK_ACTIVE", false) ?: false
    }

    override fun isAppLockEnabled(): Boolean {
        return preferences?.getBoolean(enableAppLockKey, false) ?: false
    }

    private fun hasStoredPin(): Boolean {
        // True only when something is stored under the current user's pinKey, whatever its
        // content.
        return preferences?.getString(pinKey, null) != null
    }

    /**
     * Stores the encoded PIN and turns the lock on in one edit, then sets the type to PIN. The
     * false branch is taken only when encrypt yields null.
     */
    fun setPinCode(pinCode: String): Boolean {
        encrypt(pinCode)?.let {
            preferences?.edit()?.putString(pinKey, it)?.putBoolean(enableAppLockKey, true)?.apply()
            setLockType(1)
            return true
        }
        return false
    }

    /**
     * Removes the enabled flag, PIN and timeout entries, but keeps the lock type and the active
     * mark. Returns false only when preferences is null.
     */
    fun clearLock(): Boolean {
        if (preferences == null) {
            return false
        }
        preferences?.edit()
                ?.remove(enableAppLockKey)
                ?.remove(pinKey)
                ?.remove(timeoutKey)
                ?.apply()
        return true
    }

    /**
     * Compares the given pin code with the stored one.
     * @param pinCode - pin code to check.
     * @return `true` if pins do match `false` otherwise.
     */
    fun verifyPin(pinCode: String?): Boolean {

        if (pinCode == null || pinCode.isBlank()) {
            return false
        }

        // decrypt returns its input when it throws, so a missing stored PIN compares as null and
        // never matches.
        return decrypt(preferences?.getString(pinKey, null)) == pinCode
    }

    fun isPatternType(): Boolean {
        return getLockType() == 2
    }

    fun enablePatternLock() {
        // Switching to pattern needs a stored PIN; without one the type stays as it was.
        if (hasStoredPin()) {
            setLockType(2)
        }
    }

    fun enablePinLock() {
        setLockType(1)
    }

    /**
     * The lock type is set to PIN first and is not removed by clearLock, so after a reset the type
     * reads 1 while the lock is disabled.
     */
    fun resetLock() {
        enablePinLock()
        clearLock()
    }

    override fun enablePinCode(pinCode: String): Boolean = setPinCode(pinCode)

    override fun isPinCodeVerified(pinCode: String?): Boolean = verifyPin(pinCode)

    override fun reset() = resetLock()

    private val pinKey: String
        get() = className + (this.user?.id ?: 0L)

    private val timeoutKey: String
        get() = className + (this.user?.id ?: 0L) + "TIMEOUT"

    /**
     * Builds a DES key and cipher on each call and returns the Base64 text of the ciphertext. If
     * any step throws, the exception is dropped and the input is returned unchanged.
     */
    private fun encrypt(value: String?): String? {
        try {
            val keySpec = DESKeySpec("".toByteArray(StandardCharsets.UTF_8))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(keySpec)
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return Base64.encodeToString(
                    cipher.doFinal(value?.toByteArray(StandardCharsets.UTF_8)),
                    Base64.DEFAULT
            )
        } catch (exception: Exception) {
        }
        return value
    }

    /**
     * Reverses encrypt, Base64 decoding and then decrypting. If any step throws, the exception is
     * recorded and the input is returned unchanged, so a stored value that encrypt kept unchanged
     * is returned as is.
     */
    private fun decrypt(value: String?): String? {
        try {
            val keySpec = DESKeySpec("".toByteArray(StandardCharsets.UTF_8))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(keySpec)
            val decrypted = Base64.decode(value, Base64.DEFAULT)
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            return String(cipher.doFinal(decrypted), Charsets.UTF_8)
        } catch (exception: Exception) {
            AppLogger.recordException(exception)
        }
        return value
    }
}
