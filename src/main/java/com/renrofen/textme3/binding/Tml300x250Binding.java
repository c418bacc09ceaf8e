/*
 * Abstract binding for the store_tml_ad_300x250 layout: it exposes the NonNativeBanner300x250View
 * as bannerView and holds a bindable StoreLayoutResponse in mStoreItem for the concrete subclass
 * to bind.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.non_native.NonNativeBanner300x250View;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class Tml300x250Binding extends ViewDataBinding {
  @NonNull
  public final NonNativeBanner300x250View bannerView;

  @Bindable
  protected StoreLayoutResponse mStoreItem;

  protected Tml300x250Binding(Object _bindingComponent, View _root, int _localFieldCount,
      NonNativeBanner300x250View bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }

  @NonNull
  public static Tml300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the library's default component, null unless the app sets one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Tml300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent false the parent, if given, only supplies layout params; with true the
    // root is added to it.
    return ViewDataBinding.<Tml300x250Binding>inflateInternal(inflater, R.layout.store_tml_ad_300x250, parent, attachToParent, bindingComponent);
  }
}
