package com.renrofen.tml.data.local.model.product

/** Names of the analytics message that a TML product page's button posts, and of its values. */
class ProductPageActivity {
    companion object {
        const val ANALYTICS_FIREBASE_LOG_EVENT = "analytics_firebase_log_event"
        const val ANALYTICS_EVENT_NAME = "event_name"
        const val ANALYTICS_TIME = "time"
        const val ANALYTICS_TYPE = "type"
    }
}
