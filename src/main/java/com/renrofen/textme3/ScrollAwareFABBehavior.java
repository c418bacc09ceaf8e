package com.renrofen.textme3;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moves the FAB along with a SwipeRefreshLayout that holds a RecyclerView. The (Context,
 * AttributeSet) constructor lets the behavior be declared from XML layouts.
 */
public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The child is cast, so attaching this behavior to anything other than a
        // FloatingActionButton throws ClassCastException.
        return dependsOnRefreshLayout(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateFabPosition(parent, (FloatingActionButton) child, dependency);
    }

    /**
     * Checks if FAB depends on the given view, which includes any {@link SwipeRefreshLayout}
     *
     * @param parent     Parent View
     * @param child      child View
     * @param dependency dependency View
     * @return true if FAB depends on the dependency view, false otherwise
     */
    public boolean dependsOnRefreshLayout(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Keeps the default dependencies and adds every SwipeRefreshLayout.
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof SwipeRefreshLayout;
    }

    /**
     * Updates position of FAB based on refresh layout progress.
     *
     * @param parent     Parent View
     * @param child      child View
     * @param dependency dependency View
     * @return the result of the default handling
     */
    public boolean updateFabPosition(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Default handling runs first, and its result is returned unchanged even when a
        // translation is applied.
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        if (dependency instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) dependency;
            if (refresh.getChildCount() > 0 && refresh.getChildAt(0) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) ((SwipeRefreshLayout) dependency).getChildAt(0);
                final float progression = dependency.getHeight() > 0
                        ? dependency.getTranslationY() / dependency.getHeight() : 0f;
                final int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
                // Translation is -(dependency translation as a fraction of its height) × (FAB height
                // + bottom margin). For example, fraction 0.5, height 56 and margin 16 give -36, moving the FAB up.
                child.setTranslationY(-progression * (child.getHeight() + bottomMargin));
            }
        }
        return result;
    }

}
