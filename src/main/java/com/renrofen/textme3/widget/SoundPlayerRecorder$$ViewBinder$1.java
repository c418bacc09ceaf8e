/*
 * Click listener that the generated binder sets on the re-record button. ButterKnife's debouncing
 * base class calls doClick, which forwards the click to the bound recorder's
 * onRerecordButtonClicked.
 */
package com.renrofen.textme3.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SoundPlayerRecorder$$ViewBinder$1 extends DebouncingOnClickListener {
  final SoundPlayerRecorder$$ViewBinder this$0;
  final SoundPlayerRecorder val$target;

  SoundPlayerRecorder$$ViewBinder$1(SoundPlayerRecorder$$ViewBinder this$0, SoundPlayerRecorder recorder) {
    this.this$0 = this$0;
    this.val$target = recorder;
  }

  @Override
  public void doClick(View p0) {
    this.val$target.onRerecordButtonClicked();
  }
}
