package fragmentresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import results.FragmentResultSender

/** Sends [bundle] to the listener of [requestKey] on the hosting activity's fragment manager. */
fun Fragment.sendFragmentResult(requestKey: String?, bundle: Bundle) =
    FragmentResultSender.sendResult(this, requestKey, bundle)
