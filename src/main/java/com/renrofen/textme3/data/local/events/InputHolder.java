/*
 * Holds one input string that is fixed at construction and has no getter.
 */
package com.renrofen.textme3.data.local.events;

public class InputHolder {

    private final String input;

    public InputHolder(String input) {
        this.input = input;
    }
}
