/*
 * Click listener that forwards a debounced click to the fragment's onConfirmClicked. The
 * constructor keeps both the binder and the fragment, but doClick uses only the fragment, and does
 * nothing when the fragment is null.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PNAreaCodeSelectionFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final /* synthetic */ PNAreaCodeSelectionFragment$$ViewBinder this$0;
  final /* synthetic */ PNAreaCodeSelectionFragment val$target;
  
  PNAreaCodeSelectionFragment$$ViewBinder$1(PNAreaCodeSelectionFragment$$ViewBinder paramPNAreaCodeSelectionFragment$$ViewBinder, PNAreaCodeSelectionFragment paramPNAreaCodeSelectionFragment)
  {
    this.this$0 = paramPNAreaCodeSelectionFragment$$ViewBinder;
    this.val$target = paramPNAreaCodeSelectionFragment;
  }
  
  @Override
  public void doClick(View paramView)
  {
    if (this.val$target != null) {
      this.val$target.onConfirmClicked();
    }
  }
}
