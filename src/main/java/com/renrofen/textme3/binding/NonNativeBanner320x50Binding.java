/*
 * Abstract holder giving the banner layout's NonNativeBanner320x50View as the public final
 * bannerView field; a concrete subclass maps the layout and passes the view in through the
 * constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

public abstract class NonNativeBanner320x50Binding extends ViewDataBinding {
  @NonNull
  public final NonNativeBanner320x50View bannerView;

  protected NonNativeBanner320x50Binding(Object _bindingComponent, View _root, int _localFieldCount,
      NonNativeBanner320x50View bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }
}
