package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.TextMe;

/**
 * A class that wraps an event and allows it to be posted
 */
public class EventPoster {

    /**
     * Fixed when the poster is built; setting a different event does not change it.
     */
    private final int id;

    private boolean paused;

    private boolean ignored = false;

    private AnalyticsEvent event;

    /**
     * @param id An identifier
     */
    public EventPoster(int id) {
        this.id = id;
    }

    public EventPoster setEvent(AnalyticsEvent event) {
        this.event = event;
        // Setting a non-null event unpauses the poster; setting null leaves the paused state as it
        // was.
        if (this.event != null) {
            this.paused = false;
        }
        return this;
    }

    public int getId() {
        return this.id;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Fire the event object if available
     */
    public void postEvent() {

        if (this.event != null) {
            TextMe.getBus().post(this.event);
        }


    }
}
