package com.renrofen.sdk.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Offsets set before the first layout are held and applied right after it.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper offsetHelper;
    private int pendingTopOffset = 0;
    private int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // First let the parent lay the child out
        parent.onLayoutChild(child, layoutDirection);

        // The helper needs the child, which is first known here.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        offsetHelper.onViewLayout();

        // A pending offset of 0 cannot be told apart from none, so it is not applied.
        if (pendingTopOffset != 0) {
            offsetHelper.setTopAndBottomOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            offsetHelper.setLeftAndRightOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }

        return true;
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetBehavior}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (offsetHelper != null) {
            return offsetHelper.setTopAndBottomOffset(offset);
        } else {
            pendingTopOffset = offset;
        }
        // Also false when the offset was only stored as pending.
        return false;
    }


    /**
     * Get the top and bottom offset of this {@link ViewOffsetBehavior}'s view.
     */
    public int getTopAndBottomOffset() {
        // Reads 0 before the first layout, even if an offset is pending.
        return offsetHelper != null ? offsetHelper.getTopAndBottomOffset() : 0;
    }

}
