package analytics

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import com.renrofen.tml.ui.fragment.shared.TMLResults
import results.FragmentResultSender
import routing.ClickEventRouter

/**
 * Hands an analytics event raised on a TML page to the screen that opened it (which reports it),
 * as a [TMLResults] under the opener's request key.
 */
object AnalyticsTracker {

    @JvmStatic
    fun sendEvent(fragment: Fragment, requestKey: String?, event: CoreAnalyticsEvent2) {
        val results = TMLResults(action = "analytics", analyticsEvent = event)
        FragmentResultSender.sendResult(fragment, requestKey, bundleOf(ClickEventRouter.TML_RESULTS_KEY to results))
    }

    @JvmStatic
    fun trackEvent(fragment: Fragment, requestKey: String?, event: CoreAnalyticsEvent2) =
        sendEvent(fragment, requestKey, event)

    @JvmStatic
    fun track(fragment: Fragment, requestKey: String?, event: CoreAnalyticsEvent2) =
        sendEvent(fragment, requestKey, event)
}

/** Hands [event] to the screen listening under [requestKey]. */
fun Fragment.trackAnalyticsEvent(requestKey: String?, event: CoreAnalyticsEvent2) =
    AnalyticsTracker.sendEvent(this, requestKey, event)
