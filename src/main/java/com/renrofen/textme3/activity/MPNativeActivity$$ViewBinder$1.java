/*
 * Click listener that calls close on the given activity; the debouncing base class drops further
 * clicks arriving right after one it has handled.
 */
package com.renrofen.textme3.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MPNativeActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final /* synthetic */ MPNativeActivity$$ViewBinder this$0;
  final /* synthetic */ MPNativeActivity val$target;
  
  MPNativeActivity$$ViewBinder$1(MPNativeActivity$$ViewBinder this$0, MPNativeActivity target) {
    this.this$0 = this$0;
    this.val$target = target;
  }
  
  @Override
  public void doClick(View p1) {
    this.val$target.close();
  }
}
