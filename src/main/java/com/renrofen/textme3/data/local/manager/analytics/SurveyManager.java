/*
 * Declares the survey actions, each with a label returned by getEvent; for example, IGNORE_ME's
 * label is "ignored", not its name.
 */
package com.renrofen.textme3.data.local.manager.analytics;

public interface SurveyManager {
    public enum SurveyAction {
        ANSWERED("answered"),
        DISMISSED("dismissed"),
        IGNORE_ME("ignored");

        private final String event;

        SurveyAction(String event) {
            this.event = event;
        }

        public final String getEvent() {
            return this.event;
        }
    }
}
