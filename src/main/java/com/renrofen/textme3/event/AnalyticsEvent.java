/*
 * Carries an analytics event name plus string attributes, added by chained addAttribute calls. The
 * attributes sit in an ArrayMap, so adding a key a second time replaces its value, and
 * getAllAttributes returns that same map.
 */
package com.renrofen.textme3.event;

import com.renrofen.android.sdk.util.support.transition.utils.ArrayMap;

import java.util.Map;

public class AnalyticsEvent {
    private String eventName;
    private Map<String, String> allAttributes;

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
        allAttributes = new ArrayMap<>();
    }

    public AnalyticsEvent addAttribute(final String key, final String value) {
        allAttributes.put(key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getAllAttributes() {
        return allAttributes;
    }
}
