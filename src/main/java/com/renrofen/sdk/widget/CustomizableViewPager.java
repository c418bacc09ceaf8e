package com.renrofen.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom view pagers can be used to customize your `ViewPager`. For instance, we use
 * it to enable / disable horizontal scrolling.
 *
 */
public class CustomizableViewPager extends ViewPager {

    /**
     * When false, touch events are neither intercepted nor handled, so the user cannot swipe
     * between pages.
     */
    private boolean swipeAllowed = true;

    public CustomizableViewPager(Context context) {
        super(context);
    }

    public CustomizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeAllowed) {
        	// Returning false lets the children still receive touches while paging is off.
        	return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeAllowed) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set swipe allowed to true or false
     *
     * @param swipeAllowed whether swiping between pages is allowed
     */
    public void setAllowSwipe(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }
}
