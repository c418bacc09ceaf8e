package com.renrofen.textme3.data.local.event;

/**
 * Asks the main screen to show its master pane, its detail pane or both, on behalf of the fragment
 * named by tag.
 */
public class MasterDetailVisibilityEvent {

    private final String tag;
    private boolean showMaster;
    private boolean showDetail;

    public MasterDetailVisibilityEvent(String tag) {
        this.tag = tag;
    }

    public MasterDetailVisibilityEvent showMaster() {
        this.showMaster = true;
        return this;
    }

    public MasterDetailVisibilityEvent showDetail() {
        this.showDetail = true;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowMaster() {
        return showMaster;
    }

    public boolean isShowDetail() {
        return showDetail;
    }
}
