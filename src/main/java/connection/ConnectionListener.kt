package connection

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

/** The state of an ad network's SDK: true once it is initialized and can load ads. */
interface ConnectionListener {
    fun getClientState(context: Context): StateFlow<Boolean>

    fun setConnected()
}
