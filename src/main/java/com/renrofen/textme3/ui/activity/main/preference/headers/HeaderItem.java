package com.renrofen.textme3.ui.activity.main.preference.headers;

import android.preference.PreferenceActivity;

/**
 * One settings category shown in the categories list: the preference header read from the
 * categories XML, and the id of the preference XML that the category opens (-1 when none).
 */
public class HeaderItem {

    private final PreferenceActivity.Header header;
    private final int layoutId;

    public HeaderItem(PreferenceActivity.Header header) {
        this(header, -1);
    }

    public HeaderItem(PreferenceActivity.Header header, int layoutId) {
        this.header = header;
        this.layoutId = layoutId;
    }

    public PreferenceActivity.Header getHeader() {
        return header;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public long getId() {
        return header.id;
    }

    public int getTitleRes() {
        return header.titleRes;
    }

    /** The literal title of the header (a title override), or null when it has only a resource. */
    public String getTitle() {
        return header.title != null ? header.title.toString() : null;
    }

    @Override
    public String toString() {
        return "HeaderItem{id=" + header.id + ", titleRes=" + header.titleRes + ", title=" + header.title
                + ", layoutId=" + layoutId + '}';
    }
}
