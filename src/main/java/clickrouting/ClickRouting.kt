package clickrouting

import androidx.fragment.app.Fragment
import events.ClickEvent
import routing.ClickEventRouter

/** Routes a TML click to the screen that listens under [requestKey]. */
fun Fragment.routeClickEvent(requestKey: String?, event: ClickEvent) =
    ClickEventRouter.sendClickEvent(this, requestKey, event)
