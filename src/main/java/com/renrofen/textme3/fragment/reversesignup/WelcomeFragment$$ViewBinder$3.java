/*
 * Debounced click listener for the Prev arrow. Taps that get past ButterKnife's debouncing reach
 * btnPrevClicked on the stored fragment, and are skipped when that reference is null.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeFragment$$ViewBinder$3
  extends DebouncingOnClickListener
{
  final WelcomeFragment$$ViewBinder binder;
  final WelcomeFragment fragment;
  
  WelcomeFragment$$ViewBinder$3(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  public void doClick(View view)
  {
    if (this.fragment != null) {
      this.fragment.btnPrevClicked();
    }
  }
}
