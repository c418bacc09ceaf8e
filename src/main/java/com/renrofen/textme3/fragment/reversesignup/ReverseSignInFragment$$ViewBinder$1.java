/*
 * Login-button listener: on a debounced click it forwards to the held fragment's onLoginClicked,
 * and it skips the call when no target fragment is held.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReverseSignInFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final ReverseSignInFragment$$ViewBinder this$0;
  final ReverseSignInFragment val$target;

  ReverseSignInFragment$$ViewBinder$1(ReverseSignInFragment$$ViewBinder this$0, ReverseSignInFragment val$target) {
    this.this$0 = this$0;
    this.val$target = val$target;
  }

  @Override
  public void doClick(View p0) {
    if (this.val$target != null) {
      this.val$target.onLoginClicked();
    }
  }
}
