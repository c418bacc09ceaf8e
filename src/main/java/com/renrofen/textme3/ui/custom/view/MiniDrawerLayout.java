package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The tablet's mini drawer: a sliding pane whose drawer can be locked, so that a swipe neither
 * opens nor closes it while the screen shown does not allow the drawer.
 */
public class MiniDrawerLayout extends SlidingPaneLayout {

    private boolean locked;

    public MiniDrawerLayout(Context context) {
        super(context);
    }

    public MiniDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
