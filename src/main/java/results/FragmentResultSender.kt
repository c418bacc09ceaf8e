package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Hands a result to whoever listens for [requestKey] on the hosting activity's fragment manager
 * (the TML activity and fragments register their listeners there).
 */
object FragmentResultSender {

    @JvmStatic
    fun sendResult(fragment: Fragment, requestKey: String?, bundle: Bundle) {
        if (requestKey.isNullOrBlank()) return
        val manager = fragment.activity?.supportFragmentManager ?: fragment.parentFragmentManager
        manager.setFragmentResult(requestKey, bundle)
    }

    @JvmStatic
    fun send(to: Fragment, withResultRequestKey: String?, withBundle: Bundle) =
        sendResult(to, withResultRequestKey, withBundle)
}
