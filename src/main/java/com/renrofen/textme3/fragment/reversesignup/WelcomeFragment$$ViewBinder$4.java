/*
 * Debounced click listener for the Google button. doClick calls googleButtonClicked, which logs
 * analytics and then goes through the permission-gated Google flow, whenever a fragment is held.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeFragment$$ViewBinder$4
  extends DebouncingOnClickListener
{
  final WelcomeFragment$$ViewBinder binder;
  final WelcomeFragment fragment;
  
  WelcomeFragment$$ViewBinder$4(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  public void doClick(View view)
  {
    if (this.fragment != null) {
      this.fragment.googleButtonClicked();
    }
  }
}
