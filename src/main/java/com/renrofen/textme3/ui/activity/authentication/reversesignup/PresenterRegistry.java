/*
 * Keeps presenters in one process-wide map keyed by string. getInstance creates the instance and
 * its map on the first call. Registering an existing key replaces the earlier presenter, and
 * getPresenter returns null for an unknown key.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import androidx.collection.ArrayMap;

/**
 * A registry for managing and storing presenters
 */
public class PresenterRegistry {

    // Singleton instance
    static PresenterRegistry instance;

    ArrayMap<String, MvpPresenter> presenters;

    public static PresenterRegistry getInstance() {
        if (instance == null) {
            instance = new PresenterRegistry();
            instance.presenters = new ArrayMap<String, MvpPresenter>();
        }
        return instance;
    }

    public void registerPresenter(String key, MvpPresenter presenter) {
        presenters.put(key, presenter);
    }

    public MvpPresenter getPresenter(String key) {
        return presenters.get(key);
    }

    public void unregisterPresenter(String key) {
        presenters.remove(key);
    }
}
