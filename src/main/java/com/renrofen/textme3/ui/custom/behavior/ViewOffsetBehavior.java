package com.renrofen.textme3.ui.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior for the children of {@link CoordinatorLayout} that offsets the child view through a
 * {@link ScrollOffsetHelper}.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

  private ScrollOffsetHelper offsetHelper;

  private int pendingTopOffset = 0;
  private int pendingLeftOffset = 0;

  /**
   * Default constructor for instantiating ViewOffsetBehaviors.
   */
  public ViewOffsetBehavior() {}

  /**
   * Default constructor for inflating ViewOffsetBehaviors from layout.
   *
   * @param context The {@link Context}.
   * @param attrs   The {@link AttributeSet}.
   */
  public ViewOffsetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    // First let the parent lay the child out
    parent.onLayoutChild(child, layoutDirection);

    // The helper is created once on the first layout and reused for the same child afterwards.
    if (offsetHelper == null) {
      offsetHelper = new ScrollOffsetHelper(child);
    }
    // Layout must run before capturing, so the stored base position reflects this pass and the
    // kept offset is re-applied.
    offsetHelper.captureLayout();

    // Offsets requested before the first layout are kept and applied once the helper exists; a
    // pending value of 0 is indistinguishable from none.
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
   * Offset the child view to the defined value.
   *
   * @param offset The offset to be set.
   * @return {@code true} if the offset has changed.
   */
  public boolean setTopAndBottomOffset(int offset) {
    if (offsetHelper != null) {
      return offsetHelper.setTopAndBottomOffset(offset);
    } else {
      // Before first layout the value is stored and false is returned, even though it will be
      // applied later.
      pendingTopOffset = offset;
    }
    return false;
  }

  /**
   * @return The vertical offset of the the child view.
   */
  public int getTopAndBottomOffset() {
    return offsetHelper != null ? offsetHelper.getTopAndBottomOffset() : 0;
  }

}
