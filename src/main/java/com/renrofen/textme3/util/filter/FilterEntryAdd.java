/*
 * Fixed add-phone-number row with its reserved id, view type and swipe reaction value; it is never
 * a section header.
 */
package com.renrofen.textme3.util.filter;

public class FilterEntryAdd extends AbstractFilterEntry {

    public FilterEntryAdd() {
        super(ENTRY_ID_ADD_PHONE_NUMBER, ENTRY_TYPE_ADD_PHONE_NUMBER,
                131074);
    }

    @Override
    public boolean isSectionHeader() {
        return false;
    }
}
