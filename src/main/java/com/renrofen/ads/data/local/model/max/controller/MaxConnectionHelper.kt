/*
 * Tracks whether the AppLovin SDK has finished initializing and publishes the result as a Boolean
 * state flow. A caller asks for the state through getClientState, which checks the SDK and, if it
 * is not ready, schedules rechecks on the main scope after a short delay until it is ready or the
 * retry limit is passed. The process lifecycle pauses this loop by cancelling pending rechecks,
 * and restarts it on resume if a retry was under way. Once connected, the flow is set to true and
 * the attempt counter goes back to zero.
 */
package com.renrofen.ads.data.local.model.max.controller

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import timber.log.Timber
import connection.ConnectionListener

object MaxConnectionHelper : ConnectionListener, DefaultLifecycleObserver {

    // Max values
    private var retryAttempt: Int = 0
    private const val MAX_RETRIES = 2000 // Maximum number of retry attempts.
    private const val INITIAL_STATE = false

    // Max variables
    private var sdk: AppLovinSdk? = null
    /**
     * Holds the application context so onResume can restart checks without keeping an Activity
     * alive.
     */
    private var resumeContext: Context? = null
    /**
     * Passed to delay as milliseconds, so 2000 retries at 10 ms add up to about 20 seconds of
     * waiting, plus the time each check takes.
     */
    private var retryDelay = 10
    private val mainScope = MainScope()
    private val stateFlow = MutableStateFlow(INITIAL_STATE)
    private val state = stateFlow.asStateFlow()

    // Registered after the properties above are set, since the observer may be called right away.
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Checks whether the AppLovin SDK is initialized and enabled, retrying otherwise.
     * @param context Context
     */
    internal fun checkInitializationStatus(context: Context) {
        Timber.d("Checking applovin mediation initialization status...")

        // The instance is fetched again on every check, so an instance cleared by onDestroy is
        // restored on the next call.
        sdk = AppLovinSdk.getInstance(context)
        resumeContext = context.applicationContext

        when {
            isConnected() -> {
                Timber.v("SDK connected and ready to go...")
                updateStateFlow()
            }
            else -> {
                retry(context)
            }
        }
    }

    private fun isConnected(): Boolean {
        Timber.v("SDK is $sdk")
        return sdk?.isInitialized == true
    }

    private fun logError() {
        if (sdk == null) {
            val tag = MaxConnectionHelper::class.java.simpleName
            Logger.LOGGER.e(tag, "AppLovinSdk instance is null.")
        } else if (sdk?.isInitialized != true) {
            val tag = MaxConnectionHelper::class.java.simpleName
            Logger.LOGGER.e(tag, "AppLovinSdk instance failed to register with server and/or is banned.")
        }
    }

    /**
     * Retry
     * In case the initialization has failed, it launches a coroutine that waits briefly and checks the initialization again.
     * @param context Context
     */
    private fun retry(context: Context) {
        // The counter is raised before the limit test, so attempt 2001 is the first to stop. After
        // that it stays above the limit, so later failed checks stop at once until a connection
        // resets it.
        retryAttempt++

        Timber.d("retry attempt: $retryAttempt")
        if (retryAttempt > MAX_RETRIES) {
            Timber.w("Max retry attempts reached.")

            logError()

            mainScope.coroutineContext.cancelChildren()
            return
        }

        Timber.v("delay for $retryDelay")
        // Each recheck is a new coroutine that calls back into checkInitializationStatus, so the
        // loop does not grow the call stack.
        mainScope.launch {
            withContext(Dispatchers.IO) {
                delay(retryDelay.toLong())
            }
            checkInitializationStatus(context)
        }
    }

    private fun updateStateFlow() {
        Timber.v("updateStateFlow")
        retryAttempt = 0
        mainScope.launch {
            stateFlow.emit(true)
        }
    }

    override fun getClientState(context: Context): StateFlow<Boolean> {
        Timber.v("getClientState")
        checkInitializationStatus(context)
        return state
    }

    override fun setConnected() {
        Timber.v("setConnected")
        updateStateFlow()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // With the instance cleared, isConnected returns false until the next check fetches it
        // again.
        sdk = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("pausing...")
        // retryAttempt is kept, which lets onResume tell that a retry was in progress.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("resuming... > ${state.value}")
        when {
            // A connected SDK triggers an update here; otherwise a retry that was under way when
            // pausing is started again on resume.
            isConnected() -> updateStateFlow()
            // Zero means no retry is pending, and a value above MAX_RETRIES means the limit was
            // reached, so neither case restarts the checks.
            retryAttempt in 1..MAX_RETRIES -> resumeContext?.let { checkInitializationStatus(it) }
        }
    }
}
