/*
 * A CoordinatorLayout behavior that lets the parent lay out the child first, then hands the child
 * to a ViewOffsetHelper. Any non-zero pending top or left offset is applied once through the
 * helper and then reset to zero.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that lays out its child and then applies any pending offsets through a {@link ViewOffsetHelper}.
 */
class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final String TAG = "com.renrofen.textme3.widget.ViewOffsetBehavior";
    /**
     * Created on the first layout pass for the child it is given, then reused on later passes.
     */
    private ViewOffsetHelper viewOffsetHelper;
    private int pendingTopOffset = 0;
    private int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Let the parent lay it out by default

        parent.onLayoutChild(child, layoutDirection);

        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        viewOffsetHelper.onViewLayout();

        // Zero means no pending offset, so a pending value of 0 is never applied.
        if (pendingTopOffset != 0) {
            viewOffsetHelper.setTopAndBottomOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            viewOffsetHelper.setLeftAndRightOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }
        // Returning true tells CoordinatorLayout that this behavior has laid out the child, so the
        // parent skips its own default layout.
        return true;
    }

}
