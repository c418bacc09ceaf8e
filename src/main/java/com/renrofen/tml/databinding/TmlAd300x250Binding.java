/*
 * Declares the data-binding type for the tml_ad_300x250 layout: a card view root, an included
 * banner binding and one bindable TMLLayoutResponse variable. A subclass does the view mapping and
 * implements setObj; this class exposes the views, the getter and the static factories. Each
 * overload without a component argument passes DataBindingUtil's default component to the overload
 * that does the work.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.ads.databinding.AdsBannerBinding;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlAd300x250Binding extends ViewDataBinding {
  @NonNull
  public final AdsBannerBinding tmlBanner;

  @NonNull
  public final CardView tmlAdCardView;

  /**
   * Backing field for the obj variable, written by the subclass's setObj and returned by getObj;
   * null until set.
   */
  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlAd300x250Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView tmlAdCardView, AdsBannerBinding tmlBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmlAdCardView = tmlAdCardView;
    this.tmlBanner = tmlBanner;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlAd300x250Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlAd300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlAd300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and creates the matching binding subclass.
    return ViewDataBinding.<TmlAd300x250Binding>inflateInternal(inflater, R.layout.tml_ad_300x250, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlAd300x250Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlAd300x250Binding>inflateInternal(inflater, R.layout.tml_ad_300x250, null, false, component);
  }

  public static TmlAd300x250Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlAd300x250Binding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over an already inflated view of this layout and casts it to this type.
    return (TmlAd300x250Binding)bind(component, view, R.layout.tml_ad_300x250);
  }
}
