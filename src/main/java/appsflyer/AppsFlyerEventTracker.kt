package appsflyer

import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent

/**
 * The AppsFlyer events that the settings name, keyed by the app's own event name.
 */
class AppsFlyerEventTracker(val events: HashMap<String, AppsFlyerEvent>)
