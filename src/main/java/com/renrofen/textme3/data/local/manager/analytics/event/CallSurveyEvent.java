/*
 * Builds a call-quality survey event as a map of properties. The constructor records the action,
 * setAnswer adds a rating, setReasons adds reason strings, and toJson wraps the map in a
 * JSONObject. The setters return the same instance so calls can be chained. Equality and hashing
 * use only the action, so two events with different answers or reasons compare equal.
 */
package com.renrofen.textme3.data.local.manager.analytics.event;

import androidx.collection.ArrayMap;

import com.renrofen.textme3.data.local.manager.analytics.SurveyManager;
import com.renrofen.textme3.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallSurveyEvent implements SurveyEvent {

    private String eventName = "call_survey_event";

    private final SurveyManager.SurveyAction action;
    /**
     * Keys come from Properties, and values are event strings or, for reasons, a List of strings.
     * getProperties returns this same map, so changes made through it show up in toJson.
     */
    private ArrayMap<String, Object> properties = new ArrayMap<>();


    public CallSurveyEvent(SurveyManager.SurveyAction action) {
        this.action = action;
        properties.put(Properties.ACTION.getKey(), action.getEvent());
    }

    @Override
    public String getEventType() {
        return eventName;
    }

    public ArrayMap<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String getAction() {
        return action.getEvent();
    }

    @Override
    public JSONObject toJson() {
        try {
            // Keeps the JSONException catch legal for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // The JSON holds only the keys set so far, so an event built with just an action gives
            // an object with the single key "action".
            return new JSONObject(getProperties());
        } catch (JSONException e) {
            AppLogger.Companion.logException(e);
        }
        return null;
    }

    public SurveyEvent setAnswer(Rating rating) {
        properties.put(Properties.ANSWER.getKey(), rating.getEvent());
        return this;
    }

    /**
     * An empty list leaves any earlier reasons in place, and a non-empty list replaces them. OTHER
     * is swapped for the free-text reason, so [AUDIO_DELAYS, OTHER] with "echo" stores ["Audio
     * delays", "echo"].
     */
    @Override
    public SurveyEvent setReasons(List<CallSurveyEvent.Reason2> reasons, String reason) {
        if (!reasons.isEmpty()) {
            List<String> reasonsList = new ArrayList<>();
            for (Reason2 item : reasons) {
                if (item == Reason2.OTHER) {
                    reasonsList.add(reason);
                } else {
                    reasonsList.add(item.getEvent());
                }
            }
            properties.put(Properties.REASON.getKey(), reasonsList);
        }

        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual is a null-tolerant equality check, which matches hashCode returning
        // 0 for a null action.
        return this == other || (other instanceof CallSurveyEvent && Intrinsics.areEqual(this.action, ((CallSurveyEvent) other).action));
    }

    @Override
    public int hashCode() {
        SurveyManager.SurveyAction sa = action;
        return sa != null ? sa.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CallSurveyEvent(action=" + action + ")";
    }

    /**
     * Key strings for the properties map; REASON uses the plural key "reasons".
     */
    public enum Properties {
        ACTION("action"),
        ANSWER("answer"),
        REASON("reasons");

        Properties(String exec) {
            this.key = exec;
        }

        public final String getKey() {
            return key;
        }

        private final String key;
    }

    /**
     * Labels sent as they are, except OTHER, which setReasons always replaces with the caller's
     * free text.
     */
    public enum Reason2 {
        NONE("None"),
        NO_AUDIO_RECEIVED("No audio received"),
        NO_AUDIO_TRANSMITTED("No audio transmitted"),
        AUDIO_DELAYS("Audio delays"),
        AUDIO_DISTORTIONS("Audio distortions"),
        BAD_CONNECTION("Bad connection"),
        DROPPED_CALLS("Dropped calls"),
        OTHER("Other");

        Reason2(String event) {
            this.event = event;
        }

        public final String getEvent() {
            return event;
        }

        private final String event;


    }

    /**
     * Values stored under the answer key by setAnswer.
     */
    public enum Rating {
        BAD("bad"),
        OK("ok"),
        GOOD("good");

        Rating(String event) {
            this.event = event;
        }

        public final String getEvent() {
            return event;
        }

        private final String event;


    }
}
