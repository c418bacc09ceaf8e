package com.renrofen.textme3.ui.activity.base.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose page swiping by touch can be switched off at runtime; pages can still be changed
 * from code while swiping is off.
 */
public class CustomizableViewPager extends ViewPager {
    public CustomizableViewPager(Context context) {
        super(context);
    }

    public CustomizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setAllowSwipe(false) is
     * called.
     */
    private boolean allowSwipe = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Ignore the touch event while swiping between pages is disabled
        if (!allowSwipe) return false;

        // Handle the touch event as normal
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignore the touch event while swiping between pages is disabled
        if (!allowSwipe) return false;

        // Handle the touch event as normal
        return super.onTouchEvent(ev);
    }

    /**
     * Both touch overrides read this flag on every event, so a change takes effect from the next
     * touch.
     */
    public void setAllowSwipe(boolean allowSwipe) {
        this.allowSwipe = allowSwipe;
    }
}
