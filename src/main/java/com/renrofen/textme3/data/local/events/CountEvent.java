/*
 * Holds a count read through getCount; the only constructor takes no arguments.
 */
package com.renrofen.textme3.data.local.events;

public class CountEvent {

    private int count;

    public CountEvent() { }

    public int getCount() {
        return count;
    }
}
