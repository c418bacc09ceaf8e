package com.renrofen.textme3.data.local.event;

/**
 * Bus event from a screen (named by its tag) of the tablet master-detail layout: which panes it
 * wants shown, the master list, the detail pane, or both when both calls are chained.
 */
public final class MasterDetailVisibilityEvent {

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
