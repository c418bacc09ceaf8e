/*
 * A ViewPager whose swipe paging can be switched off with setAllowSwipe; swiping is allowed by
 * default.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Special view pager
 */
public class CustomizableViewPager extends ViewPager {

    /**
     * A helper to allow swipe
     */
    private boolean mAllowSwipe = true;

    public CustomizableViewPager(Context context) {
        super(context);
    }

    public CustomizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is never called, so the pager neither intercepts nor consumes
        // touches; its children still receive them and no page drag starts.
        return mAllowSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mAllowSwipe && super.onTouchEvent(ev);
    }

    /**
     * Set allow swipe between pages
     *
     * @param allowSwipe Whether swiping between pages is allowed
     */
    public void setAllowSwipe(boolean allowSwipe) {
        mAllowSwipe = allowSwipe;
    }
}
