/*
 * Keeps a view shifted by a set offset from where layout last placed it, and reapplies the offset
 * after each layout pass.
 */
package com.renrofen.textme3.ui.custom.behavior;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

class ScrollOffsetHelper {

  private final View view;

  private int topOffset;
  private int leftOffset;

  private int layoutTop;
  private int layoutLeft;

  public ScrollOffsetHelper(View view) {
    this.view = view;
  }

  public void captureLayout() {
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();

    applyOffsets();
  }

  private void applyOffsets() {
    // On API level 22 the offset is applied as a translation instead of moving the view's bounds.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
      ViewCompat.setTranslationY(view, (float) topOffset);
      ViewCompat.setTranslationX(view, (float) leftOffset);
    } else {
      // Moves by the gap between the wanted and the current shift: a view laid out at top 100 and
      // now at 130, with offset 50, moves by 20 to 150.
      ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
      ViewCompat.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));
    }
  }

  public boolean setTopAndBottomOffset(int offset) {
    if (this.topOffset != offset) {
      this.topOffset = offset;
      applyOffsets();
      return true;
    }

    return false;
  }

  public boolean setLeftAndRightOffset(int offset) {
    if (this.leftOffset != offset) {
      this.leftOffset = offset;
      applyOffsets();
      return true;
    }

    return false;
  }

  public int getTopAndBottomOffset() {
    return topOffset;
  }

}
