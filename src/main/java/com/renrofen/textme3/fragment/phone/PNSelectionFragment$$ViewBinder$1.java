/*
 * Click listener for the confirm button: each click, debounced by ButterKnife's base class, is
 * forwarded to the fragment's onButtonConfirmClicked.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PNSelectionFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final /* synthetic */ PNSelectionFragment$$ViewBinder this$0;
  final /* synthetic */ PNSelectionFragment val$target;

  PNSelectionFragment$$ViewBinder$1(PNSelectionFragment$$ViewBinder this$0, PNSelectionFragment val$target) {
    this.this$0 = this$0;
    this.val$target = val$target;
  }

  @Override
  public void doClick(View p0) {
    // With a null target the click does nothing.
    if (this.val$target != null) {
      this.val$target.onButtonConfirmClicked();
    }
  }
}
