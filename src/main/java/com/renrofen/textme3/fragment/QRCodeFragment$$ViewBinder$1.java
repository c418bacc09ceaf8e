/*
 * Retry-button click listener: each click that ButterKnife's debouncing base passes to doClick
 * calls onRetry on the fragment given at construction, unless that fragment is null.
 */
package com.renrofen.textme3.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QRCodeFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final QRCodeFragment$$ViewBinder this$0;
  final QRCodeFragment val$target;

QRCodeFragment$$ViewBinder$1 (QRCodeFragment$$ViewBinder binder,QRCodeFragment target)
  {
      this$0 = binder;
      val$target = target;
  }
  @Override public void doClick(View view) {
            QRCodeFragment fragment = val$target;
            if (fragment != null) {
                fragment.onRetry();
            }
        }
}
