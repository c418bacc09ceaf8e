/*
 * Places a content view below an AppBarLayout inside a CoordinatorLayout. It measures the view
 * against the height left once the bar scrolls away and moves it as the bar scrolls. While enabled
 * is true, layoutDependsOn ties the view to the bar, so onDependentViewChanged runs on bar changes
 * and applies its result through the inherited setTopAndBottomOffset.
 */
package com.renrofen.sdk.widget.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.sdk.widget.behavior.util.MathUtils;

import java.util.List;

public class ScrollingViewBehavior extends ViewOffsetBehavior<View> {

    /**
     * Enables/disables scrolling by AppBarLayout
     */
    private boolean enabled = true;
    /**
     * Pixels the view overlaps the app bar, 0 when the attribute is absent; a nonzero value
     * switches onDependentViewChanged to interpolation.
     */
    private int overlapTop;

    public ScrollingViewBehavior() {
    }

    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ScrollingViewBehavior_Layout);
        overlapTop = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return enabled && dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT children are measured here; returning false lets CoordinatorLayout
        // measure the rest as usual.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {

            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                // If we don't have any dependencies, return false (to use the original value)
                return false;
            }

            final AppBarLayout appBarLayout = findAppBarLayout(dependencies);
            // The bar's height and scroll range are used only once it has been laid out; before
            // that the default measurement applies.
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                final int appBarCollapsedHeight = appBarLayout.getTotalScrollRange();
                // Example: parent 1000, app bar 300 tall with a scroll range of 200, gives 1000 -
                // 300 + 200 = 900 px at most for the child.
                final int availableHeight = parent.getHeight() - appBarLayout.getMeasuredHeight()
                        + appBarCollapsedHeight;
                // Use MeasureSpec.AT_MOST to limit the child's size to the available space,
                // including the not-yet-visible portion of the app bar.
                final int childSpecHeight = View.MeasureSpec.makeMeasureSpec(
                        availableHeight, View.MeasureSpec.AT_MOST);

                // Now measure the content view using our height spec
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childSpecHeight,
                        heightUsed);

                return true;
            }
        }
        // Else return false to use the original value
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                dependency.getLayoutParams();
        // Only dependencies driven by AppBarLayout.Behavior are followed; its offset is 0 when
        // expanded and goes negative as the bar scrolls up.
        if (lp.getBehavior() instanceof AppBarLayout.Behavior) {
            final int scrollOffset = ((AppBarLayout.Behavior) lp.getBehavior()).getTopAndBottomOffset();

            // minOffset puts the child's top at the bar's bottom less the overlap, and maxOffset
            // puts the child's bottom at the parent's bottom.
            final int minOffset = dependency.getHeight() - overlapTop;
            final int maxOffset = parent.getHeight() - child.getHeight();
            if (overlapTop != 0 && dependency instanceof AppBarLayout) {
                final int totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
                // A scroll range of 0 keeps the view at minOffset.
                final float offsetIntensity = totalScrollRange > 0
                        ? Math.abs(scrollOffset) / (float) totalScrollRange : 0f;

                // Example: bar 300 tall, overlapTop 100, parent 1000, child 950, scroll range 200
                // and offset -100 give lerp(200, 50, 0.5) = 125.
                setTopAndBottomOffset(lerp(minOffset, maxOffset, offsetIntensity));
            } else {
                // Without overlap the child follows the bar's bottom edge, height plus scroll
                // offset, kept between maxOffset and minOffset.
                setTopAndBottomOffset(MathUtils.clamp(dependency.getHeight() - overlapTop + scrollOffset, maxOffset, minOffset));
            }
        }

        return false;
    }

    // Linear interpolation between a and b
    public static int lerp(int a, int b, float t) {
        // For lerp(200, 50, 0.5) this is 200 + round(-75) = 125.
        return a + Math.round(t * (b - a));
    }

    /**
     * Returns the first AppBarLayout in the list, or null when there is none.
     */
    private static AppBarLayout findAppBarLayout(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
