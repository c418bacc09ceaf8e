package r6

import android.net.NetworkInfo

/**
 * Watches the device's connectivity: the current state, whether the transport changed since the
 * last check, and the receiver that follows changes.
 */
interface NetworkListener {
    fun isConnected(): Boolean

    fun hasConnectionChanged(): Boolean

    fun registerReceiver()

    fun unregisterReceiver()

    fun getActiveNetworkInfo(): NetworkInfo?
}
