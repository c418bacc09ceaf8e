package com.renrofen.core.net.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import javax.inject.Inject

import r6.NetworkListener

import timber.log.Timber

/**
 * Tracks connectivity and whether the transport type changed between checks; -2 marks a transport
 * not yet seen.
 */
class NetworkManager2 @Inject constructor(private val context: Context, val connectivityManager: ConnectivityManager) :
    BroadcastReceiver(), NetworkListener {

    /**
     * The status of the network connection: true for connected otherwise disconnected
     */
    private var connected: Boolean = false

    /**
     * This indicates if the network has changed.
     */
    private var connectionChanged: Boolean = false

    /**
     * Previous transport
     */
    private var previousTransport: Int = -2

    /**
     * Current transport
     */
    private var currentTransport: Int = -2

    override fun isConnected(): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nw = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(nw)
            // Order sets priority when several transports are present: Wi-Fi, then cellular,
            // ethernet, VPN. Any other transport counts as disconnected and leaves
            // currentTransport unchanged.
            connected = capabilities != null && when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    currentTransport = NetworkCapabilities.TRANSPORT_WIFI
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    currentTransport = NetworkCapabilities.TRANSPORT_CELLULAR
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    currentTransport = NetworkCapabilities.TRANSPORT_ETHERNET
                    true
                }

                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                    currentTransport = NetworkCapabilities.TRANSPORT_VPN
                    true
                }
                else -> {
                    false
                }
            }
        } else {
            // Below Q only the connected flag is updated; currentTransport stays at its last
            // value, so connectionChanged stays false here.
            connected = getActiveNetworkInfo()?.isConnected ?: false
        }

        // On the first check the previous value is seeded from the current one, so the first call
        // never reports a change.
        if (previousTransport == -2) { // Init ConnectionChanged
            previousTransport = currentTransport
        }

        // Compare previous connection
        connectionChanged = previousTransport != currentTransport

        // Store the current connection type for further usage
        previousTransport = currentTransport
        return connected
    }

    override fun hasConnectionChanged(): Boolean {
        // Refreshes state first; note that every isConnected call also resets the comparison, so a
        // change is reported to only the first caller after it.
        isConnected() // Perform connection check before obtaining the state.
        return connectionChanged
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Called when the connectivity change broadcast is received.
        Timber.d("onReceive()")

        // The previous transport is kept so that a pending change is still reported to callers.
        val transport = previousTransport
        if (isConnected()) {
            Timber.d("isConnected: True")
        }
        previousTransport = transport
    }

    // region Lifecycle

    override fun registerReceiver() {

        // Registration failures are logged and swallowed, so the caller is not told that
        // broadcasts will not arrive.
        try {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(this@NetworkManager2, intentFilter)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun unregisterReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // it is caught and logged here.
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // endregion

    override fun getActiveNetworkInfo(): NetworkInfo? {
        return connectivityManager.activeNetworkInfo
    }

    // region Companion

    companion object {

    }

    // endregion
}
