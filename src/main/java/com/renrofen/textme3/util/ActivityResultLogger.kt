package com.renrofen.textme3.util

import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper
import org.json.JSONObject
import timber.log.Timber

/**
 * Logs what the start and sign-in screens get back (activity results, the end of the start-up
 * analytics) and sends their analytics events to the services the app settings list them for.
 */
object ActivityResultLogger {

    private const val TAG = "ActivityResult"

    /** Notes that the start-up analytics (user identification) have run. */
    @JvmStatic
    fun logResult() {
        Timber.tag(TAG).d("start-up analytics done, mixpanel initialized: %s", LegacyMixpanelHelper.isInitialized())
    }

    @JvmStatic
    fun logActivityResult(tag: String?, requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag(tag ?: TAG).d("onActivityResult request=%d result=%d data=%s", requestCode, resultCode, data)
    }

    /**
     * Sends the event, by its type, to Firebase and Mixpanel when their lists (from the app settings)
     * name it; a null list sends nothing to that service. The Batch and AppsFlyer lists are only logged.
     */
    @JvmStatic
    fun trackEvent(
        context: Context,
        event: AnalyticsEvent?,
        batchEvents: List<String>?,
        firebaseEvents: List<String>?,
        mixPanelEvents: List<String>?,
        appsFlyerEvents: Any?
    ) {
        val name = event?.eventType ?: return
        if (firebaseEvents?.contains(name) == true) {
            FirebaseAnalytics.getInstance(context).logEvent(name, event.toBundle())
        }
        if (mixPanelEvents?.contains(name) == true && LegacyMixpanelHelper.isInitialized()) {
            LegacyMixpanelHelper.getMixpanel()?.track(name, event.params?.let { JSONObject(it as Map<*, *>) })
        }
        Timber.tag(TAG).d("event %s (batch: %s, appsflyer: %s)", name, batchEvents?.contains(name), appsFlyerEvents != null)
    }
}
