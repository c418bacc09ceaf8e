/*
 * Handles a click on the store's retry button. ButterKnife's debouncing listener passes the click
 * to doClick, which calls onRetryButtonClicked on the fragment captured at construction. It skips
 * that call when the captured fragment is null.
 */
package com.renrofen.textme3.store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AbstractInAppStoreFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final /* synthetic */ AbstractInAppStoreFragment$$ViewBinder this$0;
  final /* synthetic */ AbstractInAppStoreFragment val$target;

  AbstractInAppStoreFragment$$ViewBinder$1(AbstractInAppStoreFragment$$ViewBinder this$0, AbstractInAppStoreFragment abstractInAppStoreFragment) {
    this.this$0 = this$0;
    this.val$target = abstractInAppStoreFragment;
  }

  public void doClick(View p0) {
    if (this.val$target != null) {
      this.val$target.onRetryButtonClicked();
    }
  }
}
