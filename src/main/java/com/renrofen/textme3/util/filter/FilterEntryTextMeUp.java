/*
 * Fixed TextMeUp row that reuses FilterEntryAll with its reserved id and type.
 */
package com.renrofen.textme3.util.filter;

public class FilterEntryTextMeUp extends FilterEntryAll {
    /**
     * These fields hold the same values passed to the parent, and the overriding getters below
     * return these copies.
     */
    private int mColorResource;
    private String mLabel;

    public FilterEntryTextMeUp(String label, int colorResource) {
        super(ENTRY_ID_TEXTMEUP, ENTRY_TYPE_TEXTMEUP, label, colorResource, 131074);
        mColorResource = colorResource;
        mLabel = label;
    }

    @Override
    public int getColorResource() {
        return mColorResource;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean isSectionHeader() {
        return false;
    }

}
