package com.renrofen.sdk.widget.list.adapter.scroll;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

/**
 * A fast-scroller section indicator whose section value is a String, shown unchanged as the title
 * text. The constructors pass straight to SectionTitleIndicator for creation in code or from XML,
 * with or without a default style.
 */
public class ContactsSectionIndicator extends SectionTitleIndicator<String> {
    public ContactsSectionIndicator(Context context) {
        super(context);
    }

    public ContactsSectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsSectionIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSection(String section) {
        setTitleText(section);
    }
}
