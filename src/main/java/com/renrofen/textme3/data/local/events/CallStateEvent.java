/*
 * Carries one call action, PAUSE or RESUME, fixed at construction.
 */
package com.renrofen.textme3.data.local.events;

public class CallStateEvent {
    private CallAction action;

    public CallStateEvent(CallAction action) {
        this.action = action;
    }

    public enum CallAction {
        PAUSE,
        RESUME;
    }
}
