/*
 * Contract for analytics events: a JSON payload plus an event type name.
 */
package com.renrofen.textme3.data.local.manager.analytics.event;

import org.json.JSONObject;

public interface AnalyticsEvent {
    JSONObject toJson();

    String getEventType();
}
