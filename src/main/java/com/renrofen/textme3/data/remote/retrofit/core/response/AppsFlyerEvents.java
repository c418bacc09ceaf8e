package com.renrofen.textme3.data.remote.retrofit.core.response;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AppsFlyerEvents {

    private final HashMap<String, AppsFlyerEvent> _afEvents;

    // Map of AF Specific Events
    public AppsFlyerEvents(HashMap<String, AppsFlyerEvent> afEventHashMap) {
        // Copies the map, so later changes to the caller's map do not show here; a null map
        // throws.
        _afEvents = new HashMap<>(afEventHashMap);
    }

    /**
     * Return the Actual Event name for those who are different from protocol
     */
    public String getEventName(String lowCaseName) {
        // Lookup is by exact key; the caller must pass the lowercase name.
        AppsFlyerEvent event = _afEvents.get(lowCaseName);
        if (event != null) {
            return event.eventName;
        }
        return null;
    }

    /**
     * Return the Actual parameter name it will be use as in appsflyer.
     * If not specified in the appsflyer settings, the parameterEvent name will be used as is.
     */
    private String getParameterName(String lowCaseEvent, String lowCaseName) {

        // With no entry or no parameter map the name is kept, so unknown keys pass through.
        AppsFlyerEvent event = _afEvents.get(lowCaseEvent);
        if (event != null && event.parameters != null) {
            String key = event.parameters.get(lowCaseName);
            if (key != null) {
                return key;
            } else {
                return lowCaseName;
            }
        }

        return lowCaseName;
    }

    public boolean contains(String eventName) {
        return _afEvents.get(eventName) != null;
    }


    /**
     * Returns the given parameters with their names replaced by the ones set
     * in the appsflyer settings for the given event.
     *
     * @param eventName  The name of the event
     * @param parameters The parameters it takes
     * @return the renamed parameters, or null if there are none
     */
    public Map<String, Object> getAllParameters(String eventName, Map<String, Object> parameters) {

        // Null and empty both give null, never an empty map.
        if (parameters == null || parameters.size() == 0) {
            return null;
        } else {

            Map<String, Object> finalParameters = new HashMap<>(parameters.size()); // new map with key modified

            for (String key : parameters.keySet()) {
                // If two keys rename to the same name, the later one in iteration order wins.
                finalParameters.put(getParameterName(eventName, key), parameters.get(key));
            }

            return finalParameters;
        }
    }

}
