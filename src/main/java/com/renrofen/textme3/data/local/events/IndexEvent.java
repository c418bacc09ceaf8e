/*
 * Carries one int index, set by the constructor and read through getIndex.
 */
package com.renrofen.textme3.data.local.events;

public class IndexEvent {

    int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
