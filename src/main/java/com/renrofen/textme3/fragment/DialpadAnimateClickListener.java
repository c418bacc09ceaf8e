/*
 * Turns a click on a bound dialpad view into the fragment's recycler view animation, while the
 * debouncing base class drops rapid repeat clicks.
 */
package com.renrofen.textme3.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialpadAnimateClickListener extends DebouncingOnClickListener {
  final DialpadFragment$$ViewBinder binder;
  final DialpadFragment fragment;

  DialpadAnimateClickListener(DialpadFragment$$ViewBinder binder, DialpadFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // A null fragment makes the click do nothing, so no animation runs.
    if(fragment != null) fragment.animateRecyclerView();
  }
}
