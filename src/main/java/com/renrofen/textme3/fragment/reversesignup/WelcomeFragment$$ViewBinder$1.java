/*
 * Click listener for the Get Started button. ButterKnife's DebouncingOnClickListener shields it
 * from rapid repeat taps, and doClick calls getStartedButtonClicked on the held fragment when that
 * fragment is non-null.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeFragment$$ViewBinder$1
  extends DebouncingOnClickListener
{
  final WelcomeFragment$$ViewBinder binder;
  final WelcomeFragment fragment;
  
  WelcomeFragment$$ViewBinder$1(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  public void doClick(View view)
  {
    if (this.fragment != null) {
      this.fragment.getStartedButtonClicked();
    }
  }
}
