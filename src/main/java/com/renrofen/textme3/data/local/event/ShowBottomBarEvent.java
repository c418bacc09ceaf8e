package com.renrofen.textme3.data.local.event;

/**
 * Bus event from a screen (named by its tag) about the main bottom bar: show it, or, after
 * setForceHide(), keep it hidden while that screen is up.
 */
public final class ShowBottomBarEvent {

    private final String tag;

    private boolean forceHide;

    public ShowBottomBarEvent(String tag) {
        this.tag = tag;
    }

    public ShowBottomBarEvent setForceHide() {
        this.forceHide = true;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public boolean isForceHide() {
        return forceHide;
    }
}
