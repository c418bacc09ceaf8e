/*
 * Click listener that forwards a debounced click on the profile picture to the bound fragment's
 * onProfilePictureClicked.
 */
package com.renrofen.textme3.fragment.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewProfileConfigFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final NewProfileConfigFragment$$ViewBinder this$0;

  final NewProfileConfigFragment val$target;

  NewProfileConfigFragment$$ViewBinder$1(NewProfileConfigFragment$$ViewBinder this$0, NewProfileConfigFragment val$target) {

    this.this$0 = this$0;
    this.val$target = val$target;
  }

  @Override
  public void doClick(View p0) {
    // The target is captured when bind runs; if it is null, the click does nothing.
    if (val$target != null) {
      val$target.onProfilePictureClicked();
    }
  }
}
