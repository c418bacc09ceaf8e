/*
 * Click listener for the close button: ButterKnife's debouncing base class calls doClick, which
 * forwards each click to the fragment's onCloseButtonClicked.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SponsoredDataTransactionStatusFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final SponsoredDataTransactionStatusFragment$$ViewBinder binder;
  final SponsoredDataTransactionStatusFragment fragment;

  SponsoredDataTransactionStatusFragment$$ViewBinder$1(SponsoredDataTransactionStatusFragment$$ViewBinder binder, SponsoredDataTransactionStatusFragment fragment)
  {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    // A listener built with a null fragment ignores every click.
    if (this.fragment != null) {
      this.fragment.onCloseButtonClicked();
    }
  }
}
