package com.renrofen.android.sdk.util.lifecycle.listener;

import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager;

/**
 * Told when the whole application goes to the foreground or the background.
 */
public interface ApplicationLifeCycleListener {

    void onApplicationStateChanged(ApplicationLifeCycleManager.ApplicationState state);
}
