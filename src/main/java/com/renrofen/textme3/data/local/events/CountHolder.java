/*
 * Holds one int count that is fixed at construction and read through getCount.
 */
package com.renrofen.textme3.data.local.events;

public class CountHolder {

    private final int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
