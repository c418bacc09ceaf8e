package com.renrofen.textme3.ui.custom.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.math.MathUtils;

import java.util.List;

/**
 * Behavior that measures and offsets a scrolling view below the {@link AppBarLayout} it depends
 * on.
 *
 * @see ViewOffsetBehavior
 */
public class ScrollingViewBehavior extends ViewOffsetBehavior<View> {

  private int headerOffset;
  private boolean enabled = true;

  public ScrollingViewBehavior() {}

  public ScrollingViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Reads the overlap attribute defined by the material library; it defaults to 0 when absent.
    TypedArray typedArray =
        context.obtainStyledAttributes(
            attrs, R.styleable.ScrollingViewBehavior_Layout);
    headerOffset =
        typedArray.getDimensionPixelSize(
            R.styleable.ScrollingViewBehavior_Layout_behavior_overlapTop, 0);
    typedArray.recycle();
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // Depends only on AppBarLayout siblings, and not at all when disabled.
    return enabled && (dependency instanceof AppBarLayout);
  }


  @Override
  public boolean onMeasureChild(
      CoordinatorLayout parent,
      View child,
      int parentWidthMeasureSpec,
      int widthUsed,
      int parentHeightMeasureSpec,
      int heightUsed) {
    // Only match_parent children get custom measuring; others use the default measure by returning
    // false.
    if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
      // A match_parent child is measured against the height left by the app bar, plus its
      // scroll range.

      List<View> dependencies = parent.getDependencies(child);
      if (dependencies.isEmpty()) {
        return false;
      }

      AppBarLayout header = findFirstAppBarLayout(dependencies);
      // The app bar must already be laid out, or its measured height is not usable yet.
      if (header != null && ViewCompat.isLaidOut(header)) {
        if (ViewCompat.getFitsSystemWindows(header)) {
          // When the header fits system windows, the child is made to fit them too so both use the
          // same insets.
          ViewCompat.setFitsSystemWindows(child, true);
        }

        // Height left below the header plus its scroll range, so the child can fill the screen
        // once the bar collapses; e.g. 1000 - 200 + 150 = 950, exactly.
        final int availableHeight = View.MeasureSpec.makeMeasureSpec(
           parent.getHeight() - header.getMeasuredHeight() + header.getTotalScrollRange(),
           View.MeasureSpec.EXACTLY);

        // Now measure the scrolling view with the correct height
        parent.onMeasureChild(
            child, parentWidthMeasureSpec, widthUsed, availableHeight, heightUsed);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    offsetChildAsNeeded(parent, child, dependency);
    // Returns false: the child's offset is set internally and not reported as a dependent view
    // change.
    return false;
  }

  private void offsetChildAsNeeded(CoordinatorLayout parent, View child, View dependency) {
    // Offset the child so that it is below the app-bar (with any overlap)
    CoordinatorLayout.LayoutParams lp =
        (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
    if (lp.getBehavior() instanceof AppBarLayout.Behavior) {
      final int headerTotalScroll = ((AppBarLayout.Behavior) lp.getBehavior()).getTopAndBottomOffset();
      // headerDiff is the rest position below the header; parentDiff is the position where the
      // child's bottom meets the parent's bottom.
      int headerDiff = dependency.getHeight() - headerOffset;
      int parentDiff = parent.getHeight() - child.getHeight();
      if (headerOffset != 0 && dependency instanceof AppBarLayout) {
        // If we have a AppBarLayout, use it's getTotalScrollRange
        int range = ((AppBarLayout) dependency).getTotalScrollRange();
        // Fraction of the scroll range used, 0 when the range is zero to avoid dividing by it;
        // e.g. offset -75 over range 150 gives 0.5.
        float scrolledPercentage = range != 0 ? Math.abs(headerTotalScroll) / (float) range : 0f;
        setTopAndBottomOffset(
            interpolate(headerDiff, parentDiff, scrolledPercentage));
      } else {
        // Without overlap the child follows the header directly, kept between parentDiff and
        // headerDiff.
        setTopAndBottomOffset(
            MathUtils.clamp(
                dependency.getHeight() - headerOffset + headerTotalScroll, parentDiff, headerDiff));
      }
    }
  }


  public static int interpolate(int start, int end, float percentage) {
    // Linear step rounded to whole pixels; e.g. start 200, end 50, 0.5 gives 200 + round(-75) =
    // 125.
    return start + Math.round(percentage * (end - start));
  }


  /**
   * Returns the first AppBarLayout in list order, or null when there is none.
   */
  private static AppBarLayout findFirstAppBarLayout(List<View> views) {
    for (int i = 0, z = views.size(); i < z; i++) {
      View view = views.get(i);
      if (view instanceof AppBarLayout) {
        return (AppBarLayout) view;
      }
    }
    return null;
  }

}
