/*
 * Holds one fixed boolean. The no-argument constructor delegates with true, so the flag defaults
 * to true.
 */
package com.renrofen.textme3.data.local.events;

public class FlagHolder {

    private final boolean flag;
    public boolean getFlag() {
        return flag;
    }
    public FlagHolder() {
        this(true);
    }

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
