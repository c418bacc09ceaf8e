package routing

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renrofen.tml.ui.fragment.shared.TMLResults
import events.ClickEvent
import results.FragmentResultSender

/**
 * Hands a TML click on to the screen that opened the TML page: the click's deep link (or its url
 * when it has none) goes back as a [TMLResults] under the opener's request key.
 */
object ClickEventRouter {

    const val TML_RESULTS_KEY = "tml_results_key"

    @JvmStatic
    fun sendClickEvent(fragment: Fragment, requestKey: String?, event: ClickEvent) {
        val results = TMLResults(
            action = event.analyticsAction ?: "click",
            deeplink = event.deeplink ?: event.url
        )
        FragmentResultSender.sendResult(fragment, requestKey, bundleOf(TML_RESULTS_KEY to results))
    }

    @JvmStatic
    fun sendDeepLink(fragment: Fragment, requestKey: String?, deeplink: String?) {
        if (deeplink.isNullOrBlank()) return
        val results = TMLResults(action = "deeplink", deeplink = deeplink)
        FragmentResultSender.sendResult(fragment, requestKey, bundleOf(TML_RESULTS_KEY to results))
    }

    @JvmStatic
    fun route(from: Fragment, tag: String?, usingEvent: ClickEvent) = sendClickEvent(from, tag, usingEvent)
}
