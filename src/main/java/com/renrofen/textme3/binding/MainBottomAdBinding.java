/*
 * Abstract holder exposing the MainBottomAdView of the main bottom-ad layout as a public final
 * field, filled by the concrete subclass once the layout is mapped.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ads.refactor.non_native.view.main.MainBottomAdView;

public abstract class MainBottomAdBinding extends ViewDataBinding {
  @NonNull
  public final MainBottomAdView adView;

  protected MainBottomAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainBottomAdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }
}
