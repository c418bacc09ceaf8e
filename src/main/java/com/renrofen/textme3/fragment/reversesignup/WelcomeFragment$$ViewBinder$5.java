/*
 * Debounced click listener for the Facebook button. Each accepted tap calls facebookButtonClicked
 * on the stored fragment, provided the listener was built with a non-null fragment.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeFragment$$ViewBinder$5
  extends DebouncingOnClickListener
{
  final WelcomeFragment$$ViewBinder binder;
  final WelcomeFragment fragment;
  
  WelcomeFragment$$ViewBinder$5(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  public void doClick(View view)
  {
    if (this.fragment != null) {
      this.fragment.facebookButtonClicked();
    }
  }
}
