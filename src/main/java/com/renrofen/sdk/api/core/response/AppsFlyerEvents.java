package com.renrofen.sdk.api.core.response;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * List of the event as a custom type of Map for easier look ups and data manipulation
 */

public class AppsFlyerEvents extends HashMap<String, AppsFlyerEvent> {


    /**
     * Returns null both for an unknown id and for a known event whose name is null.
     */
    @Nullable
    public String getEventName(String id) {
        String eventName = null;
        AppsFlyerEvent event = this.get(id);
        if (event != null) {
            eventName = event.eventName;
        }
        return eventName;
    }

    /**
     * Lookup a parameter
     *
     * @param id        the event id
     * @param paramName unique name of the parameter
     * @return the real parameter Name
     */
    private String getParameterName(String id, String paramName) {
        // Falls back to the caller's own name when the event, its parameter map or the mapping is
        // missing, so unmapped keys pass through unchanged.
        AppsFlyerEvent event = this.get(id);

        if (event != null) {
            HashMap<String, String> parameters = event.parameters;
            if (parameters != null) {
                String resolvedParameterName = parameters.get(paramName);
                if (resolvedParameterName != null) {
                    return resolvedParameterName;
                }
            }
        }

        return paramName;
    }

    /**
     *  Does the event exist ?
     *
     * @param id event id
     * @return if the event exist
     */
    public boolean contains(String id) {
        // A key stored with a null value counts as absent here, unlike containsKey.
        AppsFlyerEvent leanplumEvent = this.get(id);
        if (leanplumEvent == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Renames the variables to the parameter names of the event
     *  @param id        event identifier
     * @param variables arguments
     * @return the renamed parameters, or null if there are no variables
     */
    @Nullable
    public Map<String,Object> getAllParameters(String id,
                                              Map<String, Object> variables) {

        // Both null and empty input give null rather than an empty map, so callers must
        // null-check.
        if (variables != null && variables.size() != 0) {
            Map<String, Object> values = new HashMap<>(variables.size());

            // Two keys that map to the same parameter name collide, and the one iterated last
            // wins.
            for (String key : variables.keySet()) {
                String parameterName = getParameterName(id, key);
                Object value = variables.get(key);
                values.put(parameterName, value);
            }

            return  values;

        }
        return null;
    }
}
