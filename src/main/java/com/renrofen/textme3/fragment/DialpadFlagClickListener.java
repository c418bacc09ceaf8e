/*
 * Routes a debounced click on a bound dialpad view to the fragment's flag handler, built the same
 * way as the animate listener.
 */
package com.renrofen.textme3.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialpadFlagClickListener extends DebouncingOnClickListener {
  final DialpadFragment$$ViewBinder binder;
  final DialpadFragment fragment;

  DialpadFlagClickListener(DialpadFragment$$ViewBinder binder, DialpadFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // With no fragment the click does nothing, so the flag handler never runs.
    if(fragment != null) fragment.onFlagClicked();
  }
}
