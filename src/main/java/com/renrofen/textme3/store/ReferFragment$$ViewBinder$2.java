/*
 * Click listener that passes a debounced tap on to the held fragment's onInviteButtonClicked, and
 * does nothing when the fragment reference is null.
 */
package com.renrofen.textme3.store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReferFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  /**
   * Kept for the binder that built this listener; doClick uses only the fragment field.
   */
  final ReferFragment$$ViewBinder this$0;
  final ReferFragment val$target;

  ReferFragment$$ViewBinder$2(ReferFragment$$ViewBinder binder, ReferFragment fragment) {
    this.this$0 = binder;
    this.val$target = fragment;
  }

  @Override
  public void doClick(View view) {
    ReferFragment fragment = this.val$target;
    if (fragment != null) {
      fragment.onInviteButtonClicked();
    }
  }
}
