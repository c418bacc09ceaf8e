/*
 * Base binding for a lock-screen layout. It holds the single lock view passed to its constructor
 * and a bindable view-model slot for subclasses to fill.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.custom.view.applock.LockScreenView2;

public abstract class AppLockBinding extends ViewDataBinding {
  @NonNull
  public final LockScreenView2 lockScreen;

  /**
   * Nothing in this class assigns it; it stays null until a subclass sets it.
   */
  @Bindable
  protected AppLockViewModel appLockViewModel;

  protected AppLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LockScreenView2 lockScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockScreen = lockScreen;
  }
}
