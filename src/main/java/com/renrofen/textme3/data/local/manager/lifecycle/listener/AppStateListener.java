/*
 * Told each time the tracker sends a foreground or background state.
 */
package com.renrofen.textme3.data.local.manager.lifecycle.listener;

import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;

public interface AppStateListener {
    void onAppStateChanged(LifecycleTracker.AppVisibility visibility);

}
