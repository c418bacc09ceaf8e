/*
 * Forwards lifecycle events to the banner: only ON_DESTROY is handled, calling onDestroy when
 * there is no logger or when the logger approves the call.
 */
package com.renrofen.textme3.widget;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseNonNativeBannerView_LifecycleAdapter implements GeneratedAdapter {
  final BaseNonNativeBannerView owner;

  BaseNonNativeBannerView_LifecycleAdapter(BaseNonNativeBannerView owner) {
    this.owner = owner;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The banner declares no ON_ANY handler, so those dispatches are ignored.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        this.owner.onDestroy();
      }
      return;
    }
  }
}
