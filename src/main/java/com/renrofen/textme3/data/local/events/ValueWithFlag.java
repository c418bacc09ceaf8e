/*
 * Holds a value string and a flag. The only constructor sets the flag to false.
 */
package com.renrofen.textme3.data.local.events;

public class ValueWithFlag {

    private final String value;
    private final boolean flag;

    public ValueWithFlag(String value) {
        this.value = value;
        this.flag = false;
    }
}
