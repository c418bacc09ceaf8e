/*
 * Filter row that also carries a display label and a color resource.
 */
package com.renrofen.textme3.util.filter;

public class FilterEntryAll extends AbstractFilterEntry {

    private String mLabel;

    private int mColorResource;

    /**
     * Builds the fixed all row with ENTRY_ID_ALL and ENTRY_TYPE_ALL.
     */
    public FilterEntryAll(String label, int colorResource) {
        super(ENTRY_ID_ALL, ENTRY_TYPE_ALL, 131074);
        mColorResource = colorResource;
        mLabel = label;
    }

    /**
     * Lets callers such as FilterEntryTextMeUp choose the id, type and swipe reaction while
     * keeping the label and color.
     */
    public FilterEntryAll(int id, int type, String label, int colorResource, int swipeReaction) {
        super(id, type, swipeReaction);
        mColorResource = colorResource;
        mLabel = label;
    }

    public int getColorResource() {
        return mColorResource;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean isSectionHeader() {
        return false;
    }
}
