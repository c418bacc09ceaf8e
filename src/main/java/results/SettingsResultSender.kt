package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Sends a settings-related result (refresh, location request, chosen number) to [requestKey]'s listener. */
object SettingsResultSender {

    @JvmStatic
    fun sendResult(fragment: Fragment, requestKey: String?, bundle: Bundle) =
        FragmentResultSender.sendResult(fragment, requestKey, bundle)
}
