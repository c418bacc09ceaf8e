/*
 * Holds a survey's current action and turns user responses into analytics events. updateRating
 * records ANSWERED as the state, or sends a CallSurveyEvent for DISMISSED and IGNORE_ME.
 * trackEvent logs each event and posts it on the app bus wrapped in an AnalyticsEvent, and
 * getState exposes the stored action for events built later.
 */
package com.renrofen.textme3.data.local.manager.analytics;

import android.content.Context;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent;
import com.renrofen.textme3.data.local.manager.analytics.event.SurveyEvent;
import com.renrofen.textme3.util.AppLogger;

public abstract class BaseSurveyManager implements SurveyManager {
    public static final Companion Companion = new Companion();
    private SurveyAction state;

    public BaseSurveyManager() {
        super();
        // Starts as DISMISSED, so an event built from getState before any answer is recorded
        // reports a dismissal.
        this.state = SurveyAction.DISMISSED;
    }

    public SurveyAction getState() {
        return this.state;
    }

    public void setState(SurveyAction state) {
        this.state = state;
    }

    public void trackEvent(SurveyEvent event) {
        AppLogger.instance.log(3, "SurveyManager", "Sending mixpanel event: " + event);
        AnalyticsEvent busEvent = new AnalyticsEvent(event);
        TextMe.getBus().post(busEvent);
    }

    public void updateRating(Context context, SurveyAction action) {
        AppLogger.instance.log(4, "SurveyManager", "updating user rating action: " + action);
        // A null context ends the call with no state change and no event sent.
        if(context == null) {
            return;
        }

        // ANSWERED only updates the state and sends nothing; DISMISSED and IGNORE_ME send an event
        // at once and leave the state unchanged.
        switch(action) {
            case ANSWERED: {
                this.setState(action);
                return;
            }
            case DISMISSED: 
            case IGNORE_ME: {
                this.trackEvent(new CallSurveyEvent(action));
                return;
            }
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }
    }

}
