/*
 * Debounced click listener that calls the fragment's onChoiceForUserClicked with no arguments, so
 * unlike the keyboard listeners it keeps no Finder and converts no view.
 */
package com.renrofen.textme3.fragment.phone;

import butterknife.internal.DebouncingOnClickListener;

class PNAreaCodeSelectionFragment$$ViewBinder$6 extends DebouncingOnClickListener {
  PNAreaCodeSelectionFragment$$ViewBinder$6(PNAreaCodeSelectionFragment$$ViewBinder binder, PNAreaCodeSelectionFragment target) {
    this.binder = binder;
this.fragment = target;
  }
  final PNAreaCodeSelectionFragment$$ViewBinder binder;
  final PNAreaCodeSelectionFragment fragment;

  @Override
  public void doClick(android.view.View view) {
    PNAreaCodeSelectionFragment fragment = this.fragment;
    
    // With a null fragment the click is silently dropped.
    if (null != fragment) fragment.onChoiceForUserClicked();
  }
}
