/*
 * Debounced click listener for the Next arrow. It keeps the binder and the fragment, and doClick
 * forwards each accepted tap to nextBtnClicked unless the fragment reference is null.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeFragment$$ViewBinder$2
  extends DebouncingOnClickListener
{
  final WelcomeFragment$$ViewBinder binder;
  final WelcomeFragment fragment;
  
  WelcomeFragment$$ViewBinder$2(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  public void doClick(View view)
  {
    if (this.fragment != null) {
      this.fragment.nextBtnClicked();
    }
  }
}
