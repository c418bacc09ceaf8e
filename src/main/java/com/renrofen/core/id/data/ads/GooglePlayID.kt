package com.renrofen.core.id.data.ads

import android.content.Context

import androidx.annotation.WorkerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import logging.Logger

import timber.log.Timber

/**
 * Access to the Google Play advertising ID of the device.
 *
 * An additional check is performed for GMS service availability before the ID is requested.
 */
object GooglePlayID : DefaultLifecycleObserver {

    // region Constants

    private const val TAG = "GooglePlayID"

    // endregion

    // region Private Fields

    /**
     * Stores the value of the google play id in a static variable for further usage
     */
    internal var adId: String? = null


    /**
     * Fetching the [adId] is a lengthy operation, so it's executed on an async routine.
     * This flag prevents starting a new request while one is running.
     */
    @Volatile
    private var isInProgress = false

    // endregion

    init {

        /**
         * Observes the lifecycle of the whole application process.
         */
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // region Implementations

    /**
     * Top level coroutine scope bound to the Main dispatcher.
     */
    private val mainScope: CoroutineScope by lazy(MainScopeProvider)


    /**
     * Handles the exceptions thrown by the [mainScope] launch call.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Timber.e(throwable)
    }

    /**
     * Performs the request to the GMS provider and returns the Google Play Ad Id if any.
     * @param context Context used to query GMS.
     */
    @WorkerThread
    internal fun googlePlayId(context: Context): String? {
        // Blocking GMS call; must not run on the main thread, which is why getAdId dispatches it
        // to Dispatchers.IO.
        Timber.d("Requesting Google Play Advertising ID...")
        return try {
            // Set inside try so the finally block clears it on every exit path, including
            // failures.
            isInProgress = true
            val isAdIdFakeForDebugLogging = AdvertisingIdClient.getIsAdIdFakeForDebugLogging(context)
            // getAdvertisingIdInfo is called twice, so the limit-tracking flag and the id come
            // from two separate GMS queries.
            val limitAdTrackingEnabled = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
            val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            Logger.LOGGER.e(TAG, "GooglePlay AdvertisingClient.Info { \n isFakeID: $isAdIdFakeForDebugLogging, \n isAdLimitEnabled: $limitAdTrackingEnabled,\n ID: $id\n }")
            id
        } catch (e: IOException) {
            Timber.e(e)
            null
        } catch (e: IllegalStateException) {
            Timber.e(e)
            null
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e)
            null
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e(e)
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        } finally {
            // Always reset, otherwise a thrown request would block every later fetch.
            isInProgress = false
        }
    }

    // endregion

    // region Methods

    /**
     * Returns true if GMS is enabled otherwise false and log the cause.
     */
    private fun isGMSEnabled(context: Context): Boolean {
        // Checked before fetching so devices without usable Play services skip the request rather
        // than fail inside it.
        val gmsResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return when (gmsResult) {
            ConnectionResult.SUCCESS -> {
                true
            }
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: SERVICE_VERSION_UPDATE_REQUIRED")
                false
            }
            ConnectionResult.SERVICE_DISABLED -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: SERVICE_DISABLED")
                false
            }
            ConnectionResult.SERVICE_MISSING -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: SERVICE_MISSING")
                false
            }
            ConnectionResult.SERVICE_INVALID -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: SERVICE_INVALID")
                false
            }
            ConnectionResult.SERVICE_UPDATING -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: SERVICE_UPDATING")
                false
            }
            else -> {
                Logger.LOGGER.f(TAG, "GMS Ad ID unavailable: UNKNOWN CAUSE")
                false
            }
        }
    }

    // endregion

    // region Implementations

    @Synchronized
    fun getAdId(context: Context?): String? {
        if (context != null) {

            // Only one fetch at a time, and none once a non-blank id is cached. The flag is checked
            // and set under this object's lock, and is volatile for the IO thread.
            if ((adId.isNullOrBlank()) && !isInProgress) {
                // Google Ad ID is not yet available.
                if (isGMSEnabled(context)) {
                    // Launch a background coroutine to query google play to fetch the unique id and
                    // stores in our static field for further uses.
                    isInProgress = true
                    mainScope.launch(exceptionHandler + Dispatchers.IO) {
                        // Result lands asynchronously; the call that launched it still returns the
                        // old value (null on first use).
                        adId = googlePlayId(context)
                    }.invokeOnCompletion { isInProgress = false }
                }
            }
        }
        // Returns the cached id, or null when the context is null, GMS is unavailable, or the
        // fetch has not finished yet.
        return adId
    }

    // endregion

    // region Lifecycle Implementations

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // We cancel the running jobs of mainScope; the scope itself stays usable for later fetches.
        mainScope.coroutineContext.cancelChildren()
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    // endregion
}
