/*
 * Holds one int id that is fixed at construction and read through getId.
 */
package com.renrofen.textme3.data.local.events;

public class IdHolder {
    private final int id;
    public int getId() {
        return id;
    }

    public IdHolder(int id) {
        this.id = id;
    }
}
