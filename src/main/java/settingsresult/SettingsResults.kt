package settingsresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import results.SettingsResultSender

/** Sends a settings result to the listener of [requestKey]. */
fun Fragment.sendSettingsResult(requestKey: String?, bundle: Bundle) =
    SettingsResultSender.sendResult(this, requestKey, bundle)
