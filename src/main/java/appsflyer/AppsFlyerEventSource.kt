/*
 * Declares per-service event lists: AppsFlyer events as a map keyed by name, and Mixpanel,
 * Amplitude and Firebase events as name lists.
 */
package appsflyer

import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent

/**
 * The analytics event lists that the settings carry.
 */
interface AppsFlyerEventSource {
    /**
     * Returns the tracker that wraps the AppsFlyer map, or null.
     */
    fun getEventTracker(): AppsFlyerEventTracker?
    fun setMixPanelEvents(events: List<String>?)
    fun getAmplitudeEvents(): List<String>?
    fun setFirebaseEvents(events: List<String>?)
    fun setAmplitudeEvents(events: List<String>?)
    fun getAfEvents(): HashMap<String, AppsFlyerEvent>?
    fun getMixpanelEvents(): List<String>?
    fun getFirebaseEvents(): List<String>?
    fun setAfEvents(afEvents: HashMap<String, AppsFlyerEvent>?)
    fun getEventsBatchTag(): Int?
    val eventsReportingEndpoint: String?
}
