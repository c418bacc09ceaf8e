package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;

/**
 * Event reflecting the application's lifecycle changes.
 */
public final class LifecycleEvent {

    /**
     * Final, so each event holds one state for its whole life.
     */
    private final AppLifecycleObserver.AppLifecycleState state;

    /**
     * Constructor.
     *
     * @param state The application new state.
     */
    public LifecycleEvent(AppLifecycleObserver.AppLifecycleState state) {
        this.state = state;
    }

	/**
	 * Retrieve the lifecycle state.
	 *
	 * @return The lifecycle state.
	 */
    public final AppLifecycleObserver.AppLifecycleState getState() {
        return this.state;
    }
    
}
