/*
 * Carries an ad unit id, an auto-show flag and an optional tag. The three constructors differ only
 * in which of these they take.
 */
package com.renrofen.textme3.data.local.events;

public class MPNativeShowEvent {

    private String tag;
    public boolean isAutoShow() {
        return autoShow;
    }

    /**
     * Final and set by every constructor.
     */
    private final boolean autoShow;

    public String getAdUnitId() {
        return adUnitId;
    }

    private final String adUnitId;

    /**
     * autoShow is false and tag is null when this constructor is used.
     */
    public MPNativeShowEvent(String adUnitId) {
        this.adUnitId = adUnitId;
        this.autoShow = false;
    }

    /**
     * tag stays null with this constructor.
     */
    public MPNativeShowEvent(String adUnitId, boolean autoshow) {
        this.adUnitId = adUnitId;
        this.autoShow = autoshow;
    }

    public MPNativeShowEvent(String tag, String adUnitId, boolean autoshow) {
        this.tag = tag;
        this.adUnitId = adUnitId;
        this.autoShow = autoshow;
    }

    @Override
    public String toString() {
        // Prints every field, including tag, which appears as 'null' unless the three-argument
        // constructor set it.
        return "MPNativeShowEvent{" +
                "autoshow=" + autoShow +
                ", tag='" + tag + '\'' +
                ", adunitId='" + adUnitId + '\'' +
                '}';
    }
}
