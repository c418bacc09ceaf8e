/*
 * Holds a string-keyed map of views and a selected index that starts at -1. Only the index has a
 * getter, and the no-argument constructor leaves the map null.
 */
package com.renrofen.textme3.data.local.events;

import android.view.View;

import java.util.HashMap;

public class SavedViewMap {

    private int selectedIndex = -1;

    private HashMap<String, View> viewMap;

    public SavedViewMap() {

    }

    public SavedViewMap(HashMap<String, View> viewMap) {
        this.viewMap = viewMap;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }
}
