/*
 * Bundles a phone number, a map of views keyed by string, and an int position, all set once by the
 * constructor. The map is kept by reference, so later changes made by its owner show through this
 * event.
 */
package com.renrofen.textme3.data.local.events;

import android.view.View;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.HashMap;

public class ContactViewsEvent {

    private PhoneNumber phoneNumber;
    private HashMap<String, View> views;

    public int getPosition() {
        return position;
    }

    /**
     * Position given to the constructor and returned unchanged by getPosition.
     */
    private int position;

    public ContactViewsEvent(PhoneNumber phoneNumber, HashMap<String, View> views, int position) {
        this.phoneNumber = phoneNumber;
        this.views = views;
        this.position = position;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
